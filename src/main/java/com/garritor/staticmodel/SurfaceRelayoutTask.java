/*
 * The flag is set before requestLayout, so anything that runs during the resulting layout pass
 * already sees layoutchange as true.
 */
package com.garritor.staticmodel;

class SurfaceRelayoutTask implements Runnable {
    final Sio2Viewer viewer;

    SurfaceRelayoutTask(Sio2Viewer viewer) {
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
