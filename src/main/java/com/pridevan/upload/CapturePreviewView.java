/*
 * SurfaceView that fits itself to the screen at the camera preview's aspect ratio, centred with
 * empty bands on the shorter side. onLayout recomputes the frame when the layout changed or when
 * UploadCapture.isActive is set. layoutPreview clears that flag, so each setting forces only one
 * recompute.
 */
package com.pridevan.upload;

import android.content.Context;
import android.view.SurfaceView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;

final class CapturePreviewView extends SurfaceView {
	
	final UploadCapture capture;
	
    /**
     * Instantiates a new capture preview.
     *
     * @param context the context
     */
    public CapturePreviewView(UploadCapture screen, Context context) {
    	
        super(context);
        capture = screen;
    }

    /**
     * Handles the layout of the preview image.
     */
    private void layoutPreview() {
    	
        capture.isActive = false;
        final int margin = 0;
        int screenwidth = 0;
        int screenheight = 0;
        int surfaceWidth = 0;
        int surfaceHeight = 0;
        
        // read appstate
        screenwidth = AppState.getInstance(capture.getApplicationContext()).screenWidth;
        screenheight = AppState.getInstance(capture.getApplicationContext()).screenHeight;
        
        // With no preview size the two ratios are equal and the frame fills the whole screen.
        if (CameraActivity.previewSize != null) {
            surfaceWidth = CameraActivity.previewSize.x;
            surfaceHeight = CameraActivity.previewSize.y;
        }
        else {
            surfaceWidth = screenwidth;
            surfaceHeight = screenheight;
        }
        
        // Compares aspect ratios by cross-multiplying. It is true when the screen is wider than
        // the preview, so full height is kept and the width is scaled. Example: screen 1920x1080
        // and preview 640x480 give 921600 > 691200, previewWidth = 1080*640/480 = 1440, and the
        // frame spans x 240 to 1680.
        if (screenwidth * surfaceHeight > surfaceWidth * screenheight) {
        	
            int previewWidth = screenheight * surfaceWidth / surfaceHeight;
            layout((screenwidth - previewWidth) / 2, margin, (screenwidth + previewWidth) / 2, screenheight - margin);
        }
        else {
        	
            // Otherwise the width fills the screen and the scaled height is centred vertically.
            int previewHeight = screenwidth * surfaceHeight / surfaceWidth;
            layout(margin, (screenheight - previewHeight) / 2, screenwidth - margin, (screenheight + previewHeight) / 2);
        }
    }
    
    /* (non-Javadoc)
     * @see android.view.SurfaceView#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected final void onLayout(boolean isChanged, int l, int t, int r, int b) {
    	
        if (isChanged) {
        	
            layoutPreview();
        }
        else if (capture.isActive) {
        	
            layoutPreview();
        }
        else {
        	
            super.onLayout(isChanged, l, t, r, b);
        }
    }
}
