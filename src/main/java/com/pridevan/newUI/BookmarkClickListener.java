/*
 * Click handler for the bookmark button: it shows a loading bar, sets the activity's
 * bookmarkRequested flag, and starts a background thread that saves the bookmark.
 */
package com.pridevan.newUI;

import android.view.View;

final class BookmarkClickListener implements View.OnClickListener {

	final BookmarkStatusTask task;

	BookmarkClickListener(BookmarkStatusTask bookmarkStatusTask) {
		task = bookmarkStatusTask;
	}

	@Override
	public final void onClick(View v) {

		task.activity.showProcessingBar("Loading...");
		task.activity.bookmarkRequested = true;
		BookmarkSaveThread bookmarkThread = new BookmarkSaveThread(
				BookmarkClickListener.this);
		bookmarkThread.start();
	}

}
