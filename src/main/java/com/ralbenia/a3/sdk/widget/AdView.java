/*
 * A banner layout that reads an app ID from its constructor argument or from the manifest's
 * "ALLYES_PID" meta-data and splits it on "|" into location, channel and size. A six-field ID also
 * carries two credentials. It sizes itself to the display's banner dimensions and passes ad
 * requests and timed refreshes to an AdViewController. Attaching to a window requests an ad and
 * starts refreshing, while losing focus or detaching stops it.
 */
package com.ralbenia.a3.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbenia.ad.sdk.AdManager;
import com.ralbenia.ad.sdk.AdUtils;
import com.ralbenia.ad.sdk.AdViewController;
import com.ralbenia.ad.sdk.DisplayInfo;
import com.ralbenia.ad.sdk.Logger;
import com.ralbenia.a3.sdk.base.AdListener;

public class AdView extends RelativeLayout {

	private AdViewController controller = null;
	
	public AdView(Activity activity, String apiKey) {
		super(activity);
		if (TextUtils.isEmpty(apiKey))
			throw new IllegalArgumentException("应用ID不能为空！");
	
		AdManager.init(apiKey);
	
		init(activity, apiKey);
	}
	
	public AdView(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	}
	
	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The XML-inflation path requires the context to be an Activity; any other context fails
		// this cast with a ClassCastException.
		Activity activity = (Activity) context;
		String pid = null;
		// Once AdManager holds a pid, the manifest is not read again and the stored pid is reused.
		if (!AdManager.isInitialized()) {
			try {
	            Bundle bundle = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
	            if (bundle != null) {
	            	pid = bundle.getString("ALLYES_PID");
	            	AdManager.init(pid);
	            	AdManager.setAppCredentials(bundle.getString("HttpHost"), bundle.getString("AD_DB"));
	            }
			} catch (Exception e) {
				// Any exception thrown in this block, including a failed package lookup, is
				// reported as a missing app ID.
				throw new IllegalArgumentException("AdnroidManifest.xml文件中没有设置应用ID（ALLYES_PID）！");
			}
		} else {
			pid = AdManager.getPid();
		}
        
        // Also catches a manifest with no meta-data bundle, where pid stays null.
        if (AdUtils.isEmpty(pid))
        	throw new IllegalArgumentException("AdnroidManifest.xml文件中没有设置应用ID（ALLYES_PID）！");

        init(activity, pid);
    }	
	
	private void init(Activity activity, String pid) {
		
		pid = AdUtils.normalizeAppId(pid);
	
		String location = "";
    	String channel = "";
    	String size = "";
    	
		if (pid == null)
			throw new IllegalArgumentException("应用ID不合法！");
		
		// split drops trailing empty fields, so "a|b|c|" yields 3 parts and is rejected.
		// "h|d|loc|ch|sz|x" yields 6: h and d become credentials. In both accepted forms the last
		// field is ignored.
		String [] pids = pid.split("\\|");
		if (pids.length == 4) {
			location = pids[0];
			channel = pids[1];
			size = pids[2];
		} else if (pids.length == 6) {
			AdManager.setAppCredentials(pids[0], pids[1]);
			location = pids[2];
			channel = pids[3];
			size = pids[4];
		} else {
			throw new IllegalArgumentException("应用ID不合法！");
		}
		
		String slotId = "0";
		DisplayInfo displayInfo = DisplayInfo.getInstance(activity);
		this.setLayoutParams(new LayoutParams(displayInfo.getBannerWidth(), displayInfo.getBannerHeight()));
		
		controller = new AdViewController(activity, this, location, channel, size, slotId);
		// 20 is an internal code for GONE, so the banner starts hidden without notifying the
		// controller.
		this.setVisibility(20);
	}
	
	/**
	 * Regaining focus only restarts the refresh timer and makes no immediate request.
	 */
	public final void onWindowFocusChanged(boolean hasWindowFocus) {
		
		if (hasWindowFocus) {
			Logger.log("AdView", "Adview got focus, start to request AD.");
			controller.startRefreshTimer();
		} else {
			Logger.log("AdView", "Adview lost focus, cancel to request AD.");
			controller.stopRefresh();
		}
	}
	
	protected void onDetachedFromWindow() {
		controller.stopRefresh();
		super.onDetachedFromWindow();
	}
	
	public void setVisibility(int v) {
		
		clearAnimation();
		
		// internal codes 16, 12 and 20 only change the view itself, without notifying the controller
		if (v == 16) {
			super.setVisibility(View.INVISIBLE);
			return;
		} else if (v == 12) {
			super.setVisibility(View.VISIBLE);
			return;
		} else if (v == 20) {
			super.setVisibility(View.GONE);
			return;
		}
		   
		// Standard View constants reach the controller before the view changes its own visibility.
		controller.setVisible(v);
		
        super.setVisibility(v);
    }
	
	protected void onAttachedToWindow() {
	
		super.onAttachedToWindow();
		// Requests one ad at once instead of waiting for the first timer tick.
		controller.requestAd();
		controller.startRefreshTimer();
	}
	
	public void setAdListener(AdListener listener) {
		controller.setAdListener(listener);
	}
}
