/*
 * Click listener that sends every click to UploadCapture.restartPreview and uses nothing from the
 * clicked view.
 */
package com.pridevan.upload;

import android.view.View;

/************************************
 * Listener for the capture button.
 */
final class CaptureButtonListener implements View.OnClickListener {
    
	final UploadCapture capture;
    
    CaptureButtonListener(UploadCapture screen) { capture = screen; }
    
    @Override
    public final void onClick(View v) { capture.restartPreview(); }
}
