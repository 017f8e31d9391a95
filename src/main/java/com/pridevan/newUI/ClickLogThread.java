/*
 * Sends one usage log entry for the YouTube player screen on its own thread once started. run
 * builds a query string from the log method name, the common parameters, the source id as keyword
 * when there is one, the widget id, the unique id, the browser id and the seconds spent since
 * activity.startTime. It then passes that string to AppState.sendLog.
 */
package com.pridevan.newUI;

import android.content.Context;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.pridevan.sandesh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ClickLogThread extends Thread {
	ClickLogThread(YouTubePlayerActivity youtubeplayeractivity) {
		super();
		activity = youtubeplayeractivity;
	}

	@Override
	public final void run() {
		try {
			// The time is in whole seconds and truncated, so a start 90,750 ms earlier gives 90.
			int i = (int) ((System.currentTimeMillis() - activity.startTime) / 1000);
			String s = (new StringBuilder("methodname=log"))
					.append(AppState.getInstance(((Context) (activity))).getCommonParams())
					.toString();
			// A null source id leaves the keyword field out of the string instead of sending it
			// empty.
			if (activity.screenData.getSourceId() != null)
				s = (new StringBuilder(String.valueOf(s))).append("&keyword=").append(URLEncoder.encode(activity.screenData.getSourceId(), "UTF-8"))
						.toString();
			s = (new StringBuilder(String.valueOf(s))).append("&logwidgetdata=").append(activity.widgetId).toString();
			s = (new StringBuilder(String.valueOf(s))).append("&uniqueid=").append(AppConfig.getInstance().uniqueId).toString();
			s = (new StringBuilder(String.valueOf(s))).append("&browser_id=").append(URLEncoder.encode(activity.getString(R.string.browserId), "UTF-8")).append("&timespent=").append(i).toString();
			AppState.getInstance(((Context) (activity))).sendLog(s);
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
		}
	}

	final YouTubePlayerActivity activity;
}
