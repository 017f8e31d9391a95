/*
 * Exercises ViewHistory and Viewbookmark the way the camera opens them. A listener on
 * AppState.showHistory or showBookmarks receives the reply, ResultActions turns it into the list
 * screen's intent, and the screen is built from that intent. Before each test the shared AppState
 * is reset and its bookmarks cleared, so entries don't carry over between tests. History is filled
 * by searches through ScreensTestSupport, and bookmarks are added with the result screen's button.
 * The tests cover reopening an item, newest-first order, the retention setting, and clearing each
 * list after its confirmation.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.camera.util.AppState;
import com.pridevan.pulltorefresh.PullToRefreshListView;
import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;

/** The list screens: ViewHistory and Viewbookmark, opened with the lists the app builds. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	@Before
	public void noBookmarks() {
		state().resetState();
		state().clearBookmarks();
	}

	private static AppState state() {
		return AppState.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * It is static so the anonymous listener can set it; it holds the code of the latest reply,
	 * which openBookmarks passes on along with the reply text.
	 */
	private static int replyCode;

	/** The reply the camera's history or bookmarks button gets, as its listener receives it. */
	private static String listReply(boolean history) throws InterruptedException {
		// A one-slot queue hands the reply from whichever thread calls the listener to the waiting
		// test thread.
		final BlockingQueue<String> replies = new ArrayBlockingQueue<String>(1);
		ResponseListener listener = new ResponseListener() {
			@Override
			public void processResponse(String reply, int code) {
				replyCode = code;
				replies.add(reply);
			}
		};
		if (history) {
			state().showHistory(listener);
		} else {
			state().showBookmarks(listener);
		}
		// Waits up to 10 seconds; on timeout poll returns null and the caller receives no list.
		return replies.poll(10, TimeUnit.SECONDS);
	}

	private static ViewHistory openHistory() throws InterruptedException {
		// Searching museum puts it into history before the list is fetched.
		ScreensTestSupport.search("museum");
		Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
		// openRecent turns the reply text into the ViewHistory intent.
		ResultActions.openRecent(camera, listReply(true));
		Intent intent = shadowOf(camera).getNextStartedActivity();
		return Robolectric.buildActivity(ViewHistory.class, intent).setup().get();
	}

	@Test
	public void historyItemReopensItsResult() throws Exception {
		ViewHistory history = openHistory();
		int museum = 0;
		// The museum row is found by id, not by position; if museum were missing, elementAt would
		// throw once the index ran past the end.
		while (!"museum".equals(history.adapter.items.elementAt(museum).getSourceId())) {
			museum++;
		}
		((PullToRefreshListView) history.findViewById(301)).getListView().performItemClick(null, museum, 0);
		Intent next = shadowOf(history).getNextStartedActivity();
		assertEquals(MainResultScreen.class.getName(), next.getComponent().getClassName());
		// FROM_HISTORY marks that the result was reopened from the list.
		assertTrue(next.getBooleanExtra("FROM_HISTORY", false));
		assertEquals("museum", state().currentResult.getSourceId());
	}

	@Test
	public void historyListsTheNewestFirst() throws Exception {
		ScreensTestSupport.search("car");
		// car is searched here and museum afterwards inside openHistory, so museum is the newest
		// and heads the list.
		assertEquals("museum", openHistory().adapter.items.elementAt(0).getSourceId());
	}

	@Test
	public void historyDropsEntriesOlderThanTheRetentionSetInSettings() throws Exception {
		// 20 * 86400000L is 20 days in milliseconds, formatted as month, day, year and 12-hour
		// time.
		String twentyDaysAgo = new SimpleDateFormat("MMM d,yyyy,hh:mm a").format(new Date(System.currentTimeMillis() - 20 * 86400000L));
		// Saved directly under the id "old": a history_timestamp element followed by the
		// URL-encoded keyword and title.
		state().saveItem("old", "<history_timestamp>" + twentyDaysAgo + "</history_timestamp>"
				+ URLEncoder.encode("<keyword>old</keyword><title>Old</title>", "UTF-8"));
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		SeekBar days = (SeekBar) settings.findViewById(R.id.history_seekbar);
		// Progress 0 is the lowest setting; after the stop-touch call it means 15 days, so the
		// 20-day-old entry falls outside it.
		days.setProgress(0);
		shadowOf(days).getOnSeekBarChangeListener().onStopTrackingTouch(days); // 15 days
		ViewHistory history = openHistory();
		for (ResultData item : history.adapter.items) {
			assertNotEquals("old", item.getSourceId());
		}
	}

	@Test
	public void clearHistoryAfterConfirming() throws Exception {
		ViewHistory history = openHistory();
		history.findViewById(R.id.clear_button).performClick();
		// Clearing asks for confirmation in closeAppLayout, and only the yes button deletes.
		history.closeAppLayout.findViewById(R.id.closeappyes).performClick();
		assertTrue(ScreensTestSupport.awaitToast("History deleted successfully."));
		// Once cleared, the history reply is the plain text EMPTY HISTORY.
		assertEquals("EMPTY HISTORY", listReply(true).trim());
	}

	/** Bookmarks keyword with the result screen's button, then opens the list as the camera does. */
	private static Viewbookmark openBookmarks(String keyword) throws InterruptedException {
		ExpandedResultScreen result = Robolectric.buildActivity(ExpandedResultScreen.class,
				ScreensTestSupport.search(keyword)).setup().get();
		// Lets the result screen finish what it posted on the main looper before the bookmark
		// button is pressed.
		ShadowLooper.idleMainLooper();
		result.addbookmark.performClick();
		assertTrue(ScreensTestSupport.awaitToast(
				"Bookmarked the results. You can access your bookmarks from bookmarks menu in the home screen."));
		Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
		String reply = listReply(false);
		// Unlike openRecent, openBookmarks also takes the reply code the listener saved.
		ResultActions.getInstance().openBookmarks(camera, reply, replyCode);
		Intent intent = shadowOf(camera).getNextStartedActivity();
		return Robolectric.buildActivity(Viewbookmark.class, intent).setup().get();
	}

	@Test
	public void bookmarkListShowsSavedResultAndClearsAll() throws Exception {
		Viewbookmark bookmarks = openBookmarks("car");
		// The new bookmark is the last element of the list.
		assertEquals("car", bookmarks.adapter.items.lastElement().getSourceId());
		// Edit mode makes the delete-all button visible.
		bookmarks.editButton.performClick();
		assertEquals(View.VISIBLE, bookmarks.deleteAllButton.getVisibility());
		bookmarks.deleteAllButton.performClick();
		bookmarks.overlayLayout.findViewById(R.id.closeappyes).performClick();
		assertTrue(ScreensTestSupport.awaitToast("Bookmark deleted successfully."));
		assertNotNull(ScreensTestSupport.findText(bookmarks.getWindow().getDecorView(), "No bookmarks"));
		// AppState's own bookmark list is empty too, not just the screen.
		assertTrue(state().getBookmarks().isEmpty());
	}
}
