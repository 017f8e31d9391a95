/*
 * Runs the launcher activity against the local server and walks the startup chain as a user would,
 * printing each screen's visible text. Brows is the launcher screen: the run turns location off,
 * answers its dialogs in turn and returns from the settings screen with location on. It then waits
 * for the next screen, putting off an update offer if one appears. The static helpers open
 * activities, wait for screens started from HTTP threads, find buttons by text and print view
 * trees; ScreensTestSupport-style callers can reuse them.
 */
package com.pridevan.sandesh;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.util.AppState;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.ResponseListener;

/**
 * Starts the app the way Android does: the MAIN/LAUNCHER activity of the manifest, run under
 * Robolectric with the server stand-in on this machine, and prints what its screen shows. Then it
 * answers the prompts as a user would and follows the startup chain to the next screen. Not a
 * test: run it with {@code mvn -q test -Dtest=AppStart} (add {@code -Dlogcat} for the app's log).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Rule
	public AppServerRule server = new AppServerRule();

	@Test
	public void start() throws Exception {
		// Any value of the logcat system property sends the app's log to standard output.
		if (System.getProperty("logcat") != null) {
			ShadowLog.stream = System.out;
		}
		Context context = RuntimeEnvironment.getApplication();
		// A device with location services off, so that Brows asks for them.
		ShadowLocationManager location = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		location.setLocationEnabled(false);
		// The package manager resolves the MAIN/LAUNCHER activity from the manifest.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		System.out.println("Launcher: " + launch.getComponent().getClassName() + ", server " + AppState.serverUrl);
		// The launcher activity is assumed to be Brows.
		Brows brows = (Brows) open(launch);
		printReplies(brows);

		// The dialogs come in this order: auto sync, then GPS, then the button that opens the
		// location settings.
		tap(brows, "Yes"); // auto sync
		tap(brows, "Yes"); // GPS
		tap(brows, "Location Settings");
		Intent settings = shadowOf(brows).getNextStartedActivity();
		System.out.println("Started: " + settings.getAction() + "; the user turns location on and comes back");
		location.setLocationEnabled(true);
		// Delivers the settings screen's result to Brows as if the user had come back, with
		// location now on.
		shadowOf(brows).receiveResult(settings, Activity.RESULT_OK, null);

		// The startup requests run; an update offer is put off.
		Intent next = awaitStarted(brows, "Later");
		if (next == null) {
			print(brows);
			tap(brows, "Later");
			next = awaitStarted(brows, null);
		}
		Activity screen = open(next);
		// A Skip button shows only on the tutorial.
		if (find(screen.getWindow().getDecorView(), "Skip") != null) { // the tutorial of a first run
			tap(screen, "Skip");
			open(shadowOf(screen).getNextStartedActivity());
		}
	}

	/** Starts the screen intent names, as Android would, and prints it. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		print(activity);
		return activity;
	}

	/** Prints every server reply as Brows receives it (Brows sends its requests for host). */
	static void printReplies(Brows brows) {
		// A dynamic proxy for ResponseListener forwards every call to brows by reflection,
		// printing the reply first; this works because Brows implements ResponseListener. args[0]
		// is the reply text and args[1] the value printed as its label.
		brows.host = (ResponseListener) Proxy.newProxyInstance(AppStart.class.getClassLoader(),
				new Class<?>[] { ResponseListener.class }, (proxy, method, args) -> {
					if (method.getName().equals("processResponse")) {
						System.out.println("Reply " + args[1] + ": " + String.valueOf(args[0]).trim());
					}
					return method.invoke(brows, args);
				});
	}

	/**
	 * Waits (bounded) while the HTTP threads run: returns the next screen started, or null once a
	 * button with the text prompt shows.
	 */
	static Intent awaitStarted(Activity activity, String prompt) throws InterruptedException {
		// At most 200 rounds of 50 ms, about 10 s, idling the main looper each round so results
		// posted from HTTP threads run.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(activity).getNextStartedActivity();
			// && binds tighter than ||: it returns on a started screen, or when a prompt is given
			// and its button shows, in which case next is null.
			if (next != null || prompt != null && find(activity.getWindow().getDecorView(), prompt) != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no next screen");
	}

	/** Taps the button showing text, and prints the screen unless it closes. */
	static void tap(Activity activity, String text) {
		System.out.println("Tap: " + text);
		// A visible button with exactly this text must be on screen.
		find(activity.getWindow().getDecorView(), text).performClick();
		// Runs the work the click posted before the screen is printed.
		ShadowLooper.idleMainLooper();
		if (!activity.isFinishing()) {
			print(activity);
		}
	}

	/** The visible button showing text, or null. */
	static Button find(View view, String text) {
		TextView found = findText(view, text);
		// findText stops at the first visible view whose text starts with text, so an earlier view
		// with only that prefix makes find return null even when a matching button follows.
		return found instanceof Button && found.getText().toString().equals(text) ? (Button) found : null;
	}

	/** The first visible text view (or button) under view whose text starts with text, or null. */
	static TextView findText(View view, String text) {
		// An invisible or gone view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void print(Activity activity) {
		System.out.println("Screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.isClickable() && view.getId() >>> 24 == 0x7f) {
			System.out.println(indent + "Image button: " + view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
