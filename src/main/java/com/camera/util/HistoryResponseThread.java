/*
 * Delivers history text to a listener on its own thread, tagged CODE_LOCAL_HISTORY.
 */
package com.camera.util;

import com.pridevan.util.AppPreferences;
import com.pridevan.util.ResponseListener;

final class HistoryResponseThread extends Thread {
    final AppState owner;

    private final ResponseListener callback;

    private final String text;

    HistoryResponseThread(AppState appstate, ResponseListener responselistener, String s) {
        super();
        owner = appstate;
        callback = responselistener;
        text = s;
    }

    @Override
    public final void run() {
        // A retention of zero days replaces any text with the EMPTY HISTORY marker. Otherwise a
        // null text means the callback is never called.
        if (AppPreferences.getInstance(owner.context).getHistoryRetainDays() == 0) {
            callback.processResponse("EMPTY HISTORY", AppState.CODE_LOCAL_HISTORY);
        } else if (text != null) {
            callback.processResponse(text, AppState.CODE_LOCAL_HISTORY);
        }
    }
}
