/*
 * Closes the browser when the done button is tapped. It stops a load in progress, then, if the
 * dialog is showing, starts the 500 ms slide-down whose end DismissAnimationListener uses to
 * dismiss it.
 */
package com.ralbenia.ad.sdk;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class DoneClickListener implements View.OnClickListener {
	private BrowserDialog browser;

	DoneClickListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onClick(View v) {
		if (browser.loading) {
			browser.webView.stopLoading();
		}

		if (browser.dialog != null && browser.dialog.isShowing()) {
			TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);

			Dialog td = browser.dialog;
			ta.setAnimationListener(new DismissAnimationListener(browser, td));
			ta.setDuration(500);
			browser.contentLayout.startAnimation(ta);
		}
		// Cleared even if nothing was showing, so the next showUrl builds a new dialog.
		browser.dialog = null;
	}
}
