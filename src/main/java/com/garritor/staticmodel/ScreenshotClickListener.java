/*
 * Click handler for the screenshot button: the first tap starts a capture through
 * callAddCameraView and raises captureScreen, and taps while the flag is set only show a toast.
 */
package com.garritor.staticmodel;

import android.view.View;

class ScreenshotClickListener implements View.OnClickListener {
    final Sio2Viewer viewer;

    ScreenshotClickListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    public void onClick(View arg0) {
        // The captureScreen flag makes a second tap only report progress instead of starting
        // another capture.
        if (!this.viewer.captureScreen) {
            this.viewer.callAddCameraView();
            this.viewer.showToastMessage("capturing screen");
            this.viewer.captureScreen = true;
            return;
        }
        this.viewer.showToastMessage("capture in progress");
    }
}
