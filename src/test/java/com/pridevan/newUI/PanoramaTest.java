/*
 * Runs a panorama result end to end. A search reply for "plaza" is turned into a loading intent.
 * PanoramicLoading then fetches the panorama and starts ViewPanoramaActivity. Touches on that
 * screen turn the view a quarter round and tap the hot spot, whose result is searched in turn.
 * RenderReplies.idleUntil waits for each screen start, because loading and the hot spot's reply
 * both arrive asynchronously.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.camera.util.AppState;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.testsupport.RenderReplies;

@RunWith(RobolectricTestRunner.class)
public class PanoramaTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	/**
	 * A panorama widget is downloaded and shown; turned a quarter round, its scan-result hot spot
	 * is in the middle, and a tap on it opens the result it names.
	 */
	@Test
	public void hotSpotTapOpensTheResultItNames() throws Exception {
		// A bare Activity is enough as the host for AppState and for building the loader's intent.
		Activity results = Robolectric.buildActivity(Activity.class).setup().get();
		AppState state = AppState.getInstance(results);
		// findItem picks the "scan" item of the plaza search reply, and createResultIntent builds
		// the intent that opens the loader on it.
		Intent loading = state.createResultIntent(0, state.findItem(RenderReplies.search(state, "plaza"), "scan"), results);
		final PanoramicLoading loader = Robolectric.buildActivity(PanoramicLoading.class, loading).setup().get();
		assertTrue(RenderReplies.idleUntil(() -> shadowOf(loader).peekNextStartedActivity() != null));
		Intent show = shadowOf(loader).getNextStartedActivity();
		assertEquals(ViewPanoramaActivity.class.getName(), show.getComponent().getClassName());

		// visible() attaches the window, so the decor view has the width and height that the touch
		// points are computed from.
		final ViewPanoramaActivity panorama = Robolectric.buildActivity(ViewPanoramaActivity.class, show).setup().visible().get();
		float width = panorama.getWindow().getDecorView().getWidth();
		float height = panorama.getWindow().getDecorView().getHeight();
		// a drag of one and a half widths to the left turns the view 90 degrees to the right
		touch(panorama, MotionEvent.ACTION_DOWN, width, height / 2);
		touch(panorama, MotionEvent.ACTION_MOVE, -width / 2, height / 2);
		touch(panorama, MotionEvent.ACTION_UP, -width / 2, height / 2);
		// A down and an up at the same middle point make a tap where the turned view now has the
		// hot spot.
		touch(panorama, MotionEvent.ACTION_DOWN, width / 2, height / 2);
		touch(panorama, MotionEvent.ACTION_UP, width / 2, height / 2);

		assertTrue(RenderReplies.idleUntil(() -> shadowOf(panorama).peekNextStartedActivity() != null));
		// Once the tap's search reply has started a screen, the current result is the one the hot
		// spot names.
		assertEquals("museum", state.currentResult.getSourceId());
	}

	private static void touch(Activity activity, int action, float x, float y) {
		// Down time, event time and meta state are all 0; the event is given straight to the
		// activity's onTouchEvent, not dispatched through the view tree.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
