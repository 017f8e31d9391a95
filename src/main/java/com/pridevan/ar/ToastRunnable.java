/*
 * Runnable that shows a short toast with the given message. Creating a toast needs a thread with a
 * Looper, so run it on one, such as the UI thread; any exception from creating or showing it is
 * swallowed.
 */
package com.pridevan.ar;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
      public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }
 
    @Override
        public final void run() {
		try {
			Toast.makeText(context, this.message, Toast.LENGTH_SHORT).show();
		} catch (Exception exc) {
		}
	}
 
    private final String message;
    final Context context;
}
