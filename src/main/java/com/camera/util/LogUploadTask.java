/*
 * Builds a log request query string from the owner's common parameters, the current result's
 * source id, the widget data, the device's unique id, the browser id string resource and the time
 * spent, then passes it to AppState.sendLog on this thread.
 */
package com.camera.util;

import android.content.Context;

import com.app.config.AppConfig;
import com.pridevan.sandesh.R;

import java.net.URLEncoder;

final class LogUploadTask extends Thread {
    final AppState owner;
    private final String logData;
    private final Context context;
    private final int timeSpent;

    LogUploadTask(AppState appState, String logWidgetData, Context context2, int timeToBeLogged) {
        this.owner = appState;
        this.logData = logWidgetData;
        this.context = context2;
        this.timeSpent = timeToBeLogged;
    }

    @Override
    public final void run() {
        String timelog_url = "methodname=log" + owner.getCommonParams();
        StringBuilder sb = new StringBuilder(String.valueOf(timelog_url));
        // keyword is added only when a current result with a source id exists and is URL-encoded;
        // logData and uniqueId are appended as given.
        if (owner.currentResult != null && owner.currentResult.getSourceId() != null) {
            sb.append("&keyword=").append(URLEncoder.encode(owner.currentResult.getSourceId()));
            timelog_url = sb.toString();
            sb = new StringBuilder(String.valueOf(timelog_url));
        }
        sb.append("&logwidgetdata=").append(logData);
        timelog_url = sb.toString();
        sb = new StringBuilder(String.valueOf(timelog_url));
        String uniqueId = AppConfig.getInstance().uniqueId;
        sb.append("&uniqueid=").append(uniqueId);
        sb = new StringBuilder(String.valueOf(sb.toString()));
        String browserId = context.getString(R.string.browserId);
        sb.append("&browser_id=").append(URLEncoder.encode(browserId));
        // timeSpent goes in as a plain integer, e.g. 12 becomes &timespent=12.
        sb.append("&timespent=").append(timeSpent);
        timelog_url = sb.toString();
        AppState.getInstance(this.context).sendLog(timelog_url);
    }
}
