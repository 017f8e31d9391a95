package com.pridevan.newUI;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {

	ActionClickListener2(ExpandedResultScreen screen2) {
		super();
		screen = screen2;
	}

	@Override
	public final void onClick(View v) {
		// Acts only when the result has at least one share text.
		if (screen.result.getShareTexts() != null
				&& screen.result.getShareTexts().size() != 0)
			screen.showDialog();
	}

	final ExpandedResultScreen screen;
}
