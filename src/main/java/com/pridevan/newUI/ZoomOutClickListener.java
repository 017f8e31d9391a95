package com.pridevan.newUI;

import android.view.View;
import android.view.View.OnClickListener;

final class ZoomOutClickListener implements OnClickListener {
	ZoomOutClickListener(final PVRShell shell) {
		this.shell = shell;
	}

	@Override
	public final void onClick(final View v) {
		// Zooms out by 0.1 while above minZoom. At or below it, zoom-out is disabled. Float steps
		// can pass the limit by up to 0.1.
		if (shell.initialZoom > shell.minZoom) {
			shell.zoomControls.setIsZoomInEnabled(true);
			shell.initialZoom -= 0.1F;
			PVRShell.zoomChange(shell.initialZoom);
		} else {
			shell.zoomControls.setIsZoomOutEnabled(false);
		}

	}

	final PVRShell shell;
}
