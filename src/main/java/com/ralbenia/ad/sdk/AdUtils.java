package com.ralbenia.ad.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the banner SDK: classpath art, device facts, the request URL and the response format.
 * A response body is a JSON object whose "imob" member is the payload, one ad:
 * {"imob":{"resultCode":"0000000000","adCount":"1","adType":"img","resourceUrl":...}}.
 */
public final class AdUtils {

    /** Art folders for the density buckets of DisplayInfo.getDensityBucket: low, medium, high. */
    private static final String[] DPI_FOLDERS = { "ldpi/", "mdpi/", "hdpi/" };

    /**
     * Classpath path of a bundled image; a dpi of -1 gives the density-free browser art.
     */
    public static String getResPath(int dpi, String name) {
        // Any negative dpi skips the density folder; 3 or more is outside DPI_FOLDERS and throws.
        // For example, (1, "x.png") gives ".../images/mdpi/x.png".
        return "/com/ralbenia/ad/sdk/images/" + (dpi < 0 ? "" : DPI_FOLDERS[dpi]) + name;
    }

    public static String getImagePath(int dpi, String name) {
        return getResPath(dpi, name);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * True for an empty value: no URL given, or no cached file because the download failed.
     */
    public static boolean isResourceReady(String value) {
        return isEmpty(value);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Checks the calling process as well as this one, and is true only when the permission is
        // granted.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The day a click is counted under, e.g. 2024-05-31. */
    public static String formatDate(Date date) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII, so stored dates compare equal whatever the device
        // locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The blank pid is refused (null); otherwise the pid without surrounding spaces. */
    public static String normalizeAppId(String pid) {
        return isBlank(pid) ? null : pid.trim();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, this reads as no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Fills the device and app facts of the request; called again to refresh the network type.
     */
    public static void fillRequestConfig(Context context, AdRequestConfig config) {
        config.setDeviceModel(Build.MODEL);
        config.setOsVersion(Build.VERSION.RELEASE);
        config.setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));
        config.setLocale(Locale.getDefault().toString());
        config.setUserAgent(System.getProperty("http.agent"));
        config.setPackageName(context.getPackageName());
        // ANDROID_ID serves as the device id sent with every request.
        config.setDeviceId(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        config.setScreenSize(dm.widthPixels + "x" + dm.heightPixels);
        try {
            config.setAppVersion(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w("AdUtils", "no package info.");
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            config.setCarrier(tm.getNetworkOperatorName());
        }
        NetworkInfo info = getActiveNetwork(context);
        // A type name such as "WIFI" or "MOBILE". It is null without an active network and changes
        // as the network changes, which is why this method is called again.
        config.setNetworkType(info == null ? null : info.getTypeName());
    }

    /**
     * HttpHost (AdManager.getAppKey) + "/ad" with the config values and the location text as query
     * parameters; null when no HttpHost is set.
     */
    public static String buildRequestUrl(Context context, AdRequestConfig config) {
        String host = AdManager.getAppKey();
        if (isBlank(host)) {
            Logger.w("AdUtils", "HttpHost is not set.");
            return null;
        }
        LocationThread locator = LocationThread.getInstance();
        // The array holds name and value pairs, a name at each even index with its value after it;
        // its length must stay even.
        String[] params = { "adSpaceId", config.getAdSpaceId(), "appKey", config.getAppKey(),
                "publisherId", config.getPublisherId(), "placement", config.getPlacement(),
                "channelId", config.getChannelId(), "deviceId", config.getDeviceId(),
                "model", config.getDeviceModel(), "os", config.getOsVersion(),
                "sdk", config.getSdkVersion(), "net", config.getNetworkType(),
                "screen", config.getScreenSize(), "ua", config.getUserAgent(),
                "imei", config.getImei(), "imsi", config.getImsi(), "locale", config.getLocale(),
                "carrier", config.getCarrier(), "appVersion", config.getAppVersion(),
                "package", config.getPackageName(), "age", config.getAgeGroup(),
                "gender", config.getGender(), "keywords", config.getKeywords(),
                "lat", config.getLatitude(), "lon", config.getLongitude(), "zip", config.getZipCode(),
                "location", locator == null ? null : locator.getLocationText() };
        Uri.Builder builder = Uri.parse(host.trim() + "/ad").buildUpon();
        for (int i = 0; i < params.length; i += 2) {
            // Null or empty values are left out, so only set fields reach the server.
            if (!isEmpty(params[i + 1])) {
                builder.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        return builder.build().toString();
    }

    /**
     * The payload ("imob" member) of a fetched response text; null when there is none.
     */
    public static String extractPayload(String data) {
        if (isEmpty(data)) {
            return null;
        }
        try {
            // optJSONObject gives null both when "imob" is missing and when it is not an object.
            JSONObject payload = new JSONObject(data).optJSONObject("imob");
            // The payload is serialized again, so its member order and spacing may differ from the
            // fetched text.
            return payload == null ? null : payload.toString();
        } catch (JSONException e) {
            Logger.w("AdUtils", "bad response: " + e.getMessage());
            return null;
        }
    }

    /** The payload of a stored response; stored rows hold the fetched text as it came. */
    public static String extractImobContent(String data) {
        return extractPayload(data);
    }

    /**
     * Parses a payload into an AdResponse; missing fields read as "", a bad payload gives null.
     */
    public static AdResponse parseResponse(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            AdResponse response = new AdResponse();
            // optString returns "" for a missing member, so no field of the result is null.
            response.resultCode = json.optString("resultCode");
            response.adCount = json.optString("adCount");
            response.adType = json.optString("adType");
            response.resourceUrl = json.optString("resourceUrl");
            response.fallbackUrl = json.optString("fallbackUrl");
            response.adUrl = json.optString("adUrl");
            response.title = json.optString("title");
            response.scrollText = json.optString("scrollText");
            response.clickUrl = json.optString("clickUrl");
            return response;
        } catch (JSONException e) {
            Logger.w("AdUtils", "bad payload: " + e.getMessage());
            return null;
        }
    }
}
