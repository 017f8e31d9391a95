/*
 * Receives the camera's autofocus result and turns a requested capture on the shared
 * UploadCustomCamera into a pending flag, which the preview-frame handler then consumes.
 */
package com.pridevan.upload;

import android.hardware.Camera;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
	final UploadCustomCamera camera;
	AutoFocusHandler(final UploadCustomCamera customcamera) {
		camera = customcamera;
	}

	@Override
	public final void onAutoFocus(final boolean success, final Camera camera2) {
		camera.focusing = false;
		if (camera.captureRequested) {
			camera.photoPending = true;
		} else if (camera.overlayRequested) {
			camera.overlayPending = true;
		}
	}
}
