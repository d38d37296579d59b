package cn.ralvotor.ad.cache;

/**
 * 
 * The Class AdUpdateThread.
 */
class AdUpdateThread extends Thread {

	final AdManager2 owner;
	private AdManager adRef;

	public AdUpdateThread(AdManager2 owner, AdManager adManager) {
		super();
		this.owner = owner;
		this.adRef = adManager;
	}
	
	@Override
	public void run() {
		owner.loadAds(adRef);
	}
}
