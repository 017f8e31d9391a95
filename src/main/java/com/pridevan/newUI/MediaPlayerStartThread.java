package com.pridevan.newUI;

final class MediaPlayerStartThread extends Thread {
	final MediaPlayerActivity activity;

	MediaPlayerStartThread(MediaPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Needs activity.videoView to be set. Focus and playback are handed to the UI thread, as the
	 * view is touched only there.
	 */
	@Override
	public final void run() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.videoView.requestFocus();
				activity.videoView.start();
			}
		});
	}
}
