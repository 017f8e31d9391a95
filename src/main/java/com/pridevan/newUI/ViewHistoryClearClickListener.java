/*
 * Handles the dismiss choice on the history screen's overlay: removes and recycles the overlay,
 * calls goBack and restores the clear button's normal image, leaving the history untouched.
 */
package com.pridevan.newUI;

import android.view.View;

import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;

/**
 * @category Android UI Block
 */
final class ViewHistoryClearClickListener implements View.OnClickListener {

	final ViewHistory history;

	ViewHistoryClearClickListener(ViewHistory theViewHistory) {

		history = theViewHistory;
	}

	@Override
	public final void onClick(View theView) {
		history.frame.removeView(history.closeAppLayout);
		ViewRecycler.recycle(history.closeAppLayout);
		history.goBack();
		history.clearButton.setImageResource(R.drawable.clear_btn);
	}
}
