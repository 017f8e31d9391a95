/*
 * Click handler that clears the activity's connect-info panel, drops the shared reference to it,
 * and then closes the dialog.
 */
package com.pridevan.newUI;

import android.app.AlertDialog;
import android.view.View;

final class ClearPanelDialogListener implements View.OnClickListener {
	final SettingsActivity settingsActivity;
	private final AlertDialog dialog;

	ClearPanelDialogListener(SettingsActivity settingsActivity,
			AlertDialog dialog) {
		this.settingsActivity = settingsActivity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The null check makes a later click harmless once the field has been cleared.
		if (settingsActivity.connectInfoLayout != null) {
			settingsActivity.connectInfoLayout.removeAllViews();
			settingsActivity.connectInfoLayout = null;
		}
		// Errors from dismissing or cancelling the dialog are ignored.
		try {
			dialog.dismiss();
			dialog.cancel();
		} catch (Exception e) {
		}
	}
}
