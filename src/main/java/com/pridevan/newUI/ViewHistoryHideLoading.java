/*
 * Runnable that hides the history screen's processing layout and stops the rotating indicator,
 * skipping both when the layout is null.
 */
package com.pridevan.newUI;

import android.view.View;

/**
 * @category Android UI Block
 */
final class ViewHistoryHideLoading implements Runnable {

	final ViewHistory history;

	ViewHistoryHideLoading(ViewHistory theViewHistory) {

		history = theViewHistory;
	}

	@Override
	public final void run() {
		if(history.processingLayout != null) {
			history.processingLayout.setVisibility(View.INVISIBLE);
			history.processRotateLayout.clearAnimation();
		}
	}
}
