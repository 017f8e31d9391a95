/*
 * Turns on both scroll bars of the activity's WebView; any exception, including one from a null
 * WebView, is swallowed inside the task.
 */
package com.pridevan.upload;

final class ScrollBarEnabler implements Runnable {
    final UploadCustomCamera camera;

    ScrollBarEnabler(UploadCustomCamera customcamera) {
        camera = customcamera;
    }

    @Override
    public final void run() {
        try {
            camera.webView.setHorizontalScrollBarEnabled(true);
            camera.webView.setVerticalScrollBarEnabled(true);
        } catch (Exception exception) {
        }
    }
}
