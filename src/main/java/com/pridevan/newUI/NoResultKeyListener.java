/*
 * Handles the Enter key in the no-result search box. It hides the soft keyboard and, if the box
 * holds a real query, starts a keyword search and shows the loading bar.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.camera.util.AppState;

final class NoResultKeyListener implements View.OnKeyListener {
	final Noresultfound activity;

	NoResultKeyListener(Noresultfound noresultfound) {
		activity = noresultfound;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyevent) {
		// Enter key-down is consumed. Other keys and the Enter
		// release pass through.
		if (keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					activity.searchEditText.getWindowToken(), 0);
			String s = activity.searchEditText.getText().toString();
			// Empty text and the hint "What did you capture?" (in any case) start no search, but
			// the key press is still consumed.
			if (!s.equalsIgnoreCase("")
					&& !s.equalsIgnoreCase("What did you capture?")) {
				// The search runs on the calling thread here, unlike the click path, which runs it
				// on a new thread.
				AppState.getInstance((Context) activity).searchKeyword(s, activity.responseListener);
				activity.showProcessingBar("Loading...");
			}
			return true;
		} else {
			return false;
		}
	}
}
