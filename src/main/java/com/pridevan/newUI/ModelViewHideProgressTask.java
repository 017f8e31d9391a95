/*
 * Runnable that hides the ModelView's processing layout and stops the spinner. It does nothing
 * while processingLayout is null.
 */
package com.pridevan.newUI;

import android.view.View;

final class ModelViewHideProgressTask implements Runnable {
	final ModelView view;

	ModelViewHideProgressTask(ModelView modelview) {
		view = modelview;
	}

	@Override
	public final void run() {
		if (view.processingLayout != null) {
			view.processingLayout.setVisibility(View.INVISIBLE);
			view.processRotate.clearAnimation();
		}
	}
}
