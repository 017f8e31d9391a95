/*
 * Runs a reverse-geocode request on its own thread. It builds a query from the location's latitude
 * and longitude and hands it to the owner's httpClient with request code 32, and the reply is
 * meant for the callback.
 */
package com.camera.util;

import android.location.Location;

import com.pridevan.util.ResponseListener;

final class GeocodeThread extends Thread {
    final AppState owner;

    private final Location location;

    private final ResponseListener callback;

    GeocodeThread(AppState owner, Location location,
                  ResponseListener callback) {
        super();
        this.owner = owner;
        this.location = location;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // With a null location nothing is sent and the callback is never called.
        if (location != null) {
            String query = "?q=" + new StringBuilder(String.valueOf(location.getLatitude())).toString() + ","
                    + new StringBuilder(String.valueOf(location.getLongitude())).toString()
                    + "&output=xml&sensor=false&key=YOUR_MAPS_API_KEY";
            owner.httpClient.sendRequest("http://maps.google.com/maps/geo", query, 32, callback);

        }
    }
}
