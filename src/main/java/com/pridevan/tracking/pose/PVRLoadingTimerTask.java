/*
 * Timer callback for PVRLoading: records that the timer fired, cancels it and launches PVRShell
 * only if content is already available.
 */
package com.pridevan.tracking.pose;

import java.util.TimerTask;

class PVRLoadingTimerTask extends TimerTask
{
	final PVRLoading activity;
	
	PVRLoadingTimerTask( PVRLoading activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.is3dStart=true;
		activity.timer.cancel();
		activity.mTask.cancel();
		if(activity.is3dAvailable)
			activity.launch3d();
	}



}
