/*
 * Runnable that holds one view, fixed at construction, and reveals it; running the same task again
 * gives the same result.
 */
package com.garritor.staticmodel;

import android.view.View;

class ShowViewTask implements Runnable {
    private final View view;
    final Sio2Viewer viewer;

    ShowViewTask(Sio2Viewer viewer, View view) {
        this.viewer = viewer;
        this.view = view;
    }

    /**
     * Makes the given view VISIBLE; a null view is ignored.
     */
    public void run() {
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
