/*
 * Declares a single callback, onDestroy, which takes no arguments and returns nothing.
 */
package com.garvalix;

/**
 * Something that holds on to an activity and lets it go when the activity is destroyed.
 */
public interface Lifecycle {
	void onDestroy();
}
