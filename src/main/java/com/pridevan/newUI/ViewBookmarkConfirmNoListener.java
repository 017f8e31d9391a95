/*
 * Dismisses the clear-bookmarks overlay without clearing anything and restores the delete-all
 * button's normal image.
 */
package com.pridevan.newUI;

import android.view.View;

import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;

/**
 * @category Android UI Block
 */
final class ViewBookmarkConfirmNoListener implements View.OnClickListener {

	final ViewBookmarkClearClickListener owner;

	ViewBookmarkConfirmNoListener(ViewBookmarkClearClickListener theOuterInstance) {
		owner = theOuterInstance;
	}

	@Override
	public final void onClick(View theView) {
		ViewRecycler.recycle(owner.bookmark.overlayLayout);
		owner.bookmark.frame.removeView(owner.bookmark.overlayLayout);
		// Nulling the field makes the next clear click inflate a new overlay instead of showing
		// the removed one.
		owner.bookmark.overlayLayout = null;
		owner.bookmark.deleteAllButton.setImageResource(R.drawable.delete_all_btn);

	}
}
