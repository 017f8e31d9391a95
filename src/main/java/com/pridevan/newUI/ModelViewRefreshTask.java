/*
 * Runnable that calls saveScreenshot on the static activeInstance rather than on the view it
 * holds.
 */
package com.pridevan.newUI;

final class ModelViewRefreshTask implements Runnable {
	final ModelView view;

	ModelViewRefreshTask(ModelView modelview) {
		view = modelview;
	}

	@Override
	public final void run() {
		ModelView.activeInstance.saveScreenshot();
	}
}
