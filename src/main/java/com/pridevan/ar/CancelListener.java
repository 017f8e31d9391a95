/*
 * Cancel listener for MixView dialogs; cancelling does nothing here beyond the platform's own
 * dismissal of the dialog.
 */
package com.pridevan.ar;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
      CancelListener(MixView mixView) {
        this.mixView = mixView;
    }
 
    @Override
        public final void onCancel(DialogInterface dialogInterface) {
	}
 
    final MixView mixView;
}
