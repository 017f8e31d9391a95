/*
 * Shows the given text as a short toast over the activity when run; any exception from creating or
 * showing it is ignored.
 */
package com.pridevan.sandesh;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final BrowserActivity activity;
    private final String text;

    ToastRunnable(BrowserActivity browserActivity, String text) {
        super();
        activity = browserActivity;
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
