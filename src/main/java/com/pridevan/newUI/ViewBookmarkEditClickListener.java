/*
 * Toggles the bookmark screen between normal mode 0 and edit mode 1, switching the edit button
 * image, the adapter's edit flags and the delete-all button together.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

/**
 * @category Android UI Block
 */
final class ViewBookmarkEditClickListener implements View.OnClickListener {

	final Viewbookmark bookmark;

	ViewBookmarkEditClickListener(Viewbookmark theViewbookmark) {

		bookmark = theViewbookmark;
	}

	@Override
	public final void onClick(View theView) {
		// Any mode other than 0 is treated as edit mode and switches back to 0.
		if(bookmark.mode == 0) {
			bookmark.mode = 1;
			bookmark.editButton.setImageResource(R.drawable.done_btn);
			// animateDelete is set only on entering edit mode; the scroll listener turns it off
			// again.
			bookmark.adapter.animateDelete = true;
			bookmark.adapter.editMode = true;
			bookmark.adapter.notifyDataSetChanged();
			bookmark.deleteAllButton.setVisibility(View.VISIBLE);
			bookmark.deleteAllButton.clearAnimation();
			// The slide-in animation is loaded once and reused on later toggles.
			if(bookmark.animation == null) bookmark.animation = AnimationUtils.loadAnimation(bookmark, R.anim.slide_right_in);
			bookmark.deleteAllButton.startAnimation(bookmark.animation);
		} else {
			bookmark.mode = 0;
			bookmark.editButton.setImageResource(R.drawable.edit_btn);
			bookmark.adapter.editMode = false;
			bookmark.adapter.notifyDataSetChanged();
			bookmark.deleteAllButton.setVisibility(View.GONE);
		}
	}

}
