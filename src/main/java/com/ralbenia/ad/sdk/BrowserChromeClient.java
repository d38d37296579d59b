/*
 * Puts each page title the WebView reports into BrowserDialog's title bar, once that bar's text
 * view exists.
 */
package com.ralbenia.ad.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
	private BrowserDialog browser = null;

	BrowserChromeClient(BrowserDialog browser) {
		super();
		this.browser = browser;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		// titleView is null until showUrl builds the layout.
		if (browser.titleView != null) {
			browser.titleView.setText(title);
		}
	}
}
