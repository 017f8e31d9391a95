/*
 * Worker started by BookmarkClickListener; it releases the camera preview first, then asks
 * AppState to show the bookmark list using the activity's context.
 */
package com.camera.util;

final class BookmarkLoadThread extends Thread
{
	final BookmarkClickListener clickListener;

	BookmarkLoadThread(BookmarkClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public final void run()
	{
		// Release the camera
		clickListener.activity.releaseCameraPreview();

		// Show bookmark list UI
		AppState.getInstance(clickListener.activity.getApplicationContext()).showBookmarks(clickListener.activity.activityContext);
	}
}
