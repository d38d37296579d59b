/*
 * Static wrappers that log under one fixed tag; msg must be non-null, and debug output is dropped.
 */
package cn.ralvotor.ad.util;

import android.util.Log;

public class Logger {

    public static void info(Object msg) {
        Log.i("AppMediaAdAndroidSdk", msg.toString());
    }

    // Debug output is disabled.
    public static void debug(Object msg) {
    }

    public static void error(Object msg) {
        Log.e("AppMediaAdAndroidSdk", msg.toString());
    }
}
