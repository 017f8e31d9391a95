/*
 * Worker started by HistoryClickListener; it releases the camera preview, then asks AppState to
 * show the history list with the activity's context, in that order.
 */
package com.camera.util;

final class HistoryLoadThread extends Thread
{
	final HistoryClickListener clickListener;

	HistoryLoadThread(HistoryClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public final void run()
	{
		// Release the camera
		clickListener.activity.releaseCameraPreview();

		// Show history list UI
		AppState.getInstance(clickListener.activity.getApplicationContext()).showHistory(clickListener.activity.activityContext);
	}
}
