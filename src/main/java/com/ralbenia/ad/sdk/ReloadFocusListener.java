/*
 * Picks the reload or stop image from the button's tag, with 0 meaning reload and any other value
 * stop, and uses the pressed variant while the button has focus.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class ReloadFocusListener implements View.OnFocusChangeListener {
	private BrowserDialog browser;

	ReloadFocusListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String path = null;

		if (hasFocus) {
			if (((Integer) v.getTag()) == 0) {
				path = AdUtils.getImagePath(-1, "reload_pressed.png");
			} else {
				path = AdUtils.getImagePath(-1, "stop_pressed.png");
			}
		} else if (((Integer) v.getTag()) == 0) {
			path = AdUtils.getImagePath(-1, "reload.png");
		} else {
			path = AdUtils.getImagePath(-1, "stop.png");
		}

		BrowserDialog.setButtonImage(v, path);
	}
}
