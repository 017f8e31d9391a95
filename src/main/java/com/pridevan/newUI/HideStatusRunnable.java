package com.pridevan.newUI;

final class HideStatusRunnable implements Runnable {
	HideStatusRunnable(ExpandedResultScreen resultscreen) {
		super();
		screen = resultscreen;
	}

	@Override
	public final void run() {
		if (screen.processingbar != null) {
			// Visibility 4 hides the bar but keeps its space. The spinner animation stops too.
			screen.processingbar.setVisibility(4);
			screen.processRotateLayout.clearAnimation();
		}
	}

	final ExpandedResultScreen screen;
}
