/*
 * Background thread that builds a log query for the widget currently shown on the home screen and
 * passes it to AppState.sendLog.
 */
package com.pridevan.newUI;

import com.pridevan.sandesh.R;
import com.app.config.AppConfig;
import com.camera.util.AppState;

import java.net.URLEncoder;

final class ImageOverlayHomeLogThread extends Thread {
    final ImageOverlayHomeActivity owner;

    ImageOverlayHomeLogThread(ImageOverlayHomeActivity activity) { this.owner = activity; }

    @Override
    public final void run() {
        // Whole seconds since owner.startTime, truncated; for example, 4,999 ms gives 4.
        int secondsElapsed = (int)((System.currentTimeMillis() - owner.startTime) / 1000L);
        String query = "methodname=log" + AppState.getInstance(owner).getCommonParams();
        // The keyword parameter is added only when the catalog has a source id, and it is
        // URL-encoded.
        if (owner.widgetCatalog.getSourceId() != null) {
            query += "&keyword=" + URLEncoder.encode(owner.widgetCatalog.getSourceId());
        }
        // The logwidgetdata value is the tag of the item at widgetIndex, appended without
        // encoding.
        query += "&logwidgetdata=" + owner.widgetCatalog.getItems().elementAt(owner.widgetIndex).getTag();
        query += "&uniqueid=" + AppConfig.getInstance().uniqueId;
        query += "&browser_id=" + URLEncoder.encode(owner.getString(R.string.browserId));
        query += "&timespent=" + secondsElapsed;
        AppState.getInstance(owner).sendLog(query);
    }
}
