package com.pridevan.sandesh;

import static com.pridevan.sandesh.AppStart.awaitStarted;
import static com.pridevan.sandesh.AppStart.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.norvedex.MapsActivity;
import com.pridevan.ar.MarkerRepository;
import com.pridevan.newUI.MainResultScreen;
import com.pridevan.newUI.QuickTutorialActivity;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.testsupport.RenderReplies;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.PushNotificationStore;

/** Brows's startup chain against the server stand-in, from the launcher and from a push. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	private final Context app = RuntimeEnvironment.getApplication();

	/** Each test starts the app as a new process, and leaves none of its singletons to the next. */
	@Before
	@After
	public void newProcess() {
		// These singletons cache contexts and settings; clearing them makes the next getInstance
		// build fresh ones, as a new process would.
		for (Class<?> type : new Class<?>[] { AppState.class, AppConfig.class, AppPreferences.class, GpsManager.class,
				PushNotificationStore.class }) {
			ReflectionHelpers.setStaticField(type, "instance", null);
		}
	}

	private Brows launch() {
		// The same intent the launcher uses, so Brows runs its normal first-start path.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Brows.class, launcher).setup().get();
	}

	/** A first run on a device whose location services are off, so that Brows asks for them. */
	private Brows launchWithoutLocation() {
		// With location reported as off, Brows adds the GPS prompt and then the location-settings
		// prompt after the auto-sync prompt.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		return launch();
	}

	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		// Up to 200 passes of 25 ms each, about five seconds, running main-looper tasks between
		// sleeps so that real threads can finish.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		assertTrue(what, done.getAsBoolean());
	}

	/** The server stand-in has recorded a push report with this logdata. */
	private boolean logged(String logdata) {
		synchronized (server.server.events) {
			// Matches any "log " event carrying "logdata=<logdata>"; unlike PushJobsTest, no extra
			// fields are checked.
			return server.server.events.stream().anyMatch(e -> e.startsWith("log ") && e.contains("logdata=" + logdata));
		}
	}

	/** The number of update prompts (each has its own "Later" button) Brows shows. */
	private static int prompts(Brows brows) {
		// Counts the direct children of rootLayout that contain a "Later" button; two stacked
		// update prompts would give 2.
		int count = 0;
		for (int i = 0; i < brows.rootLayout.getChildCount(); i++) {
			count += find(brows.rootLayout.getChildAt(i), "Later") != null ? 1 : 0;
		}
		return count;
	}

	@Test
	public void firstRunAsksOnceForTheUpdateThenOpensTheTutorial() throws Exception {
		Brows brows = launch();
		find(brows.rootLayout, "Yes").performClick(); // auto sync; location is on
		// "Yes" to the prompt must turn on automatic sync for Brows's own account and sync type.
		assertTrue(ContentResolver.getSyncAutomatically(new Account(brows.accountName, brows.accountPackage), brows.syncType));
		assertNull(find(brows.rootLayout, "No")); // the prompt is gone
		assertNull(awaitStarted(brows, "Later"));
		assertNotEquals("na", AppConfig.getInstance().uniqueId); // the server's id
		assertNotNull(find(brows.rootLayout, "Update now"));
		assertNotNull(AppStart.findText(brows.rootLayout, "A new version is ready."));
		for (int i = 0; i < 10; i++) { // a repeated version check would show a second prompt
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// After the waiting loop above, exactly one update prompt must remain.
		assertEquals(1, prompts(brows));

		// On a first run, putting off the update leads to the tutorial.
		find(brows.rootLayout, "Later").performClick();
		Intent next = shadowOf(brows).getNextStartedActivity();
		assertEquals(QuickTutorialActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void updateNowHandsTheServersLinkToTheDownload() throws Exception {
		Brows brows = launch();
		find(brows.rootLayout, "Yes").performClick();
		assertNull(awaitStarted(brows, "Update now"));
		find(brows.rootLayout, "Update now").performClick();
		Intent later = shadowOf(brows).getNextStartedActivity(); // the latest: on top of the home screen
		// Below the updater's launch is QuickTutorialActivity, and Brows finishes itself.
		assertEquals(QuickTutorialActivity.class.getName(), shadowOf(brows).getNextStartedActivity().getComponent().getClassName());
		assertTrue(brows.isFinishing());
		Activity updater = Robolectric.buildActivity(StayBackUpdationActivity.class, later).setup().get();
		Intent download = shadowOf(updater).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(AppState.serverUrl + "path/car.tar.gz", download.getStringExtra(AppConstants.INTARCTIVE_UI_UPDATE_PATH));
	}

	@Test
	public void laterRunOpensTheCamera() throws Exception {
		AppPreferences preferences = AppPreferences.getInstance(app);
		// These preferences mark a run after the first, so neither the welcome flow nor the
		// auto-sync prompt appears.
		preferences.setWelcomeId("success");
		preferences.hideAutoSyncPopup();
		// Waits up to 100 × 10 ms for the hidden popup flag to read back before launching.
		for (int i = 0; i < 100 && preferences.isShowAutoSyncPopup(); i++) {
			Thread.sleep(10);
		}
		Brows brows = launch();
		assertNull(awaitStarted(brows, "Later"));
		find(brows.rootLayout, "Later").performClick();
		Intent next = shadowOf(brows).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
	}

	/** A version reply that leaves out installflag offers the update that can be put off. */
	@Test
	public void versionReplyWithoutInstallFlagOffersTheUpdateForLater() throws Exception {
		Brows brows = launch();
		// Feeds a version reply by hand to processResponse with request type 1; the reply has an
		// applink but no installflag.
		brows.processResponse("<xml><applink>" + AppState.serverUrl + "path/car.tar.gz</applink></xml>", 1);
		ShadowLooper.idleMainLooper();
		assertNotNull(find(brows.rootLayout, "Later"));
	}

	/** "No" to auto sync and then to GPS still runs the startup requests, up to the update offer. */
	@Test
	public void noToSyncAndGpsGoesOnWithTheStartupRequests() throws Exception {
		Brows brows = launchWithoutLocation();
		// Declining auto sync moves on to the GPS prompt and removes the sync prompt.
		find(brows.rootLayout, "No").performClick(); // auto sync
		assertNotNull(AppStart.findText(brows.rootLayout, "Do you wish to use GPS"));
		assertNull(AppStart.findText(brows.rootLayout, "Do you want to enable auto sync?"));
		find(brows.rootLayout, "No").performClick(); // GPS
		assertNull(awaitStarted(brows, "Later"));
		// Even after both refusals, the startup requests still reach the server, which hands out a
		// unique id.
		assertNotEquals("na", AppConfig.getInstance().uniqueId);
	}

	@Test
	public void cancelOnLocationSettingsGoesOnWithTheStartupRequests() throws Exception {
		Brows brows = launchWithoutLocation();
		find(brows.rootLayout, "Yes").performClick(); // auto sync
		find(brows.rootLayout, "Yes").performClick(); // GPS
		// Cancelling the location-settings prompt must not stall the startup chain.
		find(brows.rootLayout, "Cancel").performClick(); // location settings
		assertNull(awaitStarted(brows, "Later"));
		assertNotEquals("na", AppConfig.getInstance().uniqueId);
	}

	/**
	 * A later notification opens Brows with the push's prompt: "Later" reports the push declined
	 * and keeps it unread; "Open" on a home push (action 1) reports it accepted, marks it read and
	 * opens the camera.
	 */
	@Test
	public void pushPromptOnBrowsReportsTheAnswerAndOpensAHomePushOnTheCamera() throws Exception {
		GCMIntentService.shownCount = 2; // past the first notification, which opens BrowserActivity
		// This is the same payload PushJobsTest builds: keyword concert, action 1, push id 77.
		Robolectric.buildService(GCMIntentService.class, PushJobsTest.push("concert", 1)).create().startCommand(0, 1);
		// Unlike deliver in PushJobsTest, this also idles the main looper.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		Intent push = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0).contentIntent).getSavedIntent();
		// The first launch answers "Later"; the same intent is launched again below to answer
		// "Open".
		Brows brows = Robolectric.buildActivity(Brows.class, push).setup().get();
		find(brows.rootLayout, "Later").performClick();
		await("the push is reported declined", () -> logged("push_declined"));
		assertTrue(brows.isFinishing());
		// A declined push stays unread, so the second launch can still act on it.
		assertTrue(PushNotificationStore.getInstance(app).hasUnread());

		brows = Robolectric.buildActivity(Brows.class, push).setup().get();
		find(brows.rootLayout, "Open").performClick();
		assertEquals(CameraActivity.class.getName(), shadowOf(brows).getNextStartedActivity().getComponent().getClassName());
		await("the push is reported accepted", () -> logged("push_accepted"));
		await("the push is read", () -> !PushNotificationStore.getInstance(app).hasUnread());
	}

	/** The intent of GCMIntentService's notification; its first button searches the keyword (action 3). */
	@Test
	public void pushLaunchShowsThePushAndOpensItsKeyword() throws Exception {
		// Built by hand with the extras GCMIntentService puts on its notification intent, so the
		// test does not depend on the service.
		Intent push = new Intent(app, Brows.class);
		push.putExtra("Header", "City Museum");
		push.putExtra("Desc", "New exhibition");
		push.putExtra("KEYWORD", "museum");
		push.putExtra("ACTION", 3);
		push.putExtra("B1", "Open");
		push.putExtra("B2", "Close");
		push.putExtra("PUSH_ID", "7");
		Brows brows = Robolectric.buildActivity(Brows.class, push).setup().get();
		assertNotNull(AppStart.findText(brows.rootLayout, "New exhibition"));
		assertNotNull(find(brows.rootLayout, "Close"));

		find(brows.rootLayout, "Open").performClick();
		Intent next = awaitStarted(brows, null);
		// The title of the opened result is taken from the push's Header extra.
		assertEquals("City Museum", AppState.getInstance(app).currentResult.getTitle());
		assertEquals(MainResultScreen.class.getName(), next.getComponent().getClassName());
	}

	/** Without ACTION the push shows in a plain dialog; its button closes the app. */
	@Test
	public void pushWithoutActionShowsAnAlert() {
		Intent push = new Intent(app, Brows.class);
		push.putExtra("Header", "City Museum");
		push.putExtra("Desc", "New exhibition");
		Brows brows = Robolectric.buildActivity(Brows.class, push).setup().get();
		// With no ACTION extra, Brows shows the push description in a plain AlertDialog rather
		// than its own layout.
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New exhibition", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(brows.isFinishing());
	}

	/** Location updates go on after the first fix: once the device moved, the map asks for its places again. */
	@Test
	public void mapAfterTheDeviceMovedShowsThePlacesAroundItsNewLocation() throws Exception {
		RenderReplies.placeDeviceAt(app, 48.8606, 2.3376);
		Brows brows = launch();
		find(brows.rootLayout, "Yes").performClick(); // auto sync; location is on, its updates start
		moveTo(48.8606, 2.3376);
		// Around the first position the map gets three places.
		assertEquals(3, placesOnTheMap());
		moveTo(48.8584, 2.2400); // 4 km west of the plaza, the other places are farther than 5 km
		assertEquals(1, placesOnTheMap());
	}

	private void moveTo(double latitude, double longitude) {
		// A network-provider fix is handed to the shadow LocationManager and then delivered by
		// idling the main looper.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setElapsedRealtimeNanos(System.nanoTime());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		ShadowLooper.idleMainLooper();
	}

	/** Taps the camera screen's map button and counts the places the map opens with. */
	private int placesOnTheMap() throws Exception {
		// A fresh CameraActivity is built each time; the count comes from MarkerRepository once
		// MapsActivity has been started.
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		camera.findViewById(R.id.map).performClick();
		assertEquals(MapsActivity.class.getName(), awaitStarted(camera, null).getComponent().getClassName());
		return MarkerRepository.getInstance(app).getMarkers().size();
	}

	@Test
	public void noServerReplyGoesStraightToTheTutorial() throws Exception {
		// Binds a free local port and closes it at once, so nothing listens there and every
		// request to serverUrl is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			AppState.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		Brows brows = launch();
		find(brows.rootLayout, "Yes").performClick();
		// When the server cannot be reached, Brows skips the update offer and goes straight to the
		// tutorial.
		Intent next = awaitStarted(brows, "Later");
		assertEquals(QuickTutorialActivity.class.getName(), next.getComponent().getClassName());
	}
}
