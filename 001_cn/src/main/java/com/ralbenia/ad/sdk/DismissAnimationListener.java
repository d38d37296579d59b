package com.ralbenia.ad.sdk;

import android.app.Dialog;
import android.view.animation.Animation;

import com.ralbenia.a3.sdk.listener.AdClickListener;

final class DismissAnimationListener implements Animation.AnimationListener {
	private AdDialogView dialogView;
	private Dialog dlg;

	DismissAnimationListener(AdDialogView dialogView, Dialog dlg) {
		this.dialogView = dialogView;
		this.dlg = dlg;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		// The listener is held through a reference whose target may already be gone, so each level
		// is checked before use.
		if (dialogView.adHolder != null 
			&& dialogView.adHolder.host.listener != null) {
			AdClickListener listener = (AdClickListener) dialogView.adHolder.host.listener.get();
			if (listener != null) {
				listener.onDialogClosed();	
			}
		}
		// The dialog is dismissed only after the close animation ends, so the animation stays
		// visible.
		dlg.dismiss();
		// Clearing the container after dismissal stops a second end callback from touching removed
		// views.
		if (dialogView.container != null) {
			dialogView.container.removeAllViews();
			dialogView.container = null;
		}
	}
}
