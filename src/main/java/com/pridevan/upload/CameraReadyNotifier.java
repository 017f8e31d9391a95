/*
 * Marks the camera activity's layout ready and asks its preview surface view to run layout again.
 */
package com.pridevan.upload;

final class CameraReadyNotifier implements Runnable {
    final UploadCustomCamera camera;
    CameraReadyNotifier(UploadCustomCamera customcamera) {
        camera = customcamera;
    }
    @Override
    public final void run() {
        camera.layoutReady = true;
        camera.cameraView.requestLayout();
    }
}
