package com.pridevan.sandesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.google.android.gcm.GCMRegistrar;
import com.pridevan.newUI.HelpAndFAQActivity;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.PushNotificationStore;

/**
 * BrowserActivity, push received, GCM registration and push shown while a screen is open, with
 * the server stand-in recording the push reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshStore() throws Exception {
		// The store keeps the context of its first caller; each test has its own application.
		Field instance = PushNotificationStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Counting starts again from zero, so the first push a test delivers gets the notification
		// that opens BrowserActivity, as the first test and notificationLaunch rely on.
		GCMIntentService.shownCount = 0;
	}

	/**
	 * Builds a RECEIVE intent whose "Payload" carries the keyword in k, push id 77 in id, the
	 * description "See <keyword>" in d, the action number in a and the button labels "Open,Later"
	 * in b. The launch intents are later checked for these values as KEYWORD, PUSH_ID, ACTION, B1
	 * and B2. It is package-visible so that StartupTest can reuse it.
	 */
	static Intent push(String keyword, int action) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Payload", "<k>" + keyword
				+ "</k><id>77</id><w></w><m><t0>News</t0><t1>Tonight</t1><d>See " + keyword + "</d></m><a>" + action
				+ "</a><b>Open,Later</b>");
	}

	/** Hands an intent to GCMIntentService as Android would and waits until it is handled. */
	private GCMIntentService deliver(Intent intent) {
		// startCommand(0, 1) passes no flags and start id 1, as a first start from the system
		// would.
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
		// Work that the service posts to other loopers runs here before any assertion; the main
		// looper is left to await or to the test itself.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper()) {
				shadowOf(looper).idle();
			}
		}
		return service;
	}

	private static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		assertTrue(what, done.getAsBoolean());
	}

	private boolean logged(String logdata, String... fields) {
		// The events list is read under its own lock, so it is not walked while entries are being
		// added to it.
		synchronized (server.server.events) {
			for (String event : server.server.events) {
				// An event matches when it is a "log " event carrying "logdata=<logdata>" and
				// every extra field; for example logged("push_declined", "push_id=77") needs both
				// strings in one event.
				if (event.startsWith("log ") && event.contains("logdata=" + logdata)
						&& java.util.Arrays.stream(fields).allMatch(event::contains)) {
					return true;
				}
			}
		}
		return false;
	}

	private static Intent contentIntent(Notification n) {
		// The saved intent is the one the notification's PendingIntent would start when tapped.
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void pushInBackgroundIsStoredAndNotified_firstOpensBrowserActivityThenBrows() throws Exception {
		// Two pushes in a row: concert with action 3 first, then museum with action 2.
		deliver(push("concert", 3));
		deliver(push("museum", 2));

		// The store lists the newest push first, so museum is at index 0 and concert at index 1.
		assertEquals("museum", PushNotificationStore.getInstance(app).getAll().get(0).getArtist());
		assertEquals("concert", PushNotificationStore.getInstance(app).getAll().get(1).getArtist());
		java.util.List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(2, shown.size());
		Intent first = null, second = null;
		// The notification manager's order is not relied on; each launch intent is told apart by
		// its KEYWORD extra.
		for (Notification n : shown) {
			Intent i = contentIntent(n);
			if ("concert".equals(i.getStringExtra("KEYWORD"))) {
				first = i;
			} else {
				second = i;
			}
		}
		// Only the first notification since the reset opens BrowserActivity, while the second
		// opens Brows; all the extras come from the payload built by push().
		assertEquals(BrowserActivity.class.getName(), first.getComponent().getClassName());
		assertEquals(3, first.getIntExtra("ACTION", -1));
		assertEquals("Open", first.getStringExtra("B1"));
		assertEquals("Later", first.getStringExtra("B2"));
		assertEquals("77", first.getStringExtra("PUSH_ID"));
		assertEquals(Brows.class.getName(), second.getComponent().getClassName());
	}

	@Test
	public void registrationIdReachesOnRegistered() throws Exception {
		// CameraActivity's registerGcm, when no id is stored yet
		GCMRegistrar.checkManifest(app);
		// With no id stored yet, register asks for a start of GCMIntentService, which the next
		// line picks up from the shadow application.
		GCMRegistrar.register(app, GCMIntentService.senderId);
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());

		deliver(registration);

		String id = GCMRegistrar.getRegistrationId(app);
		assertTrue(id.length() > 0);
		assertEquals(id, AppConfig.getInstance().registrationId);
		// The preference write happens later, so it is polled; the id itself is already set in
		// AppConfig.
		await("the id is kept in the preferences", () -> id.equals(AppPreferences.getInstance(app).getSocialKey()));
		assertTrue("the id goes with the requests", AppState.getInstance(app).getCommonParams().contains("&registration_id=" + id));
	}

	/** A screen of the app is in front: the push comes up as the screen's dialog. */
	private AlertDialog pushWhileOpen(Activity screen, String keyword, int action) throws InterruptedException {
		// A fake task list with the given screen on top makes the service treat the app as being
		// in front, so it shows a dialog.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, screen.getClass());
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// The reset ensures getLatestAlertDialog can only return the dialog for this push.
		ShadowAlertDialog.reset();
		deliver(push(keyword, action));
		await("the push dialog shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Index 0 is the newest push, which is the one just delivered.
		assertEquals(keyword, PushNotificationStore.getInstance(app).getAll().get(0).getArtist());
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void pushWhileOpen_okSearchesTheKeywordAndOpensItsResult() throws Exception {
		HelpAndFAQActivity screen = Robolectric.buildActivity(HelpAndFAQActivity.class).setup().get();
		AlertDialog dialog = pushWhileOpen(screen, "museum", 3);
		assertEquals("See museum", shadowOf(dialog).getMessage().toString());

		// The neutral button is the dialog's accept button here.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

		await("the push is reported accepted", () -> logged("push_accepted"));
		await("the result screen opens", () -> shadowOf(screen).peekNextStartedActivity() != null);
	}

	@Test
	public void pushWhileOpen_okOnAContentPushOpensItsResult() throws Exception {
		HelpAndFAQActivity screen = Robolectric.buildActivity(HelpAndFAQActivity.class).setup().get();
		pushWhileOpen(screen, "anthem", 2).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

		await("a screen opens", () -> shadowOf(screen).peekNextStartedActivity() != null);
		// A content push (action 2) must open a real result rather than the no-result screen.
		assertNotEquals(Noresultfound.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pushWhileOpen_laterReportsADeclineAndKeepsThePush() throws Exception {
		HelpAndFAQActivity screen = Robolectric.buildActivity(HelpAndFAQActivity.class).setup().get();
		AlertDialog dialog = pushWhileOpen(screen, "concert", 1);

		// The negative button is "Later".
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		await("the push is reported declined with its id", () -> logged("push_declined", "push_id=77"));
		// Dismissing clears the screen's popup flag, and the declined push stays unread in the
		// store.
		assertTrue(!screen.isShowPopUpPresent);
		assertTrue(PushNotificationStore.getInstance(app).hasUnread());
	}

	/** The intent of the first notification, which opens BrowserActivity. */
	private Intent notificationLaunch(String keyword, int action) {
		// After freshStore this is the only notification, and it launches BrowserActivity.
		deliver(push(keyword, action));
		return contentIntent(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0));
	}

	@Test
	public void browserActivityFromNotification_openOnAContentPushOpensTheResult() throws Exception {
		BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, notificationLaunch("museum", 2)).setup().get();

		// closeappyes is the accept button of BrowserActivity's push prompt.
		activity.findViewById(R.id.closeappyes).performClick();

		await("the push is reported accepted", () -> logged("push_accepted"));
		await("the result screen opens", () -> shadowOf(activity).peekNextStartedActivity() != null);
		assertNotNull(shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void browserActivityFromNotification_cancelOfThePlainDialogIsADecline() throws Exception {
		Intent launch = notificationLaunch("concert", 1);
		// Without ACTION, BrowserActivity falls back to a plain AlertDialog; its neutral button
		// cancels, which must count as a decline and finish the activity.
		launch.removeExtra("ACTION");
		ShadowAlertDialog.reset();
		BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, launch).setup().get();

		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

		await("the cancel is reported declined", () -> logged("push_declined"));
		assertTrue(!logged("push_accepted"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void browserActivityFromLauncher_showsTheStartScreenAfterTheSplash() throws Exception {
		BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Right after setup the splash is still showing and no prompt layout exists yet; the
		// polling below covers both the prompt and a direct move to the next screen.
		assertEquals(null, activity.closeAppLayout);

		await("a prompt or the next screen follows the splash",
				() -> activity.closeAppLayout != null || shadowOf(activity).peekNextStartedActivity() != null);
	}
}
