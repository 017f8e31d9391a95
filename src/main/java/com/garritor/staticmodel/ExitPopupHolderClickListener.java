/*
 * Click handler with an empty onClick, for a view whose clicks must do nothing.
 */
package com.garritor.staticmodel;

import android.view.View;

class ExitPopupHolderClickListener implements View.OnClickListener {
    final Sio2Viewer viewer;

    ExitPopupHolderClickListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Clicks on this listener's view have no effect.
     */
    public void onClick(View arg0) {
    }
}
