/*
 * Worker that SettingsClickListener starts to release the camera preview while the click handler
 * goes on to finish the activity.
 */
package com.camera.util;

final class SettingsThread extends Thread
{
	final SettingsClickListener clickListener;

	SettingsThread(SettingsClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public final void run()
	{
		// Release the camera
		clickListener.activity.releaseCameraPreview();
	}
}
