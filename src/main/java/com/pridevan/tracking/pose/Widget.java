/*
 * Builds one log query for a widget of the pose screen's result and hands it to AppState to send.
 */
package com.pridevan.tracking.pose;

import com.camera.util.AppState;
import com.pridevan.newUI.ContentItem;

import java.net.URLEncoder;

/**
 * Logs the use of a widget of the pose screen's result to the server.
 */
final class Widget {

	private Widget() {
	}

	/**
	 * Sends the result's keyword, the widget's tag, the log code (9 for a 3D model, 1 for other
	 * content) and the seconds spent. Failures are printed and dropped.
	 */
	static void logWidget(int widgetIndex, int logCode, int timeSpent) {
		PoseDetection pose = PoseDetection.getDetectActivity();
		// With no pose screen, or no result shown on it, there is nothing to log.
		if (pose == null || pose.widget == null) {
			return;
		}
		try {
			// An index outside the result's items throws here and is caught below, so nothing is
			// sent.
			ContentItem item = pose.widget.getItems().elementAt(widgetIndex);
			String query = "methodname=log&keyword=" + URLEncoder.encode(pose.widget.getSourceId(), "UTF-8")
					+ "&logwidgetdata=" + item.getTag() + "&logdata=" + logCode + "&timespent=" + timeSpent
					+ AppState.getInstance(pose).getCommonParams();
			AppState.getInstance(pose).sendLog(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
