/*
 * First init returns 100, where real Vuforia's init is polled until reaching 100.
 */
package com.qualcomm.QCAR;

/**
 * Stand-in for Vuforia's QCAR class (the AR SDK, not served by any registry). There is no camera
 * or tracker behind it: init() completes at once, and the lifecycle and surface calls change
 * nothing but the initialised state. The matching native library libQCAR (stubs/native/QCAR.c)
 * is empty.
 */
public final class QCAR {

	private static boolean initialized;

	private QCAR() {
	}

	/** Returns the progress of initialisation in percent: 100, done. */
	public static int init() {
		initialized = true;
		return 100;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void deinit() {
		initialized = false;
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onSurfaceCreated() {
	}

	public static void onSurfaceChanged(int width, int height) {
	}
}
