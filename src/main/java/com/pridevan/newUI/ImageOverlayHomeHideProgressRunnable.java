/*
 * Hides the home screen's processing layout and stops the spinner animation; when processLayout is
 * null nothing happens, and processRotateView is not touched.
 */
package com.pridevan.newUI;

import android.view.View;

final class ImageOverlayHomeHideProgressRunnable implements Runnable {
    final ImageOverlayHomeActivity owner;

    ImageOverlayHomeHideProgressRunnable(ImageOverlayHomeActivity activity) { this.owner = activity; }

    @Override
    public final void run() {
        if(owner.processLayout != null) {
            owner.processLayout.setVisibility(View.INVISIBLE);
            owner.processRotateView.clearAnimation();
        }
    }
}
