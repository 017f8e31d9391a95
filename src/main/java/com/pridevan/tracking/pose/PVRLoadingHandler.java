/*
 * Receives messages for PVRLoading; a message with what 2 marks content available and launches
 * PVRShell at once, and any other message is ignored.
 */
package com.pridevan.tracking.pose;

import android.os.Handler;
import android.os.Message;

class PVRLoadingHandler extends Handler
{
	final PVRLoading activity;
	
	PVRLoadingHandler( PVRLoading activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	 public void handleMessage(Message message) 
	 {
		
		switch (message.what) 
		{
			
		case 2:
			activity.is3dAvailable=true;
			activity.launch3d();
			break;
			
		}
    }


}
