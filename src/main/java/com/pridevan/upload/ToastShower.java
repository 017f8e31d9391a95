/*
 * Shows a short toast with the given message through the application context when posted by
 * showCustomToastMessage; any failure to build or show the toast is ignored.
 */
package com.pridevan.upload;

import android.widget.Toast;

final class ToastShower implements Runnable {
    final UploadCustomCamera camera;
    private final String message;

    ToastShower(UploadCustomCamera c, String msg) {
        camera = c;
        message = msg;
    }

    @Override
    public final void run() {
        try {
            Toast.makeText(camera.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
        }
    }
}
