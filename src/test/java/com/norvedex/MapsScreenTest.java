/*
 * Follows a location reply from the camera to MapsActivity and back to a result. The device is
 * placed at the reply's coordinates, the map marker preference selects the map screen, and
 * ResultActions.openMap starts it. The test then takes the first overlay and taps its first marker
 * at its projected pixel point. It expects the tapped place to become AppState.currentResult and
 * an activity to start.
 */
package com.norvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;

import com.camera.util.AppState;
import com.google.android.maps.OverlayItem;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.testsupport.RenderReplies;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ResultActions;

@RunWith(RobolectricTestRunner.class)
public class MapsScreenTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	/** The places of a location reply are markers on the map; a tap on one opens its result. */
	@Test
	public void tappedMarkerOpensItsPlacesResult() throws Exception {
		Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
		RenderReplies.placeDeviceAt(camera, 48.8606, 2.3380);
		AppState state = AppState.getInstance(camera);
		// This key makes openMap start MapsActivity; the AR test sets "map_marker_ar" to get
		// MixView instead.
		AppPreferences.getInstance(camera).setMapMarkerKey("map_marker_mp");
		ResultActions.openMap(camera, RenderReplies.locate(state, "48.8606,2.3380"));
		Intent next = shadowOf(camera).getNextStartedActivity();
		assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());

		MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, next).setup().visible().get();
		MarkerOverlay markers = (MarkerOverlay) maps.mapView.getOverlays().get(0);
		// The reply holds three places, one marker each, with the museum first.
		assertEquals(3, markers.size());
		OverlayItem museum = markers.getItem(0);
		Point at = maps.mapView.getProjection().toPixels(museum.getPoint(), null);
		// A single ACTION_UP, 5 pixels above the marker's projected point, stands for the tap.
		maps.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));

		assertNotNull(shadowOf(maps).getNextStartedActivity());
		// The tapped marker's place is now the shared current result.
		assertEquals("museum", state.currentResult.getSourceId());
	}
}
