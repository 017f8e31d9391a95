/*
 * Fine-provider listener for LocationTracker. It accepts a fix only when the reported accuracy
 * radius is under 40 metres. It then stores the fix in the tracker and unregisters both continuous
 * listeners, leaving the periodic one registered.
 */
package com.pridevan.ar;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
      LocationUpdateListener(LocationTracker locationTracker) {
        this.locationTracker = locationTracker;
    }
 
    @Override
        public final void onLocationChanged(Location location) {
	    	// an accurate enough fix stops the continuous listeners
	    	if (location.getAccuracy() < 40) { 
	            // A location with no accuracy reports 0.0 and so passes the check. A reading of 40
	            // m or more is dropped without touching hasFix or location.
	            this.locationTracker.hasFix = true;
	            this.locationTracker.location = location;
	            this.locationTracker.locationManager
	                    .removeUpdates(this.locationTracker.coarseListener);
	            this.locationTracker.locationManager
	                    .removeUpdates(this.locationTracker.fineListener);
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
 
    final LocationTracker locationTracker;
}
