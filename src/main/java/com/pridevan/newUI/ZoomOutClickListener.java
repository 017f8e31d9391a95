package com.pridevan.newUI;

import android.view.View;
import android.view.View.OnClickListener;

final class ZoomOutClickListener implements OnClickListener {
	ZoomOutClickListener(final PVRShell shell) {
		this.shell = shell;
	}

	@Override
	public final void onClick(final View v) {
		// Zooms out by 0.1 while above startZoomLevel. At or below it, zoom-out is disabled. Float steps
		// can pass the limit by up to 0.1.
		if (shell.zoomLevel > shell.startZoomLevel) {
			shell.zoomControl.setIsZoomInEnabled(true);
			shell.zoomLevel -= 0.1F;
			PVRShell.zoomChange(shell.zoomLevel);
		} else {
			shell.zoomControl.setIsZoomOutEnabled(false);
		}

	}

	final PVRShell shell;
}
