/*
 * responses is kept parallel to the overlay's items: addMarker adds both at the same index, so the
 * index onTap receives finds the response of the tapped marker.
 */
package com.norvedex;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.OverlayItem;
import com.pridevan.ar.ServerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of a location reply on the map; a tap on one hands its result to the map screen.
 */
final class MarkerOverlay extends LocationOverlay {
	private final MapsActivity mapsActivity;
	private final List<ServerResponse> responses = new ArrayList<ServerResponse>();

	MarkerOverlay(Context context, Drawable marker, MapsActivity mapsActivity) {
		super(context, marker);
		this.mapsActivity = mapsActivity;
	}

	final void addMarker(OverlayItem item, ServerResponse response) {
		responses.add(response);
		addItem(item);
	}

	@Override
	protected final boolean onTap(int index) {
		mapsActivity.handleResponse(responses.get(index));
		// Returning true marks the tap as handled by this overlay.
		return true;
	}
}
