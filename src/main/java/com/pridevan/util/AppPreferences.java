/*
 * Stores and reads the app's settings in one private SharedPreferences file, through a single
 * shared instance obtained with getInstance. Getters read the file directly, each with a fixed
 * default. Most setters hand their value to a small Runnable that commits it on a new thread, so a
 * read right after a set may still return the old value. Scan counts are loaded into fields once,
 * at construction, and after that are incremented only in memory. The history retain days value is
 * cached in a field, and several flags and counters such as syncing, retries and priority live
 * only in this instance and are not written to the file.
 */
package com.pridevan.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.camera.util.AppState;

/**
 * This is class to manage preference data across application
 * 
 */
public final class AppPreferences {
	/**
	 * FacebookIdWriter writes the literal "FACEBOOK_ID" instead of this constant, so renaming one
	 * without the other splits reads from writes.
	 */
	static final String facebookIdKey = "FACEBOOK_ID";
	/**
	 * TwitterCredentialsWriter writes the literals "TWITTER_AU" and "TWITTER_AUS", which must stay
	 * equal to these two keys.
	 */
	static final String twitterAuKey = "TWITTER_AU";
	static final String twitterAusKey = "TWITTER_AUS";
	/**
	 * HistoryRetainDaysWriter writes the literal "HISTORY_RETAIN_DAYS", which must match this key.
	 */
	private static final String historyRetainDaysKey = "HISTORY_RETAIN_DAYS"; // Days
																				// to
																				// retain
	// history data
	private static final int defaultRetainDays = 30;
	private static final String rateAppPopupShownKey = "RATE_APP_POPUP_SHOWN";
	private static final String appInstalledTimeKey = "APP_INSTALLED_TIME";
	private static final String successScanCountKey = "NO_OF_SUCCESS_SCAN_DONE";
	private static final String totalScanCountKey = "NO_OF_TOTAL_SCAN_DONE";
	private static final String ratingDoneKey = "IS_RATING_DONE";
	private static final String heartbeatIntervalKey = "HEARTBEAT_INTERVAL";
	/**
	 * Kept non-private so AutoSyncEnabledWriter, in the same package, can write under it.
	 */
	protected static final String autoSyncEnabledKey = "AUTO_SYNC_ENABLED";
	/**
	 * getMapMarkerKey returns mapMarkerDefault until MapMarkerWriter has committed a value under
	 * this key.
	 */
	public static final String mapMarkerKey = "map_marker_key";
	public static final String mapMarkerDefault = "map_marker_mp";
	public static String welcomeIdKey = "WELCOME-ID-KEY";
	public static String realtimeRegIdKey = "REALTIME_REG_ID_KEY";
	String registerKeyName = "REGISTER_KEY_3D";
	String secondaryKeyName = "VLAUEKEY_3D";
	public static String uniqueIdKey = "UNIQUE-ID-KEY";
	public static String processingIdKey = "PROCESSING-ID-KEY";
	/**
	 * An instance field, not a static one, so SmsIdWriter reads it through its owner reference.
	 */
	public String smsIdKey = "SMS-ID-KEY";
	public final String tooltipKey = "tooltip";
	/**
	 * SyncTimeWriter writes the literal "SYNC_TIME", and AutoSyncPopupHider writes the literal
	 * "SHOW_AUTO_SYNC_POPUP"; both must match these keys.
	 */
	private static final String syncTimeKey = "SYNC_TIME";
	private static final String showAutoSyncPopupKey = "SHOW_AUTO_SYNC_POPUP";
	private Context context;
	/**
	 * Name of the one preferences file that every getter and writer in this class uses.
	 */
	private String socialPrefsName = "pref_social_network";
	/**
	 * These flags are held only in this object and start as false whenever a new instance is
	 * built.
	 */
	private boolean notified;
	private boolean syncing;
	private boolean popupShown;
	private boolean userSelection;
	private static AppPreferences instance;
	/**
	 * Package-private so the writer Runnables can call owner.prefs.edit() from their own threads.
	 */
	SharedPreferences prefs;
	/**
	 * The value -1 means not yet loaded, and getHistoryRetainDays reads the file only in that
	 * state.
	 */
	int cachedRetainDays;

	private AppPreferences(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences(socialPrefsName,
				Context.MODE_PRIVATE);
		cachedRetainDays = -1;
		// Stored scan counts are read here once, and later increments change only these fields.
		this.successScanCount = prefs.getInt(successScanCountKey, 0);
		this.totalScanCount = prefs.getInt(totalScanCountKey, 0);
	}

	private int retries, priority;
	private int sessionLimit;
	private int successScanCount, totalScanCount;
	private int pendingSuccessCount, pendingTotalCount;

	private int getPendingSuccessCount() {
		return pendingSuccessCount;
	}

	private int getPendingTotalCount() {
		return pendingTotalCount;
	}

