package cn.ralvotor.ad.dispatch;

import cn.ralvotor.ad.cache.AdManager;
import cn.ralvotor.ad.display.AdBase;

/**
 * Receives each ad that the AdDisplayThread picks for display.
 * 
 */
public interface AdListener {

	/**
	 * Called on the display thread with the next ad to show.
	 *
	 * @param adManager the AdManager
	 * @param ad the ad
	 */
	public void onAdReceived(AdManager adManager, AdBase ad);
}
