package com.ralbenia.ad.sdk;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private AdDialogView adDialogView;

	BackClickListener(AdDialogView adDialogView) {
		this.adDialogView = adDialogView;
	}
	@Override
	public final void onClick(View v) {
		// A page still loading is stopped first so the history step takes effect.
		if (adDialogView.loading) {
			adDialogView.webView.stopLoading();
		}
		adDialogView.webView.goBack();
		// Refreshes the dialog state after moving back in history.
		adDialogView.refresh();
	}
}