	private void setPendingSuccessCount(int success) {
		this.pendingSuccessCount = success;
	}

	private void setPendingTotalCount(int totalscans) {
		this.pendingTotalCount = totalscans;
	}

	private void saveCounts() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(successScanCountKey, successScanCount);
		edit.putInt(totalScanCountKey, totalScanCount);
		edit.commit();
		prefs = null;
		context = null;
		instance = null;
	}

	/**
	 * Only the context from the first call is kept, and later calls return the same object
	 * whatever context they pass.
	 */
	public static AppPreferences getInstance(Context context) {
		if (instance == null)
			instance = new AppPreferences(context);
		return instance;
	}

	public final String getWelcomeId() {
		// Returns "na", not an empty string, when nothing is stored, as do the other id getters
		// below.
		return prefs.getString(welcomeIdKey, "na");
	}

	public final String getProcessingId() {
		return prefs.getString(processingIdKey, "na");
	}

	public final String getRealtimeRegId() {
		return prefs.getString(realtimeRegIdKey, "na");
	}

	public final String getTooltip() {
		return prefs.getString(tooltipKey, "");
	}

	public final String getMapMarkerKey() {
		return prefs.getString(mapMarkerKey, mapMarkerDefault);
	}

	public final int getZoomLevel() {
		// ZoomLevelWriter writes the same literal "zoomLevel", and 18 is returned until it does.
		return prefs.getInt("zoomLevel", 18);
	}

	public final String getMyHeight() {
		// The literals "MY_HEIGHT" and "MY_WIDTH" are the same ones that MyHeightWriter and
		// MyWidthWriter write.
		return prefs.getString("MY_HEIGHT", "na");
	}

	public final String getMyWidth() {
		return prefs.getString("MY_WIDTH", "na");
	}

	public final String getInteractUid() {
		return prefs.getString("INTARACT_UID", "na");
	}

	public final String getSyncTime() {
		return prefs.getString(syncTimeKey, "");
	}

	public final boolean isAutoSyncEnabled() {
		return prefs.getBoolean(autoSyncEnabledKey, false);
	}

	public final boolean isShowAutoSyncPopup() {
		// Defaults to true, so the popup counts as due until AutoSyncPopupHider commits false.
		return prefs.getBoolean(showAutoSyncPopupKey, true);
	}

	public final void hideAutoSyncPopup() {
		Thread t1 = new Thread(new AutoSyncPopupHider(this));
		t1.start();
	}

	public final String getFacebookId() {
		return prefs.getString(facebookIdKey, "");
	}

	public final void setHistoryRetainDays(int days) {
		// The cache is set before the thread starts, so setHistoryRetainDays(7) followed at once
		// by getHistoryRetainDays() returns 7 even before the commit lands.
		cachedRetainDays = days;
		Thread t1 = new Thread(new HistoryRetainDaysWriter(this, days));
		t1.start();
	}

	public final void setAppInstalledTime(long time) {
		Thread t1 = new Thread(new SaveInstallTimeRunnable(this, time));
		t1.start();
	}

	public final void setFacebookId(String token) {
		// FacebookIdWriter skips null or blank tokens, so this cannot clear a stored id.
		Thread t1 = new Thread(new FacebookIdWriter(this, token));
		t1.start();
	}

	public final void setTwitterCredentials(String au, String aus) {
		// Each credential is written only if it is non-blank, and the two are written in separate
		// commits.
		Thread t1 = new Thread(new TwitterCredentialsWriter(this, au, aus));
		t1.start();
	}

	public final void setSyncing(boolean value) {
		this.syncing = value;
	}

	public final String getTwitterAu() {
		return prefs.getString(twitterAuKey, "");
	}

	public final void setRetries(int retries) {
		this.retries = retries;
	}

	public final void setHeartbeatInterval(long interval) {
		Thread t = new Thread(new SaveHeartbeatIntervalRunnable(this, interval));
		t.start();
	}

	public final void setProcessingValue(String token) {
		Thread t1 = new Thread(new SavePreferenceStringRunnable(this, token));
		t1.start();
	}

	public final void setNotified(boolean value) {
		this.notified = value;
	}

	public final String getTwitterAus() {
		return prefs.getString(twitterAusKey, "");
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final void setSecondaryValue(String token) {
		Thread t1 = new Thread(new SaveSecondaryPreferenceStringRunnable(this, token));
		t1.start();
	}

	/**
	 * Records, for this run only, that the user has answered a startup prompt.
	 */
	public final void setUserSelection(boolean value) {
		this.userSelection = value;
	}

	public final void setPopupShown(boolean value) {
		this.popupShown = value;
	}

	public final void setSessionLimit(int sessionLimit) {
		this.sessionLimit = sessionLimit;
	}

	public final void setSocialKey(String key) {
		Thread t1 = new Thread(new SocialKeyWriter(this, key));
		t1.start();
	}

	public final void setAutoSyncEnabled(boolean autoSyncEnabled) {
		Thread t = new Thread(new AutoSyncEnabledWriter(this, autoSyncEnabled));
		t.start();
	}

	public final boolean hasFacebookId() {
		String id = prefs.getString(facebookIdKey, "");
		// A whitespace-only id counts as absent: "  " trims to length 0, so this returns false.
		return id != null && id.trim().length() != 0;
	}

	public final void setZoomLevel(int level) {
		Thread t = new Thread(new ZoomLevelWriter(this, level));
		t.start();
	}

	public final void setSmsId(String value) {
		Thread t1 = new Thread(new SmsIdWriter(this, value));
		t1.start();
	}

	public final boolean hasTwitterCredentials() {
		String au = prefs.getString(twitterAuKey, "");
		String aus = prefs.getString(twitterAusKey, "");
		// Both values must be non-blank: an AU of "x" with an empty AUS returns false.
		return au != null && au.trim().length() != 0 && aus != null
				&& aus.trim().length() != 0;
	}

	public final int getHistoryRetainDays() {
		// The first call reads the file, or takes 30 when nothing is stored, and caches the result
		// for later calls.
		if (cachedRetainDays == -1)
			cachedRetainDays = prefs.getInt(historyRetainDaysKey,
					defaultRetainDays);
		return cachedRetainDays;
	}

	public final void setRealtimeRegId(String value) {
		Thread t1 = new Thread(new RealtimeRegIdWriter(this, value));
		t1.start();
	}

	public final boolean isSyncing() {
		return this.syncing;
	}

	public final void setUniqueId(String token) {
		Thread t1 = new Thread(new UniqueIdWriter(this, token));
		t1.start();
	}

	public final int getRetries() {
		return this.retries;
	}

	public final void setTooltip(String value) {
		Thread t1 = new Thread(new TooltipWriter(this, value));
		t1.start();
	}

	public final int getPriority() {
		return this.priority;
	}

	public final void setMapMarkerKey(String key) {
		Thread t1 = new Thread(new MapMarkerWriter(this, key));
		t1.start();
	}

	public final boolean isNotified() {
		return this.notified;
	}

	public final void setMyWidth(String w) {
		Thread t1 = new Thread(new MyWidthWriter(this, w));
		t1.start();
	}

	public final boolean isPopupShown() {
		return this.popupShown;
	}

	public final void setMyHeight(String h) {
		Thread t1 = new Thread(new MyHeightWriter(this, h));
		t1.start();
	}

	public final int getSuccessScanCount() {
		return this.successScanCount;
	}

	public final void setWelcomeId(String id) {
		Thread t1 = new Thread(new WelcomeIdWriter(this, id));
		t1.start();
	}

	public final void incrementSuccessScanCount() {
		// Only the field changes, and the stored NO_OF_SUCCESS_SCAN_DONE value is not updated
		// here.
		this.successScanCount++;
	}

	public final void setSyncTime(String value) {
		Thread t1 = new Thread(new SyncTimeWriter(this, value));
		t1.start();
	}

	public final long getAppInstalledTime() {
		// Returns 0 when setAppInstalledTime has not yet committed a value.
		return prefs.getLong(appInstalledTimeKey, 0);
	}

	public final int getTotalScanCount() {
		return this.totalScanCount;
	}

	public final void incrementTotalScanCount() {
		this.totalScanCount++;
	}

	public final boolean isRatePopupShown() {
		return prefs.getBoolean(rateAppPopupShownKey, false);
	}

	/**
	 * Stores, on a new thread, that the rate-app popup was shown.
	 */
	public final void persistCountsAsync() {
		Thread t1 = new Thread(new SaveRatePopupShownRunnable(this));
		t1.start();
	}

	public final int getSessionLimit() {
		return this.sessionLimit;
	}

	/**
	 * Stores, on a new thread, that the user went to rate the app, so the prompt stops.
	 */
	public final void clearAsync() {
		Thread t1 = new Thread(new SaveRatingDoneRunnable(this));
		t1.start();
	}

	public final boolean isRatingDone() {
		return prefs.getBoolean(ratingDoneKey, false);
	}

	public final long getHeartbeatInterval() {
		return prefs.getLong(heartbeatIntervalKey, 0L);
	}

	public final String getRegisterKey() {
		return prefs.getString(registerKeyName, "na");
	}

	public final String getSecondaryKey() {
		return prefs.getString(secondaryKeyName, "na");
	}

	public final String getSocialKey() {
		// The key comes from AppState and is shared with SocialKeyWriter.
		return prefs.getString(AppState.socialKeyName, "");
	}

	public final String getSmsId() {
		return prefs.getString(smsIdKey, "na");
	}
}
