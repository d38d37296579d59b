/*
 * Copies each page title reported by the WebView into the BrowserDialog's title view, and skips
 * the update when that view is null.
 */
package com.ralbenia.ad.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient {
	private BrowserDialog dialogView;
	
	TitleChromeClient(BrowserDialog dlg){
		this.dialogView = dlg;
	}
	public final void onReceivedTitle(WebView webView, String title) {
		super.onReceivedTitle(webView, title);
		if (dialogView.titleView != null) {
			dialogView.titleView.setText(title);
		}
	}
}
