/*
 * Handles the confirm choice on the history screen's overlay: removes and recycles the overlay,
 * calls goBack, shows the loading bar and asks AppState to clear the history, passing the screen
 * as argument.
 */
package com.pridevan.newUI;

import android.view.View;

import com.camera.util.AppState;
import com.pridevan.util.ViewRecycler;

/**
 * @category Android UI Block
 */
final class ViewHistoryDeleteClickListener implements View.OnClickListener {

	final ViewHistory history;

	ViewHistoryDeleteClickListener(ViewHistory theViewHistory) {

		history = theViewHistory;
	}

	@Override
	public final void onClick(View theView) {
		history.frame.removeView(history.closeAppLayout);
		ViewRecycler.recycle(history.closeAppLayout);
		history.goBack();
		history.showProcessingBar("Loading...");
		AppState.getInstance(history).clearHistory(history);
	}
}
