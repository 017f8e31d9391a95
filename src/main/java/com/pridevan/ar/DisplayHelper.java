/*
 * Non-instantiable static helper that reads the default display's current rotation through
 * MixView's window service.
 */
package com.pridevan.ar;

import android.content.Context;
import android.view.WindowManager;

/**
 * Reads the screen's rotation for the AR view.
 */
final class DisplayHelper {

	private DisplayHelper() {
	}

	/** The rotation of the screen from its natural orientation: Surface.ROTATION_0 (0) to ROTATION_270 (3). */
	static int getOrientation(MixView mixView) {
		// Read afresh on each call, so the value follows the screen as it turns.
		return ((WindowManager) mixView.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getRotation();
	}
}
