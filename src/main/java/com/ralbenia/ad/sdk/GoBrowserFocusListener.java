/*
 * Shows go_browser_pressed.png while the go-browser button has focus and go_browser.png after
 * focus leaves, decoding the chosen image on every change.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class GoBrowserFocusListener implements android.view.View.OnFocusChangeListener {
	private BrowserDialog browser;

	GoBrowserFocusListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String path = null;

		if (hasFocus) {
			path = AdUtils.getImagePath(-1, "go_browser_pressed.png");
		} else {
			path = AdUtils.getImagePath(-1, "go_browser.png");
		}

		BrowserDialog.setButtonImage(v, path);
	}
}
