/*
 * The bookmark lookup runs on a worker thread and the visibility change on the UI thread, with the
 * boolean result linking the two. A null widget counts as not bookmarked, so the button shows.
 */
package com.pridevan.tracking.pose;

import android.os.AsyncTask;
import android.view.View;

import com.camera.util.AppState;

/**
 * Shows the bookmark button only when the result is not bookmarked yet.
 */
class ReadBookmarks extends AsyncTask<Void, Void, Boolean> {
	final PoseDetection poseDetection;

	ReadBookmarks(PoseDetection poseDetection) {
		this.poseDetection = poseDetection;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// A widget counts as bookmarked when its source id is a key in AppState's bookmarks.
		return poseDetection.widget != null
				&& AppState.getInstance(poseDetection).getBookmarks().containsKey(poseDetection.widget.getSourceId());
	}

	@Override
	protected void onPostExecute(Boolean bookmarked) {
		if (!isCancelled() && poseDetection.arBookmark != null) {
			// GONE takes the button out of the layout, not only out of sight.
			poseDetection.arBookmark.setVisibility(bookmarked ? View.GONE : View.VISIBLE);
		}
	}
}
