package com.google.android.maps;

/**
 * Stand-in for Google Maps v1's MapController: moves and zooms its MapView, at once (there is no
 * animation here).
 */
public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Zoom levels run from 1 (the whole world) to 21; returns the level set. */
	public int setZoom(int zoomLevel) {
		mapView.zoom = Math.max(1, Math.min(MapView.MAX_ZOOM, zoomLevel));
		mapView.invalidate();
		return mapView.zoom;
	}

	/** True when the level changed. */
	public boolean zoomIn() {
		int before = mapView.zoom;
		return setZoom(before + 1) != before;
	}

	public boolean zoomOut() {
		int before = mapView.zoom;
		return setZoom(before - 1) != before;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}
}
