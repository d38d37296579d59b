package cn.ralvotor.ad.cache;

import cn.ralvotor.ad.api.AdApi;
import cn.ralvotor.ad.util.Logger;

/**
 * The Class StopLocationThread.
 * 
 */
class StopLocationThread extends Thread {

	final AdManager adManager;

	/**
	 * Instantiates a new stop location thread.
	 *
	 * @param adManager the adManager
	 */
	StopLocationThread(AdManager adManager) {
		super();
		this.adManager = adManager;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		AdApi.getInstance(adManager.context).logout(adManager.context);
		Logger.info("logout success");
		AdManager.locationActive = false;
	}
}
