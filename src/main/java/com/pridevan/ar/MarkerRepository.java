/*
 * Holds one shared list of places together with the location fix that was current when they were
 * stored. Callers can then tell whether the list still matches PreviewImageHolder's latest fix.
 */
package com.pridevan.ar;

import android.content.Context;
import android.location.Location;

import com.camera.util.PreviewImageHolder;

import java.util.List;

/**
 * The places of the last location reply, which the map and the AR view show.
 */
public final class MarkerRepository {
	private static MarkerRepository instance;
	private List<ServerResponse> markers;
	/** The device's location when the markers were set. */
	private Location location;

	private MarkerRepository() {
	}

	/**
	 * Synchronized so that two threads cannot each create their own instance.
	 */
	public static synchronized MarkerRepository getInstance(Context context) {
		if (instance == null) {
			instance = new MarkerRepository();
		}
		return instance;
	}

	/** Null until a reply has set them. */
	public final List<ServerResponse> getMarkers() {
		return markers;
	}

	public final void setMarkers(List<ServerResponse> markers) {
		this.markers = markers;
		location = PreviewImageHolder.getInstance().getLocation();
	}

	/** False once a newer fix has come in than the one the markers were set at. */
	public final boolean isCurrent() {
		// Compares references, so a new Location object counts as newer even at the same
		// coordinates.
		return location == PreviewImageHolder.getInstance().getLocation();
	}
}
