/*
 * Shows the pressed forward image while a finger is down and forword.png on release or cancel,
 * whatever the button's enabled state.
 */
package com.ralbenia.ad.sdk;

import android.view.MotionEvent;
import android.view.View;

final class ForwardTouchListener implements View.OnTouchListener {
	private BrowserDialog browser;

	ForwardTouchListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {
		String path = null;

		if (m.getAction() == MotionEvent.ACTION_DOWN) {
			path = AdUtils.getImagePath(-1, "forword_pressed.png");
			BrowserDialog.setButtonImage(v, path);
		} else if (m.getAction() == MotionEvent.ACTION_UP || m.getAction() == MotionEvent.ACTION_CANCEL) {
			path = AdUtils.getImagePath(-1, "forword.png");
			BrowserDialog.setButtonImage(v, path);
		}

		// False lets the touch go on to the click handling, so ForwardClickListener still runs.
		return false;
	}
}
