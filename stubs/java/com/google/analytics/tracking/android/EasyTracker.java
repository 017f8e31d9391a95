package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics v3's EasyTracker (not served by any registry). It sends nothing:
 * every hit, the screen views of activityStart included, is kept in memory, in order.
 */
public class EasyTracker {

	private static EasyTracker instance;

	private final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Records a screen view of the activity. */
	public void activityStart(Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("hitType", "appview");
		hit.put("screenName", activity.getClass().getName());
		send(hit);
	}

	/** Nothing waits to be dispatched here, so there is nothing to flush. */
	public void activityStop(Activity activity) {
	}

	public synchronized void send(Map<String, String> hit) {
		sent.add(new HashMap<String, String>(hit));
	}

	/** The hits kept so far, oldest first. */
	public synchronized List<Map<String, String>> getSentHits() {
		return Collections.unmodifiableList(new ArrayList<Map<String, String>>(sent));
	}
}
