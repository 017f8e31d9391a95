/*
 * Covers the result screens reached by text search. ScreensTestSupport.search drives Noresultfound
 * against the local server and returns the intent for the screen its reply opens. Each test then
 * builds MainResultScreen or ExpandedResultScreen on that intent and checks the views, bookmarks,
 * thumbnails and back handling. The shared AppState holds the current result that these screens
 * read, so it is reset before every test. Waits on the main looper with short sleeps cover work
 * that ends after a server reply or a background write.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.BitmapCache;

/** The result screens: Noresultfound's search, MainResultScreen, ExpandedResultScreen. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	@Before
	public void noBookmarks() {
		state().resetState();
		state().clearBookmarks();
	}

	private static AppState state() {
		// Resolved against the current test's application each time it is called.
		return AppState.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void searchFromNoResultOpensMainResult() throws Exception {
		Intent next = ScreensTestSupport.search("museum");
		assertEquals(MainResultScreen.class.getName(), next.getComponent().getClassName());
		assertEquals("City Museum", state().currentResult.getTitle());
		MainResultScreen main = Robolectric.buildActivity(MainResultScreen.class, next).setup().get();
		// The text with two spaces is matched as a substring anywhere in the screen's view tree.
		assertNotNull(ScreensTestSupport.findText(main.getWindow().getDecorView(), "1  Result found"));
	}

	@Test
	public void unknownWordOpensNoResultAgain() throws Exception {
		// A word the server has no result for sends the user back to Noresultfound.
		Intent next = ScreensTestSupport.search("zzqqxx");
		assertEquals(Noresultfound.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void expandedListOpensTheTappedWidget() throws Exception {
		Intent web = ScreensTestSupport.openWidget("museum");
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The museum widget is a web page opened on museum.html; the trailer widget is a video
		// opened in MediaHandler.
		assertTrue(web.getStringExtra(WebViewActivity.BROWSER_URL_EXTRA).endsWith("/museum.html"));
		assertEquals(MediaHandler.class.getName(), ScreensTestSupport.openWidget("trailer").getComponent().getClassName());
	}

	@Test
	public void bookmarkButtonSavesTheResult() throws Exception {
		Intent next = ScreensTestSupport.search("song");
		ExpandedResultScreen screen = Robolectric.buildActivity(ExpandedResultScreen.class, next).setup().get();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// The button is enabled once the screen has loaded; after the click and the server's
		// reply, the toast shows and the button is disabled.
		assertTrue(screen.addbookmark.isEnabled());
		screen.addbookmark.performClick();
		assertTrue(ScreensTestSupport.awaitToast(
				"Bookmarked the results. You can access your bookmarks from bookmarks menu in the home screen."));
		assertFalse(screen.addbookmark.isEnabled());
		// the local copy is written in the background
		for (int i = 0; i < 100 && !state().getBookmarks().containsKey("anthem"); i++) {
			Thread.sleep(50);
		}
		assertTrue(state().getBookmarks().containsKey("anthem"));
	}

	@Test
	public void mainResultListKeepsItsButtonsOnScreen() throws Exception {
		MainResultScreen main = Robolectric.buildActivity(MainResultScreen.class, ScreensTestSupport.search("museum")).setup().get();
		ScreensTestSupport.findText(main.getWindow().getDecorView(), "Result").performClick();
		// Only create runs at first, so the original addbookmark view can be kept before start
		// triggers the reload that replaces it.
		ActivityController<ExpandedResultScreen> controller = Robolectric.buildActivity(ExpandedResultScreen.class,
				shadowOf(main).getNextStartedActivity()).create();
		ExpandedResultScreen screen = controller.get();
		View first = screen.addbookmark;
		controller.start().resume().visible();
		// the main result's pictures are fetched, then the screen reloads the result (message 4)
		for (int i = 0; i < 200 && screen.addbookmark == first; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		// After the reload the fields must refer to the views now in the layout, addbookmark by
		// its id and resultList by id 101; otherwise clicks would reach views that are no longer
		// shown.
		assertNotSame(first, screen.addbookmark);
		assertSame(screen.addbookmark, screen.findViewById(R.id.addbookmark));
		assertTrue(screen.addbookmark.isEnabled());
		assertSame(screen.resultList, screen.findViewById(101));
	}

	@Test
	public void resultRowShowsItsThumbnail() throws Exception {
		ExpandedResultScreen screen = Robolectric.buildActivity(ExpandedResultScreen.class, ScreensTestSupport.search("song")).setup().get();
		ShadowLooper.idleMainLooper();
		ImageView icon = (ImageView) screen.resultList.getListView().getChildAt(0).findViewById(R.id.result_icon);
		// The cache's no-image bitmap is the placeholder, and the row's icon counts as loaded only
		// once it holds a different bitmap.
		Bitmap none = BitmapCache.getInstance(screen).getNoImageBitmap();
		for (int i = 0; i < 200 && !(icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap() != none); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap() != none);
	}

	@Test
	public void backFromExpandedGoesToCamera() throws Exception {
		Intent next = ScreensTestSupport.search("trailer");
		ExpandedResultScreen screen = Robolectric.buildActivity(ExpandedResultScreen.class, next).setup().get();
		// a rating prompt, when its scan counts are due, takes the first back and is dismissed by the next
		Intent back = null;
		// The loop stops at the first back that starts a screen; if none has after three, back
		// stays null and the assertion after it throws NullPointerException.
		for (int i = 0; i < 3 && back == null; i++) {
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			back = shadowOf(screen).getNextStartedActivity();
		}
		assertEquals(CameraActivity.class.getName(), back.getComponent().getClassName());
	}

	/** Reopened with no result kept (as after the app's process was restarted), the list goes back to the camera. */
	@Test
	public void expandedWithoutAResultGoesToCamera() throws Exception {
		state().currentResult = null;
		// Only create is run: with no current result, the screen finishes inside onCreate and
		// starts CameraActivity.
		ActivityController<ExpandedResultScreen> controller = Robolectric.buildActivity(ExpandedResultScreen.class).create();
		ExpandedResultScreen screen = controller.get();
		assertTrue(screen.isFinishing());
		assertEquals(CameraActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// a screen that finishes in onCreate is destroyed next, as Android does
		controller.destroy();
	}
}
