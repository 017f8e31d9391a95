/*
 * Robolectric tests that fill the app's shared stores and check what the list adapters build from
 * them: saved pushes from PushNotificationStore, the recent and bookmark lists held by AppConfig,
 * and the widgets of AppState's current result. Entries are timestamp-tagged XML parsed by
 * AppState.findItem and wrapped in an ItemList by list(). setUp drops the push store's singleton,
 * so it must run before a test touches the store. The restart test calls setUp again so that the
 * store rereads what earlier adds wrote.
 */
package com.pridevan.sandesh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.pridevan.newUI.ItemList;
import com.pridevan.newUI.ResultData;
import com.pridevan.newUI.Viewbookmark;
import com.pridevan.sandesh.R;
import com.pridevan.util.PushNotificationStore;
import com.pridevan.util.TrackInfo;

/**
 * Saved pushes, the history list of ViewHistory, the bookmark list of Viewbookmark and the result
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

	private Activity activity;
	private final FrameLayout parent = new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clearing the private static instance makes the next getInstance build a new store from
		// what is on storage, so pushes held in memory by an earlier test or an earlier call do
		// not carry over.
		Field instance = PushNotificationStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** A stored entry as the app keeps it: timestamp tag, then the result XML. */
	private ResultData entry(String stampTag, String stamp, String keyword) {
		// For example entry("history_timestamp", "Mar 9,2024,10:30 AM", "h8") parses a
		// history_timestamp element with that stamp, then keyword and title h8 and a url; the
		// tests expect getSourceId() of the result to be the keyword.
		return AppState.getInstance(activity).findItem("<" + stampTag + ">" + stamp + "</" + stampTag + "><keyword>" + keyword
				+ "</keyword><title>" + keyword + "</title><url>http://h/" + keyword + "</url>", "widget");
	}

	private static ItemList list(ResultData... items) {
		ItemList list = new ItemList();
		for (ResultData item : items) {
			list.addItem(item);
		}
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void savedPushes_rowsShowHeaderAndText_unreadInBold() throws Exception {
		TrackInfo read = new TrackInfo();
		read.setFilePath("Old news");
		read.setCoverUrl("seen");
		read.setCreatedAt(new Date());
		read.setSelected(true);
		TrackInfo unread = new TrackInfo();
		unread.setFilePath("Tonight");
		unread.setCoverUrl("See concert");
		unread.setCreatedAt(new Date());
		PushNotificationStore.getInstance(activity).add(read);
		PushNotificationStore.getInstance(activity).add(unread);

		SavedItemsAdapter adapter = new SavedItemsAdapter(activity);

		assertEquals(2, adapter.getCount());
		View first = adapter.getView(0, null, parent);
		assertEquals("Tonight", text(first, R.id.widget_name));
		assertEquals("See concert", text(first, R.id.widget_desc));
		// The push never marked selected, and added last, is expected as row 0 in bold.
		assertEquals(Typeface.BOLD, ((TextView) first.findViewById(R.id.widget_name)).getTypeface().getStyle());
		// Passing the first row back as convertView checks that a recycled row loses the bold face
		// when it shows a selected push.
		View second = adapter.getView(1, first, parent);
		assertEquals("Old news", text(second, R.id.widget_name));
		// A TextView with no typeface set returns null, so either null or a non-bold face counts
		// as normal.
		assertTrue(((TextView) second.findViewById(R.id.widget_name)).getTypeface() == null
				|| !((TextView) second.findViewById(R.id.widget_name)).getTypeface().isBold());
	}

	private static void addPush(Activity activity, String keyword) {
		TrackInfo push = new TrackInfo();
		push.setArtist(keyword);
		PushNotificationStore.getInstance(activity).add(push);
	}

	@Test
	public void savedPushes_keepTheNewestTenAcrossARestart() throws Exception {
		// Ten adds, a pause for their writes to land, then an eleventh against the cap of ten; the
		// count read back at once is already 10.
		for (int i = 0; i < 10; i++) {
			addPush(activity, "k" + i);
		}
		Thread.sleep(200); // each add writes the list on its own thread
		addPush(activity, "k10");
		assertEquals(10, PushNotificationStore.getInstance(activity).getCount());

		// Storage may still lag the eleventh write, so the store is reloaded up to 40 times, 50 ms
		// apart (about 2 s), until it shows 10 entries with k10 first; the asserts below fail if
		// it never does.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			setUp(); // a new process reads the stored list
			if (PushNotificationStore.getInstance(activity).getCount() == 10
					&& "k10".equals(PushNotificationStore.getInstance(activity).getAll().get(0).getArtist())) {
				break;
			}
		}
		assertEquals(10, PushNotificationStore.getInstance(activity).getCount());
		assertEquals("k10", PushNotificationStore.getInstance(activity).getAll().get(0).getArtist());
		// Newest first: k10 at index 0 and k1 at index 9 means k0, the oldest, was dropped.
		assertEquals("k1", PushNotificationStore.getInstance(activity).getAll().get(9).getArtist());
	}

	@Test
	public void history_newestFirstInPagesOfSeven() {
		ResultData[] items = new ResultData[9];
		for (int i = 0; i < 9; i++) {
			items[i] = entry("history_timestamp", "Mar " + (i + 1) + ",2024,10:30 AM", "h" + i);
		}
		AppConfig.getInstance().setRecentList(list(items));

		BookmarkListAdapter adapter = new BookmarkListAdapter(activity);
		adapter.setPage(1);

		// Pages hold seven rows: page 1 shows 7 of the 9 and page 2 shows all 9, so the count is
		// seven per page capped at the list size.
		assertEquals(7, adapter.getCount());
		View row = adapter.getView(0, null, parent);
		assertEquals("h8", text(row, R.id.widget_name));
		assertEquals("Captured on Mar 9,2024,10:30 AM", text(row, R.id.widget_timestamp));
		// getItem reaches past the shown count: index 8 is the oldest entry, h0, so the whole list
		// is sorted, not just the visible page.
		assertEquals("h0", ((ResultData) adapter.getItem(8)).getSourceId());
		adapter.setPage(2);
		assertEquals(9, adapter.getCount());
	}

	@Test
	public void bookmarks_newestFirstAcrossNoonAndYears() {
		// Three bookmarks out of order: the expected order needs 12:15 PM read as later than 09:00
		// AM on the same day, and Dec 31, 2023 as older than both.
		AppConfig.getInstance().setBookmarkList(list(entry("bookmark_timestamp", "Dec 31,2023,11:59 PM", "old"),
				entry("bookmark_timestamp", "Jan 2,2024,12:15 PM", "noon"), entry("bookmark_timestamp", "Jan 2,2024,09:00 AM", "morning")));

		BookmarkAdapter adapter = new BookmarkAdapter(activity);
		adapter.setPage(1);

		assertEquals("noon", adapter.items.get(0).getSourceId());
		assertEquals("morning", adapter.items.get(1).getSourceId());
		assertEquals("old", adapter.items.get(2).getSourceId());
		assertEquals("Captured on Jan 2,2024,12:15 PM", text(adapter.getView(0, null, parent), R.id.widget_timestamp));
	}

	@Test
	public void bookmarkRowTapOpensTheItemsResultScreen() throws Exception {
		AppConfig.getInstance().setBookmarkList(list(entry("bookmark_timestamp", "Jan 2,2024,12:15 PM", "museum")));
		Viewbookmark screen = Robolectric.buildActivity(Viewbookmark.class).setup().get();
		ShadowLooper.idleMainLooper();
		ListView listView = findList(screen.getWindow().getDecorView());
		assertNotNull(listView);
		// Measuring and laying out the list at 480 by 800 makes it create its child rows, so
		// getChildAt(0) has a row to touch.
		listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		listView.layout(0, 0, 480, 800);
		View row = listView.getChildAt(0);

		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart form a tap; advancing the main looper
		// past the double-tap timeout lets the list's delayed click handling run before the
		// checks.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50, java.util.concurrent.TimeUnit.MILLISECONDS);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertNotNull("a result screen opens", next);
		assertTrue(next.getBooleanExtra("FROM_BOOKMARK", false));
		// The tap is expected to store the tapped bookmark as AppState's current result and to
		// start the result screen with FROM_BOOKMARK set.
		assertEquals("museum", AppState.getInstance(activity).currentResult.getSourceId());
	}

	/**
	 * Depth-first search in child order; returns the first ListView under root, root itself
	 * included, or null when there is none.
	 */
	private static ListView findList(View root) {
		if (root instanceof ListView) {
			return (ListView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void resultList_pagesOfFive() {
		StringBuilder xml = new StringBuilder("<keyword>museum</keyword><title>City Museum</title>");
		for (int i = 0; i < 7; i++) {
			xml.append("<widget><wid>").append(i).append("</wid><title>w").append(i).append("</title></widget>");
		}
		AppState.getInstance(activity).currentResult = AppState.getInstance(activity).findItem(xml.toString(), "scan");

		ResultListAdapter adapter = new ResultListAdapter(activity);
		// No page is set yet, so the adapter shows nothing; page 1 shows 5 and page 2 shows all 7,
		// pages of five capped at the widget count.
		assertEquals(0, adapter.getCount());
		adapter.setPage(1);
		assertEquals(5, adapter.getCount());
		adapter.setPage(2);
		assertEquals(7, adapter.getCount());
	}
}
