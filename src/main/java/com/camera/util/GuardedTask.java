package com.camera.util;

/**
 * Shows the inline buttons, resetting the camera if that fails.
 */
final class GuardedTask implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	GuardedTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// If showing the buttons throws, the trace is printed and the camera is reset instead.
		// Exceptions from resetCamera propagate.
		try
		{
			activity.showInlineButtons();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// Fall back to resetting the camera
			activity.resetCamera();
		}
	}
}
