/*
 * Runnable that hides the processing overlay and stops its spinner animation; it does nothing
 * while the overlay view is null.
 */
package com.pridevan.newUI;

import android.view.View;

final class HideProgressRunnable2 implements Runnable {
	HideProgressRunnable2(final PVRShell pvrShell) {
		shell = pvrShell;
	}

	@Override
	public final void run() {
		if (shell.processingLayout != null) {
			shell.processingLayout.setVisibility(View.INVISIBLE);
			shell.processRotateLayout.clearAnimation();
		}
	}

	final PVRShell shell;
}
