package cn.ralvotor.ad;

import android.view.View;

/**
 * The listener of BannerVisibility.
 * The instantiate object is registered with BannerAdView 's 
 * visibilityListener of BannerAdView .
 * BannerVisibilityListener control the visibility of BannerAdView.
 * 
 */
class BannerVisibilityListener implements AdViewListener {

	final BannerAdView banner;

	/**
	 * Instantiates a new BannerVisibilityListener.
	 *
	 * @param banner the BannerAdView
	 */
	BannerVisibilityListener(BannerAdView banner) {
		this.banner = banner;
	}
	
	/**
	 * onHide.
	 *
	 * @param view the BannerAdView
	 */
	@Override
	public void onHide(BannerAdView view) {
		view.applyVisibility(View.GONE);
	}

	/**
	 * onShow
	 *
	 * @param view the BannerAdView 
	 */
	@Override
	public void onShow(BannerAdView view) {
		view.setVisibility(View.VISIBLE);
	}
}
