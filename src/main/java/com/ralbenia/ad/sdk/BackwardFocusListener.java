package com.ralbenia.ad.sdk;

import android.view.View;

/**
 * Swaps between the pressed and normal back image as focus changes; a disabled button gets its
 * greyed image back.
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
		} else if (v.isEnabled()) {
			path = AdUtils.getImagePath(-1, "backward.png");
		} else {
			path = AdUtils.getImagePath(-1, "backward_enabled.png");
		}

		BrowserDialog.setButtonImage(v, path);
	}
}
