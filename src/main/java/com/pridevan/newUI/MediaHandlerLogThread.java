/*
 * Background thread that builds a log query for the media item, including the seconds spent since
 * startTimeMillis, and sends it through AppState.sendLog; any exception is printed and dropped.
 */
package com.pridevan.newUI;

import com.pridevan.sandesh.R;
import com.app.config.AppConfig;
import com.camera.util.AppState;

import java.net.URLEncoder;

final class MediaHandlerLogThread extends Thread {
    final MediaHandler owner;

    MediaHandlerLogThread(MediaHandler activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        try {
            // Integer division truncates, so 2,500 ms since the start logs 2.
            int secondsElapsed = (int)((System.currentTimeMillis() - owner.startTimeMillis) / 1000L);
            String query = "methodname=log" + AppState.getInstance(owner).getCommonParams();
            // The keyword is added only when the history item has a source id, and it is
            // URL-encoded; wid is appended as it is.
            if (owner.historyItem.getSourceId() != null) {
                query += "&keyword=" + URLEncoder.encode(owner.historyItem.getSourceId());
            }
            query += "&logwidgetdata=" + owner.wid;
            query += "&uniqueid=" + AppConfig.getInstance().uniqueId;
            query += "&browser_id=" + URLEncoder.encode(owner.getString(R.string.browserId));
            query += "&timespent=" + secondsElapsed;
            AppState.getInstance(owner).sendLog(query);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
