/*
 * Runnable that updates the processing message of a Sio2Viewer and brings up its processing
 * overlay with a fresh rotate animation.
 */
package com.garritor.staticmodel;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

class ShowProcessingTask implements Runnable {
    private final String message;
    final Sio2Viewer viewer;

    ShowProcessingTask(Sio2Viewer viewer, String message) {
        this.viewer = viewer;
        this.message = message;
    }

    public void run() {
        // The text is set only if the view exists, already has text, and differs from message
        // ignoring case, so case-only changes are skipped.
        if (!(this.viewer.mProcessTextView == null || this.viewer.mProcessTextView.getText() == null || this.viewer.mProcessTextView.getText().toString().equalsIgnoreCase(this.message))) {
            this.viewer.mProcessTextView.setText(this.message);
        }
        // Only an INVISIBLE bar is shown with its spinner restarted; a bar that is already visible
        // or GONE is left alone.
        if (this.viewer.showProcessing != null && this.viewer.showProcessing.getVisibility() == View.INVISIBLE) {
            this.viewer.showProcessing.setVisibility(View.VISIBLE);
            // The running animation is cleared first, and loadAnimation builds a new one from the
            // resource, so each reveal restarts the spin from its beginning.
            this.viewer.mProcessRotate.clearAnimation();
            this.viewer.mProcessRotate.startAnimation(AnimationUtils.loadAnimation(this.viewer, R.anim.videoprocessingrotate));
            // Asks for a redraw of the spinner right after its animation is set.
            this.viewer.mProcessRotate.invalidate();
        }
    }
}
