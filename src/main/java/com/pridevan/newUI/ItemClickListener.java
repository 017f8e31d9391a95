/*
 * Opens the result at the tapped list position on the ExpandedResultScreen; the clicked view and
 * the row id are not used.
 */
package com.pridevan.newUI;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

	ItemClickListener(ExpandedResultScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		screen.openResult(i);

	}

	final ExpandedResultScreen screen;
}
