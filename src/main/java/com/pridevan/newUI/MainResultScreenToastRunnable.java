/*
 * Shows a long toast on the result screen with the message given at construction; each instance
 * always shows that same text.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class MainResultScreenToastRunnable implements Runnable {
    final MainResultScreen owner;
    private final String message;

    MainResultScreenToastRunnable(MainResultScreen activity, String text) {
        this.owner = activity;
        this.message = text;
    }

    @Override
    public final void run() {
        try {
            // Any failure to show the toast is ignored.
            Toast.makeText(owner, message, Toast.LENGTH_LONG).show();
        } catch(Exception e) {
        }
    }
}
