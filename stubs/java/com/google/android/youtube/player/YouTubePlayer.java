/*
 * Player, provider and listener types with fullscreen flags; only a few of the real player's
 * methods and error reasons are declared.
 */
package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer: the player interface, its
 * listeners, fullscreen flags and error reasons, as the app uses them. No player is ever handed
 * out here, since initialising always fails (see YouTubePlayerView).
 */
public interface YouTubePlayer {

	int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
	int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;
	int FULLSCREEN_FLAG_ALLOW_ORIENTATION_CHANGE = 4;
	int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	void setOnFullscreenListener(OnFullscreenListener listener);

	void addFullscreenControlFlag(int flags);

	void loadVideo(String videoId);

	void setFullscreen(boolean fullscreen);

	/** What can create a player: YouTubePlayerView. */
	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface OnFullscreenListener {
		void onFullscreen(boolean isFullscreen);
	}

	interface PlayerStateChangeListener {
		void onLoading();

		void onLoaded(String videoId);

		void onAdStarted();

		void onVideoStarted();

		void onVideoEnded();

		void onError(ErrorReason reason);
	}

	enum ErrorReason {
		BLOCKED_FOR_APP,
		EMBEDDING_DISABLED
	}
}
