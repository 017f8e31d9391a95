package com.garritor.staticmodel;

import android.view.View;

class Sio2Viewer$23 implements Runnable {
    private final View view;
    final Sio2Viewer viewer;

    Sio2Viewer$23(Sio2Viewer viewer, View st) {
        this.viewer = viewer;
        this.view = st;
    }

    /**
     * Makes the given view VISIBLE; a null view is ignored.
     */
    public void run() {
        if (this.view != null) {
            this.view.setVisibility(0);
        }
    }
}
