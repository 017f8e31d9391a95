/*
 * On a click with a real query, shows the loading bar and runs the keyword search on a new thread.
 * Empty text and the hint text are ignored.
 */
package com.pridevan.newUI;

import android.view.View;

final class NoResultSearchClickListener implements View.OnClickListener {
	final Noresultfound activity;

	NoResultSearchClickListener(Noresultfound noresultfound) {
		activity = noresultfound;
	}

	@Override
	public final void onClick(View view) {
		String s = activity.searchEditText.getText().toString();
		if (!s.equalsIgnoreCase("") && !s.equalsIgnoreCase("What did you capture?")) {
			activity.showProcessingBar("Loading...");
			(new NoResultSearchThread(this, s)).start();
			activity.showKeyboard(activity.searchEditText);
		}
	}

}
