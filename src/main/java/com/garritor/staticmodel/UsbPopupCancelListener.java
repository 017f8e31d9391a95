/*
 * Cancel path of the USB popup. Unlike UsbPopupOkListener, it shows no USB-disable view and ends
 * the activity instead.
 */
package com.garritor.staticmodel;

import android.view.View;

import com.pridevan.util.ViewRecycler;

class UsbPopupCancelListener implements View.OnClickListener {
    final Sio2Viewer viewer;

    UsbPopupCancelListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * The holder is recycled without removeView here, and isPopUpExit is cleared before the
     * activity closes.
     */
    public void onClick(View arg0) {
        this.viewer.isPopUpExit = false;
        ViewRecycler.recycle(this.viewer.mPopupHolder);
        // The field is cleared right after recycling, so nothing can reach the recycled holder
        // through it.
        this.viewer.mPopupHolder = null;
        this.viewer.closeActivity();
    }
}
