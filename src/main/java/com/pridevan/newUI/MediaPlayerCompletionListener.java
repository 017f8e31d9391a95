package com.pridevan.newUI;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.pridevan.web.api.IntaractJavascript;

final class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaPlayerActivity activity;

	MediaPlayerCompletionListener(MediaPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		// Reaching the end returns MEDIA_COMPLETED with RESULT_OK and closes the player
		// without a user tap.
		activity.hideProcessingBar();
		Intent intent = new Intent();
		intent.putExtra("STATUS", IntaractJavascript.MEDIA_COMPLETED);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
