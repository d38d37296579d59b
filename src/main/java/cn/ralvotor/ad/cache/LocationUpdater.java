/*
 * Copies each location fix into AdManager's static longitude, latitude and provider fields.
 * Because these fields are static, every AdManager reads the same last location.
 */
package cn.ralvotor.ad.cache;

import android.location.Location;
import android.location.LocationListener;

/**
 * Keeps the AdManager's last known location.
 * 
 */
class LocationUpdater implements LocationListener {

	final AdManager adManager;

	LocationUpdater(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void onLocationChanged(Location location) {
		AdManager.longitude = location.getLongitude();
		AdManager.latitude = location.getLatitude();
		AdManager.provider = location.getProvider();
	}
}
