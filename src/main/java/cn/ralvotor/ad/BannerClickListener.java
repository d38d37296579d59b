package cn.ralvotor.ad;

import android.view.View;

import cn.ralvotor.ad.util.Logger;

/**
 * The listener to handle click action on BannerAd when click occurred.
 * The instantiate object is registered with BannerAdView 's onClickListener .
 * When banner ad clicked, it will handle it.
 * 
 * @see cn.ralvotor.ad.cache.AdManager
 */
class BannerClickListener implements View.OnClickListener {

	final BannerAdView banner;

	/**
	 * Instantiates a new BannerClickListener.
	 *
	 * @param banner the BannerAdView
	 */
	BannerClickListener(BannerAdView banner) {
		this.banner = banner;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		banner.adManager.handleClick(v);
		Logger.info("bannerAdView click");
	}
}
