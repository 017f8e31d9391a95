/*
 * Reads the frame size from CameraManager on each call instead of from the Camera argument, so the
 * listener always gets the width and height that the manager's last open recorded.
 */
package com.camera;

import android.hardware.Camera;

/**
 * Hands each preview frame of CameraManager's camera to a PreviewFrameListener, with the preview
 * size the manager chose.
 */
public final class CameraPreviewCallback implements Camera.PreviewCallback {
	private final PreviewFrameListener listener;

	public CameraPreviewCallback(PreviewFrameListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		CameraManager manager = CameraManager.getInstance();
		listener.onPreviewFrame(data, manager.width, manager.height);
	}
}
