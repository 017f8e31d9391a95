/*
 * Reports on a separate thread that no location is available, sending a fixed message to the
 * listener with code CODE_LOCATION.
 */
package com.camera.util;

import com.pridevan.util.ResponseListener;

final class LocationUnavailableThread extends Thread {

	final AppState owner;

	private final ResponseListener callback;

	LocationUnavailableThread(AppState appstate, ResponseListener responselistener) {
		super();
		owner = appstate;
		callback = responselistener;
	}

	@Override
	public final void run() {
		callback.processResponse("Location not available.", AppState.CODE_LOCATION);
	}
}
