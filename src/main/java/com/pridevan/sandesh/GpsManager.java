package com.pridevan.sandesh;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.pridevan.util.AppPreferences;

/**
 * Holds location request settings and the saved GPS tuning values shared across screens.
 */
public final class GpsManager {

	private static GpsManager instance = null;

	int gpsRetries = 0;
	int gpsAttempts = 0;

	private boolean active = true;
	private boolean locationAsked = false;
	private int interval = 0;
	private int radius = 0;
	private int minTime = 0;
	private int minDistance = 0;

	private boolean requested = false;
	private boolean locationEnabled = false;

	public LocationManager locationManager = null;
	public LocationListener locationListener = null;

	public String phoneNumber = "+910000000000";
	private String address = "";

	private boolean isActive() {

		return active;

	}

	public final void activate() {
		active = true;
	}

	public final void setInterval(int interval) {
		this.interval = interval;
	}

	private int getMinTime() {
		return minTime;
	}

	public final void setLocationAsked(boolean locationAsked) {
		this.locationAsked = locationAsked;
	}

	public final void setRadius(int radius) {
		this.radius = radius;
	}

	public final void setLocationEnabled(boolean locationEnabled) {
		this.locationEnabled = locationEnabled;
	}

	/**
	 * A provider status of AVAILABLE marks GPS as active; any other status clears it.
	 */
	public final void setGpsEnabled(boolean enabled) {
		active = enabled;
	}

	public final boolean isLocationAsked() {
		return locationAsked;
	}

	public final int getInterval() {
		return interval;
	}

	public final void setMinTime(int minTime) {
		this.minTime = minTime;
	}

	private int getMinDistance() {
		return minDistance;
	}

	public final int getRadius() {
		return radius;
	}

	public final void setMinDistance(int minDistance) {
		this.minDistance = minDistance;
	}

	private boolean isRequested() {
		return requested;
	}

	public final boolean isLocationEnabled() {
		return locationEnabled;
	}

	/**
	 * This only ever sets the flag; nothing in this class clears it.
	 */
	public final void markRequested() {
		requested = true;
	}

	private void setAddress(String address) {
		this.address = address;
	}

	private String getAddress() {
		return address;
	}

	/**
	 * The saved screen height. Returns 0 when the stored value is missing, equals "na" or does not
	 * parse as an int.
	 */
	public static int loadSavedValue1(Context ctx) {
		int stw = 0;
		String myWidth = AppPreferences.getInstance(ctx).getMyHeight();
		if ((myWidth != null) && !myWidth.equals("na")) {
			try {
				stw = Integer.parseInt(myWidth);
			} catch (Exception e) {
				// unparsable values fall back to 0
			}
		}
		return stw;
	}

	/**
	 * Saves the screen width, stored as decimal text so loadSavedValue2 can parse it back; for
	 * example, 480 is saved as "480".
	 */
	public static void saveValue1(int mil, Context ctx) {
		String prefWidth = mil + "";
		// save value to preferences

		AppPreferences.getInstance(ctx).setMyWidth(prefWidth);

	}

	/**
	 * The saved screen width, with the same fallback as loadSavedValue1: 0 for a missing, "na" or
	 * unparsable value.
	 */
	public static int loadSavedValue2(Context ctx) {
		int stw = 0;
		String myWidth = AppPreferences.getInstance(ctx).getMyWidth();
		if ((myWidth != null) && !myWidth.equals("na")) {
			try {
				stw = Integer.parseInt(myWidth);
			} catch (Exception e) {
				// unparsable values fall back to 0
			}
		}
		return stw;
	}

	/**
	 * Saves the screen height that loadSavedValue1 reads.
	 */
	public static void saveValue2(int meters, Context ctx) {
		String prefHeight = meters + "";
		AppPreferences.getInstance(ctx).setMyHeight(prefHeight);

	}

	/**
	 * Created on the first call and shared by all callers after that.
	 */
	public static GpsManager getInstance() {

		if (instance == null) {
			instance = new GpsManager();
		}
		return instance;
	}
}
