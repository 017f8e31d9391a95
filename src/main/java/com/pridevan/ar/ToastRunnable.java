package com.pridevan.ar;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
      ToastRunnable(MixView mixView, String message) {
        this.mixView = mixView;
        this.message = message;
    }
 
    @Override
        public final void run() {
		// Any failure while showing the toast is swallowed and never reaches the caller.
		try {
			Toast.makeText(mixView, this.message, Toast.LENGTH_SHORT).show();
		} catch (Exception exc) {
		}
	}
 
    private final String message;
    final MixView mixView;
}
