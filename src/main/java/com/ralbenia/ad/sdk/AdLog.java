package com.ralbenia.ad.sdk;

import android.util.Log;

/**
 * Log output of the ad view and its storage.
 */
public final class AdLog {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	/**
	 * The throwable goes to Log.e, so its stack trace is logged along with the message.
	 */
	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
