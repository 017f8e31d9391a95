package com.pridevan.newUI;

import android.hardware.Camera;

/**
 * Receives auto-focus feedback. Clears the focusing flag and, if a capture was
 * requested meanwhile, carries it out.
 */
public final class ImageOverlayCameraAutoFocusCallback implements Camera.AutoFocusCallback {
    final ImageOverlayCameraActivity owner;

    public ImageOverlayCameraAutoFocusCallback(ImageOverlayCameraActivity activity) { this.owner = activity; }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        // Cleared whether or not focus succeeded; the success flag is never read.
        owner.autoFocusing = false;
        // A capture requested while focusing runs now instead of being lost.
        if(owner.pendingCapture) owner.prepareUploadFile();
    }
}
