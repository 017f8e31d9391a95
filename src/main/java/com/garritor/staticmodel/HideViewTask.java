/*
 * Runnable that hides a single view chosen at construction, so the hiding can be posted to run
 * later.
 */
package com.garritor.staticmodel;

import android.view.View;

class HideViewTask implements Runnable {
    private final View view;
    final Sio2Viewer viewer;

    HideViewTask(Sio2Viewer viewer, View view) {
        this.viewer = viewer;
        this.view = view;
    }

    /**
     * Hides the given view (INVISIBLE keeps its layout space); a null view is ignored.
     */
    public void run() {
        if (this.view != null) {
            this.view.setVisibility(View.INVISIBLE);
        }
    }
}
