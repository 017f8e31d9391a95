/*
 * Handles the end of an autofocus pass for the preview activity. It clears the focusing flag so a
 * later click can start focusing again, and while a rear capture is pending it marks the front
 * capture as awaited.
 */
package com.pridevan.upload;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
	
	final CaptureBackFrontPreview preview;

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {

    	preview.focusing = false;

        if(preview.awaitingRear){
            preview.awaitingFront = true;
        }
    }
    
    private AutoFocusListener(CaptureBackFrontPreview preview) {
        this.preview = preview;
    }

    AutoFocusListener(CaptureBackFrontPreview preview, byte marker) {
        this(preview);
    }
}
