/*
 * Image ad that downloads its picture once into the file cache during load and decodes it from
 * there in createView. load names the cache file after the last path segment of the "s" argument,
 * skips the download when that file already exists, and saves only non-empty responses. load must
 * run first, since only it sets imagePath. createView returns null when no path was found or the
 * cached file cannot be decoded.
 */
package cn.ralvotor.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import cn.ralvotor.ad.api.HttpTransport;
import cn.ralvotor.ad.util.FileCache;
import cn.ralvotor.ad.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public final class ImageAdView extends AdView {

    private String imagePath;

    @Override
    public void load(Context ctx, Map<String, String> args) {
        FileCache fileCache = FileCache.getInstance();
        String imageSrc = args.get("s");
        if (imageSrc == null) {
            return;
        }
        // A value without any slash is ignored, leaving imagePath null.
        int lastSlash = imageSrc.lastIndexOf("/");
        if (lastSlash == -1) {
            return;
        }
        // For example "a/b/c.png" becomes "c.png", so sources that share a file name share one
        // cache file. imagePath stays set even if the download below fails.
        imagePath = imageSrc.substring(lastSlash + 1);
        boolean hasCached = fileCache.hasCachedFile(ctx, imagePath);
        if (hasCached) {
            return;
        }
        // The whole response is buffered first, so an empty body is detected before anything is
        // written to the cache.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            HttpTransport httpTransport = HttpTransport.getInstance(ctx);
            InputStream in = httpTransport.get(imageSrc);
            try {
                // A null stream is tolerated here and by the close below, leaving the buffer
                // empty.
                copy(in, baos);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            byte[] bytes = baos.toByteArray();
            if (bytes.length > 0) {
                InputStream cacheIn = new ByteArrayInputStream(bytes);
                fileCache.saveToCache(ctx, imagePath, cacheIn);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    Logger.error(e.toString());
                }
            }
        }
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        if (in == null || out == null) {
            return;
        }
        int bytesRead;
        byte[] buffer = new byte[256];
        // The loop stops on a read of 0 as well as on end of stream.
        while ((bytesRead = in.read(buffer)) > 0) {
            out.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public View createView(Context ctx) {
        if (imagePath == null) {
            return null;
        }
        InputStream in = FileCache.getInstance().openCacheFile(ctx, imagePath);
        Bitmap bmp = BitmapFactory.decodeStream(in);
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                Logger.error(e.toString());
            }
        }
        // A file that is missing or cannot be decoded produces no view.
        if (bmp == null) {
            return null;
        }
        ImageView imageView = new ImageView(ctx);
        imageView.setImageBitmap(bmp);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
