/*
 * Reads the display once and derives a banner size from screen density, plus the screen's short
 * and long sides. It is a lazy singleton: the first Activity passed to getInstance fixes every
 * value, and later calls return the same object and ignore their argument. Density up to 0.75
 * gives a 240x40 banner, 1.5 or more gives 480x80, and anything in between gives 320x50.
 */
package com.ralbenia.ad.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public final class DisplayInfo {
    private int screenWidth;
    private int screenHeight;
    private int bannerHeight;
    private int bannerWidth;
    private float density = 1;
    /**
     * Stays -1 when the platform is older than DONUT or the lookup throws, which sends the side
     * calculation down the density-scaling branch.
     */
    private int targetSdk = -1;
    private int shortSide;
    private int longSide;

    private static DisplayInfo instance = null;

    private DisplayInfo(Activity activity) {
        // 获得当前分辨率
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 获得目标SDK版本
        try {
            int apiVersion = Integer.parseInt(Build.VERSION.SDK);
            if (apiVersion >= Build.VERSION_CODES.DONUT) {
                ApplicationInfo appInfo = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(), 0).applicationInfo;
                // Read through reflection, and any exception is swallowed, which leaves targetSdk
                // at -1.
                Field target = ApplicationInfo.class
                        .getField("targetSdkVersion");
                if (appInfo != null && target != null) {
                    targetSdk = target.getInt(appInfo);
                }
            }
        } catch (Exception e) {
        }

        // 分辨率
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;

        // 密度
        try {
            Field density = dm.getClass().getField("densityDpi");
            if (density != null) {
                density.getInt(dm);
            }
        } catch (Exception e) {
        }

        // Below DONUT the metrics are multiplied by density; for example, a width of 320 at
        // density 1.5 becomes 480. Otherwise they are used unchanged.
        if (targetSdk < Build.VERSION_CODES.DONUT) {
            shortSide = Math.round(screenWidth * density);
            longSide = Math.round(screenHeight * density);
        } else {
            shortSide = screenWidth;
            longSide = screenHeight;
        }
        // Swapping keeps shortSide the smaller value whatever the orientation.
        if (shortSide > longSide) {
            int t = shortSide;
            shortSide = longSide;
            longSide = t;
        }

        if (density <= 0.75f) {
            bannerHeight = 40;
            bannerWidth = 240;
        } else if (density >= 1.5f) {
            bannerHeight = 80;
            bannerWidth = 480;
        } else {
            bannerHeight = 50;
            bannerWidth = 320;
        }
    }

    public static DisplayInfo getInstance(Activity activity) {
        if (instance == null) {
            instance = new DisplayInfo(activity);
        }
        return instance;
    }

    /**
     * Uses the same thresholds as the banner sizes: 0 for density up to 0.75, 2 for 1.5 and above,
     * 1 otherwise; for example, 1.0 returns 1.
     */
    public static int getDensityBucket(float density) {
        if (density <= 0.75f) {
            return 0;
        } else if (density >= 1.5f) {
            return 2;
        }
        return 1;
    }

    public final int getShortSide() {
        return shortSide;
    }

    public final int getLongSide() {
        return longSide;
    }

    public final int getBannerHeight() {
        return bannerHeight;
    }

    public final int getBannerWidth() {
        return bannerWidth;
    }

}
