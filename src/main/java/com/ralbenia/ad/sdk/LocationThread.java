/*
 * Background thread, started once by launch, that picks a location provider and keeps the last
 * known location for getLocationText. It tries coarse criteria first when coarse permission is
 * held, then fine criteria when fine permission is held, and logs a warning and stops when neither
 * gives a provider. getInstance returns null until launch has run.
 */
package com.ralbenia.ad.sdk;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

public final class LocationThread extends Thread {
    private static LocationThread instance = null;

    static String TAG = "LocationProvider";
    private Context context;
    /**
     * Null until run finds a last known location; package-visible.
     */
    Location lastLocation;

    private LocationThread(Context context) {
        this.context = context;
    }

    public static LocationThread getInstance() {
        return instance;
    }

    public static void launch(Context context) {
        if (instance == null) {
            instance = new LocationThread(context);
            instance.start();
        }
    }

    @Override
    public final void run() {
        LocationManager lm = null;

        String provider = null;
        if (AdUtils.hasPermission(context,
                "android.permission.ACCESS_COARSE_LOCATION") == true) {
            lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            provider = lm.getBestProvider(criteria, true);
        }
        // Fine-accuracy fallback, tried only when the coarse attempt gave no provider, either for
        // lack of permission or because no provider was enabled.
        if (provider == null) {
            if (AdUtils.hasPermission(context,
                    "android.permission.ACCESS_FINE_LOCATION") == true) {
                lm = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);

                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(true);
                provider = lm.getBestProvider(criteria, true);
            }
        }
        if (provider == null) {
            AdLog.warn(TAG, "cannot get location provider.");
            return;
        }

        // Updates are requested every 15 minutes (900000 ms) or 700 m and delivered on the main
        // looper, so run returns right after registering.
        lastLocation = lm.getLastKnownLocation(provider);
        lm.requestLocationUpdates(provider, 15 * 60 * 1000, 700,
                new LocationUpdateListener(this), context.getMainLooper());
    }

    /**
     * Formats as "longitude|latitude", for example "116.4|39.9", or returns an empty string when
     * no location is known.
     */
    public final String getLocationText() {
        String value = "";
        if (lastLocation != null) {
            value += lastLocation.getLongitude();
            value += "|";
            value += lastLocation.getLatitude();
        }
        return value;
    }
}
