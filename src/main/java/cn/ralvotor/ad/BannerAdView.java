package cn.ralvotor.ad;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ralvotor.ad.cache.AdManager;
import cn.ralvotor.ad.dispatch.AdDispatcher;
import cn.ralvotor.ad.util.Logger;

/**
 * The BannerAdView is responsible for displaying a banner ad.
 * It starts out gone.
 * 
 */
public class BannerAdView extends RelativeLayout {

	AdManager adManager;
	AdViewListener listener;
	AdViewListener visibilityListener = new BannerVisibilityListener(BannerAdView.this);
	
	/**
	 * Instantiates a new BannerAdView.
	 *
	 * @param context the context
	 */
	public BannerAdView(Context context) {
		super(context);
		init(context);
	}


	/**
	 * Sets the AdViewListener for BannerAdView.
	 *
	 * @param listener the listener
	 * @see cn.ralvotor.ad.AdViewListener
	 */
	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#setVisibility(int)
	 */
	@Override
	public void setVisibility(int visibility) {
		if (getVisibility() != visibility) {
			synchronized (this) {
				if (visibility == View.VISIBLE) {
					adManager.resume();
				} else {
					adManager.pause();
				}
			}
			applyVisibility(visibility);
		}
	}
	
	public void applyVisibility(int visibility) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(visibility);
		}
		super.setVisibility(visibility);
		invalidate();
	}
	
	/**
	 * Resumes the ad manager when focus returns while visible, pauses it when focus is lost.
	 *
	 * @param hasWindowFocus whether the window has focus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
		    if (getVisibility() == View.VISIBLE) {
		    	adManager.resume();
		    }
		} else {
			adManager.pause();
		    Logger.info("lose windowFocus");
		}
	}
	
	private void init(Context context) {
		Handler adMessageHandler = new Handler(new AdMessageHandler(this, this));
		AdDispatcher dispatcher = new AdDispatcher();
		
		adManager = AdManager.getInstance();
		adManager.attach(context);
		adManager.setAdUnitId("1");
		adManager.setAdListener(dispatcher);
		adManager.setHandler(adMessageHandler);
		adManager.startSession();
		
		setOnClickListener(new BannerClickListener(BannerAdView.this));
		setBackgroundColor(AdManager.mode);
		
		setClickable(true);
		setLongClickable(false);
		//initially gone
		setVisibility(GONE);
	}
}
