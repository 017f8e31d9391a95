package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Google Analytics v3's EasyTracker (not served by any registry). It sends nothing:
 * screen views and hits are taken and dropped.
 */
public class EasyTracker {

	private static EasyTracker instance;

	private EasyTracker() {
	}

	/**
	 * Context unused; the real EasyTracker loads settings from analytics.xml.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** A screen view of the activity; nothing records it. */
	public void activityStart(Activity activity) {
	}

	/** Nothing waits to be dispatched here, so there is nothing to flush. */
	public void activityStop(Activity activity) {
	}

	public void send(Map<String, String> hit) {
	}
}
