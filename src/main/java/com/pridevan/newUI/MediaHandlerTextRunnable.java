/*
 * Shows the media screen's processing message and, if the processing layout is hidden, makes it
 * visible and starts the rotate animation.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class MediaHandlerTextRunnable implements Runnable {
    final MediaHandler owner;
    private final String message;

    MediaHandlerTextRunnable(MediaHandler activity, String text) {
        this.owner = activity;
        this.message = text;
    }

    @Override
    public final void run() {
        // setText is skipped when the text already matches, ignoring case.
        if(owner.processingText != null && owner.processingText.getText() != null && !owner.processingText.getText().toString().equalsIgnoreCase(message)) {
            owner.processingText.setText(message);
        }

        // Only an INVISIBLE layout is revealed; a GONE or already visible layout is left as it is,
        // so a running spin is not restarted.
        if(owner.processingLayout != null && owner.processingLayout.getVisibility() == View.INVISIBLE) {
            owner.processingLayout.setVisibility(View.VISIBLE);
            owner.processingRotate.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(owner, R.anim.videoprocessingrotate);
            owner.processingRotate.startAnimation(anim);
            owner.processingRotate.invalidate();
        }
    }
}
