/*
 * Background thread that saves a bookmark for the activity's result through the shared app state.
 */
package com.pridevan.newUI;

import android.content.Context;

import com.camera.util.AppState;

final class BookmarkSaveThread extends Thread {

	final BookmarkClickListener listener;

	BookmarkSaveThread(BookmarkClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {

		// If the activity has no result, fall back to the app state's current result before
		// reading its source id.
		if (listener.task.activity.result == null) {
			listener.task.activity.result = AppState
					.getInstance(
							(Context) listener.task.activity).currentResult;
		}

		AppState.getInstance(
				(Context) listener.task.activity).saveBookmark(
				listener.task.activity.result.getSourceId(),
				listener.task.activity.hostHolder);
	}

}
