/*
 * Background thread that sends one log entry as form-encoded data. The data is built from the
 * widget list's source id, the screen name, a numeric code and text. Any failure is printed and
 * dropped.
 */
package com.pridevan.newUI;

import com.camera.util.AppState;

import java.net.URLEncoder;

final class LogThread extends Thread {
	LogThread(final PVRShell pvrShell, final int logCode,
			final String logData) {
		this.shell = pvrShell;
		this.logCode = logCode;
		this.logData = logData;
	}

	@Override
	public final void run() {
		try {
			final StringBuilder postData = new StringBuilder()
					.append("methodname=log&keyword=")
					.append(URLEncoder.encode(shell.widgetList.getSourceId()));
			postData.append("&widget_id=").append(
					URLEncoder.encode(shell.screenName));
			// logCode is written directly before the encoded text with no separator, e.g. code 3
			// with text ok gives logdata=3ok.
			postData.append("&logdata=").append(logCode)
					.append(URLEncoder.encode(logData));
			postData.append(AppState.getInstance(shell).getCommonParams());
			AppState.getInstance(shell).sendLog(postData.toString());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	final PVRShell shell;
	private final int logCode;

	private final String logData;
}
