/*
 * Helpers for render tests: search and locate send a request through AppState and block until the
 * listener hands the reply to a one-slot queue. placeDeviceAt fakes a location fix and drops
 * LocationTracker's singleton. idleUntil pumps the main looper while it polls a condition.
 */
package com.pridevan.testsupport;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.camera.util.AppState;
import com.pridevan.ar.LocationTracker;
import com.pridevan.util.ResponseListener;

/** Render tests: replies of the server stand-in through AppState, and bounded waits for the app's threads. */
public final class RenderReplies {

	private RenderReplies() {
	}

	/** The reply of a keyword search (code 15). */
	public static String search(AppState state, String keyword) throws InterruptedException {
		// One slot is enough for the single reply; offer never blocks, so a second reply would be
		// dropped rather than stall the thread delivering it.
		final ArrayBlockingQueue<String> replies = new ArrayBlockingQueue<String>(1);
		state.searchKeyword(keyword, reply(replies));
		// Returns null when no reply arrives within 10 s, so callers see null instead of an
		// exception.
		return replies.poll(10, TimeUnit.SECONDS);
	}

	/** The location reply (code 27): the places around "latitude,longitude". */
	public static String locate(AppState state, String location) throws InterruptedException {
		final ArrayBlockingQueue<String> replies = new ArrayBlockingQueue<String>(1);
		state.submitLocation(location, reply(replies));
		return replies.poll(10, TimeUnit.SECONDS);
	}

	private static ResponseListener reply(final ArrayBlockingQueue<String> replies) {
		return new ResponseListener() {
			@Override
			public void processResponse(String response, int code) {
				// The reply code is ignored; only the response text is passed on.
				replies.offer(response);
			}
		};
	}

	/**
	 * Puts the device at latitude, longitude (last known fix of the GPS and network providers) and
	 * drops the process-wide LocationTracker of an earlier test, so that the next one reads this fix.
	 */
	public static void placeDeviceAt(Context context, double latitude, double longitude) throws Exception {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location fix = new Location(provider);
			fix.setLatitude(latitude);
			fix.setLongitude(longitude);
			fix.setAccuracy(5);
			// Both providers are enabled and given the same fix at 5 m accuracy, so whichever one
			// is read gives these coordinates.
			shadowOf(manager).setProviderEnabled(provider, true);
			shadowOf(manager).setLastKnownLocation(provider, fix);
		}
		Field instance = LocationTracker.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs the main looper until done holds (background tasks post their results there), at most 10 s. */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds with a 20 ms sleep is about 10 s; the sleep gives background threads
		// time to post, and false is returned rather than failing the test.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}
