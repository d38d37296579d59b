/*
 * Handles the back key sent to the browser dialog. If the dialog is showing, it slides the content
 * down and leaves the real dismissal to DismissAnimationListener.
 */
package com.ralbenia.ad.sdk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
	private BrowserDialog browser;

	DialogKeyListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
			// dialog is cleared at once, so a later key event, such as the key-up of the same
			// press, does not start a second slide-out.
			browser.dialog = null;
			return true;
		}

		return false;
	}
}
