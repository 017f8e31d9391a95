/*
 * Click handler that forwards every click to the activity's toggleFlash, so the on and off logic
 * lives there.
 */
package com.camera.util;

import android.view.View;

/**
 * Switches the torch from the flash button.
 */
final class FlashClickListener implements View.OnClickListener
{
	final CameraActivity activity;

	FlashClickListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.toggleFlash();
	}
}
