/*
 * Finishes closing the browser once the slide-out animation ends. It tells the ad's listener, if
 * one is still reachable, that the screen was dismissed, then dismisses the dialog and empties the
 * content layout.
 */
package com.ralbenia.ad.sdk;

import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.ralbenia.a3.sdk.base.AdListener;

final class DismissAnimationListener implements AnimationListener {
	private BrowserDialog browser;

	private Dialog dialog;

	DismissAnimationListener(BrowserDialog browser, Dialog dialog) {
		this.browser = browser;
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationStart(Animation animation) {}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// adHolder and the AdController's listenerRef may each be null, and get() may return null;
		// any of these skips the onDismissScreen call.
		if (browser.adHolder != null && browser.adHolder.adRef.listenerRef != null) {
			AdListener listener = (AdListener) browser.adHolder.adRef.listenerRef.get();
			if (listener != null) {
				listener.onDismissScreen();
			}
		}

		dialog.dismiss();
		if (browser.contentLayout != null) {
			browser.contentLayout.removeAllViews();
			browser.contentLayout = null;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}
}
