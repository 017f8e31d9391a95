package com.camera.util;

import android.graphics.Bitmap;

import com.pridevan.sandesh.R;
import com.pridevan.util.BitmapCache;

/**
 * Restores the unselected history icon
 */
final class HistoryIconUpdater implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	HistoryIconUpdater(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// Sets the unselected image; the click listeners switch to the selected variant.
		Bitmap historyButtonBitmap = BitmapCache.getInstance(activity.getApplicationContext()).getBitmap(R.drawable.history_btn);
		activity.historyButton.setImageBitmap(historyButtonBitmap);
	}
}
