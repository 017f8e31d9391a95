/*
 * Tests PullToRefreshListView with 40 rows in a bare activity, laid out by hand at 480 × 400 px.
 * pull() sends a down, two moves and an up event, then idles the looper so the header can animate.
 * A counter listener records each refresh. The header text and the view's scrollY show whether a
 * refresh is running or finished.
 */
package com.pridevan.pulltorefresh;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevan.sandesh.R;

/** Pulling a list down (or tapping its footer row) refreshes it, as the list screens use it. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

	private PullToRefreshListView view;
	/**
	 * Incremented by the refresh listener; tests compare it to the expected number of refreshes.
	 */
	private int refreshes;

	@Before
	public void setUp() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullToRefreshListView(screen, (byte) 0);
		view.setOnRefreshListener(() -> refreshes++);
		String[] rows = new String[40];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = "row " + i;
		}
		view.getListView().setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_1, rows));
		screen.setContentView(view);
		// Measures and lays out the view by hand so rows and header have positions before touches
		// arrive.
		layout();
	}

	private void layout() {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 400);
	}

	private void pull(float from, float to) {
		long t = SystemClock.uptimeMillis();
		// All events share the down time t, so they form one gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		// The first move always goes 40 px down from the start; the second jumps to the end point.
		// pull(10, 390) drags 380 px of the 400 px height, while pull(10, 60) drags only 50 px.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, from + 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
		// Advances the main looper by 500 ms so posted animation steps run.
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	private String headerText() {
		// Child 0 of the view is the refresh header.
		return ((TextView) view.getChildAt(0).findViewById(R.id.pull_to_refresh_text)).getText().toString();
	}

	@Test
	public void pullingTheListDownRefreshesItUntilComplete() throws InterruptedException {
		pull(10, 390);

		assertEquals(1, refreshes);
		assertEquals(view.getContext().getString(R.string.pull_to_refresh_refreshing_label), headerText());
		// A second full pull while the first refresh runs must not call the listener again.
		pull(10, 390); // no second refresh while one runs
		assertEquals(1, refreshes);

		view.onRefreshComplete();
		// Polls for up to 50 × 20 ms = 1 s, sleeping real time as well, because the header moves
		// back by the wall clock.
		for (int i = 0; i < 50 && view.getScrollY() != 0; i++) {
			Thread.sleep(20); // the header slides back by the wall clock
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
		assertEquals(view.getContext().getString(R.string.pull_to_refresh_pull_label), headerText());
		assertEquals(0, view.getScrollY());
	}

	@Test
	public void shortPullsUpwardSwipesAndScrolledListsDoNotRefresh_footerTapDoes() {
		pull(10, 60);
		// Starts at 390, goes 40 px down to 430, then swipes up to 10.
		pull(390, 10);
		assertEquals(0, refreshes);
		assertEquals(0, view.getScrollY());

		// Scrolls the list so its first row is no longer at the top; layout() applies the scroll
		// before the pull.
		view.getListView().scrollListBy(1000);
		layout();
		// With the list scrolled away from its top, a full pull scrolls the list and does not
		// refresh.
		pull(10, 390);
		assertEquals(0, refreshes);

		// Tapping the footer row refreshes whatever the list position.
		view.footerView.performClick();
		assertEquals(1, refreshes);
	}
}
