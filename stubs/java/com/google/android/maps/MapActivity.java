package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for Google Maps v1's MapActivity (the Google APIs add-on, not served by any registry):
 * a plain Activity that hosts MapViews.
 */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
