package com.ralbenia.ad.sdk;

/**
 * Interface for user registering pid.
 * Process-wide SDK settings held in static fields. Nothing here guards against concurrent access.
 */
public final class AdManager {
	/**
	 * Application id, which assigned to registered as a developer.
	 */
	private static String pid = null;

	private static boolean initialized = false;

	private static boolean enabled = true;

	private static String appKey = null;

	private static String appSecret = null;

	private static String userId = null;
	private static String userToken = null;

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

    /**
     * Set publisher's id.
     * @param id 
     * 			 Application id, which assigned to registered as a developer.
     */
	public static void setPid(String id) {
		// No check is made on the id; null or empty is stored as given.
		pid = id;
        // Setting a pid always turns ads back on, whatever the earlier state was.
        enabled = true;
        initialized = true;
        AdLog.info("AdManager", "ALLYES_PID:"+id);
	}

    /**
     * Either value may be null; both are stored unchecked and replace any earlier pair.
     */
    public static void setUser(String user_id, String user_token) {
		userId = user_id;
		userToken = user_token;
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

	public static String getUserId() {
		return userId;
	}

	public static String getUserToken() {
		return userToken;
	}
}
