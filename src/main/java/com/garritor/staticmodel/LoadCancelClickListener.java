/*
 * Cancel handler of a loading dialog: the first click finishes the viewer and records
 * cancelClicked, and any later click, on any button, does nothing.
 */
package com.garritor.staticmodel;

import android.content.DialogInterface;

class LoadCancelClickListener implements DialogInterface.OnClickListener {
    final Sio2Viewer viewer;

    LoadCancelClickListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    public void onClick(DialogInterface dialog, int which) {
        // cancelClicked makes this finish only once, and it also stops ModelLoader from showing
        // its failure message.
        if (!this.viewer.cancelClicked) {
            this.viewer.finishActivity();
            this.viewer.cancelClicked = true;
        }
    }
}
