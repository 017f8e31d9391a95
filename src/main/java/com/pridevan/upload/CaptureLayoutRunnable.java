/*
 * Runnable that asks the capture screen's preview view to lay itself out again.
 */
package com.pridevan.upload;

final class CaptureLayoutRunnable implements Runnable {

	final UploadCapture capture;
	CaptureLayoutRunnable(UploadCapture screen) { capture = screen; }
	
	@Override public final void run() { capture.previewView.requestLayout(); }
}
