package com.ralbenia.ad.sdk;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the browser to an app outside through an ACTION_VIEW intent.
 */
final class BrowserDownloadListener implements DownloadListener {
	private BrowserDialog browser;

	BrowserDownloadListener(BrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// Only the URL is passed on; the user agent, content disposition, MIME type and length are
		// dropped.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// If no installed app can view the URL, startActivity throws ActivityNotFoundException,
		// which is not caught here.
		browser.context.startActivity(intent);
	}
}
