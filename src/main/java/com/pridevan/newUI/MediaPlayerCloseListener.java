/*
 * Handles the player's close button by showing the pressed image, stopping any playback, setting
 * the activity's result and finishing it.
 */
package com.pridevan.newUI;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.pridevan.sandesh.R;
import com.pridevan.web.api.IntaractJavascript;

final class MediaPlayerCloseListener implements View.OnClickListener {
	private final ImageView closeButton;
	final MediaPlayerActivity activity;

	MediaPlayerCloseListener(MediaPlayerActivity activity, ImageView img) {
		this.activity = activity;
		closeButton = img;
	}

	@Override
	public final void onClick(View view) {
		closeButton.setImageResource(R.drawable.closerenderclicked);
		if (activity.videoView != null)
			try {
				// Any exception from stopping is ignored, so the close still sets a result and
				// finishes the activity.
				activity.videoView.stopPlayback();
			} catch (Exception e) {

			}
		// A load error flagged earlier by the error listener makes a close report MEDIA_ERROR.
		if (activity.hasLoadError) {
			Intent intent = new Intent();
			intent.putExtra("STATUS", IntaractJavascript.MEDIA_ERROR);
			// Both branches return RESULT_OK, so only the STATUS extra tells the caller why the
			// player closed.
			activity.setResult(Activity.RESULT_OK, intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("STATUS", IntaractJavascript.MEDIA_USER_CLOSED);
			activity.setResult(Activity.RESULT_OK, intent);
		}
		activity.finish();
	}
}
