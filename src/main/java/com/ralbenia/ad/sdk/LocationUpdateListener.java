/*
 * Stores each location update it receives into the lastLocation field of the LocationThread given
 * to it, where that thread can read it later; the status and provider callbacks do nothing.
 */
package com.ralbenia.ad.sdk;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the thread's last location up to date with each update it is sent.
 */
final class LocationUpdateListener implements LocationListener {
    private LocationThread thread;

    LocationUpdateListener(LocationThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Each update replaces the previous value outright, and a null location is stored as it
        // comes.
        thread.lastLocation = location;
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
