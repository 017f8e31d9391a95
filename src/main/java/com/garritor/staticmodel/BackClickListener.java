/*
 * Back-button click handler that shows a loading bar, hides the GL view and closes the viewer.
 */
package com.garritor.staticmodel;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Sio2Viewer viewer;

    BackClickListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Back button handler. It hides the GL view and sets the back-key flag
     * before closeActivity runs.
     */
    public void onClick(View btnBack) {
        this.viewer.showProcessingBar("Loading...");
        // mGlView can be null here, so it is hidden only when it exists.
        if (this.viewer.mGlView != null) {
            this.viewer.mGlView.setVisibility(View.INVISIBLE);
        }
        this.viewer.isBackKeyPressed = true;
        this.viewer.closeActivity();
    }
}
