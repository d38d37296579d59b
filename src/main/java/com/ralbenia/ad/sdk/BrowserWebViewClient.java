/*
 * Keeps BrowserDialog's controls in step with the WebView's page loads. onPageStarted shows the
 * spinner, turns the reload button into a stop button (tag 1) and sets loading. onPageFinished
 * hides the spinner, turns it back into reload (tag 0) and clears loading. Both, and
 * doUpdateVisitedHistory, then set the back and forward buttons' images and enabled flags from
 * canGoBack and canGoForward.
 */
package com.ralbenia.ad.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
	private BrowserDialog browser;

	BrowserWebViewClient(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if (browser.progressBar != null) {
			browser.progressBar.setVisibility(View.GONE);
		}

		String path = AdUtils.getImagePath(-1, "reload.png");
		// Tag 0 makes ReloadClickListener reload on the next tap and makes the focus and touch
		// listeners pick the reload images.
		browser.reloadButton.setTag(0);
		BrowserDialog.setButtonImage(browser.reloadButton, path);

		WebView webView = browser.webView;
		if (webView != null) {
			// Enabled shows backward.png and disabled shows backward_enabled.png; only a change of
			// state redraws the image, so repeated calls with the same history decode nothing.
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

			// Forward uses forword.png when enabled and forword_enabled.png when disabled,
			// mirroring the back button.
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

		// Cleared last, after the controls are updated; the back, forward and done buttons read it
		// to decide whether to call stopLoading.
		browser.loading = false;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		if (browser.progressBar != null) {
			browser.progressBar.setVisibility(View.VISIBLE);
		}

		String path = AdUtils.getImagePath(-1, "stop.png");
		// Tag 1 makes a tap on the reload button stop the load, and its focus and touch listeners
		// use the stop images.
		browser.reloadButton.setTag(1);
		BrowserDialog.setButtonImage(browser.reloadButton, path);

		WebView webView = browser.webView;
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

		browser.loading = true;
	}

	/**
	 * History changes, such as the entry added for a newly visited URL, alter what canGoBack and
	 * canGoForward return, so the two buttons are checked again.
	 */
	@Override
	public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);

		String path = null;
		WebView webView = browser.webView;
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
