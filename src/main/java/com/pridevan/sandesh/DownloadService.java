/*
 * IntentService that handles each start on its worker thread, one intent at a time, and stops
 * itself when its queue is empty.
 */
package com.pridevan.sandesh;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

/**
 * Downloads the app update named by the AppConstants.INTARCTIVE_UI_UPDATE_PATH extra through the
 * system download manager, which shows the progress and offers the package for installing when it
 * is done.
 */
public class DownloadService extends IntentService {

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String link = intent == null ? null : intent.getStringExtra(AppConstants.INTARCTIVE_UI_UPDATE_PATH);
		// A null intent, a missing extra or a blank link returns without starting a download.
		if (link == null || link.trim().length() == 0) {
			return;
		}
		// The trimmed link is parsed, so surrounding spaces never reach DownloadManager.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link.trim()));
		request.setTitle(getString(R.string.app_name));
		request.setMimeType("application/vnd.android.package-archive");
		// The notification shows during the download and stays after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
	}
}
