/*
 * Thread that focuses and starts the media screen's video view, skipping both when videoView is
 * null.
 */
package com.pridevan.newUI;

final class MediaHandlerPlaybackThread extends Thread {
    final MediaHandler owner;

    MediaHandlerPlaybackThread(MediaHandler activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        if(owner.videoView != null) {
            owner.videoView.requestFocus();
            owner.videoView.start();
        }
    }
}
