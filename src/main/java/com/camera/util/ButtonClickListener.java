package com.camera.util;

import android.view.View;

/**
 * Routes menu button clicks to the handleButtonClick method.
 */
final class ButtonClickListener implements View.OnClickListener
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	ButtonClickListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Dispatches by view id, so every button sharing this listener needs a distinct id.
		CameraActivity.runInlineAction(activity, view.getId());
	}
}
