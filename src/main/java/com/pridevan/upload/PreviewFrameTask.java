/*
 * Holds one preview frame's bytes and dimensions, so the preview activity's onPreviewFrame can
 * process them later on whatever thread runs this task.
 */
package com.pridevan.upload;

final class PreviewFrameTask implements Runnable {
	final CaptureBackFrontPreview preview;
	private final byte[] data;
    private final int width;
	private final int height;

    PreviewFrameTask(CaptureBackFrontPreview preview, byte[] data, int width, int height) {
    	this.preview = preview;
        this.data = data;
        this.width = width;
		this.height = height;
    }

    @Override
    public final void run() {
    	preview.onPreviewFrame(data, width, height);
    }
}
