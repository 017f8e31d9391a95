/*
 * Takes a single location fix for BrowserActivity and stores it in the shared PreviewImageHolder.
 * It resolves the fix through the activity into an address, used as the holder's title, and a
 * locality, used as its description. It then unregisters itself and clears GpsManager's
 * location-enabled flag.
 */
package com.pridevan.sandesh;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.camera.util.PreviewImageHolder;

final class BrowserLocationListener implements LocationListener {
    final BrowserActivity activity;

    BrowserLocationListener(BrowserActivity browserActivity) {
        super();
        activity = browserActivity;
    }

    /**
     * The byte argument is ignored; it only gives a second constructor signature.
     */
    BrowserLocationListener(BrowserActivity browserActivity, byte i) {
        this(browserActivity);
    }

    @Override
    public final void onLocationChanged(Location location) {
        PreviewImageHolder.getInstance().setLocation(location);
        String address = activity.getAddress(location);
        String locality = activity.getLocality2(location);
        PreviewImageHolder.getInstance().setTitle(address);
        PreviewImageHolder.getInstance().setDescription(locality);
        GpsManager.getInstance().locationManager.removeUpdates(this);
        GpsManager.getInstance().setLocationEnabled(false);
    }

    @Override
    public final void onProviderDisabled(String s) {
    }

    @Override
    public final void onProviderEnabled(String s) {
    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {
    }
}
