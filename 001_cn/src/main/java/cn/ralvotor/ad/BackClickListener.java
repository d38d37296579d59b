package cn.ralvotor.ad;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final AdActivity activity;

	/**
	 * Instantiates a new back click listener.
	 *
	 * @param activity the activity
	 */
	BackClickListener(AdActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
	    if (activity.webView.canGoForward()) {
	        activity.webView.goForward();
	    }
	}
}
