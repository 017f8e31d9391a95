/*
 * Retry button handler: it asks MixView to repopulate, then rebuilds the overlay and ignores any
 * exception initOverlay throws.
 */
package com.pridevan.ar;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
      RetryClickListener(MixView mixView) {
        this.mixView = mixView;
    }
 
    @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
		// repopulate runs outside the try, so its exceptions still propagate and initOverlay is
		// skipped.
		mixView.repopulate();
		try {
			mixView.initOverlay();
		} catch (Exception exc) {
		}
	}
 
    final MixView mixView;
}
