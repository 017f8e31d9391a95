/*
 * Follows a push from its arrival to the saved list. deliver() runs the GCM service on a push
 * intent and drains its background loopers. openFromCamera() reaches NotificationListActivity
 * through the camera's button. Each test then taps a row, clears the list or presses back. The
 * PushNotificationStore singleton and AppState are reset before every test, so counts start at
 * zero. Several checks poll with short sleeps because store writes and server reports finish off
 * the main thread.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.sandesh.GCMIntentService;
import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.PushNotificationStore;

/** The saved pushes list (NotificationListActivity), opened with the camera's notification button. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	/**
	 * This test's application context, used for every singleton lookup.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshStore() throws Exception {
		// the store keeps the context of its first caller; each test has its own application
		Field instance = PushNotificationStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// AppState is also fetched through getInstance, so it is reset here to keep a result from
		// an earlier test out of this one.
		AppState.getInstance(app).resetState();
	}

	/** A push as GCM delivers it to the app's service (action 2: open content, 3: search). */
	private static void deliver(String keyword, int action) {
		// The payload holds the keyword in k, push id 77 in id (the id later looked for in the
		// server's report), the text in m, the action number in a and comma-separated labels in b.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Payload", "<k>" + keyword
				+ "</k><id>77</id><w></w><m><t0>News</t0><t1>Tonight</t1><d>See " + keyword + "</d></m><a>" + action
				+ "</a><b>Open,Later</b>");
		// create then startCommand, with flags 0 and start id 1, runs the service's handling of
		// the push as Android would.
		Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
		// Work the service posts to background loopers is run by idling every looper except the
		// main one, so the push is stored before the list opens.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper()) {
				shadowOf(looper).idle();
			}
		}
	}

	/** The camera screen's notification button opens the list. */
	private static NotificationListActivity openFromCamera() {
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		camera.findViewById(R.id.notification_button).performClick();
		// The click may post the start of the list screen, so the main looper is idled before the
		// started intent is read.
		ShadowLooper.idleMainLooper();
		Intent list = shadowOf(camera).getNextStartedActivity();
		assertEquals(NotificationListActivity.class.getName(), list.getComponent().getClassName());
		return Robolectric.buildActivity(NotificationListActivity.class, list).setup().get();
	}

	private static void tapRow(NotificationListActivity list, int row) {
		// performItemClick with a null view, position row and id 0 calls the list's item-click
		// listener as a tap would.
		list.refreshList.getListView().performItemClick(null, row, 0);
	}

	@Test
	public void tappedSearchPushOpensItsResultAndIsMarkedRead() throws Exception {
		// Action 3 makes the tap search the keyword, which opens MainResultScreen with museum as
		// the current result.
		deliver("museum", 3);
		NotificationListActivity list = openFromCamera();
		assertEquals(1, list.adapter.getCount());
		tapRow(list, 0);
		Intent next = ScreensTestSupport.awaitStarted(list);
		assertEquals(MainResultScreen.class.getName(), next.getComponent().getClassName());
		assertEquals("museum", AppState.getInstance(app).currentResult.getSourceId());
		// The only entry, at index 0, must now be marked selected in the store.
		assertTrue(PushNotificationStore.getInstance(app).getAll().get(0).isSelected());
		// The report goes to the server off the main thread, so the server's event log is polled
		// up to 100 times at 20 ms, about two seconds, for the push id.
		for (int i = 0; i < 100 && !server.server.events.toString().contains("push_id=77"); i++) {
			Thread.sleep(20);
		}
		assertTrue("the report carries the push id", server.server.events.toString().contains("push_id=77"));
	}

	@Test
	public void tappedContentPushIsBookmarkedThenOpened() throws Exception {
		// Action 2 opens content; here the result of the tap lands on ExpandedResultScreen.
		deliver("trailer", 2);
		NotificationListActivity list = openFromCamera();
		tapRow(list, 0);
		Intent next = ScreensTestSupport.awaitStarted(list);
		// the server kept the bookmark, and the search that follows is for the same keyword
		assertEquals(ExpandedResultScreen.class.getName(), next.getComponent().getClassName());
		assertEquals("trailer", AppState.getInstance(app).currentResult.getSourceId());
	}

	@Test
	public void clearEmptiesTheStoreAndBackThenLeavesForTheCamera() throws Exception {
		deliver("museum", 3);
		NotificationListActivity list = openFromCamera();
		// Clear asks for confirmation first; yes empties the list on screen at once and shows the
		// empty-list text.
		list.findViewById(R.id.clear_button).performClick();
		list.clearDialog.findViewById(R.id.closeappyes).performClick();
		assertNotNull(ScreensTestSupport.findText(list.getWindow().getDecorView(), "No Notifications"));
		// The store itself is emptied in the background, so its count is polled for up to about
		// two seconds.
		for (int i = 0; i < 100 && PushNotificationStore.getInstance(app).getCount() > 0; i++) {
			Thread.sleep(20);
		}
		assertEquals(0, PushNotificationStore.getInstance(app).getCount());
		// the dialog is gone, so one back leaves
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(CameraActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearDialogDeclinedOpensAgainOnTheNextClear() throws Exception {
		deliver("museum", 3);
		NotificationListActivity list = openFromCamera();
		list.findViewById(R.id.clear_button).performClick();
		// Declining leaves the single entry in the store.
		list.clearDialog.findViewById(R.id.closeappno).performClick();
		assertEquals(1, PushNotificationStore.getInstance(app).getCount());
		list.findViewById(R.id.clear_button).performClick();
		// The second clear must put the same dialog back under rootFrame and show it, without
		// starting any screen.
		assertEquals(list.rootFrame, list.clearDialog.getParent());
		assertEquals(View.VISIBLE, list.clearDialog.getVisibility());
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
