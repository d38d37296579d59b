/*
 * Wraps one AdController so the browser dialog can reach it.
 */
package com.ralbenia.ad.sdk;

final class AdHolder {
	final AdController adRef;

	AdHolder(final AdController ad) {
		adRef = ad;
	}
}
