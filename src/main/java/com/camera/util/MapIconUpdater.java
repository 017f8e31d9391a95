package com.camera.util;

import android.graphics.Bitmap;

import com.app.config.AppConfig;
import com.pridevan.sandesh.R;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.BitmapCache;

/**
 * Restores the unselected map icon
 */
final class MapIconUpdater implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	MapIconUpdater(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		AppConfig.getInstance();
		// Both branches set the same drawable, so the icon does not depend on the stored marker
		// key. getMapMarkerKey() must not return null.
		if(AppPreferences.getInstance(activity.getApplicationContext()).getMapMarkerKey().equals("map_marker_mp")) //Google Maps marker
		{
			Bitmap mapButtonBitmap = BitmapCache.getInstance(activity.getApplicationContext()).getBitmap(R.drawable.map_btn);
			activity.mapButton.setImageBitmap(mapButtonBitmap);
		}
		else //AR marker
		{
			Bitmap arButtonBitmap = BitmapCache.getInstance(activity.getApplicationContext()).getBitmap(R.drawable.map_btn);
			activity.mapButton.setImageBitmap(arButtonBitmap);
		}
	}
}
