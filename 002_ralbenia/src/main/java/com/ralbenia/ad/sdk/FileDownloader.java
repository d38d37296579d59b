package com.ralbenia.ad.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the file at a URL to a local path.
 */
public final class FileDownloader {

    /**
     * True once the whole body of an HTTP 200 answer is written to path; a failed download leaves
     * no file behind.
     */
    public static boolean download(String url, String path) {
        HttpURLConnection conn = null;
        File file = new File(path);
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.w("FileDownloader", "HTTP " + conn.getResponseCode() + " for " + url);
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            Logger.w("FileDownloader", "download failed: " + e);
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
