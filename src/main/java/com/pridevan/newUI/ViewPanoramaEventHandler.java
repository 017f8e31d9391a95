/*
 * Turns events from the panorama library into navigation from ViewPanoramaActivity. The event's
 * type selects the target: web links open WebViewActivity, and video and audio links open a
 * YouTube or media player. Scan results and interact calls go to AppState behind a loading bar,
 * widget ids open the matching widget, and back calls handleBack. Every branch reads, and may
 * rewrite, the activity's shared contentUrl.
 */
package com.pridevan.newUI;

import android.content.Intent;

import com.camera.util.AppState;
import com.garvalix.PanoramaListener;
import com.garvalix.event.PanoramaEvent;
import com.pridevan.newUI.webview.WebViewActivity;

import java.util.Locale;

/**
 * {@link PanoramaListener} implementation For getting panorama events
 */

final class ViewPanoramaEventHandler extends PanoramaListener {

	final ViewPanoramaActivity panorama;

	ViewPanoramaEventHandler(ViewPanoramaActivity thePanoramaActivity) {

		panorama = thePanoramaActivity;
	}

	/**
	 * This method will be called when any event occurred in panorama library
	 * 
	 * @param panoramaEvent
	 *            panorama event
	 */
	@Override
	public final void onPanoramaEvent(PanoramaEvent panoramaEvent) {
		final String panoramaEventType = panoramaEvent.getType();
		// The link is stored on the activity before any checks, so contentUrl can become null, and
		// then nothing else happens.
		panorama.contentUrl = panoramaEvent.getLink();
		String httpLink = "";
		if((panoramaEventType != null) && (panorama.contentUrl != null)) {
			// Every event with both a type and a link starts the loading state before dispatch,
			// including back and types no branch matches.
			panorama.startLoading();
			// Types are lowercased and matched by substring in this order, so the first match
			// wins: a type such as 'web-video' goes to the web branch.
			if(panoramaEventType.toLowerCase().contains("web")) {
				// Placeholders are resolved only when the link has both '?' and '$', using the
				// current result's source id and widget index; an empty or null answer keeps the
				// original link.
				if(panorama.contentUrl.contains("?") && (panorama.contentUrl.contains("$"))) {
					httpLink = AppState.getInstance(panorama.getApplicationContext()).resolveUrlParams(panorama.contentUrl, AppState.getInstance(panorama.getApplicationContext()).currentResult.getSourceId(), String.valueOf(panorama.currentWidgetIndex));
				}
				if((httpLink != null) && !httpLink.equals("")) {
					panorama.contentUrl = httpLink;
				}
				Intent intent = new Intent(panorama, WebViewActivity.class);
				intent.putExtra("INLINEWEB", true);
				intent.putExtra("BROWSER_URL", panorama.contentUrl);
				intent.putExtra("SCREEN_ID", 4);
				panorama.startActivity(intent);
			} else if(panoramaEventType.toLowerCase().contains("video") || panoramaEventType.toLowerCase().contains("audio")) {
				final Intent intent;
				// Links containing youtube or youtu.be go to the YouTube player with the extracted
				// video id; all others go to MediaHandler through its static mediaUrl.
				if((panorama.contentUrl.trim().toLowerCase(Locale.getDefault()).contains("youtube")) || (panorama.contentUrl.trim().toLowerCase(Locale.getDefault()).contains("youtu.be"))) {
					intent = new Intent(panorama, YouTubePlayerActivity.class);
					intent.putExtra("video_id", YouTubePlayerActivity.extractVideoId(panorama.contentUrl));
				} else {
					intent = new Intent(panorama, MediaHandler.class);
					if(panorama.contentUrl.contains("?") && (panorama.contentUrl.contains("$"))) {
						httpLink = AppState.getInstance(panorama.getApplicationContext()).resolveUrlParams(panorama.contentUrl, AppState.getInstance(panorama.getApplicationContext()).currentResult.getSourceId(), String.valueOf(panorama.currentWidgetIndex));
					}
					if((httpLink != null) && !httpLink.equals("")) {
						panorama.contentUrl = httpLink;
					}
					MediaHandler.mediaUrl = panorama.contentUrl;
				}
				intent.putExtra("content", panoramaEventType.toLowerCase());
				intent.putExtra("CustomVideo_audio", true);
				intent.putExtra("SCREEN_ID", 4);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target in the task
				// and closes the activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				panorama.startActivity(intent);
			} else if(panoramaEventType.toLowerCase().contains("scan-result")) {
				panorama.showProcessingBar("Loading...");
				AppState.getInstance(panorama.self).searchKeyword(panorama.contentUrl, panorama.self);
			} else if(panoramaEventType.toLowerCase().contains("intaractapi")) {
				try {
					panorama.showProcessingBar("Loading...");
					AppState.getInstance(panorama.self).callInteractApi(panorama.contentUrl, panorama.self);
				} catch(Exception e) {}
			} else if(panoramaEventType.toLowerCase().contains("wid")) {
				// The link here is a widget id; an index of -1 from findWidgetIndex opens nothing.
				if(((panorama.contentUrl != null) && (panorama.contentUrl.trim().length() > 0))) {
					final int clickedIndex = AppState.getInstance(panorama.getApplicationContext()).findWidgetIndex(Integer.parseInt(panorama.contentUrl.trim()));
					if(clickedIndex != -1) {
						final ContentItem clickedData = panorama.widgetList.getItems().elementAt(clickedIndex);
						AppState.getInstance(panorama.getApplicationContext()).openWidget(panorama, clickedData, clickedIndex, false, panorama.getIntent());
					}
				}
			} else if(panoramaEventType.toLowerCase().contains("back")) {
				panorama.handleBack();
			}
		}
	}
}
