/*
 * Handles the messages posted to the camera activity's main-thread Handler and sends each message
 * code to a flag change or to an activity method.
 */
package com.camera.util;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

final class CameraMessageHandler extends Handler {

	final CameraActivity activity;

	CameraMessageHandler(CameraActivity cameraactivity) {
		super();
		activity = cameraactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Every message, code 12 included, is dropped while the activity is paused or has no
		// decodeCallback, and codes not listed are ignored.
		if (!activity.paused && activity.decodeCallback != null) {
			switch (message.what) {
				case 10:
					activity.scanAllowed = true;
					return;

				case 11:
					activity.scanAllowed = false;
					return;

				case 9:
					if (!activity.paused) {
						int i = message.arg1;
						activity.loadScanResult(i);
					}
					return;

				case 2:
					if (!activity.paused) {
						// Case 2 expects a Vector whose first two elements are Strings. Both are
						// trimmed, then the vector is cleared, and the two strings are passed to
						// saveBookmark.
						Vector vector = (Vector) message.obj;
						String s = ((String) vector.elementAt(0)).toString()
								.trim();
						String s1 = ((String) vector.elementAt(1)).toString()
								.trim();
						vector.clear();

						activity.saveBookmark(s, s1);
					}
					return;

				case 3:
					if (!activity.paused) {
						CameraActivity.allowProcessing(activity);
					}
					return;

				case 12:
					activity.refreshBookmarkPanel();
					return;
			}
		}
	}
}
