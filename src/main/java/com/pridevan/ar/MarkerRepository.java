package com.pridevan.ar;

import android.content.Context;

import java.util.List;

/**
 * The places of the last location reply, which the map and the AR view show.
 */
public final class MarkerRepository {
	private static MarkerRepository instance;
	private List<ServerResponse> markers;

	private MarkerRepository() {
	}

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
	}
}
