package com.camera.util;

import android.graphics.Bitmap;
import android.view.View;

import com.pridevan.sandesh.R;
import com.pridevan.util.BitmapCache;

final class CaptureClickListener implements View.OnClickListener
{
	final CameraActivity activity;

	CaptureClickListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void onClick(View view)
	{
		if(!activity.isVersionCheckPopUp)
		{
			// Show progress while processing
			if(!activity.decodeBusy)
			{
				// decodeBusy guards the capture. It is set before focusing or taking the picture,
				// so a second tap only shows a toast.
				CameraActivity.awaitScan(activity);
				activity.showProcessingBar("Loading...");
				// Close the menu if it is open
				if(activity.menuOpen)
				{
					activity.collapseMenu();
				}

				// Capture also switches the bookmark button to its selected image.
				Bitmap bookmarkButtonBitmap = BitmapCache.getInstance(activity.getApplicationContext()).getBitmap(R.drawable.bookmark_btn_sel);
				activity.bookmarkButton.setImageBitmap(bookmarkButtonBitmap);

				try
				{
					activity.clearInlineViews();
				}
				catch(Exception e)
				{
				}

				// Mark the capture as in progress
				activity.decodeBusy = true;

				// Focus first unless a focus is already requested
				if(!activity.focusRequested)
				{
					// Autofocus runs first unless a focus is already requested; in that case the
					// picture is taken directly.
					activity.focus();
				}
				else
				{
					CameraActivity.requestCapture(activity);
				}
			}
			else
			{
				// Inform user of the need to press the button only once
				activity.showToastMessage("Capture is in progress...");
			}
		}
	}
}
