package com.pridevan.upload;

import android.content.Context;
import android.view.SurfaceView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;

/**
 * Surface view that keeps the camera preview's aspect ratio and centers it, with bars either at
 * the sides or at the top and bottom.
 */
final class CapturePreviewSurface extends SurfaceView {
	final CaptureBackFrontPreview preview;
    public CapturePreviewSurface(CaptureBackFrontPreview preview, Context context) {
        super(context);
        this.preview = preview;
    }

    /**
     * Uses the screen size until a preview size is known. For example, with a 1920x1080 screen and
     * a 640x480 preview, 1920*480 > 1080*640, so the width becomes 640*1080/480 = 1440 and the
     * left edge is 240.
     */
    private void adjustLayout() {
        preview.previewing = false;
        
        int layoutWidth = AppState.getInstance(preview.getApplicationContext()).screenWidth;
        int layoutHeight = AppState.getInstance(preview.getApplicationContext()).screenHeight;
        
        int previewWidth = layoutWidth;
        int previewHeight = layoutHeight;
        
        if (CameraActivity.previewSize != null) {
            previewWidth = CameraActivity.previewSize.x;
            previewHeight = CameraActivity.previewSize.y;
        }

        // Calculate the layout bounds to maintain the correct aspect ratio based on
        // the screen height and the preview aspect ratio
        if (layoutWidth * previewHeight > layoutHeight * previewWidth) {
            int newPreviewWidth = previewWidth * layoutHeight / previewHeight;
            layout((layoutWidth - newPreviewWidth) / 2, 0, (layoutWidth + newPreviewWidth) / 2, layoutHeight);
        } else {

            // Calculate the layout bounds to maintain the correct aspect ratio based on
            // the screen width and the preview aspect ratio
            int newPreviewHeight = previewHeight * layoutWidth / previewWidth;
            layout(0, (layoutHeight - newPreviewHeight) / 2, layoutWidth, (layoutHeight + newPreviewHeight) / 2);
            
        }
    }

    /**
     * Refits on changed bounds, or once after previewing is set. adjustLayout clears the flag, so
     * later unchanged passes use the default layout.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            adjustLayout();
        } else {
            if (preview.previewing) {
                adjustLayout();
            } else {
                super.onLayout(changed, l, t, r, b);
            }
        }
    }

}
