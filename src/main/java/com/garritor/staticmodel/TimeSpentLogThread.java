/*
 * Thread that sends one usage log for the current widget when it is started. It turns the time
 * since viewer.startTime into whole seconds, builds a query string and passes it to
 * AppState.sendLog, catching and printing every exception.
 */
package com.garritor.staticmodel;

import android.content.Context;

import com.camera.util.AppState;

import java.net.URLEncoder;

class TimeSpentLogThread extends Thread {
    final Sio2Viewer viewer;

    TimeSpentLogThread(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    // Reports the time spent on the current widget.
    public void run() {
        // The outer catch also covers sendLog, so a failed send ends the thread quietly.
        try {
            if (this.viewer.widget != null) {
                // Whole seconds since startTime, truncated: 2999 ms gives 2.
                int timeSpentInSeconds = (int) ((System.currentTimeMillis() - this.viewer.startTime) / 1000L);
                String url = null;
                try {
                    // The tag is taken from the widget item at currentWidgetId, so that index must
                    // be valid for getItems. URLEncoder.encode with one argument uses the
                    // platform's default charset.
                    if (this.viewer.widget.getSourceId() != null) {
                        // Only the keyword is URL-encoded; the item tag and getUrlParams() are
                        // appended as they are. Any failure here leaves url null.
                        url = new StringBuilder("methodname=log&keyword=").append(URLEncoder.encode(this.viewer.widget.getSourceId())).append("&logwidgetdata=").append(this.viewer.widget.getItems().elementAt(this.viewer.currentWidgetId).getTag()).append("&timespent=").append(timeSpentInSeconds).append(AppState.getInstance((Context) this.viewer).getCommonParams()).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no keyword or a failed build, no request is sent.
                if (url != null) {
                    AppState.getInstance((Context) this.viewer).sendLog(url);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
