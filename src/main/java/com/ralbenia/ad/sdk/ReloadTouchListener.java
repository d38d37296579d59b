/*
 * Picks reload or stop images from the tag that BrowserWebViewClient keeps. It shows the pressed
 * variant on finger down and the normal one on release or cancel; other actions leave the image as
 * it is.
 */
package com.ralbenia.ad.sdk;

import android.view.MotionEvent;
import android.view.View;

final class ReloadTouchListener implements View.OnTouchListener {
	private BrowserDialog browser;

	ReloadTouchListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {
		String path = null;

		if (m.getAction() == MotionEvent.ACTION_DOWN) {
			if (((Integer) v.getTag()) == 0) {
				path = AdUtils.getImagePath(-1, "reload_pressed.png");
			} else {
				path = AdUtils.getImagePath(-1, "stop_pressed.png");
			}
			BrowserDialog.setButtonImage(v, path);
		} else if (m.getAction() == MotionEvent.ACTION_UP || m.getAction() == MotionEvent.ACTION_CANCEL) {
			if (((Integer) v.getTag()) == 0) {
				path = AdUtils.getImagePath(-1, "reload.png");
			} else {
				path = AdUtils.getImagePath(-1, "stop.png");
			}
			BrowserDialog.setButtonImage(v, path);
		}

		// False leaves the touch unconsumed so ReloadClickListener still handles the tap.
		return false;
	}
}
