/*
 * Reacts to a playback error by hiding the processing bar, showing a toast and setting
 * hasLoadError, which a later close reports as MEDIA_ERROR.
 */
package com.pridevan.newUI;

import android.media.MediaPlayer;
import android.widget.Toast;

final class MediaPlayerErrorListener implements MediaPlayer.OnErrorListener {
	final MediaPlayerActivity activity;

	MediaPlayerErrorListener(MediaPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		activity.hideProcessingBar();
		try {
			Toast.makeText(activity, "Can't load the requested content", Toast.LENGTH_LONG).show();
		}catch (Exception e) {
			
		}
		activity.hasLoadError = true;
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}
}
