/*
 * Forwards a tap on a history list row to ViewHistory.openHistoryItem with the position as given
 * by the list; the row view and id are unused.
 */
package com.pridevan.newUI;

import android.view.View;
import android.widget.AdapterView;

/**
 * @category Android UI Block
 */
final class ViewHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final ViewHistory history;

	ViewHistoryItemClickListener(ViewHistory theViewHistory) {

		history = theViewHistory;
	}

	@Override
	public final void onItemClick(AdapterView<?> theParentView, View theView, int thePosition, long theId) {

		history.openHistoryItem(thePosition);
	}
}
