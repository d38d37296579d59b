package cn.ralvotor.ad;

/**
 * Listener notified when a BannerAdView should be shown or hidden.
 */
public interface AdViewListener {
	
	/**
	 * Called when the banner should be shown.
	 *
	 * @param view BannerAdView
	 */
	public void onShow(BannerAdView view);
	
	/**
	 * Called when the banner should be hidden.
	 *
	 * @param view BannerAdView 
	 */
	public void onHide(BannerAdView view);
}
