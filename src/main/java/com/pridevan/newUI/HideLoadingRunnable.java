/*
 * Hides the help screen's processing bar and stops its spinning icon; nothing happens while the
 * bar is still null.
 */
package com.pridevan.newUI;

import android.view.View;

final class HideLoadingRunnable implements Runnable {
	final HelpAndFAQActivity activity;

	HideLoadingRunnable(HelpAndFAQActivity helpAndFAQActivity) {
		activity = helpAndFAQActivity;
	}

	@Override
	public final void run() {
		if (activity.processingBar != null) {
			activity.processingBar.setVisibility(View.INVISIBLE);
			activity.processRotate.clearAnimation();
		}
	}
}
