/*
 * Holds one Intent extra key whose value is the same text as its name; the private constructor
 * keeps the class from being instantiated.
 */
package com.pridevan.sandesh;

/**
 * Intent extra keys shared by the launcher and the update screens.
 */
public final class AppConstants {
	/**
	 * Extra that carries the app update link from the version check to DownloadService and
	 * StayBackUpdationActivity.
	 */
	public static final String INTARCTIVE_UI_UPDATE_PATH = "INTARCTIVE_UI_UPDATE_PATH";

	private AppConstants() {
	}
}
