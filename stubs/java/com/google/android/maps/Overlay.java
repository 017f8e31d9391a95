package com.google.android.maps;

import android.graphics.Canvas;

/**
 * Stand-in for Google Maps v1's Overlay: something MapView draws over the map and offers taps to.
 */
public abstract class Overlay {

	/** Called by MapView.onDraw; draws nothing by default. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Called by MapView for a tap at p, top overlay first; true consumes the tap. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
