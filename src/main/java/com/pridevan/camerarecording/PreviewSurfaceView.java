/*
 * A SurfaceView that lays itself out at the preview's aspect ratio, centered within the screen
 * size read from AppState. onLayout takes over positioning when the framework reports a change or
 * when recording.pendingFlag is set. layoutPreview clears that flag, so each time it is set yields
 * one forced pass.
 */
package com.pridevan.camerarecording;

import android.content.Context;
import android.view.SurfaceView;

import com.camera.util.AppState;

final class PreviewSurfaceView extends SurfaceView {
    final CameraRecording recording;

    public PreviewSurfaceView(CameraRecording recording, Context context) {
        super(context);
        this.recording = recording;
    }

    // Centers the preview inside the screen while keeping the preview's aspect ratio.
    private void layoutPreview() {
        recording.pendingFlag = false;
        int appWidth = AppState.getInstance(recording.getApplicationContext()).screenWidth;
        int appHeight = AppState.getInstance(recording.getApplicationContext()).screenHeight;
        int previewWidth = appWidth;
        int previewHeight = appHeight;
        // With no preview size known, the screen size stands in, giving the same ratio and a view
        // that fills the screen.
        if (this.recording.defaultPreviewSize != null) {
            previewWidth = this.recording.defaultPreviewSize.x;
            previewHeight = this.recording.defaultPreviewSize.y;
        }
        // Compares the two width/height ratios by cross-multiplying in ints: for a 1920x1080
        // screen and a 640x480 preview, 921600 > 691200, so the width is scaled to 1440 and the
        // view spans x 240 to 1680 with equal gaps on each side.
        if (appWidth * previewHeight > previewWidth * appHeight) {
            int scaledWidth = (previewWidth * appHeight) / previewHeight;
            layout((appWidth - scaledWidth) / 2, 0, (scaledWidth + appWidth) / 2, appHeight);
        } else {
            // Otherwise the preview is wider than the screen, so the height is scaled and the gaps
            // go above and below.
            int scaledHeight = (previewHeight * appWidth) / previewWidth;
            layout(0, (appHeight - scaledHeight) / 2, appWidth, (scaledHeight + appHeight) / 2);
        }
    }

    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        if (z) {
            layoutPreview();
        } else if (this.recording.pendingFlag) {
            layoutPreview();
        } else {
            super.onLayout(z, i, i2, i3, i4);
        }
    }
}
