/*
 * Click handler holding the activity; a click calls finish on it and does nothing else.
 */
package com.camera.util;

import android.view.View;

/**
 * "Yes" of the close-app dialog: leaves the app by finishing the camera screen.
 */
final class CloseAppYesClickListener implements View.OnClickListener
{
	final CameraActivity activity;

	CloseAppYesClickListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
