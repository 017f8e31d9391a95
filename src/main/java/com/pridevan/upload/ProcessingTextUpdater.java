/*
 * Shows the processing overlay with a new message and starts its spinner rotation, which is loaded
 * from an animation resource; showProcessingBar posts it to the UI thread. The text and the
 * overlay are each checked for null on their own, so the text can change even when there is no
 * bar.
 */
package com.pridevan.upload;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class ProcessingTextUpdater implements Runnable {
    final UploadCustomCamera camera;
    private final String message;

    ProcessingTextUpdater(UploadCustomCamera customcamera, String msg) {
        camera = customcamera;
        message = msg;
    }

    @Override
    public final void run() {
        if (camera.processingText != null) {
            camera.processingText.setText(message);
        }
        if (camera.processingBar != null) {
            camera.processingBar.setVisibility(View.VISIBLE);
            // Clears any running rotation before starting a freshly loaded one, so repeated calls
            // restart the spin.
            camera.processingSpinner.clearAnimation();
            final Animation animation = AnimationUtils.loadAnimation(camera, R.anim.videoprocessingrotate);
            camera.processingSpinner.startAnimation(animation);
            camera.processingSpinner.invalidate();
        }
    }
}
