/*
 * Sets the preview activity's previewing flag and then requests a layout, so the next layout pass
 * finds the flag already set.
 */
package com.pridevan.upload;

final class RequestLayoutTask implements Runnable {
	final CaptureBackFrontPreview preview;

    RequestLayoutTask(CaptureBackFrontPreview preview) {
    	this.preview = preview;
    }

    @Override
    public final void run() {
        preview.previewing = true;
        preview.previewView.requestLayout();
    }
}
