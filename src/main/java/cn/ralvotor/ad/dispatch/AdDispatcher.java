package cn.ralvotor.ad.dispatch;

import cn.ralvotor.ad.cache.AdManager;
import cn.ralvotor.ad.display.AdBase;

/**
 * Hands each ad to the UI thread: it becomes AdManager.adData and goes out
 * as the render message to the AdMessageHandler.
 * 
 */
public class AdDispatcher implements AdListener {

	@Override
	public void onAdReceived(AdManager adManager, AdBase ad) {
		// adData is set before the message goes out, so the handler already sees this ad as
		// current.
		AdManager.adData = ad;
		adManager.getHandler().obtainMessage(1, ad).sendToTarget();
	}
}
