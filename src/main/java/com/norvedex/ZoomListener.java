/*
 * Forwards each press to mapView's controller, which it reaches through the activity at the time
 * of the press; showing or hiding the buttons does nothing.
 */
package com.norvedex;

import android.widget.ZoomButtonsController;

/**
 * The map's zoom buttons: each press zooms in or out one level.
 */
final class ZoomListener implements ZoomButtonsController.OnZoomListener {
	final MapsActivity mapsActivity;

	ZoomListener(MapsActivity mapsActivity) {
		this.mapsActivity = mapsActivity;
	}

	@Override
	public final void onZoom(boolean zoomIn) {
		if (zoomIn) {
			mapsActivity.mapView.getController().zoomIn();
		} else {
			mapsActivity.mapView.getController().zoomOut();
		}
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
	}
}
