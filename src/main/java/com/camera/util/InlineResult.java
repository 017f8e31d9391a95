/*
 * Plain data holder with public, mutable fields; an Action's resultId points to an entry in items,
 * and the emails and categories strings stay unsplit.
 */
package com.camera.util;

import java.util.Vector;

import android.graphics.Bitmap;

import com.pridevan.newUI.ResultData;

/**
 * A result the server asks to show over the camera (inline) or over the AR view: a title, a row of
 * actions and the results those actions open. AppState.parseResult builds it from an inline
 * element.
 */
public final class InlineResult {

	/** One button: what it opens (type and url), where it stays (mode) and how it looks. */
	public static final class Action {
		/** Contains "inline" to keep the inline row, or "camera" to go back to scanning. */
		public String mode;
		public String url;
		/** id of the item in items that this action opens. */
		public String resultId;
		/** video, audio, web or post. */
		public String type;
		public String label;
		/** The icon downloaded from the action's icon url, or null. */
		public Bitmap icon;
	}

	public String title;
	public String description;
	/** Comma-separated. */
	public String categories;
	/** Comma-separated. */
	public String emails;
	/**
	 * Both vectors are created with the object and are final, so they are never null; callers add
	 * to them rather than replace them, and Vector's methods are synchronized.
	 */
	public final Vector<Action> actions = new Vector<Action>();
	public final Vector<ResultData> items = new Vector<ResultData>();
}
