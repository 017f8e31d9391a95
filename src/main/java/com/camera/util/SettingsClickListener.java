package com.camera.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.camera.CameraManager;
import com.pridevan.newUI.SettingsActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.BitmapCache;

/**
 * Routes settings button click.
 */
final class SettingsClickListener implements View.OnClickListener
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	SettingsClickListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void onClick(View view)
	{
		if(!activity.isVersionCheckPopUp)
		{
			// The worker releasing the preview starts first. It runs alongside the UI steps below,
			// including CameraManager close(), with no ordering between the two releases.
			Thread clickThread = new SettingsThread(this);
			clickThread.start();

			activity.openingNotifications = true;
			activity.showProcessingBar("Loading...");

			Bitmap settingsButtonBitmap = BitmapCache.getInstance(activity.getApplicationContext()).getBitmap(R.drawable.settings_btn_sel);
			activity.settingsButton.setImageBitmap(settingsButtonBitmap);

			try
			{
				activity.clearInlineViews();
			}
			catch(Exception e)
			{
			}

			// Release the camera
			if(CameraManager.getInstance() != null)
			{
				CameraManager.getInstance().close();
			}

			// Start 'Settings' Activity
			Intent walletView = new Intent(activity, SettingsActivity.class);
			// CLEAR_TOP reuses an existing SettingsActivity in the task and clears the activities
			// above it. finish() then removes the camera screen, so Back does not return to it.
			walletView.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(walletView);

			activity.finish();
		}
	}
}
