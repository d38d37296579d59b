package cn.ralvotor.ad;

import android.content.Context;

import cn.ralvotor.ad.api.AdApi;
import cn.ralvotor.ad.util.Logger;

/**
 * The Class LogoutThread.
 * 
 */
class LogoutThread extends Thread {
	private final Context context;

	/**
	 * Instantiates a new logout thread.
	 *
	 * @param context app context
	 */
	LogoutThread(final Context context) {
		super();
		this.context = context;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		AdApi.getInstance(context).logout(context);
		Logger.info("logout success");
	}
}
