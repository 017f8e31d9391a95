/*
 * Plain data holder for one place. Its public fields are filled by the parser and read through
 * getters, and it also carries drawing state that the AR overlay writes.
 */
package com.pridevan.ar;

import com.pridevan.ar.render.Vector2;

/**
 * One place of a location reply (a marker element, read by AppState.parseResults): where it is,
 * what it is called, and the result it opens, either as URL-encoded result XML (encodedResult), as
 * plain result XML (xmlResult or text) or as a message.
 */
public final class ServerResponse {
	public String title;
	/**
	 * Boxed, so either coordinate can be null; unboxing a null throws NullPointerException.
	 */
	public Double latitude, longitude;
	public String type, status, message;
	public String encodedResult, xmlResult;
	public String text, error;

	public final String getTitle() {
		return title;
	}

	public final Double getLatitude() {
		return latitude;
	}

	public final Double getLongitude() {
		return longitude;
	}

	public final String getType() {
		return type;
	}

	public final String getStatus() {
		return status;
	}

	public final String getMessage() {
		return message;
	}

	// How the AR view (ArOverlay) shows this place: where it is on the screen, with basePoint a
	// little below it; whether it is on screen, whether its list is open and whether its row is
	// highlighted there.
	public final Vector2 screenPoint = new Vector2();
	/**
	 * Both vectors are final, so their coordinates are changed in place and the objects themselves
	 * are never replaced.
	 */
	public final Vector2 basePoint = new Vector2();
	/**
	 * Package-private, so only code in com.pridevan.ar sets it; other code reads it through
	 * isVisible.
	 */
	boolean visible;
	public boolean expanded;
	public boolean highlighted;

	public final boolean isVisible() {
		return visible;
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
}
