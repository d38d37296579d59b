package com.ralbenia.ad.sdk;

/**
 * Internally used for decoded ad. <br>
 */
public interface AdResponseListener {

	public void onResponse(AdBean config);

}
