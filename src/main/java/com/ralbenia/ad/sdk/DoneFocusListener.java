/*
 * Shows the pressed done image while the done button has focus and the normal image once focus
 * leaves.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class DoneFocusListener implements View.OnFocusChangeListener {
	private BrowserDialog browser;

	DoneFocusListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String path = null;

		if (hasFocus) {
			path = AdUtils.getImagePath(-1, "done_pressed.png");
		} else {
			path = AdUtils.getImagePath(-1, "done.png");
		}

		BrowserDialog.setButtonImage(v, path);
	}
}
