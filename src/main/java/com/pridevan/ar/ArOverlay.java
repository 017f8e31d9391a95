/*
 * update filters MarkerRepository's places by distance into places, under this object's lock. draw
 * takes a copy of that list each frame, projects every place, stores screenPoint, basePoint and
 * visible on the place itself, and then draws popup. handleClick and handleKey work from those
 * stored values and popup's items, so taps use the positions from the last draw.
 */
package com.pridevan.ar;

import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.view.KeyEvent;

import com.pridevan.ar.data.ArConfig;
import com.pridevan.ar.math.Matrix3;
import com.pridevan.ar.render.ArScene;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of MarkerRepository around the user, seen through the camera. Each place is turned
 * from its distance and bearing into a direction (x east, y up, z south), rotated by the device's
 * orientation (LocationTracker's cache) and projected like the camera picture. A tap on a marker
 * opens the list of the places under it; a tap on a row opens that place's result.
 */
public final class ArOverlay {
	/** Horizontal view angle used when the camera does not report one, in degrees. */
	static final float DEFAULT_VIEW_ANGLE = 60;

	private final MixView mixView;
	/** Radius in km. */
	private float radius;
	private final List<ServerResponse> places = new ArrayList<ServerResponse>();
	final MarkerSet popup = new MarkerSet();
	/**
	 * The matrix passed to LocationTracker's withCache at the start of every draw; project reads
	 * it.
	 */
	private final Matrix3 rotation = new Matrix3();

	public ArOverlay(MixView mixView) {
		this.mixView = mixView;
	}

	/** The radius (km) within which places are shown; update() applies it. */
	public final void setZoom(float radius) {
		this.radius = radius;
	}

	/** Takes the places that lie within the radius of the current location (none without one). */
	public final synchronized void update() {
		// The list is cleared first, so with no location or no markers it ends up empty.
		places.clear();
		Location here = LocationTracker.getInstance(mixView.getApplicationContext()).getLocation();
		List<ServerResponse> markers = MarkerRepository.getInstance(mixView.getApplicationContext()).getMarkers();
		if (here == null || markers == null) {
			return;
		}
		float[] result = new float[2];
		for (ServerResponse place : markers) {
			// Places without coordinates are left out, so draw can hand their coordinates to
			// distanceBetween without a check.
			if (place.getLatitude() != null && place.getLongitude() != null) {
				Location.distanceBetween(here.getLatitude(), here.getLongitude(), place.getLatitude(),
						place.getLongitude(), result);
				// result[0] is in metres and radius in km, so radius 2.5 keeps places up to 2500
				// m. Until setZoom is called, radius is 0.
				if (result[0] <= radius * 1000) {
					places.add(place);
				}
			}
		}
	}

	/** The places now shown. */
	final synchronized List<ServerResponse> getPlaces() {
		// Returns a copy, so draw and handleClick can iterate it without the lock while update
		// refills the original.
		return new ArrayList<ServerResponse>(places);
	}

	/** Focal length in pixels for a view width, from the camera's horizontal view angle. */
	private float focalLength(float width) {
		float angle = DEFAULT_VIEW_ANGLE;
		Camera camera = mixView.cameraView == null ? null : mixView.cameraView.camera;
		try {
			// A non-positive angle, or any exception from the camera, keeps the 60-degree default.
			if (camera != null && camera.getParameters().getHorizontalViewAngle() > 0) {
				angle = camera.getParameters().getHorizontalViewAngle();
			}
		} catch (Exception e) {
		}
		// Example: width 1080 at 60 degrees gives 540 / tan 30, about 935 px.
		return (float) (width / 2 / Math.tan(Math.toRadians(angle / 2)));
	}

	/**
	 * Projects a direction in world coordinates into point (x, y) of the scene; false when it lies
	 * behind the viewer.
	 */
	private boolean project(float east, float up, float south, float focal, ArScene scene, float[] point) {
		float x = rotation.m00 * east + rotation.m01 * up + rotation.m02 * south;
		float y = rotation.m10 * east + rotation.m11 * up + rotation.m12 * south;
		float z = rotation.m20 * east + rotation.m21 * up + rotation.m22 * south;
		// Only points more than 1 unit along -z count as in front, and draw passes distances in
		// metres.
		if (z >= -1) {
			return false;
		}
		// Example: x 10, z -100 and focal 935 put the point about 93 px right of centre. y is
		// subtracted because screen y grows downward.
		point[0] = scene.getWidth() / 2f + focal * x / -z;
		point[1] = scene.getHeight() / 2f - focal * y / -z;
		return true;
	}

	/**
	 * Places each place on the screen (screenPoint where it is, basePoint a little below it, so
	 * the direction between them is "up" on the screen) and draws the visible ones as markers with
	 * their title, then the open list.
	 */
	final void draw(ArScene scene) {
		Location here = LocationTracker.getInstance(mixView.getApplicationContext()).getLocation();
		if (here == null) {
			return;
		}
		LocationTracker.getInstance(mixView.getApplicationContext()).withCache(rotation);
		float focal = focalLength(scene.getWidth());
		float[] result = new float[2];
		float[] point = new float[2];
		float size = ArConfig.iconSize;
		scene.setFontSize(MixView.TEXT_SIZE_LARGE);
		for (ServerResponse place : getPlaces()) {
			Location.distanceBetween(here.getLatitude(), here.getLongitude(), place.getLatitude(),
					place.getLongitude(), result);
			// result[1] is the bearing in degrees east of true north, so 1000 m at 90 degrees
			// gives east 1000 and south 0, while a place due north gets a negative south.
			double bearing = Math.toRadians(result[1]);
			float east = (float) (result[0] * Math.sin(bearing));
			float south = (float) (-result[0] * Math.cos(bearing));
			boolean inFront = project(east, 0, south, focal, scene, point);
			place.screenPoint.x = point[0];
			place.screenPoint.y = point[1];
			// basePoint lies below the place by a tenth of its distance plus 1 m, so a place 100 m
			// away gives 11 m. Both points must be in front for the marker to count as visible.
			inFront &= project(east, -(result[0] / 10 + 1), south, focal, scene, point);
			place.basePoint.x = point[0];
			place.basePoint.y = point[1];
			// A marker counts as visible when its centre is up to one icon size outside the
			// screen, so partly visible markers are still drawn.
			place.visible = inFront && place.screenPoint.x > -size && place.screenPoint.x < scene.getWidth() + size
					&& place.screenPoint.y > -size && place.screenPoint.y < scene.getHeight() + size;
			if (place.visible) {
				scene.setFill(true);
				scene.setColor(place.expanded ? Color.rgb(255, 104, 91) : Color.rgb(0, 122, 204));
				scene.paintCircle(place.screenPoint.x, place.screenPoint.y, size / 2);
				scene.setColor(Color.WHITE);
				// Example: title Cafe at 850 m gives "Cafe 850m"; with no title only the distance
				// shows, centred below the circle.
				String label = (place.getTitle() == null ? "" : place.getTitle() + " ") + distanceText(result[0]);
				scene.paintText(place.screenPoint.x - scene.getTextWidth(label) / 2,
						place.screenPoint.y + size / 2 + MixView.TEXT_SIZE_LARGE, label);
			}
		}
		popup.draw(scene);
	}

	/** 850 m as "850m", 1500 m as "1.5km". */
	static String distanceText(float meters) {
		if (meters < 1000) {
			return Math.round(meters) + "m";
		}
		// 1000 m itself gives "1.0km", because dividing by 10f leaves a float.
		return Math.round(meters / 100) / 10f + "km";
	}

	/** Closes the open list, if any. */
	private void collapse() {
		// Each listed place loses its highlight and its expanded mark before the popup is reset.
		if (popup.getCount() > 0) {
			for (ServerResponse item : popup.items) {
				item.setHighlighted(false);
				item.expanded = false;
			}
		}
		popup.reset();
	}

	private void open(ServerResponse place) {
		collapse();
		mixView.handleResponse(place);
	}

	/**
	 * A tap in the open list opens the row under it. Elsewhere the list closes, and a tap on a
	 * marker opens the list of the visible places whose markers overlap it, that one first.
	 */
	public final void handleClick(float x, float y) {
		// A tap goes to the list only while it is open and has a wheel. If handleTouch returns
		// true, the first highlighted row is opened; otherwise the tap falls through and closes
		// the list.
		if (popup.getCount() > 0 && popup.wheel != null && popup.handleTouch(x, y)) {
			for (ServerResponse item : popup.items) {
				if (item.highlighted) {
					open(item);
					break;
				}
			}
			mixView.arView.invalidate();
			return;
		}
		collapse();
		// reach is the marker's radius, so a tap must land inside a marker's circle to hit it. The
		// nearest hit wins, and on equal distance the earlier place stays.
		float reach = ArConfig.iconSize / 2;
		ServerResponse hit = null;
		float best = Float.MAX_VALUE;
		List<ServerResponse> shown = getPlaces();
		for (ServerResponse place : shown) {
			float d = (float) Math.hypot(place.screenPoint.x - x, place.screenPoint.y - y);
			if (place.isVisible() && d <= reach && d < best) {
				best = d;
				hit = place;
			}
		}
		if (hit != null) {
			ArrayList<ServerResponse> group = new ArrayList<ServerResponse>();
			group.add(hit);
			for (ServerResponse place : shown) {
				// Centres within 2 * reach, which is one icon size, mean the two circles touch or
				// overlap.
				if (place != hit && place.isVisible() && Math.hypot(place.screenPoint.x - hit.screenPoint.x,
						place.screenPoint.y - hit.screenPoint.y) <= 2 * reach) {
					group.add(place);
				}
			}
			hit.expanded = true;
			popup.items = group;
			popup.active = true;
		}
		mixView.arView.invalidate();
	}

	/** In the open list, up and down move the highlight and the centre key opens its row. */
	public final void handleKey(int keyCode) {
		if (popup.getCount() == 0) {
			return;
		}
		List<ServerResponse> items = popup.items;
		int current = -1;
		// If several rows are highlighted, the last one counts; current stays -1 when none is.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).highlighted) {
				current = i;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			// Example: with 3 rows, down moves row 0 to row 1 and stops at row 2, and with no row
			// highlighted either key selects row 0.
			int next = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? Math.min(items.size() - 1, current + 1)
					: Math.max(0, current - 1);
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setHighlighted(i == next);
			}
			mixView.arView.invalidate();
		} else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && current != -1) {
			open(items.get(current));
		}
	}
}
