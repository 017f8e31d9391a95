/*
 * Hands a prepared response string to the listener on a new thread, always tagged
 * CODE_LOCAL_BOOKMARKS, so the caller never runs the listener itself.
 */
package com.camera.util;

import com.pridevan.util.ResponseListener;

final class ProcessResponseThread extends Thread {
    final AppState owner;

    private final String responseText;

    private final ResponseListener callback;

    ProcessResponseThread(AppState owner, String responseText, ResponseListener callback) {
        super();
        this.owner = owner;
        this.responseText = responseText;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.processResponse(responseText, AppState.CODE_LOCAL_BOOKMARKS);
    }
}
