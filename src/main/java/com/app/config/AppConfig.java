/*
 * Keeps the session state that screens share in one lazily created instance, whose public fields
 * any screen reads and writes directly, so a value set on one screen is seen on the next. Only
 * init goes elsewhere: it writes the marker mode to AppPreferences and leaves the fields alone.
 */
package com.app.config;

import java.util.TimerTask;

import android.content.Context;

import com.camera.util.InlineResult;
import com.pridevan.newUI.ItemList;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ImageLoader;

/**
 * The session values that screens share without a Context: the ids the server gave, the inline
 * result on show, the bookmark and history lists, and the background workers of the camera.
 * AppState is the Context-bound controller beside it.
 */
public final class AppConfig {

	/**
	 * Created by the first getInstance call and never replaced or cleared by this class, so its
	 * fields last as long as the process.
	 */
	private static AppConfig instance;

	/** The id the server gave this install ("na" until one is known). */
	public String uniqueId = "na";
	/** reference_id of the last server reply, sent back with later requests. */
	public String referenceId;
	/** The push registration id. */
	public String registrationId;
	/** Appended to R.string.facebook_url to form the Facebook login page. */
	public String facebookPath = "";
	/** The inline result (title, actions, items) of the last scan that had one. */
	public InlineResult inlineResult;
	/** The history list shown by ViewHistory. */
	public ItemList history;
	/** The bookmark list shown by Viewbookmark. */
	public ItemList bookmarks;
	/** Thumbnail loader of the last history list, released when a new list opens. */
	public ImageLoader cacheWriter;
	/** The scheduled cache check, cancelled when the camera starts again. */
	public TimerTask runningTask;
	/** The cache feed loaders, stopped when the camera starts again. */
	public Thread primaryWorker, secondaryWorker;

	private AppConfig() {
	}

	public static AppConfig getInstance() {
		// Lazy creation, so the first caller of getInstance creates the instance and every later
		// caller gets that same object.
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * Records which marker view (map or AR) the user is on, so the next map request opens the same
	 * one.
	 */
	public static void init(Context context, String markerMode) {
		// Only the preference is written, so this works even before getInstance has been called,
		// and the value outlives the process.
		AppPreferences.getInstance(context).setMapMarkerKey(markerMode);
	}

	public final void setBookmarkList(ItemList list) {
		// The reference is stored as given, not copied, so later changes to the passed ItemList
		// show up in the list on show.
		bookmarks = list;
	}

	public final void setRecentList(ItemList list) {
		// As with the bookmarks, the caller's ItemList itself becomes the list on show.
		history = list;
	}
}
