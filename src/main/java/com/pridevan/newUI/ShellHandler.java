package com.pridevan.newUI;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Handles message 7 by starting tracking; every other message is ignored.
 */
final class ShellHandler extends Handler
{
	final PVRShell shell;
	ShellHandler(PVRShell shell)
	{
		this.shell =shell;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// Tracking starts only after the 3D tracking button was clicked. subContentIndex is
			// passed when launchedNext is set, otherwise currentFrameIndex.
			case 7:
		        if(this.shell.is3dTrackingClicked)
		        {
		        	com.camera.util.AppState.getInstance((Context) this.shell).launch3dTracking(this.shell, this.shell.getIntent(), this.shell.launchedNext?this.shell.subContentIndex:this.shell.currentFrameIndex, this.shell.launchedNext);
		        }
		        break;
		         
			  default:
		    break;
		}
	}
}
