package com.garritor.staticmodel;

import android.view.View;

import com.pridevan.util.ViewRecycler;

class Sio2Viewer$19 implements View.OnClickListener {
    final Sio2Viewer viewer;

    Sio2Viewer$19(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Release the popup holder, clear the reference, then finish the activity.
     */
    public void onClick(View v) {
        ViewRecycler.recycle(this.viewer.mPopupHolder);
        this.viewer.mPopupHolder = null;
        this.viewer.finishActivity();
    }
}
