/*
 * Sets isActive, then requests layout, so the preview's next onLayout recomputes its frame even
 * when nothing changed.
 */
package com.pridevan.upload;

final class CaptureResumeRunnable implements Runnable {
	
	final UploadCapture capture;
	CaptureResumeRunnable(UploadCapture screen) { capture = screen; }
	
	@Override public final void run() {
		capture.isActive = true;
		capture.previewView.requestLayout(); }
}
