/*
 * Click handler that toggles the menu, reading the activity's menuOpen flag to choose collapseMenu
 * or expandMenu.
 */
package com.camera.util;

import android.view.View;

/**
 * Opens the slide-out menu when it is closed and closes it when it is open.
 */
final class MenuHolderClickListener implements View.OnClickListener
{
	final CameraActivity activity;

	MenuHolderClickListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// menuOpen must match the real menu state, or a click calls the wrong method.
		if(activity.menuOpen)
		{
			activity.collapseMenu();
		}
		else
		{
			activity.expandMenu();
		}
	}
}
