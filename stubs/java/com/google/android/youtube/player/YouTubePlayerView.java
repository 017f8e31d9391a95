/*
 * Empty view; initialize ignores the key, always posting SERVICE_MISSING failure to the main
 * thread.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView. It is an empty view; there is
 * no player service on this machine, so initialize() reports SERVICE_MISSING to the caller's
 * listener, later on the main thread, as the real view reports its result.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context) {
		super(context);
	}

	@Override
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationFailure(YouTubePlayerView.this,
						YouTubeInitializationResult.SERVICE_MISSING);
			}
		});
	}
}
