/*
 * Ok path of the USB popup. Unlike UsbPopupCancelListener, it keeps the activity open and moves on
 * to the USB-disable view.
 */
package com.garritor.staticmodel;

import android.view.View;

import com.pridevan.util.ViewRecycler;

class UsbPopupOkListener implements View.OnClickListener {
    final Sio2Viewer viewer;

    UsbPopupOkListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Popup exit path: mark the exit, detach and recycle the holder, clear it, then show the
     * USB-disable view.
     */
    public void onClick(View arg0) {
        this.viewer.isPopUpExit = true;
        // The holder leaves frame before it is recycled, and the field is cleared before the next
        // view is shown.
        this.viewer.frame.removeView(this.viewer.mPopupHolder);
        ViewRecycler.recycle(this.viewer.mPopupHolder);
        this.viewer.mPopupHolder = null;
        this.viewer.callShowUsbDisableView();
    }
}
