/*
 * Runnable holding the activity; when run, it calls expandMenu only if menuOpen is false.
 */
package com.camera.util;

/**
 * Opens the slide-out menu, so the bookmark button that saveBookmark selected is in view.
 */
final class BookmarkPanelTask implements Runnable
{
	final CameraActivity activity;

	BookmarkPanelTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// The menuOpen check keeps expandMenu from running again on a menu that is already open.
		if(!activity.menuOpen)
		{
			activity.expandMenu();
		}
	}
}
