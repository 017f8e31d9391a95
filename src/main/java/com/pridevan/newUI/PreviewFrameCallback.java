/*
 * Camera preview callback that keeps the latest frame bytes. When a screenshot has been requested,
 * it starts a SaveScreenshotThread with the current preview size to convert and save that frame.
 */
package com.pridevan.newUI;

import android.hardware.Camera;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
	public PreviewFrameCallback(final PVRShell pvrShell) {
		this.shell = pvrShell;
		this.frameData = null;
	}

	@Override
	public final void onPreviewFrame(final byte[] data, final Camera cam) {

		final Camera.Size size = cam.getParameters().getPreviewSize();
		this.frameData = data;
		if (PVRShell.screenShotRequested) {
			new SaveScreenshotThread(this, size).start();

		}
	}

	final PVRShell shell;
	byte[] frameData;
}
