/*
 * Callbacks registered through AdView.setAdListener for clicks, dismissals and ad request status.
 */
package com.ralbenia.a3.sdk.base;

import com.ralbenia.a3.sdk.widget.AdView;

public interface AdListener {

	public void onClick(String httpUrl);
	public void onDismissScreen();
	public void onReceiveAdStatus(AdView adView, StatusCode code);
}
