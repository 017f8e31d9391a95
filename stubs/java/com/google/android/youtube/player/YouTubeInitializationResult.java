/*
 * Only SERVICE_MISSING, never user-recoverable; the error dialog ignores requestCode.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult. The only outcome here
 * is SERVICE_MISSING: this machine has no YouTube player service, and nothing can install one, so
 * the error is not user-recoverable.
 */
public enum YouTubeInitializationResult {
	SERVICE_MISSING;

	public boolean isUserRecoverableError() {
		return false;
	}

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("The YouTube player service is missing on this device.")
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
