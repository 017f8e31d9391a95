package com.pridevan.newUI;

final class MediaPlayerStartThread extends Thread {
	final MediaPlayerActivity activity;

	MediaPlayerStartThread(MediaPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Needs activity.videoView to be set. Playback starts on this thread, not the caller's.
	 */
	@Override
	public final void run() {
		activity.videoView.requestFocus();
		activity.videoView.start();
	}
}
