/*
 * Close button handler for the media screen: it swaps the button image to its clicked state,
 * starts the log thread unless customVideoAudio is set, and then leaves through handleBack.
 */
package com.pridevan.newUI;

import android.view.View;
import android.widget.ImageView;

import com.pridevan.sandesh.R;

final class MediaHandlerCloseClickListener implements View.OnClickListener {
    final MediaHandler owner;
    /**
     * The close button's own view, kept so its image can be changed whichever view fired the
     * click.
     */
    private final ImageView closeButton;

    MediaHandlerCloseClickListener(MediaHandler activity, ImageView imageView) {
        this.owner = activity;
        this.closeButton = imageView;
    }

    @Override
    public final void onClick(View view) {
        closeButton.setImageResource(R.drawable.closerenderclicked);
        // The log thread is skipped for custom video/audio; handleBack runs on every click.
        if(!owner.customVideoAudio) {
            owner.startLogThread();
        }
        owner.handleBack();
    }
}
