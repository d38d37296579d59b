package com.ralbenia.ad.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

/**
 * Screen metrics and the default ad size, computed once from the first activity.
 */
public final class DisplayInfo {
    private static DisplayInfo instance = null;

    private int widthPixels;
    private int heightPixels;

    private float density = 1.0f;
    private int shortSide;
    private int longSide;
    private int targetSdkVersion = -1;

    private int adWidth;
    private int adHeight;

    private DisplayInfo(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        try {
            // targetSdkVersion is read by reflection. If that fails, it stays at -1 and the
            // scaling branch below is taken.
            if (Integer.parseInt(Build.VERSION.SDK) >= 4) {
                PackageInfo packageInfo = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(), 0);
                ApplicationInfo app = packageInfo.applicationInfo;
                Field field = ApplicationInfo.class.getField("targetSdkVersion");
                if (app != null && field != null) {
                    targetSdkVersion = field.getInt(app);
                }
            }
        } catch (Exception e) {
        }

        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        density = dm.density;
        try {
            Field field = dm.getClass().getField("densityDpi");
            if (field != null) {
                field.getInt(dm);
            }
        } catch (Exception e) {
        }

        // Apps targeting below API 4 receive scaled metrics, so pixels are multiplied back by
        // density. For example, 320 × 1.5 gives 480.
        if (targetSdkVersion < 4) {
            shortSide = Math.round(widthPixels * density);
            longSide = Math.round(heightPixels * density);
        } else {
            shortSide = widthPixels;
            longSide = heightPixels;
        }
        // The sides are normalised so that shortSide ≤ longSide whatever the orientation.
        if (shortSide > longSide) {
            int temp = shortSide;
            shortSide = longSide;
            longSide = temp;
        }

        // The ad size uses the same density buckets as getDensityBucket: ≤0.75 gives 240x40, ≥1.5
        // gives 480x80, and anything else 320x50.
        if (density <= 0.75f) {
            adHeight = 40;
            adWidth = 240;
        } else if (density >= 1.5f) {
            adHeight = 80;
            adWidth = 480;
        } else {
            adHeight = 50;
            adWidth = 320;
        }
    }

    public static DisplayInfo getInstance(Activity activity) {
        if (instance == null) {
            instance = new DisplayInfo(activity);
        }
        return instance;
    }

    public static int getDensityBucket(float density) {
        int index = 2;
        if (density <= 0.75f) {
            index = 0;
        } else if (density >= 1.5f) {
            index = 2;
        } else {
            index = 1;
        }

        return index;
    }

    public final int getShortSide() {
        return shortSide;
    }

    public final int getLongSide() {
        return longSide;
    }

    public final int getAdHeight() {
        return adHeight;
    }

    public final int getAdWidth() {
        return adWidth;
    }
}
