/*
 * Sends a tap on the camera preview surface on to the activity's focus method.
 */
package com.camera.util;

import android.view.View;

final class PreviewClickListener implements android.view.View.OnClickListener {

	final CameraPreviewView preview;

	PreviewClickListener(CameraPreviewView cameraPreviewView) {
		super();
		preview = cameraPreviewView;
	}

	@Override
	public final void onClick(View view) {
		preview.activity.focus();
	}
}
