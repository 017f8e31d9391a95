package com.camera;

/**
 * A screen that receives the preview frames of CameraManager's camera, through
 * CameraPreviewCallback.
 */
public interface PreviewFrameListener {

	/**
	 * One preview frame in the camera's preview format (NV21), width by height pixels.
	 */
	void onPreviewFrame(byte[] data, int width, int height);

	/**
	 * Called once the camera is open and its preview size is known, so the screen can lay out its
	 * preview again.
	 */
	void updateSurface();
}
