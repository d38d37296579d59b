package cn.ralvotor.ad;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	
	final AdActivity activity;

	/**
	 * Instantiates a new reload click listener.
	 *
	 * @param activity the activity
	 */
	ReloadClickListener(AdActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
	    activity.webView.reload();
	}
}
