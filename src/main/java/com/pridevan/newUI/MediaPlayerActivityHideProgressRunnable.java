/*
 * Hides the player screen's processing layout and clears its spinner animation; when
 * processingLayout is null, neither step happens.
 */
package com.pridevan.newUI;

import android.view.View;

final class MediaPlayerActivityHideProgressRunnable implements Runnable {
    final MediaPlayerActivity owner;

    MediaPlayerActivityHideProgressRunnable(MediaPlayerActivity activity) { this.owner = activity; }

    @Override
    public final void run() {
        if(owner.processingLayout != null) {
            owner.processingLayout.setVisibility(View.INVISIBLE);
            owner.processingSpinner.clearAnimation();
        }
    }
}
