/*
 * Handler that turns integer message codes into actions on the activity. It is created with no
 * Looper argument, so it handles messages on the thread that constructed it.
 */
package com.pridevan.newUI.webview;

import android.os.Handler;
import android.os.Message;

import com.camera.util.AppState;

class WebViewMessageHandler extends
		Handler {
	final WebViewActivity activity;

	WebViewMessageHandler(WebViewActivity webviewactivity) {
		super();
		activity = webviewactivity;
	}

	@Override
    public void handleMessage(Message message) {
		// Message.what 7 starts 3D tracking only when is3dTrackingClicked is set; 1 copies the
		// current widget; other codes are ignored.
		switch (message.what) {
		case 7:
			if (activity.is3dTrackingClicked) {
				// The final argument is always false here.
				AppState.getInstance(
						activity.getApplicationContext())
						.launch3dTracking(activity,
								activity.getIntent(),
								activity.widId,
								false);
			}
			break;
		case 1:
			// Copies the reference only, so a later reassignment of AppState's currentResult
			// reaches activity.widget only when another message 1 arrives.
			activity.widget = AppState.getInstance(
					activity.getApplicationContext()).currentResult;
			break;
		}
	}
}
