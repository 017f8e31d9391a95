/*
 * Process-wide holder of the device location, created lazily by getInstance from the first context
 * supplied. The constructor registers three listeners with LocationManager and seeds the fix from
 * the last known positions. Those listeners are continuous coarse updates, continuous fine
 * updates, and a fine-provider listener throttled to one minute and 50 metres. Listeners write
 * back into the package-visible location and hasFix fields, and stopUpdates unregisters all three.
 * A separate shared rotation matrix, cache, is read under its own lock through withCache.
 */
package com.pridevan.ar;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.pridevan.ar.math.Matrix3;

public final class LocationTracker {
 
    Location location;
    boolean hasFix = false;
    LocationManager locationManager;
    public Matrix3 cache = new Matrix3();
    public float heading = 0;
    private static LocationTracker instance = null;
    public Context context = null;
 
    /**
     * fineListener and coarseListener are package-visible so that LocationUpdateListener can
     * unregister them.
     */
    LocationListener fineListener = new LocationUpdateListener(this);
 
    LocationListener coarseListener = new CoarseLocationListener(this);
 
    private LocationListener periodicListener = new ResultLoadTask(
            this);
 
    private LocationTracker(Context context) {
        // The matrix starts as identity until something writes to it.
        cache.toIdentity();
        this.context = context;
        this.locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // One Criteria object is reused: coarse accuracy picks the first provider, then it is
        // switched to fine for the second lookup. Passing true to getBestProvider considers only
        // enabled providers.
        Criteria _Criteria = new Criteria();
        _Criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        String coarseProvider = locationManager.getBestProvider(
                _Criteria, true);
        try {
            // A minimum time and distance of zero request every update; any failure is swallowed
            // so construction still completes.
            locationManager
                    .requestLocationUpdates(coarseProvider, 0, 0,
                            coarseListener);
        } catch (Exception ex) {
 
        }
 
        _Criteria.setAccuracy(Criteria.ACCURACY_FINE);
        String fineProvider = locationManager.getBestProvider(
                _Criteria, true);
        try {
            locationManager.requestLocationUpdates(fineProvider, 0,
                    0, fineListener);
        } catch (Exception ex) {
 
        }
 
        // The same fine provider is requested again for periodicListener, at most every 60 * 1000
        // = 60000 ms and only after 50 m of movement.
        try {
            locationManager.requestLocationUpdates(fineProvider,
                    60 * 1000, 50, periodicListener);
        } catch (Exception ex) {
 
        }
 
        try {
            Location fineFix = locationManager
                    .getLastKnownLocation(fineProvider);
            Location coarseFix = locationManager
                    .getLastKnownLocation(coarseProvider);
            // The fine fix takes precedence over the coarse one. If both are null, hasFix stays
            // false and location stays null until a listener reports.
            if (fineFix != null) {
                hasFix = true;
                location = fineFix;
            } else if (coarseFix != null) {
                hasFix = true;
                location = coarseFix;
            }
        } catch (Exception ex) {
 
        }
 
    }
 
    /**
     * Later calls ignore their context argument and return the first tracker.
     */
    public static LocationTracker getInstance(Context context) {
        if (instance == null) {
            instance = new LocationTracker(context);
        }
        return instance;
    }
 
    public final Location getLocation() {
        return location;
    }
 
    /**
     * Copies the shared matrix into out while holding its monitor, so callers get a consistent
     * snapshot rather than a reference to cache.
     */
    public final void withCache(Matrix3 out) {
        synchronized (cache) {
            out.set(cache);
        }
    }
 
    public final boolean hasLocation() {
        return hasFix;
    }
 
    /**
     * Nulling the manager makes repeated calls no-ops. The singleton is kept, so getInstance
     * afterwards returns a tracker that no longer receives updates.
     */
    public final void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(periodicListener);
            locationManager.removeUpdates(coarseListener);
            locationManager.removeUpdates(fineListener);
            locationManager = null;
        }
    }
}
