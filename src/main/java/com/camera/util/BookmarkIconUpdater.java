package com.camera.util;

import android.graphics.Bitmap;

import com.pridevan.sandesh.R;
import com.pridevan.util.BitmapCache;

/**
 * Restores the unselected bookmark icon
 */
final class BookmarkIconUpdater implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	BookmarkIconUpdater(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// Sets the unselected image; the click listeners switch to the selected variant.
		Bitmap bookmarkButtonBitmap = BitmapCache.getInstance(activity.getApplicationContext()).getBitmap(R.drawable.bookmark_btn);
		activity.bookmarkButton.setImageBitmap(bookmarkButtonBitmap);
	}
}
