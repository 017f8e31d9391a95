/*
 * Shows a long toast with the stored message on the player screen; the text is fixed at
 * construction, and each instance shows only that message.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class MediaPlayerActivityToastRunnable implements Runnable {
    final MediaPlayerActivity owner;
    private final String message;

    MediaPlayerActivityToastRunnable(MediaPlayerActivity activity, String text) {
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
