/*
 * Autofocus callback that clears the viewer's focus-in-progress flag and, when a picture click is
 * waiting, sets the flag that asks for a capture.
 */
package com.garritor.staticmodel;

import android.hardware.Camera;

class AutoFocusCallBackImpl implements Camera.AutoFocusCallback {
    final Sio2Viewer viewer;

    AutoFocusCallBackImpl(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Focus has finished, whether or not it succeeded; if a picture click is pending, capture is
     * triggered next.
     */
    public void onAutoFocus(boolean success, Camera arg1) {
        this.viewer.isFocusOnProgress = false;
        if (this.viewer.clickPicture) {
            // Only the flag is set here; the capture itself runs in code that reads
            // isTriggerCaptureImage.
            this.viewer.isTriggerCaptureImage = true;
        }
    }
}
