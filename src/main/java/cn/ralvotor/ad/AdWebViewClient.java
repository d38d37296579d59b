package cn.ralvotor.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages of the ad inside the WebView of AdActivity.
 */
class AdWebViewClient extends WebViewClient {

	final AdActivity activity;

	AdWebViewClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
