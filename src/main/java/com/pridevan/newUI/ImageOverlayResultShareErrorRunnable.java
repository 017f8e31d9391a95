/*
 * Runnable that shows the fixed "Unable to share image" message through the result activity's
 * showToast.
 */
package com.pridevan.newUI;

final class ImageOverlayResultShareErrorRunnable implements Runnable {
    final ImageOverlayResultActivity owner;
    ImageOverlayResultShareErrorRunnable(ImageOverlayResultActivity activity) { this.owner = activity; }

    @Override
    public final void run() {
        owner.showToast("Unable to share image");
    }
}
