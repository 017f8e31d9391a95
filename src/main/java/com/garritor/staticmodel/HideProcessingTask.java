/*
 * Runnable that hides the viewer's processing bar, if one exists, and stops its spinner's
 * animation.
 */
package com.garritor.staticmodel;

import android.view.View;

class HideProcessingTask implements Runnable {
    final Sio2Viewer viewer;

    HideProcessingTask(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    public void run() {
        // Hide the processing bar (INVISIBLE) and stop the spinner's animation.
        if (this.viewer.showProcessing != null) {
            this.viewer.showProcessing.setVisibility(View.INVISIBLE);
            // mProcessRotate is used without a null check, so it must exist whenever
            // showProcessing does.
            this.viewer.mProcessRotate.clearAnimation();
        }
    }
}
