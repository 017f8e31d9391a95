/*
 * Once the media is prepared, hides the processing bar and turns on autoRotateEnabled in the
 * activity.
 */
package com.pridevan.newUI;

import android.media.MediaPlayer;

final class MediaPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final MediaPlayerActivity activity;

	MediaPlayerPreparedListener(MediaPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaplayer) {
		activity.hideProcessingBar();
		activity.autoRotateEnabled = true;
	}
}
