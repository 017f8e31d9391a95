/*
 * Close button handler that swaps in the pressed close icon, sends the usage report, and then
 * calls the shell's navigateAway.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.View.OnClickListener;

import com.pridevan.sandesh.R;

final class CloseRenderListener implements OnClickListener {
	CloseRenderListener(final PVRShell shell) {
		this.shell = shell;
	}

	@Override
	public final void onClick(final View v) {
		shell.closeView.setImageResource(R.drawable.closerenderclicked);
		shell.reportUsage();
		shell.navigateAway();
	}

	final PVRShell shell;
}
