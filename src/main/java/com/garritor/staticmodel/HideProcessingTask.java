package com.garritor.staticmodel;

class HideProcessingTask implements Runnable {
    final Sio2Viewer viewer;

    HideProcessingTask(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    public void run() {
        // Hide the processing bar (INVISIBLE) and stop the spinner's animation.
        if (this.viewer.showProcessing != null) {
            this.viewer.showProcessing.setVisibility(4);
            this.viewer.mProcessRotate.clearAnimation();
        }
    }
}
