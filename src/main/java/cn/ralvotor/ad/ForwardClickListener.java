package cn.ralvotor.ad;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	
	final AdActivity activity;

	/**
	 * Instantiates a new forward click listener.
	 *
	 * @param activity the activity
	 */
	ForwardClickListener(AdActivity activity) {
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
