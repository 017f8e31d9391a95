/*
 * Click handler for the bookmark button: on the UI thread it shows the loading bar and the
 * selected icon, then BookmarkLoadThread releases the camera and opens the bookmark list off the
 * UI thread.
 */
package com.camera.util;

import android.graphics.Bitmap;
import android.view.View;

import com.pridevan.sandesh.R;
import com.pridevan.util.BitmapCache;

final class BookmarkClickListener implements View.OnClickListener
{
	final CameraActivity activity;

	BookmarkClickListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Clicks are ignored while the version-check pop-up is shown.
		if(!activity.isVersionCheckPopUp)
		{
			CameraActivity.awaitBookmarks(BookmarkClickListener.this.activity);
			BookmarkClickListener.this.activity.openingNotifications = true;
			BookmarkClickListener.this.activity.showProcessingBar("Loading...");

			Bitmap bookmarkButtonBitmap = BitmapCache.getInstance(BookmarkClickListener.this.activity.getApplicationContext()).getBitmap(R.drawable.bookmark_btn_sel);
			BookmarkClickListener.this.activity.bookmarkButton.setImageBitmap(bookmarkButtonBitmap);

			// A failure while clearing inline views is swallowed so the bookmark list still opens.
			try
			{
				BookmarkClickListener.this.activity.clearInlineViews();
			}
			catch(Exception e)
			{
			}

			Thread clickThread = new BookmarkLoadThread(this);
			clickThread.start();
		}
	}
}
