/*
 * Opens the page in an outside app through an ACTION_VIEW intent. It uses the WebView's current
 * URL or, if that is blank, the URL given to showUrl.
 */
package com.ralbenia.ad.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class GoBrowserClickListener implements android.view.View.OnClickListener {
	private BrowserDialog browser;

	GoBrowserClickListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onClick(View v) {
		String URL = browser.webView.getUrl();
		if (AdUtils.isBlank(URL)) {
			URL = browser.url;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
		browser.context.startActivity(intent);
	}
}
