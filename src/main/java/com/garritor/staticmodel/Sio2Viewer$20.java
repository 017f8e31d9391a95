package com.garritor.staticmodel;

class Sio2Viewer$20 implements Runnable {
    final Sio2Viewer viewer;

    Sio2Viewer$20(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Marks a pending layout change, then asks surfaceView for a new layout pass.
     */
    public void run() {
        this.viewer.layoutchange = true;
        this.viewer.surfaceView.requestLayout();
    }
}
