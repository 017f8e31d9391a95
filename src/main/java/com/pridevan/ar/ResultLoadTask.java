/*
 * Location listener that stores every fix in the shared LocationTracker, then asks the AR overlay,
 * if one exists, to update.
 */
package com.pridevan.ar;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Follows the user (at most every minute, after 50 m): each fix becomes the tracker's location and
 * the AR view takes the places within its radius of the new position.
 */
final class ResultLoadTask implements LocationListener {
	final LocationTracker locationTracker;

	ResultLoadTask(LocationTracker locationTracker) {
		this.locationTracker = locationTracker;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Unlike CoarseLocationListener, every fix here replaces the tracker's location, even a
		// less accurate one.
		locationTracker.hasFix = true;
		locationTracker.location = location;
		// The tracker is written first, so update already sees the new position.
		if (MixView.overlay != null) {
			MixView.overlay.update();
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
