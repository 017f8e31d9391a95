package com.pridevan.sandesh;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import com.camera.util.PreviewImageHolder;

final class BrowsLocationListener implements LocationListener {
    final Brows owner;

    BrowsLocationListener(Brows brows) {
        super();
        owner = brows;
    }

    /**
     * The byte argument is ignored; it only gives this constructor a signature distinct from the
     * one-argument one.
     */
    BrowsLocationListener(Brows brows, byte i) {
        this(brows);
    }

    /**
     * Every fix is handed to the preview holder; the listener stays registered.
     */
    @Override
    public final void onLocationChanged(Location location) {
        PreviewImageHolder.getInstance().setLocation(location);
    }

    @Override
    public final void onProviderDisabled(String s) {
    }

    @Override
    public final void onProviderEnabled(String s) {
    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {
        // A status of AVAILABLE marks GPS as enabled, and any other status clears it.
        GpsManager.getInstance().setGpsEnabled(i == LocationProvider.AVAILABLE);
    }
}
