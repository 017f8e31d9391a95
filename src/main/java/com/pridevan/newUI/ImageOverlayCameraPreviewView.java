/*
 * Surface view for the camera preview that sizes and centers itself with its own layout call. On a
 * size change, or while the owner's processingBusy flag is set, onLayout runs layoutPreview. That
 * method clears the flag, reads the screen size from AppState and the source size from
 * CameraActivity.previewSize, and fits the source aspect ratio inside the screen.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.view.SurfaceView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;

/**
 * Surface that hosts live preview. Centers itself so the frame isnt stretched
 */
public final class ImageOverlayCameraPreviewView extends SurfaceView {
    final ImageOverlayCameraActivity owner;

    public ImageOverlayCameraPreviewView(ImageOverlayCameraActivity activity, Context context) {
        super(context);
        this.owner = activity;
    }

    private void layoutPreview() {
        // The flag is cleared first, so the onLayout call that layout() triggers runs
        // layoutPreview again only if the bounds changed.
        owner.processingBusy = false;
        int screenW = AppState.getInstance(owner.getApplicationContext()).screenWidth;
        int screenH = AppState.getInstance(owner.getApplicationContext()).screenHeight;
        int sourceW;
        int sourceH;
        // With no known preview size, the screen size is used as the source, so the view fills the
        // screen.
        if(CameraActivity.previewSize != null) {
            sourceW = CameraActivity.previewSize.x;
            sourceH = CameraActivity.previewSize.y;
        } else {
            sourceW = screenW;
            sourceH = screenH;
        }
        // Letterbox the preview so it keeps the source aspect ratio
        if(screenW * sourceH > screenH * sourceW) {
            // Example: screen 1920x1080 and source 640x480 give 921600 > 691200, so newW =
            // 640*1080/480 = 1440 and the view spans 240 to 1680 horizontally, centered with side
            // bars.
            int newW = sourceW * screenH / sourceH;
            layout((screenW - newW) / 2, 0, (newW + screenW) / 2, screenH);
        } else {
            int newH = sourceH * screenW / sourceW;
            layout(0, (screenH - newH) / 2, screenW, (newH + screenH) / 2);
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(changed) layoutPreview();
        else if(owner.processingBusy) layoutPreview();
        else super.onLayout(changed, left, top, right, bottom);
    }
}
