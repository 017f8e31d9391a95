package com.camera.util;

import android.view.View;

/**
 * Runs on the UI thread to hide the main layout.
 */
final class HideViewTask implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	HideViewTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// INVISIBLE keeps the layout's space, unlike GONE, so the surrounding views do not shift.
		activity.mainLayout.setVisibility(View.INVISIBLE);
	}
}
