/*
 * Adds the app's current result as a record and then refreshes it, on a worker thread that is
 * given a Looper for those calls.
 */
package com.pridevan.util;

import android.content.Context;
import android.os.Looper;

import com.camera.util.AppState;

final class DataRefreshThread extends Thread {
   
    final ResultActions resultActions;
    private final Context context;

    DataRefreshThread(ResultActions resultActions, Context context) {
        this.resultActions = resultActions;
        this.context = context;
    }

    @SuppressWarnings("static-access")
    @Override
    public void run() {
        Looper.prepare();
        // A failure from either AppState call is swallowed, so the refresh is skipped without
        // notice.
        try {
            
            AppState.getInstance(context).addRecord(AppState.getInstance(context.getApplicationContext()).currentResult);
            AppState.getInstance(context).refreshRecord(AppState.getInstance(context.getApplicationContext()).currentResult);
            
            
        } catch (Exception e) {            
            
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
