/*
 * SurfaceView that letterboxes itself: on layout it fits the camera preview's aspect ratio inside
 * the viewer's screen size and centres the result. It reads the screen size from the viewer and
 * the preview size from CameraActivity's static previewSize, and the viewer's layoutchange flag
 * forces a refit even when the bounds did not change.
 */
package com.garritor.staticmodel;

import android.content.Context;
import android.view.SurfaceView;

import com.camera.util.CameraActivity;

class MySurface extends SurfaceView {
	final Sio2Viewer viewer;

	public MySurface(Sio2Viewer sio2viewer, Context context) {
		super(context);
		viewer = sio2viewer;
	}

	// Fit the surface to the preview aspect ratio, centred on the screen.
	private void changeLayout() {
		// Clear the flag first so the next unflagged, unchanged layout pass falls through to the
		// default handling.
		viewer.layoutchange = false;
		int screenWidth = viewer.mScreenWidth;
		int screenHeight = viewer.mScreenHeight;
		int x;
		int y;
		if (CameraActivity.previewSize != null) {
			x = CameraActivity.previewSize.x;
			y = CameraActivity.previewSize.y;
		} else {
			// With no preview size the ratio equals the screen's, so the surface fills the whole
			// screen.
			x = screenWidth;
			y = screenHeight;
		}
		// Ratios are compared by cross-multiplying. For example, a 1920x1080 screen with a 640x480
		// preview gives a scaled width of 1440, laid out from 240 to 1680.
		if (screenWidth * y > screenHeight * x) {
			int scaledWidth = (screenHeight * x) / y;
			// Screen wider than the preview: the surface takes the full height, and its width is
			// shrunk and centred horizontally.
			layout((screenWidth - scaledWidth) / 2, 0, (screenWidth + scaledWidth) / 2, screenHeight);
		} else {
			// Otherwise it takes the full width, with the height shrunk and centred vertically;
			// for example, a 1080x1920 screen with a 640x480 preview gives a height of 810, laid
			// out from 555 to 1365.
			int scaledHeight = (screenWidth * y) / x;
			layout(0, (screenHeight - scaledHeight) / 2, screenWidth, (screenHeight + scaledHeight) / 2);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Re-fit when the bounds changed or the viewer asked for a new layout.
		if (changed)
			changeLayout();
		else if (viewer.layoutchange)
			changeLayout();
		else
			super.onLayout(changed, left, top, right, bottom);
	}
}
