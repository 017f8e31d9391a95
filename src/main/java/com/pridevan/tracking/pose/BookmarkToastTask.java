/*
 * Confirms a bookmark to the user: shows a toast, hides the bookmark view when one exists, then
 * calls markPending on the widget, in that order.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class BookmarkToastTask implements Runnable
{
	final PoseDetection poseDetection;

	BookmarkToastTask( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void run()
	{
		this.poseDetection.showToastMessage("Bookmarked the results. You can access your bookmarks from bookmarks menu in the home screen.");
		
		if(this.poseDetection.arBookmark!=null)
		{
			this.poseDetection.arBookmark.setVisibility(View.GONE);
		}
		
		this.poseDetection.widget.markPending();
	}
}
