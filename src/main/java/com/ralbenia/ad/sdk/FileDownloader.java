package com.ralbenia.ad.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the file at a URL to a local path.
 */
public final class FileDownloader {

    /**
     * True once the whole body of an HTTP 200 answer is written to path; a failed download leaves
     * no file behind.
     */
    public static boolean download(String url, String path) {
        File file = new File(path);
        boolean done = false;
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                done = HttpHelper.fetch(url, out);
            } finally {
                // The stream is closed before the delete below, so a partly written file can still
                // be removed.
                out.close();
            }
        } catch (IOException e) {
            Logger.w("FileDownloader", "download failed: " + e);
        }
        // A non-200 answer and an IOException both leave done false.
        if (!done) {
            file.delete();
        }
        return done;
    }
}
