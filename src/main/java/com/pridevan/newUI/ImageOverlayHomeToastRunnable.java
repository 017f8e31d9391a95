/*
 * Shows a long toast with the given message on the home activity; the text is fixed when the
 * runnable is built, so one instance always shows the same message.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class ImageOverlayHomeToastRunnable implements Runnable {
    final ImageOverlayHomeActivity owner;
    private final String message;

    ImageOverlayHomeToastRunnable(ImageOverlayHomeActivity activity, String text) {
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
