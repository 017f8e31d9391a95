/*
 * Handles messages for the ExpandedResultScreen on the looper of the thread that creates the
 * handler. what 4 reloads the current result from AppState and rebuilds the layout. what 7 starts
 * 3D tracking for selectedPosition only if is3dTrackingClicked is set. Any other what is ignored.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.camera.util.AppState;

final class ResultHandler extends Handler {

	ResultHandler(ExpandedResultScreen resultscreen) {
		super();
		screen = resultscreen;
		return;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4:
			screen.result = AppState.getInstance(screen.getApplicationContext()).currentResult;
			screen.buildResultLayout();
			break;

		case 7:
			if (screen.is3dTrackingClicked)
				AppState.getInstance((Context) screen).launch3dTracking(screen, screen.getIntent(), screen.selectedPosition, false);
			break;

		default:
			break;
		}
	}

	final ExpandedResultScreen screen;
}
