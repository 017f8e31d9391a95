/*
 * Receives the camera's auto-focus result and updates UploadCapture flags: focusing is cleared
 * whatever the outcome, and a capture is requested if the camera had been clicked.
 */
package com.pridevan.upload;

import android.hardware.Camera;

/***********************************
 * Handles the auto-focus callback of the camera.
 */
final class CaptureAutoFocusCallback implements Camera.AutoFocusCallback {
    
    final UploadCapture capture;
    
    CaptureAutoFocusCallback(UploadCapture capture) { this.capture = capture; }

    /* (non-Javadoc)
     * @see android.hardware.Camera.AutoFocusCallback#onAutoFocus(boolean, android.hardware.Camera)
     */
    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    	
        capture.focusing = false;
        
        // The success argument is not checked, so a failed focus still sets captureRequested.
        if (capture.cameraClicked) capture.captureRequested = true;
    }
}
