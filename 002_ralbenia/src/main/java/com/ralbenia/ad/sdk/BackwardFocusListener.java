package com.ralbenia.ad.sdk;

import android.view.View;

/**
 * Swaps between the pressed and normal back image as focus changes.
 */
final class BackwardFocusListener implements View.OnFocusChangeListener {
	private BrowserDialog browser;

	BackwardFocusListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String path = null;

		if (hasFocus) {
			path = AdUtils.getImagePath(-1, "backward_pressed.png");
		} else {
			path = AdUtils.getImagePath(-1, "backward.png");
		}

		BrowserDialog.setButtonImage(v, path);
	}
}
