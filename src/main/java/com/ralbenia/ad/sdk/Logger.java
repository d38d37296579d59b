package com.ralbenia.ad.sdk;

import android.util.Log;

/**
 * Log output of the banner SDK, one tag per calling class.
 */
public final class Logger {

    /**
     * log writes at verbose level, below d.
     */
    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
