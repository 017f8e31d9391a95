/*
 * Places the camera preview SurfaceView inside a ViewGroup and letterboxes it to the screen while
 * keeping the preview's aspect ratio. The surface callbacks start the camera once per surface
 * lifetime, with the activity's surfaceRestorePending flag as the guard, and any surface change
 * asks for a new layout. Tapping the preview asks the activity to focus.
 */
package com.camera.util;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

final class CameraPreviewView extends ViewGroup implements SurfaceHolder.Callback {
    final CameraActivity activity;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;

    public CameraPreviewView(CameraActivity cameraactivity, Context context) {
        super(context);
        activity = cameraactivity;
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // The push-buffer surface type lets the camera write preview frames straight into the
        // surface.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.setOnClickListener(new PreviewClickListener(this));
    }

    public final SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public final void requestRelayout() {
        requestLayout();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View view = getChildAt(0);
        // The size comes from AppState's screen dimensions, not from the layout bounds passed in,
        // so the preview is always centred on the whole screen.
        int viewWidth = AppState.getInstance(activity.getApplicationContext()).screenWidth;
        int viewHeight = AppState.getInstance(activity.getApplicationContext()).screenHeight;
        int previewWidth;
        int previewHeight;
        if (CameraActivity.previewSize != null) {
            previewWidth = CameraActivity.previewSize.x;
            previewHeight = CameraActivity.previewSize.y;
        } else {
            previewHeight = viewHeight;
            previewWidth = viewWidth;
        }
        // center the preview, keeping its aspect ratio
        if (viewWidth * previewHeight > viewHeight * previewWidth) {
            int scaledWidth = previewWidth * viewHeight / previewHeight;
            view.layout((viewWidth - scaledWidth) / 2, 0, (scaledWidth + viewWidth) / 2, viewHeight);
        } else {
            int scaledHeight = previewHeight * viewWidth / previewWidth;
            view.layout(0, (viewHeight - scaledHeight) / 2, viewWidth, (scaledHeight + viewHeight) / 2);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        requestLayout();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        // The flag stays true until surfaceDestroyed, so repeated surfaceCreated calls start the
        // camera only once per surface.
        if (!activity.surfaceRestorePending) {
            activity.surfaceRestorePending = true;
            CameraActivity.startCamera(activity, surfaceholder);

        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
        activity.surfaceRestorePending = false;
    }
}
