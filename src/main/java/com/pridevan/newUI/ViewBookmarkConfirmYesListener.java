/*
 * Confirms clearing bookmarks: removes the overlay, shows the loading bar, then clears the stored
 * bookmarks and fetches them again for the Viewbookmark screen.
 */
package com.pridevan.newUI;

import android.view.View;

import com.camera.util.AppState;
import com.pridevan.util.ViewRecycler;

/**
 * @category Android UI Block
 */
final class ViewBookmarkConfirmYesListener implements View.OnClickListener {

	final ViewBookmarkClearClickListener owner;

	ViewBookmarkConfirmYesListener(ViewBookmarkClearClickListener theOuterInstance) {

		owner = theOuterInstance;
	}

	@Override
	public final void onClick(View theView) {
		ViewRecycler.recycle(owner.bookmark.overlayLayout);
		owner.bookmark.frame.removeView(owner.bookmark.overlayLayout);
		// Resetting the field lets the next clear click build a new overlay.
		owner.bookmark.overlayLayout = null;
		owner.bookmark.showProcessingBar("Loading...");
		AppState.getInstance(owner.bookmark).clearBookmarks();
		AppState.getInstance(owner.bookmark).fetchBookmarks(owner.bookmark);
	}
}
