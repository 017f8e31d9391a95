package com.camera.util;

import android.widget.Toast;

/**
 * Shows a toast with the given message using the tooltip view.
 */
final class ToastTask implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Message to show in the toast
	 */
	private final String message;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	ToastTask(CameraActivity cameraActivity, String toastMessage)
	{
		this.activity = cameraActivity;
		this.message = toastMessage;
	}

	@Override
	public final void run()
	{
		try
		{
			// Reuses the activity's single tooltip view as the toast content. Every exception is
			// swallowed, so a failed toast shows nothing.
			Toast toast = new Toast(activity);
			toast.setDuration(Toast.LENGTH_LONG);
			activity.tooltip.setTipText(message);
			toast.setView(activity.tooltip);
			toast.show();
		}
		catch(Exception e)
		{

		}
	}
}
