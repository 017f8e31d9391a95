package com.camera.util;

/**
 * Releases the camera preview on a separate thread.
 */
final class CleanupThread extends Thread
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;
    
	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	CleanupThread(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// Runs on its own thread, so the caller does not wait while the preview is released.
		activity.releaseCameraPreview();
	}
}
