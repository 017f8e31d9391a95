package com.pridevan.upload;

import android.content.Context;
import android.view.SurfaceView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;

/**
 * Surface view that keeps the camera preview's aspect ratio and centers it on the screen, with
 * bars either at the sides or at the top and bottom.
 */
final class UploadPreviewSurface extends SurfaceView {
	final UploadCustomCamera camera;
    public UploadPreviewSurface(UploadCustomCamera camera, Context context) {
        super(context);
        this.camera = camera;
    }

    /**
     * Uses the screen size as the preview size until a preview size is known, so the view fills
     * the screen. For example, with a 1080x1920 screen and a 480x640 preview, 1080*640 < 1920*480,
     * so the height becomes 640*1080/480 = 1440 and the top is 240.
     */
    private void adjustLayout() {
        camera.layoutReady = false;
        
        int layoutWidth = AppState.getInstance(camera.getApplicationContext()).screenWidth;
        int layoutHeight = AppState.getInstance(camera.getApplicationContext()).screenHeight;
        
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
     * Refits when the bounds change, or once after layoutReady is set. adjustLayout clears the
     * flag, so later unchanged passes use the default layout.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            adjustLayout();
        } else {
            if (camera.layoutReady) {
                adjustLayout();
            } else {
                super.onLayout(changed, l, t, r, b);
            }
        }
    }

}
