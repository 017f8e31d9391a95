/*
 * Runnable that switches the history screen to its empty state. It hides the clear button, swaps
 * the pull-to-refresh list for a centred "No history" label that fills the layout, and clears the
 * adapter's items.
 */
package com.pridevan.newUI;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @category Android UI Block
 */
final class ViewHistoryEmptyRunnable implements Runnable {

	final ViewHistory history;

	ViewHistoryEmptyRunnable(ViewHistory theViewHistory) {

		history = theViewHistory;
	}

	@Override
	public final void run() {
		// INVISIBLE keeps the button's space in its layout.
		history.clearButton.setVisibility(View.INVISIBLE);
		final TextView emptyView = new TextView(history);
		emptyView.setText("No history");
		emptyView.setTextSize(24);
		emptyView.setGravity(Gravity.CENTER);
		final LinearLayout.LayoutParams lParems = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		emptyView.setLayoutParams(lParems);
		history.historyLayout.removeView(history.pullToRefreshListView);
		history.historyLayout.addView(emptyView);
		history.historyLayout.invalidate();
		history.adapter.items.clear();
	}
}
