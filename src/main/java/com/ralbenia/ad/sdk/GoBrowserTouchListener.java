/*
 * Shows the pressed go-browser image while a finger is down and the normal image on release or
 * cancel.
 */
package com.ralbenia.ad.sdk;

import android.view.MotionEvent;
import android.view.View;

final class GoBrowserTouchListener implements android.view.View.OnTouchListener {
	private BrowserDialog browser;

	GoBrowserTouchListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {
		String path = null;

		if (m.getAction() == MotionEvent.ACTION_DOWN) {
			path = AdUtils.getImagePath(-1, "go_browser_pressed.png");
			BrowserDialog.setButtonImage(v, path);
		} else if (m.getAction() == MotionEvent.ACTION_UP || m.getAction() == MotionEvent.ACTION_CANCEL) {
			path = AdUtils.getImagePath(-1, "go_browser.png");
			BrowserDialog.setButtonImage(v, path);
		}

		// Returning false keeps the touch unconsumed, so the tap still reaches
		// GoBrowserClickListener.
		return false;
	}
}
