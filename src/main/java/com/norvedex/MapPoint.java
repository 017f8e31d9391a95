/*
 * Example: 12.3456789 degrees becomes 12345679, the nearest millionth of a degree, which is the
 * unit GeoPoint takes.
 */
package com.norvedex;

import com.google.android.maps.GeoPoint;

/**
 * A map point given in degrees.
 */
final class MapPoint extends GeoPoint {

	MapPoint(double latitude, double longitude) {
		super((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
	}
}
