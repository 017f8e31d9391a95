/*
 * On a touch, clears the hint text from the search box if it is still there and hides the
 * keyboard.
 */
package com.pridevan.newUI;

import android.view.MotionEvent;
import android.view.View;

final class NoResultTouchListener implements View.OnTouchListener {
	final Noresultfound activity;
	
	NoResultTouchListener(Noresultfound activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		if (activity.searchEditText.getText().toString().equals("What did you capture?")) {
			activity.searchEditText.setText("");
			activity.hideKeyboard(view);
		}
		// Returning false lets the touch carry on to the view's own handling.
		return false;
	}
}
