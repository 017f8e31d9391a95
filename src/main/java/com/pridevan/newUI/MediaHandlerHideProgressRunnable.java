/*
 * Hides the media screen's processing layout and stops the rotate animation; when processingLayout
 * is null nothing is done.
 */
package com.pridevan.newUI;

import android.view.View;

final class MediaHandlerHideProgressRunnable implements Runnable {
    final MediaHandler owner;
    MediaHandlerHideProgressRunnable(MediaHandler activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        if(owner.processingLayout != null) {
            owner.processingLayout.setVisibility(View.INVISIBLE);
            owner.processingRotate.clearAnimation();
        }
    }
}
