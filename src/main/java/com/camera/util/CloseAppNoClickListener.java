/*
 * Holds the activity and, on each click, calls its clearInlineViews and then its resetCamera.
 */
package com.camera.util;

import android.view.View;

/**
 * "No" of the close-app dialog: removes the dialog and lets frames flow again.
 */
final class CloseAppNoClickListener implements View.OnClickListener
{
	final CameraActivity activity;

	CloseAppNoClickListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Inline views are cleared before resetCamera, so the dialog is gone when scanning
		// resumes.
		activity.clearInlineViews();
		activity.resetCamera();
	}
}
