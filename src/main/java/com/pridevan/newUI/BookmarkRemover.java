/*
 * Removes bookmarks from the Viewbookmark screen and brings its views in line with the change, so
 * it touches views and belongs on the UI thread. The action passed in picks the path. One path
 * empties the stored bookmark list, resets both buttons and the mode, and swaps the list for a "No
 * bookmarks" label. The other path takes out only the item held in owner.widgetData, and it falls
 * into the same empty-screen steps when that item was the last one.
 */
package com.pridevan.newUI;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.config.AppConfig;
import com.pridevan.sandesh.R;

final class BookmarkRemover
	implements Runnable {
	BookmarkRemover(Viewbookmark viewbookmark, int i) {
		super();
		owner = viewbookmark;
		action = i;
	}

	@Override
	public final void run() {
		// 29 removes every bookmark, any other action removes only the pending one
		if (action == '\u001D') {
			AppConfig.getInstance().setBookmarkList(null);
			owner.deleteAllButton.setImageResource(R.drawable.delete_all_btn);
			// INVISIBLE hides the buttons but keeps their space. Mode goes back to 0 so the
			// screen leaves edit mode.
			owner.deleteAllButton.setVisibility(View.INVISIBLE);
			owner.editButton.setImageResource(R.drawable.edit_btn);
			owner.editButton.setVisibility(View.INVISIBLE);
			owner.mode = 0;
			final TextView txtView = new TextView(owner);
			txtView.setText("No bookmarks");
			txtView.setTextSize(24);
			txtView.setGravity(Gravity.CENTER);
			final LinearLayout.LayoutParams lnLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			txtView.setLayoutParams(lnLayout);

			// The list is swapped for a full-size "No bookmarks" label.
			owner.bookmarksLayout.removeView(owner.list);
			owner.bookmarksLayout.addView(txtView);
			owner.bookmarksLayout.invalidate();

			owner.adapter.items.clear();
			owner.adapter.selectedIds.clear();
		} else {
			// owner.widgetData must be set before this path runs, because it is the item that
			// leaves the adapter and its source id is read without a null check.
			owner.adapter.items.remove(owner.widgetData);
			// The selection entry is removed under the trimmed source id of the same item that was
			// just taken out of items.
			owner.adapter.selectedIds.remove(owner.widgetData.getSourceId().trim());
			if (owner.adapter.items.size() == 0) {
				owner.deleteAllButton.setVisibility(View.INVISIBLE);
				owner.editButton.setImageResource(R.drawable.edit_btn);
				owner.editButton.setVisibility(View.INVISIBLE);
				owner.mode = 0;
				final TextView txtView = new TextView(owner);
				txtView.setText("No bookmarks");
				txtView.setTextSize(24);
				txtView.setGravity(Gravity.CENTER);
				final LinearLayout.LayoutParams lnLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				txtView.setLayoutParams(lnLayout);

				owner.bookmarksLayout.removeView(owner.list);
				owner.bookmarksLayout.addView(txtView);
				owner.bookmarksLayout.invalidate();

				owner.adapter.items.clear();
				owner.adapter.selectedIds.clear();
			} else {
				owner.adapter.animateDelete = false;
				owner.adapter.notifyDataSetChanged();
			}
			// widgetData is cleared after either branch of the single-item path, so a later run
			// does not try to remove the same item again.
			owner.widgetData = null;
		}
		return;
	}

	private final int action;
	final Viewbookmark owner;
}
