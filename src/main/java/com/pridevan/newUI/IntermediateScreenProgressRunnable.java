/*
 * Shows the intermediate screen's processing layout with the given message and restarts the
 * rotating spinner.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class IntermediateScreenProgressRunnable implements Runnable {
    final IntermediateScreen owner;
    private final String message;

    IntermediateScreenProgressRunnable(IntermediateScreen activity, String text) {
        this.owner = activity;
        this.message = text;
    }

    @Override
    public final void run() {
        // Text and layout are checked separately, so the message can still update when the layout
        // is null.
        if(owner.processText != null) {
            owner.processText.setText(message);
        }
        if(owner.processLayout != null) {
            owner.processLayout.setVisibility(View.VISIBLE);
            // Clearing first drops any running spin, so the new animation starts from its first
            // frame.
            owner.processRotate.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(owner, R.anim.videoprocessingrotate);
            owner.processRotate.startAnimation(anim);
            owner.processRotate.invalidate();
        }
    }
}
