package com.google.android.maps;

import android.graphics.Point;

/**
 * Stand-in for Google Maps v1's Projection: converts between map points and the pixels of a
 * MapView (see MapView.getProjection).
 */
public interface Projection {

	/** Fills out (or a new Point when out is null) with the pixel of the point in the view. */
	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}
