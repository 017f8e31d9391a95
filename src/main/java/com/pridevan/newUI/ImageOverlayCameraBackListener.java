package com.pridevan.newUI;

import android.view.View;

/** Back button: lets the activity handle it when the SHOW_INFO_BUTTON extra
 *  was set, otherwise finishes the camera screen. */
final class ImageOverlayCameraBackListener implements View.OnClickListener {
    final ImageOverlayCameraActivity owner;

    ImageOverlayCameraBackListener(ImageOverlayCameraActivity activity) { this.owner = activity; }

    @Override
    public final void onClick(View view) {
        // A missing extra reads as false, so screens started without it simply finish.
        if(owner.getIntent().getBooleanExtra("SHOW_INFO_BUTTON", false))
            owner.closeOverlay();
        else
            owner.finish();
    }
}
