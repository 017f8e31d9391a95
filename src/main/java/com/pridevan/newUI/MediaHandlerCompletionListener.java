package com.pridevan.newUI;

import android.media.MediaPlayer;

final class MediaHandlerCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaHandler owner;
    MediaHandlerCompletionListener(MediaHandler activity) {
        this.owner = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        owner.hideProcessingBar();
        // Same close sequence as the close button: log if needed, then handleBack.
        if(!owner.customVideoAudio) {
            owner.startLogThread();
        }
        owner.handleBack();
    }
}
