/*
 * Shows the result screen's processing bar with a message and restarts its rotate animation from
 * the start.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class MainResultScreenProgressRunnable implements Runnable {
    final MainResultScreen owner;
    private final String message;

    MainResultScreenProgressRunnable(MainResultScreen activity, String text) {
        this.owner = activity;
        this.message = text;
    }

    @Override
    public final void run() {
        // The text is set whenever the view exists, even if it is unchanged; the bar and spinner
        // are handled only when processingBar is non-null.
        if(owner.processText != null) {
            owner.processText.setText(message);
        }
        if(owner.processingBar != null) {
            owner.processingBar.setVisibility(View.VISIBLE);
            owner.rotateView.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(owner, R.anim.videoprocessingrotate);
            owner.rotateView.startAnimation(anim);
            owner.rotateView.invalidate();
        }
    }
}
