/*
 * Blinking camera button: each run shows the current glowResId, swaps it between camera_glow and
 * camera for the next run, and reposts itself on owner.handler after one second, so it keeps
 * alternating every second once started.
 */
package com.pridevan.newUI;

import com.pridevan.sandesh.R;

final class ImageOverlayHomeGlowRunnable implements Runnable {
    final ImageOverlayHomeActivity owner;

    ImageOverlayHomeGlowRunnable(ImageOverlayHomeActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        owner.cameraButton.setImageResource(owner.glowResId);
        if(owner.glowResId == R.drawable.camera_glow) {
            owner.glowResId = R.drawable.camera;
        } else {
            owner.glowResId = R.drawable.camera_glow;
        }
        owner.handler.postDelayed(this, 1000L);
    }
}
