/*
 * Holds a ModelView and a context. Its private helper posts the view's runnable to the UI thread.
 */
package com.pridevan.newUI;

import android.content.Context;

public final class ModelViewThreadHelper {
	final ModelView view;
	Context context;

	ModelViewThreadHelper(ModelView modelview, Context context) {
		view = modelview;
		this.context = context;
	}

	private void postToUiThread() {
		view.runOnUiThread(view.runnable);
	}

}
