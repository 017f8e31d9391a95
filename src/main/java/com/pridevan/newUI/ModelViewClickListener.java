/*
 * Forwards every click on its view to the ModelView's onCloseClicked.
 */
package com.pridevan.newUI;

import android.view.View;

final class ModelViewClickListener implements View.OnClickListener {
	final ModelView view;

	ModelViewClickListener(ModelView modelview) {
		view = modelview;
	}

	@Override
	public final void onClick(View v) {
		view.onCloseClicked();
	}
}
