package com.camera.util;

import android.view.animation.Animation;

/**
 * Re-enables the camera menu when the animation completes
 */
final class WidgetEnableListener implements Animation.AnimationListener
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	WidgetEnableListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	/**
	 * Only the end callback acts; start and repeat are ignored, so menuHolder is re-enabled once
	 * per run.
	 */
	@Override
	public final void onAnimationEnd(Animation arg0)
	{
		// Enable the menu holder
		activity.menuHolder.setEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0)
	{
		// Ignored
	}

	@Override
	public final void onAnimationStart(Animation arg0)
	{
		// Ignored
	}
}
