/*
 * OK handler of the exit popup: it hands mPopupHolder to ViewRecycler, drops the reference and
 * finishes.
 */
package com.garritor.staticmodel;

import android.view.View;

import com.pridevan.util.ViewRecycler;

class ExitPopupOkListener implements View.OnClickListener {
    final Sio2Viewer viewer;

    ExitPopupOkListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Release the popup holder, clear the reference, then finish the activity.
     */
    public void onClick(View v) {
        ViewRecycler.recycle(this.viewer.mPopupHolder);
        // Nulling the field after recycling means later checks of it find no holder.
        this.viewer.mPopupHolder = null;
        this.viewer.finishActivity();
    }
}
