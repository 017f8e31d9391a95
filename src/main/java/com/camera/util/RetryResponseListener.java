/*
 * Response listener that ignores the response it receives and instead asks the owner to resend the
 * stored message with the stored callback.
 */
package com.camera.util;

import com.pridevan.util.ResponseListener;

final class RetryResponseListener implements ResponseListener {
    final AppState owner;

    private final String message;

    private final ResponseListener callback;

    RetryResponseListener(AppState owner, String message, ResponseListener callback) {
        this.owner = owner;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void processResponse(String responseText, int code) {
        owner.resendRequest(message, callback);
    }
}
