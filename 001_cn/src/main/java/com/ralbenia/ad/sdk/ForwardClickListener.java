package com.ralbenia.ad.sdk;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	private AdDialogView adDialogView;

	ForwardClickListener(AdDialogView adDialogView) {
		this.adDialogView = adDialogView;
	}
	@Override
	public final void onClick(View v) {
		// A page still loading is stopped first so the history step takes effect.
		if (adDialogView.loading) {
			adDialogView.webView.stopLoading();
		}
		adDialogView.webView.goForward();
		// Refreshes the dialog state after moving forward in history.
		adDialogView.refresh();
	}
}
