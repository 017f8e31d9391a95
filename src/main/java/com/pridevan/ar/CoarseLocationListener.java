/*
 * Feeds location fixes into the shared LocationTracker. It replaces the tracker's location only
 * when the new fix is at least as accurate, and marks that a fix exists.
 */
package com.pridevan.ar;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Takes network fixes until an accurate one arrives: a fix is kept unless the tracker already
 * holds a more accurate one.
 */
final class CoarseLocationListener implements LocationListener {
	final LocationTracker locationTracker;

	CoarseLocationListener(LocationTracker locationTracker) {
		this.locationTracker = locationTracker;
	}

	@Override
	public final void onLocationChanged(Location location) {
		Location current = locationTracker.location;
		// Smaller accuracy is better. With a 30 m fix held, a 50 m fix is dropped and a 20 m one
		// is kept; an equal value also replaces. A held fix without accuracy is always replaced.
		if (current == null || !current.hasAccuracy() || location.getAccuracy() <= current.getAccuracy()) {
			locationTracker.hasFix = true;
			locationTracker.location = location;
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
