package com.ralbenia.ad.sdk;

import android.view.View;

/**
 * Swaps between the pressed and normal forward image as focus changes; a disabled button gets
 * its greyed image back.
 */
final class ForwardFocusListener implements View.OnFocusChangeListener {
	private BrowserDialog browser;

	ForwardFocusListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String path = null;

		if (hasFocus) {
			path = AdUtils.getImagePath(-1, "forword_pressed.png");
		} else if (v.isEnabled()) {
			path = AdUtils.getImagePath(-1, "forword.png");
		} else {
			path = AdUtils.getImagePath(-1, "forword_enabled.png");
		}

		BrowserDialog.setButtonImage(v, path);
	}
}
