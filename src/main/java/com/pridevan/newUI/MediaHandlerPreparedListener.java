/*
 * Once the player is prepared, hides the processing bar and sets landscapeAllowed on the media
 * screen.
 */
package com.pridevan.newUI;

import android.media.MediaPlayer;

final class MediaHandlerPreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaHandler owner;
    MediaHandlerPreparedListener(MediaHandler activity) {
        this.owner = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaplayer) {
        owner.hideProcessingBar();
        owner.landscapeAllowed = true;
    }
}
