package cn.ralvotor.ad.api;

import android.content.Context;

import cn.ralvotor.ad.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET to the ad server.
 * 
 */
public class HttpTransport {

	private static final int TIMEOUT = 15000;
	private static HttpTransport instance;

	public static synchronized HttpTransport getInstance(Context context) {
		if (instance == null) {
			instance = new HttpTransport();
		}
		return instance;
	}

	/**
	 * GET the url.
	 *
	 * @param url the url
	 * @return the body, or null when the server answers other than 200
	 * @throws IOException when the server cannot be reached
	 */
	public InputStream get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			Logger.error("http " + code + " " + url);
			conn.disconnect();
			return null;
		}
		return conn.getInputStream();
	}
}
