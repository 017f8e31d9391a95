/*
 * Shows the home screen's processing dialog with a message and restarts its rotation animation;
 * any exception is printed and swallowed.
 */
package com.pridevan.newUI;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class ImageOverlayHomeProgressRunnable implements Runnable {
    final ImageOverlayHomeActivity owner;
    private final String message;

    ImageOverlayHomeProgressRunnable(ImageOverlayHomeActivity activity, String text) {
        this.owner = activity;
        this.message = text;
    }

    @Override
    public final void run() {
        try {
            // Text is set only when it differs from the current text, ignoring case, so "Loading"
            // over "loading" keeps the old text.
            if(owner.processText != null && owner.processText.getText() != null && !owner.processText.getText().toString().equalsIgnoreCase(message)) {
                owner.processText.setText(message);
            }
            if(owner.processDialog != null) {
                owner.processDialog.show();
                // Clearing before starting restarts the spin from its beginning instead of leaving
                // an earlier animation running.
                owner.processRotateView.clearAnimation();
                Animation anim = AnimationUtils.loadAnimation(owner, R.anim.videoprocessingrotate);
                owner.processRotateView.startAnimation(anim);
                owner.processRotateView.invalidate();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
