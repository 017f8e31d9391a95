/*
 * Starts an autofocus when the preview is tapped, and ignores the tap while a focus is already
 * running.
 */
package com.pridevan.upload;

import android.view.View;

final class FocusClickListener implements View.OnClickListener {
    final UploadCustomCamera camera;
    FocusClickListener(UploadCustomCamera customcamera) {
        camera = customcamera;
    }
    @Override
    public final void onClick(final View view) {
        if (!camera.focusing) {
            camera.triggerAutoFocus();
        }
    }
}
