/*
 * Holds the steps the screen tests share. search drives Noresultfound as a user would. openWidget
 * goes on through MainResultScreen and ExpandedResultScreen to a widget. The await methods poll
 * the main looper with short sleeps for outcomes that depend on the local server's replies.
 * findText walks a view tree for a text. Every step reads started activities and toasts through
 * Robolectric's shadows.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

/** Shared steps of the screen tests: a text search as the user runs it, and view look-ups. */
final class ScreensTestSupport {

	/**
	 * Static helpers only; the class is never instantiated.
	 */
	private ScreensTestSupport() {
	}

	/**
	 * Types keyword into Noresultfound's search box and taps search; returns the intent of the
	 * screen the server's reply opens (AppState.currentResult is then that reply's result).
	 */
	static Intent search(String keyword) throws InterruptedException {
		Noresultfound screen = Robolectric.buildActivity(Noresultfound.class).setup().get();
		screen.searchEditText.setText(keyword);
		// The search button is taken as the second child of the search box's parent, so the layout
		// must keep that order.
		View searchButton = ((ViewGroup) screen.searchEditText.getParent()).getChildAt(1);
		searchButton.performClick();
		return awaitStarted(screen);
	}

	/**
	 * Searches keyword and taps the first widget of its result list (through MainResultScreen's
	 * expand row when the result opens there); returns the intent of the widget's screen.
	 */
	static Intent openWidget(String keyword) throws InterruptedException {
		Intent next = search(keyword);
		// A result that opens on MainResultScreen needs a tap on its "Result" row to reach the
		// list; other results open the list directly.
		if (next.getComponent().getClassName().equals(MainResultScreen.class.getName())) {
			MainResultScreen main = Robolectric.buildActivity(MainResultScreen.class, next).setup().get();
			findText(main.getWindow().getDecorView(), "Result").performClick();
			next = shadowOf(main).getNextStartedActivity();
		}
		ExpandedResultScreen list = Robolectric.buildActivity(ExpandedResultScreen.class, next).setup().get();
		ListView items = list.resultList.getListView();
		// Position 0 is the first widget, and the tap starts that widget's screen.
		items.performItemClick(null, 0, 0);
		return shadowOf(list).getNextStartedActivity();
	}

	/** Waits (bounded) for the next activity that screen starts, e.g. after a server reply. */
	static Intent awaitStarted(Activity screen) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about ten seconds; each round runs posted main-thread work
		// and then takes the next started intent off the shadow's queue.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		// assertNotNull on null always fails, so a timeout ends the test with this message; the
		// return after it is never reached.
		assertNotNull("no screen started", null);
		return null;
	}

	/**
	 * Waits (bounded) until the latest toast reads text, e.g. after a server reply; false when it
	 * does not.
	 */
	static boolean awaitToast(String text) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			// Writing text.equals(...) lets a null latest toast, when no toast has been shown yet,
			// count as no match.
			if (text.equals(ShadowToast.getTextOfLatestToast())) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** The first view under root whose text contains text, or null. */
	static TextView findText(View root, String text) {
		// EditText is skipped so that typed input never matches; the search is depth-first, so the
		// first match in child order is returned.
		if (root instanceof TextView && !(root instanceof EditText)
				&& ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
