/*
 * Uses the tag kept by BrowserWebViewClient. Tag 0 reloads the page, or loads the URL given to
 * showUrl when the WebView has none. Tag 1 stops the load.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	private BrowserDialog browser;

	ReloadClickListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onClick(View v) {
		if (((Integer) v.getTag()) == 0) {
			if (AdUtils.isBlank(browser.webView.getUrl())) {
				browser.webView.loadUrl(browser.url);
			} else {
				browser.webView.reload();
			}
		} else {
			browser.webView.stopLoading();
		}
	}
}
