/*
 * Shows the camera picture behind the AR view, following the surface's life. The camera opens when
 * the surface is created, starts its preview once the surface has a size, and is stopped and
 * released when the surface is destroyed. Errors go to MixView.handleError. A failed open leaves
 * camera null, so surfaceChanged then returns at once.
 */
package com.pridevan.ar;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * The camera picture behind the AR overlay. The camera is open while the surface exists; others
 * who release it set camera to null.
 */
final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	final MixView mixView;
	Camera camera;

	CameraPreview(MixView mixView) {
		super(mixView);
		this.mixView = mixView;
		getHolder().addCallback(this);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception ex) {
			releaseCamera();
			mixView.handleError(ex);
		}
	}

	/** Starts the preview in the largest size that fits the surface. */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
			Camera.Size best = null;
			if (sizes != null) {
				for (Camera.Size size : sizes) {
					// Keeps the largest-area size that fits both sides. On a 1280x720 surface
					// offering 1920x1080, 1280x720 and 640x480, the first is too wide, and
					// 1280x720 (921600 pixels) beats 640x480.
					if (size.width <= width && size.height <= height
							&& (best == null || size.width * size.height > best.width * best.height)) {
						best = size;
					}
				}
			}
			// If no offered size fits, the camera keeps its current preview size and the preview
			// starts anyway.
			if (best != null) {
				parameters.setPreviewSize(best.width, best.height);
				camera.setParameters(parameters);
			}
			camera.startPreview();
		} catch (Exception ex) {
			mixView.handleError(ex);
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.release();
			} catch (Exception ex) {
			}
			// Cleared even when stopping or releasing threw, so a second call does nothing.
			camera = null;
		}
	}
}
