/*
 * Runnable that sets the activity's menuBarShadow to INVISIBLE, which keeps its layout space, each
 * time it runs.
 */
package com.camera.util;

import android.view.View;

/**
 * Runs halfway through the closing slide and hides the shadow expandMenu showed.
 */
final class MenuClosedTask implements Runnable
{
	final CameraActivity activity;

	MenuClosedTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		activity.menuBarShadow.setVisibility(View.INVISIBLE);
	}
}
