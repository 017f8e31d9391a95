/*
 * On click, pushes the wait screen first and then finishes the ExpandedResultScreen.
 */
package com.pridevan.newUI;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	FinishClickListener(ExpandedResultScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		screen.pushWaitScreen();
		screen.finish();
	}

	final ExpandedResultScreen screen;
}
