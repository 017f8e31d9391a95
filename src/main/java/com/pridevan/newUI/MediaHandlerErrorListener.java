/*
 * Media player error handler: it hides the processing bar and shows a long error toast, ignoring
 * any failure to show it.
 */
package com.pridevan.newUI;

import android.media.MediaPlayer;
import android.widget.Toast;

final class MediaHandlerErrorListener implements MediaPlayer.OnErrorListener {
    final MediaHandler owner;

    MediaHandlerErrorListener(MediaHandler activity) {
        this.owner = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int j) {
        owner.hideProcessingBar();
        try {
            Toast.makeText(owner, "Can't load the requested content", Toast.LENGTH_LONG).show();
        } catch(Exception e) {
        }
        // Returning true marks the error as handled, so the player does not also call its
        // completion listener.
        return true;
    }
}
