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
        // Replaced only when the text differs ignoring case, so "Loading" over "LOADING" keeps the
        // old casing.
        if(owner.processText != null && owner.processText.getText() != null && !owner.processText.getText().toString().equalsIgnoreCase(message)) {
            owner.processText.setText(message);
        }

        // Starts the spinner only when the overlay is INVISIBLE, so repeated calls don't restart
        // it and a GONE overlay stays hidden.
        if(owner.processLayout != null && owner.processLayout.getVisibility() == View.INVISIBLE) {
            owner.processLayout.setVisibility(View.VISIBLE);
            owner.processRotateView.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(owner, R.anim.videoprocessingrotate);
            owner.processRotateView.startAnimation(anim);
            owner.processRotateView.invalidate();
        }
    }
}
