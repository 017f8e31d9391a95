package com.pridevan.newUI;

import android.view.View;

final class HideStatusRunnable implements Runnable {
	HideStatusRunnable(ExpandedResultScreen resultscreen) {
		super();
		screen = resultscreen;
	}

	@Override
	public final void run() {
		if (screen.processingbar != null) {
			// INVISIBLE hides the bar but keeps its space. The spinner animation stops too.
			screen.processingbar.setVisibility(View.INVISIBLE);
			screen.processRotateLayout.clearAnimation();
		}
	}

	final ExpandedResultScreen screen;
}
