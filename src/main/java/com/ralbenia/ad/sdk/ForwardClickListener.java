/*
 * Handles a tap on the forward button. It stops any load in progress and steps the WebView forward
 * one page. It then sets both navigation buttons' images and enabled flags from the WebView's
 * history.
 */
package com.ralbenia.ad.sdk;

import android.view.View;
import android.webkit.WebView;

final class ForwardClickListener implements View.OnClickListener {
	private BrowserDialog browser;

	ForwardClickListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onClick(View v) {
		if (browser.loading) {
			browser.webView.stopLoading();
		}

		// The button checks below read canGoBack and canGoForward right after the step, and
		// BrowserWebViewClient checks them again as pages load.
		browser.webView.goForward();

		String path = null;
		WebView webView = browser.webView;
		// A button is redrawn and its enabled flag changed only when its state differs from what
		// the history now allows.
		if (webView != null) {
			if (webView.canGoBack()) {
				if (!browser.backwardButton.isEnabled()) {
					path = AdUtils.getImagePath(-1, "backward.png");
					BrowserDialog.setButtonImage(browser.backwardButton, path);
					browser.backwardButton.setEnabled(true);
				}
			} else {
				if (browser.backwardButton.isEnabled()) {
					path = AdUtils.getImagePath(-1, "backward_enabled.png");
					BrowserDialog.setButtonImage(browser.backwardButton, path);
					browser.backwardButton.setEnabled(false);
				}
			}

			if (webView.canGoForward()) {
				if (!browser.forwardButton.isEnabled()) {
					path = AdUtils.getImagePath(-1, "forword.png");
					BrowserDialog.setButtonImage(browser.forwardButton, path);
					browser.forwardButton.setEnabled(true);
				}
			} else {
				if (browser.forwardButton.isEnabled()) {
					path = AdUtils.getImagePath(-1, "forword_enabled.png");
					BrowserDialog.setButtonImage(browser.forwardButton, path);
					browser.forwardButton.setEnabled(false);
				}
			}
		}
	}
}
