/*
 * Dialog button handler that opens its stored URL with an ACTION_VIEW intent, so the system picks
 * an app to show it, and then finishes the shell activity.
 */
package com.pridevan.newUI;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlDialogListener implements
		android.content.DialogInterface.OnClickListener {
	private final String url;

	OpenUrlDialogListener(final PVRShell pvrShell, final String url) {
		this.shell = pvrShell;
		this.url = url;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final Intent loadUrlIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(this.url));
		shell.startActivity(loadUrlIntent);
		shell.finish();
	}

	final PVRShell shell;

}
