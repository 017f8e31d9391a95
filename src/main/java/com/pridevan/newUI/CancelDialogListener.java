/*
 * Dialog button handler that cancels the dialog whose button was pressed, whichever button it was.
 */
package com.pridevan.newUI;

import android.content.DialogInterface;

final class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {
	CancelDialogListener(final PVRShell pvrShell) {
		this.shell = pvrShell;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}

	final PVRShell shell;

}
