package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics v3's MapBuilder: builds the field map of an event hit for
 * EasyTracker.send. A null label or value is left out.
 */
public class MapBuilder {

	private final Map<String, String> fields = new HashMap<String, String>();

	private MapBuilder set(String key, String value) {
		if (value != null) {
			fields.put(key, value);
		}
		return this;
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		// Plain key names here; the real MapBuilder uses &-prefixed ones like &ec.
		return new MapBuilder().set("hitType", "event").set("category", category).set("action", action)
				.set("label", label).set("value", value == null ? null : value.toString());
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(fields);
	}
}
