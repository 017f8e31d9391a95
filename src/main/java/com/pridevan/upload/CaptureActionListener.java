/*
 * Starts an auto-focus on the shared UploadCapture when clicked, unless its focusing flag shows
 * one is already running.
 */
package com.pridevan.upload;

import android.view.View;

final class CaptureActionListener implements View.OnClickListener {

	final UploadCapture capture;
	CaptureActionListener(UploadCapture screen) { capture = screen; }
	
	@Override public final void onClick(View v) {
		if (!capture.focusing) capture.triggerAutoFocus(); }
}
