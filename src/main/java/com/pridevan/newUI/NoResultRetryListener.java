/*
 * Passes every click straight to the activity's goBack.
 */
package com.pridevan.newUI;

import android.view.View;

final class NoResultRetryListener implements View.OnClickListener {
	final Noresultfound activity;

	NoResultRetryListener(Noresultfound noresultfound) {
		activity = noresultfound;
	}

	@Override
	public final void onClick(View view) {
		activity.goBack();
	}

}
