/*
 * Runnable that shows a short toast using the shell's shared tooltip view with the given text; any
 * exception while showing it is ignored.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class ShowToastRunnable2 implements Runnable {
	public final void run() {
		try {
			final Toast tooltip = new Toast(shell);
			tooltip.setDuration(Toast.LENGTH_SHORT);
			shell.tooltip.setTipText(message);
			tooltip.setView(shell.tooltip);
			tooltip.show();
		} catch (Exception e) {
		}
	}

	ShowToastRunnable2(final PVRShell pvrShell, final String s) {
		shell = pvrShell;
		message = s;
	}

	final PVRShell shell;
	private final String message;
}
