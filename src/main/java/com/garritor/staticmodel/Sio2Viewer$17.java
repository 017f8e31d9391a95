package com.garritor.staticmodel;

class Sio2Viewer$17 implements Runnable {
    final Sio2Viewer viewer;

    Sio2Viewer$17(Sio2Viewer viewer) {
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
