package com.pridevan.newUI;

import android.content.Intent;
import android.view.View;

/**
 * Listens to click on the button that leads to the information page
 */
final class ImageOverlayCameraInfoListener implements View.OnClickListener {
    final ImageOverlayCameraActivity owner;

    ImageOverlayCameraInfoListener(ImageOverlayCameraActivity activity) { this.owner = activity; }

    @Override
    public final void onClick(View view) {
        // The camera screen is not finished here and stays open underneath the info page.
        owner.startActivity(new Intent(owner, ImageOverlayInfoActivity.class));
    }
}
