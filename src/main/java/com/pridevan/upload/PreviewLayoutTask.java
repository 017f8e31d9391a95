/*
 * When run, asks the preview view of a CaptureBackFrontPreview to lay itself out again.
 */
package com.pridevan.upload;

final class PreviewLayoutTask implements Runnable {
    final CaptureBackFrontPreview preview;

    PreviewLayoutTask(final CaptureBackFrontPreview captureFrontBackPreview) {
        preview = captureFrontBackPreview;
    }

    @Override
    public final void run() {
        preview.previewView.requestLayout();
    }
}
