package cn.ralvotor.ad;

import android.content.Context;

import cn.ralvotor.ad.api.AdApi;
import cn.ralvotor.ad.util.Logger;

/**
 * The Class LoginThread.
 * 
 */
class LoginThread extends Thread {

	private final Context context;

	/**
	 * Instantiates a new login thread.
	 *
	 * @param context 
	 */
	LoginThread(Context context) {
		super();
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		Logger.debug("");
		AdApi.getInstance(context).requestAds("1");
	}
}
