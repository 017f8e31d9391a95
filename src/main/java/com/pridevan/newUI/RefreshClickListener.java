/*
 * On click, only calls handleBack on the ExpandedResultScreen it was built with.
 */
package com.pridevan.newUI;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	RefreshClickListener(ExpandedResultScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		screen.handleBack();
	}

	final ExpandedResultScreen screen;
}
