/*
 * Runs AdLoader.loadAds for one AdManager on its own thread, so ad loading stays off the caller's
 * thread.
 */
package cn.ralvotor.ad.cache;

/**
 * 
 * The Class AdUpdateThread.
 */
class AdUpdateThread extends Thread {

	final AdLoader owner;
	private AdManager adRef;

	public AdUpdateThread(AdLoader owner, AdManager adManager) {
		super();
		this.owner = owner;
		this.adRef = adManager;
	}
	
	@Override
	public void run() {
		owner.loadAds(adRef);
	}
}
