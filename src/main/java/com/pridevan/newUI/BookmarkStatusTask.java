/*
 * Loads the saved bookmarks off the UI thread, then on the UI thread marks the activity's result
 * pending if its source id is already bookmarked, and sets up the add-bookmark button. The button
 * is enabled with a click listener only when the result is neither pending nor enabled; otherwise
 * it shows the disabled image. The loaded map is cleared once it has been checked.
 */
package com.pridevan.newUI;

import android.os.AsyncTask;

import com.camera.util.AppState;
import com.pridevan.sandesh.R;
import com.pridevan.util.StringMap;

/**
 * An AsyncTask to load bookmarks and initialize the Bookmark Button.
 */
final class BookmarkStatusTask extends AsyncTask {

	final ExpandedResultScreen activity;

	private StringMap loadBookmarks() {
		return AppState.getInstance(
				activity.getApplicationContext()).getBookmarks();
	}

	private void updateBookmarkButton(StringMap bookmarks) {

		if ((bookmarks != null)
				&& bookmarks.containsKey(activity.result.getSourceId())) {
			activity.result.markPending();
		} else {
			activity.result.clearPending();
		}

		if (!activity.result.isPending() && !activity.result.isEnabled()) {
			activity.addbookmark.setEnabled(true);

			activity.addbookmark
					.setOnClickListener(new BookmarkClickListener(
							BookmarkStatusTask.this));

		} else {
			activity.addbookmark
					.setImageResource(R.drawable.add_bookmark_btn_disabled);
			activity.addbookmark.setEnabled(false);
		}
		if (bookmarks != null) {
			bookmarks.clear();
		}
	}

	private BookmarkStatusTask(ExpandedResultScreen activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte parameter is ignored; this only delegates to the private constructor.
	 */
	BookmarkStatusTask(ExpandedResultScreen activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return AppState.getInstance(
				activity.getApplicationContext()).getBookmarks();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// doInBackground returns the StringMap from app state, so this cast holds; a null map
		// counts as no bookmarks.
		StringMap bookmarks = (StringMap) result;
		if ((bookmarks != null)
				&& bookmarks.containsKey(activity.result.getSourceId())) {
			activity.result.markPending();
		} else {
			activity.result.clearPending();
		}

		if (!activity.result.isPending() && !activity.result.isEnabled()) {
			activity.addbookmark.setEnabled(true);

			activity.addbookmark
					.setOnClickListener(new BookmarkClickListener(
							BookmarkStatusTask.this));

		} else {
			activity.addbookmark
					.setImageResource(R.drawable.add_bookmark_btn_disabled);
			activity.addbookmark.setEnabled(false);
		}
		// Empties the map once the check is done.
		if (bookmarks != null) {
			bookmarks.clear();
		}
	}

}
