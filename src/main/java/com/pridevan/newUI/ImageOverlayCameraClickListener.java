/*
 * Click listener that forwards every click to the camera activity's toggleCamera method, whichever
 * view was clicked.
 */
package com.pridevan.newUI;

import android.view.View;

final class ImageOverlayCameraClickListener implements View.OnClickListener {
    final ImageOverlayCameraActivity owner;

    ImageOverlayCameraClickListener(ImageOverlayCameraActivity activity) { this.owner = activity; }

    @Override
    public final void onClick(View view) {
        owner.toggleCamera();
    }
}
