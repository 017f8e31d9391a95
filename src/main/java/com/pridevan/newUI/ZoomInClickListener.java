/*
 * Zoom-in button handler that raises zoomLevel by 0.1 while it is below the current screen's posX
 * value, and re-enables zoom-out. At the limit, it disables zoom-in instead.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.View.OnClickListener;

final class ZoomInClickListener implements OnClickListener {
	ZoomInClickListener(final PVRShell shell) {
		this.shell = shell;
	}

	@Override
	public final void onClick(final View v) {
		if (shell.zoomLevel < shell.currentScreen.getPosX()) {
			shell.zoomControl.setIsZoomOutEnabled(true);
			shell.zoomLevel += 0.1F;
			PVRShell.zoomChange(shell.zoomLevel);
		} else {
			shell.zoomControl.setIsZoomInEnabled(false);
		}

	}

	final PVRShell shell;
}
