package com.ralbenia.ad.sdk;

/**
 * Internally used for decoded ad. <br>
 */
public interface AdLoadCallback {

	/**
	 * Called with the outcome of one ad request; response.status says whether the ad fields can be
	 * used.
	 */
	public void onAdResult(AdResponse response);

}
