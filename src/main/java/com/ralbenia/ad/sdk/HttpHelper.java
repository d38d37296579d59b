package com.ralbenia.ad.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET of the ad server's answers and files.
 */
public final class HttpHelper {

    /**
     * The body of an HTTP 200 answer as UTF-8 text; null when the server does not answer or
     * answers with another code.
     */
    public static String get(Context context, String url) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            return fetch(url, out) ? out.toString("UTF-8") : null;
        } catch (IOException e) {
            Logger.w("HttpHelper", "request failed: " + e);
            return null;
        }
    }

    /**
     * Writes the body of an HTTP 200 answer to out; false when the server answers with another
     * code.
     */
    static boolean fetch(String url, OutputStream out) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting times out after 10 s, and a stalled read after 20 s; both throw an
            // IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // getResponseCode sends the request, and any code other than 200, even another 2xx,
            // counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.w("HttpHelper", "HTTP " + conn.getResponseCode() + " for " + url);
                // The body of a non-200 answer is not read.
                return false;
            }
            InputStream in = conn.getInputStream();
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return true;
        } finally {
            // This runs on every path, including the early return and exceptions.
            conn.disconnect();
        }
    }
}
