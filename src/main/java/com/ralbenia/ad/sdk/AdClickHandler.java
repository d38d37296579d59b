package com.ralbenia.ad.sdk;

import android.content.Context;
import android.view.View;

import com.ralbenia.a3.sdk.base.AdListener;

/**
 * Click listener of a shown ad: counts the click for the ad space and the ad, tells the listener
 * and opens the landing page in the in-app browser, which tells the listener again when it closes.
 */
final class AdClickHandler implements View.OnClickListener {
	private Context context;
	private AdRequestConfig config;
	private AdResponse ad;
	private AdListener listener;

	AdClickHandler(Context context, AdRequestConfig config, AdResponse ad, AdListener listener) {
		this.context = context;
		this.config = config;
		this.ad = ad;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// The click is recorded first, so it counts even if the listener or the browser fails.
		AdStorage.getInstance(context).recordClick(config.getAdSpaceId(), ad.id);
		if (listener != null) {
			listener.onClick(ad.clickUrl);
		}
		BrowserDialog browser = new BrowserDialog(context);
		// The browser gets the listener through AdController, which holds it weakly.
		browser.setAdHolder(new AdHolder(new AdController(listener)));
		browser.showUrl(ad.clickUrl);
	}
}
