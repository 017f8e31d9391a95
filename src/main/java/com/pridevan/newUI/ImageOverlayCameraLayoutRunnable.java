/*
 * Runnable that asks the camera activity's previewView for a new layout pass, so that request can
 * be queued as a task.
 */
package com.pridevan.newUI;

final class ImageOverlayCameraLayoutRunnable implements Runnable {
    final ImageOverlayCameraActivity owner;

    ImageOverlayCameraLayoutRunnable(ImageOverlayCameraActivity activity) { this.owner = activity; }

    @Override
    public final void run() {
        owner.previewView.requestLayout();
    }
}
