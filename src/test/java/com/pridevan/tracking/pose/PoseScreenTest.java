/*
 * Robolectric tests of the PoseDetection screen against content served by AppServerRule. Each test
 * hands a result to ResultActions from a plain activity and builds PoseDetection from the intent
 * that call started. It then waits with idleUntil until defaultView exists, which marks that the
 * tracker data and pages are set up. The tests go on to drive one frame, press back while a dialog
 * shows, or fire the video players' error listeners, and check visibility and toasts.
 */
package com.pridevan.tracking.pose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.camera.util.AppState;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.testsupport.RenderReplies;
import com.pridevan.util.ResultActions;

@RunWith(RobolectricTestRunner.class)
public class PoseScreenTest {

	/**
	 * A field rule, not a class rule, so each test gets its own server and serverUrl.
	 */
	@Rule
	public AppServerRule server = new AppServerRule();

	/**
	 * A search whose result opens a pose widget starts the pose screen: it downloads the widget's
	 * tracker data set, inits the tracker, loads the set and adds the camera's GL view, the overlay
	 * page and the default page. Its first frame finds no target (the stand-in tracker finds none),
	 * so the user sees the tooltip and the default page, and the overlay stays hidden.
	 */
	@Test
	public void searchOpensPoseWidgetThatShowsItsDefaultPageWhileNoTargetIsFound() throws Exception {
		Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
		// The search reply for poster is handled as a scan would be; the assert below expects it
		// to start PoseDetection.
		ResultActions.getInstance().handleResult(camera, RenderReplies.search(AppState.getInstance(camera), "poster"));
		Intent intent = shadowOf(camera).getNextStartedActivity();
		assertEquals(PoseDetection.class.getName(), intent.getComponent().getClassName());

		ActivityController<PoseDetection> screen = Robolectric.buildActivity(PoseDetection.class, intent).setup();
		final PoseDetection pose = screen.get();
		assertTrue(RenderReplies.idleUntil(() -> pose.defaultView != null));
		assertTrue(pose.trackerDataPath.endsWith("poster.xml"));
		assertEquals(pose.frame, pose.mGlView.getParent());
		assertTrue(shadowOf(pose.mWebView).getLastLoadedUrl().endsWith("/poster.html"));
		assertTrue(shadowOf((WebView) pose.defaultView).getLastLoadedUrl().endsWith("/poster_help.html"));
		// Before any frame is drawn, the default page exists but stays hidden.
		assertEquals(View.INVISIBLE, pose.defaultView.getVisibility());

		// the GL thread sizes the surface and draws a frame (GLSurfaceView renders nothing here)
		pose.commonRenderer.onSurfaceChanged(null, 480, 800);
		pose.commonRenderer.onDrawFrame(null);
		// Runs what the drawn frame left on the main thread before the views are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, pose.linearLayoutMainContainer.getVisibility());
		assertEquals("Focus on image that you captured", pose.mTooltip.getText().toString());
		// With no target found, the tooltip container and the default page show while the overlay
		// page stays hidden.
		assertEquals(View.VISIBLE, pose.defaultView.getVisibility());
		assertEquals(View.INVISIBLE, pose.mWebView.getVisibility());
		// its timers and the screen registry go with it
		screen.pause().stop().destroy();
	}

	/** Back while the replay question shows leaves the question to answer, with no loading bar over it. */
	@Test
	public void backWhileThePoseScreenAsksSomethingLeavesTheQuestionOpen() throws Exception {
		Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
		ResultActions.getInstance().handleResult(camera, RenderReplies.search(AppState.getInstance(camera), "poster"));
		final PoseDetection pose = Robolectric.buildActivity(PoseDetection.class, shadowOf(camera).getNextStartedActivity()).setup().get();
		assertTrue(RenderReplies.idleUntil(() -> pose.defaultView != null));
		pose.showVideoDialog(null, true); // a video on the target has ended
		shadowOf(Looper.getMainLooper()).idle();
		pose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		// After back, no loading dialog covers the question, the GL view still shows and the popup
		// holder stays attached to the frame.
		assertFalse(pose.bufferDialog.isShowing());
		assertEquals(View.VISIBLE, pose.mGlView.getVisibility());
		assertEquals(pose.frame, pose.mPopupHolder.getParent());
	}

	/** The pose screen's video players (its own and the default video's) tell the user when a video can't be played. */
	@Test
	public void videosThatFailToPlayTellTheUserWhy() throws Exception {
		// The rule's server listens on a free port, so the widget's URLs are built from the port
		// it reports.
		String base = "http://127.0.0.1:" + server.server.port() + "/";
		Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
		// A hand-written reply with one widget whose page is served by the rule and whose default
		// content has type video; the cast below relies on defaultView then being a VideoView.
		ResultActions.getInstance().handleResult(camera, "<xml><scan><keyword>clip</keyword><title>Clip</title><open_widget>0</open_widget>"
				+ "<widget><wid>4</wid><title>Clip</title><track_node>0</track_node><default_node>1</default_node><content><type>web</type><path>"
				+ base + "poster.html</path><multitrack>all</multitrack><default_type>video</default_type><default_path>" + base
				+ "gone.mp4</default_path></content></widget></scan><reference_id>r9</reference_id></xml>");
		final PoseDetection pose = Robolectric.buildActivity(PoseDetection.class, shadowOf(camera).getNextStartedActivity()).setup().get();
		assertTrue(RenderReplies.idleUntil(() -> pose.defaultView != null));
		// The error listeners are called directly: a server-died error on the screen's own player
		// is expected to give the network message, while an unknown error on the default video
		// gives the generic one.
		shadowOf(pose.mVideoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		assertEquals("Unable to load content due to network error.Please try later.", ShadowToast.getTextOfLatestToast());
		shadowOf((VideoView) pose.defaultView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("Can't load the requested content", ShadowToast.getTextOfLatestToast());
	}
}
