/*
 * Dialog button handler built with its own AlertDialog; the dialog and which arguments that
 * onClick receives are not used.
 */
package com.norvedex;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The "Ok" button of the map's message dialog.
 */
final class OkListener implements DialogInterface.OnClickListener {
	final MapsActivity mapsActivity;
	private final AlertDialog alert;

	OkListener(MapsActivity mapsActivity, AlertDialog alert) {
		this.mapsActivity = mapsActivity;
		this.alert = alert;
	}

	/**
	 * The dialog is cancelled rather than dismissed, so any cancel listener it has also runs.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the dialog given at construction, as the AR view's DialogOkListener does.
		alert.cancel();
	}
}
