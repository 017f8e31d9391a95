/*
 * Runnable that makes the activity's menuBar VISIBLE when run and changes no other state.
 */
package com.camera.util;

import android.view.View;

/**
 * Runs halfway through the opening slide and shows the menu bar.
 */
final class MenuOpenedTask implements Runnable
{
	final CameraActivity activity;

	MenuOpenedTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		activity.menuBar.setVisibility(View.VISIBLE);
	}
}
