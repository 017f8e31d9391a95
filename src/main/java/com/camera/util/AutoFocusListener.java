/*
 * Camera autofocus callback: when focusing ends, whether or not it succeeded, it clears the
 * activity's focusRequested flag and requests a capture if decodeBusy shows one is pending.
 */
package com.camera.util;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback
{
	final CameraActivity activity;

	private AutoFocusListener(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	// Delegates to the private constructor
	AutoFocusListener(CameraActivity cameraActivity, byte ignored)
	{
		this(cameraActivity);
	}

	@Override
	public final void onAutoFocus(boolean success, Camera cam)
	{
	  activity.focusRequested = false;

	  // Take picture when ready
	  if(AutoFocusListener.this.activity.decodeBusy)
	  {
		  CameraActivity.requestCapture(activity);
	  }
	}
}
