/*
 * Thread that sends one log request for the current panorama widget through AppState.sendLog. The
 * query carries the source id as keyword, the widget tag, a time spent of 0 and the content link,
 * followed by AppState's common parameters. Any exception is printed and the thread ends.
 */
package com.pridevan.newUI;

import com.camera.util.AppState;
import com.pridevan.sandesh.R;

import java.net.URLEncoder;

/**
 * @category Panorama UI Block
 */
final class ViewPanoramaLogThread extends Thread {

	final ViewPanoramaActivity panorama;

	ViewPanoramaLogThread(ViewPanoramaActivity thePanoramaActivity) {

		panorama = thePanoramaActivity;
	}

	@Override
	public final void run() {
		try {
			panorama.self.getString(R.string.apptype);
		} catch(Exception e) {

		}
		try {
			final int duration = 0;

			// The one-argument URLEncoder.encode uses the platform default encoding.
			final String generatedURL = "methodname=log&keyword=" + URLEncoder.encode(AppState.getInstance(panorama.self.getApplicationContext()).currentResult.getSourceId()) + "&logwidgetdata="
					+ (AppState.getInstance(panorama.self).currentResult.getItems().elementAt(panorama.self.currentWidgetIndex).getTag()) + "&timespent=" + duration + "&contentlink="
					+ URLEncoder.encode(panorama.contentUrl) + AppState.getInstance(panorama.self).getCommonParams();

			AppState.getInstance(panorama.self.getApplicationContext()).sendLog(generatedURL);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
