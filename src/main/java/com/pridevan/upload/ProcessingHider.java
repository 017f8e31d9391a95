/*
 * Hides the processing overlay and stops its spinner animation; it is posted by hideProcessingBar,
 * and it does nothing while the overlay is null.
 */
package com.pridevan.upload;

import android.view.View;

final class ProcessingHider implements Runnable {
    final UploadCustomCamera camera;

    ProcessingHider(UploadCustomCamera customcamera) {
        camera = customcamera;
    }

    @Override
    public final void run() {
        if (camera.processingBar != null) {
            camera.processingBar.setVisibility(View.INVISIBLE);
            camera.processingSpinner.clearAnimation();
        }
    }
}
