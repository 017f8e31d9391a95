/*
 * Checks the screens a result's video and YouTube widgets open, going through ScreensTestSupport
 * against the local server. MediaHandler must stay open both when it is reached from a result and
 * when only its static mediaUrl is set. The YouTube player must show a toast when no player
 * service is present, as in the test environment.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.camera.util.AppState;
import com.pridevan.testsupport.AppServerRule;

/** The media screens opened from a result: MediaHandler and the YouTube player. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	@Test
	public void videoWidgetOpensMediaHandlerOnItsUrl() throws Exception {
		Intent intent = ScreensTestSupport.openWidget("film");
		assertEquals("video", intent.getStringExtra("content"));
		// mediaUrl is static and is already set by the widget tap before the screen is built; only
		// its ending is checked because the host part carries the server's port.
		assertTrue(MediaHandler.mediaUrl.endsWith("/trailer.mp4"));
		MediaHandler screen = Robolectric.buildActivity(MediaHandler.class, intent).setup().get();
		assertTrue(!screen.isFinishing());
	}

	/** The AR view's inline video action opens MediaHandler on its url alone, without a content type. */
	@Test
	public void mediaHandlerWithoutAContentTypeStaysOpen() throws Exception {
		// With no intent and so no extras, the screen has only the static mediaUrl to go on.
		MediaHandler.mediaUrl = AppState.serverUrl + "trailer.mp4";
		MediaHandler screen = Robolectric.buildActivity(MediaHandler.class).setup().get();
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void youTubeWithoutPlayerServiceTellsTheUser() throws Exception {
		Intent intent = ScreensTestSupport.openWidget("live");
		assertEquals("M7lc1UVf-VE", intent.getStringExtra(YouTubePlayerActivity.EXTRA_VIDEO_ID));
		Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup();
		// Idling runs the player's initialization-failure callback, which posts the toast naming
		// SERVICE_MISSING.
		ShadowLooper.idleMainLooper();
		assertEquals("There was an error initializing the YouTubePlayer (SERVICE_MISSING)", ShadowToast.getTextOfLatestToast());
	}
}
