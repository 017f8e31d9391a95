package com.garritor.staticmodel;

import android.view.View;

class Sio2Viewer$13 implements View.OnClickListener {
    final Sio2Viewer viewer;

    Sio2Viewer$13(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Clicks on this listener's view have no effect.
     */
    public void onClick(View arg0) {
    }
}
