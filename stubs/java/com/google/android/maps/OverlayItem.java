package com.google.android.maps;

/**
 * Stand-in for Google Maps v1's OverlayItem: one marker of an ItemizedOverlay.
 */
public class OverlayItem {

	private final GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		// Title and snippet are dropped; the real OverlayItem keeps them for getTitle and
		// getSnippet.
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
