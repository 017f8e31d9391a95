package com.camera.util;

/**
 * Runs on the UI thread to resume camera preview
 */
final class ResumeTask implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	ResumeTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// Resume the camera preview
		activity.previewContainer.requestRelayout();
	}
}
