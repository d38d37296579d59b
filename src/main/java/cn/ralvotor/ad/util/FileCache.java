/*
 * Stores, checks and opens named files in the app's cache directory through one lazily created
 * shared instance. Callers check hasCachedFile, save a stream with saveToCache, then read it back
 * with openCacheFile. Failures are logged rather than thrown.
 */
package cn.ralvotor.ad.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileCache {

    private static FileCache instance;

    public static FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache();
        }
        return instance;
    }

    public boolean hasCachedFile(Context ctx, String name) {
        File dir = ctx.getCacheDir();
        File cachedFile = new File(dir, name);
        return cachedFile.exists();
    }

    public void saveToCache(Context ctx, String name, InputStream in) {
        Logger.debug("cacheImage start");
        FileOutputStream fos = null;
        try {
            File dir = ctx.getCacheDir();
            File cachedFile = new File(dir, name);
            fos = new FileOutputStream(cachedFile);
            byte[] bytes = new byte[128];
            int num = 0;
            while ((num = in.read(bytes)) != -1) {
                fos.write(bytes, 0, num);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            // Removes a partly written file so hasCachedFile does not later report it as cached.
            new File(ctx.getCacheDir(), name).delete();
        } finally {
            try {
                // The caller's input stream is closed here as well, so it cannot be reused
                // afterwards.
                in.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Logger.error(e.toString());
            }
        }
        Logger.debug("cacheImage end");
    }

    public InputStream openCacheFile(Context ctx, String name) {
        File dir = ctx.getCacheDir();
        InputStream result = null;
        try {
            // Stays null when the file is missing, so callers must check the result.
            result = new FileInputStream(dir.getPath() + "/" + name);
        } catch (FileNotFoundException e) {
            Logger.error(e.toString());
        }
        return result;
    }
}
