/*
 * Click handler for the history button, mirroring the bookmark flow: on the UI thread it shows the
 * loading bar and the selected icon, then HistoryLoadThread releases the camera and opens the
 * history list off the UI thread.
 */
package com.camera.util;

import android.graphics.Bitmap;
import android.view.View;

import com.pridevan.sandesh.R;
import com.pridevan.util.BitmapCache;

final class HistoryClickListener implements View.OnClickListener
{
	final CameraActivity activity;

	HistoryClickListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Clicks are ignored while the version-check pop-up is shown.
		if(!activity.isVersionCheckPopUp)
		{
			CameraActivity.awaitHistory(HistoryClickListener.this.activity);
			HistoryClickListener.this.activity.openingNotifications = true;
			HistoryClickListener.this.activity.showProcessingBar("Loading...");

			Bitmap historyButtonBitmap = BitmapCache.getInstance(HistoryClickListener.this.activity.getApplicationContext()).getBitmap(R.drawable.history_btn_sel);
			HistoryClickListener.this.activity.historyButton.setImageBitmap(historyButtonBitmap);

			// Errors from clearing inline views are swallowed so the history list still opens.
			try
			{
				HistoryClickListener.this.activity.clearInlineViews();
			}
			catch(Exception e)
			{
			}

			Thread thread = new HistoryLoadThread(this);
			thread.start();
		}
	}
}
