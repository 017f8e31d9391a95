package com.pridevan.tracking.pose;

import android.os.Looper;

import com.camera.util.AppState;

class PVRLoadingDownloadThread extends Thread
{
	final PVRLoading activity;
	
	PVRLoadingDownloadThread( PVRLoading activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// prepare lets code in downloadContent create Handlers here; the looper is quit before
		// loop, so loop returns and the thread ends.
		Looper.prepare();
		try {

			// Any failure, including a bad index, is swallowed.
			AppState.getInstance(activity.getApplicationContext()).downloadContent(activity.widget,(activity.widget.getItems()).elementAt(activity.indexOfWidget2Launch),true);
		} catch (Exception e) {

		}

		Looper.myLooper().quit();
		Looper.loop();
	}


}
