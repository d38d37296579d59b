package com.ralbenia.ad.sdk;

/**
 * Process-wide SDK settings held in static fields. Nothing here guards against concurrent access.
 */
public final class AdManager {
	private static String pid = null;

	private static boolean initialized = false;

	private static boolean enabled = true;

	private static String appKey = null;

	private static String appSecret = null;

	/**
	 * Calling init again replaces the pid and turns the SDK back on.
	 */
	public static void init(String apid) {
		pid = apid;
		enabled = true;
		initialized = true;
		Logger.log("AdManager", "ACME_PID:" + apid);
	}

	/**
	 * The credentials are stored as given and are not tied to init.
	 */
	public static void setAppCredentials(String key, String secret) {
		appKey = key;
		appSecret = secret;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static String getPid() {
		return pid;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static String getAppSecret() {
		return appSecret;
	}
}
