/*
 * Runs the AR browser path. With the device placed south of a location reply's places and the AR
 * marker preference set, openMap starts MixView, which keeps only the places within its radius in
 * the static MixView.overlay. The test draws the AR view once onto a bitmap so that each place
 * gets its visibility and screen point. It then taps the museum there and uses D-pad keys on the
 * popup until its row starts the place's result. The assertions read state from the static overlay
 * and from the AppState singleton.
 */
package com.pridevan.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.camera.util.AppState;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.testsupport.RenderReplies;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ResultActions;

@RunWith(RobolectricTestRunner.class)
public class ArBrowserTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	/**
	 * The AR view shows the places of a location reply within its radius ahead of the user; a tap
	 * on a marker opens its list, and the list's row opens the place's result.
	 */
	@Test
	public void markerTapListsThePlaceWhoseRowOpensItsResult() throws Exception {
		Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
		// 620 m south of the museum; the concert (1.9 km) and the plaza (4 km) lie beyond the
		// default radius of 0.72 km
		RenderReplies.placeDeviceAt(camera, 48.8550, 2.3376);
		AppState state = AppState.getInstance(camera);
		// This key makes openMap choose MixView rather than the map screen.
		AppPreferences.getInstance(camera).setMapMarkerKey("map_marker_ar");
		ResultActions.openMap(camera, RenderReplies.locate(state, "48.8550,2.3376"));
		Intent next = shadowOf(camera).getNextStartedActivity();
		assertEquals(MixView.class.getName(), next.getComponent().getClassName());

		MixView mix = Robolectric.buildActivity(MixView.class, next).setup().visible().get();
		// Only the museum lies within the radius.
		assertEquals(1, MixView.overlay.getPlaces().size());
		// The visibility and screenPoint checks below are read after this draw, and the tap uses
		// that screen point, so the draw must come first.
		mix.arView.draw(new Canvas(Bitmap.createBitmap(mix.arView.getWidth(), mix.arView.getHeight(),
				Bitmap.Config.ARGB_8888)));
		ServerResponse museum = MixView.overlay.getPlaces().get(0);
		assertEquals("City Museum", museum.getTitle());
		// facing north with the phone upright, the museum is straight ahead
		assertTrue(museum.isVisible());
		// Straight ahead means the point's x is the view's horizontal centre, within one pixel.
		assertEquals(mix.arView.getWidth() / 2f, museum.screenPoint.x, 1);

		// The touch goes to the activity, at the marker's own screen point.
		mix.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, museum.screenPoint.x, museum.screenPoint.y, 0));
		// The popup lists one row, for the single place under the tap.
		assertEquals(1, MixView.overlay.popup.getCount());
		// DOWN then CENTER picks the popup's row from the keys; the started activity checked below
		// shows that the row ran.
		mix.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		mix.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));

		assertNotNull(shadowOf(mix).getNextStartedActivity());
		assertEquals("museum", state.currentResult.getSourceId());
	}
}
