package com.pridevan.ar;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Closes the AlertDialog given at construction, whichever button was pressed.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
 
    @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
		// After dismiss, cancel() also notifies any cancel listener set on the dialog.
		this.dialog.dismiss();
		this.dialog.cancel();
	}
 
    DismissClickListener(MixView mixView, AlertDialog dialog) {
        this.mixView = mixView;
        this.dialog = dialog;
    }
 
    private final AlertDialog dialog;
    final MixView mixView;
}
