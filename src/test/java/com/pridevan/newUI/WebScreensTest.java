/*
 * Tests the web screens a result opens: WebViewActivity's page, its widget bar, store links and
 * image saving, plus a custom-menu 3D widget that goes through IntermediateScreen. Most tests
 * start from the intent ScreensTestSupport.openWidget returns and build WebViewActivity from it.
 * The WebView is then found with findWebView and probed through its Robolectric shadow. Loaders
 * that run on their own threads are awaited by bounded polling, since nothing signals when they
 * finish.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import com.camera.util.AppState;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.ResultActions;

/** The in-app web screens opened from a result, and the custom-menu path through IntermediateScreen. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	/**
	 * A fresh local server for each test; AppState.serverUrl is used below to reach it.
	 */
	@Rule
	public AppServerRule server = new AppServerRule();

	@Test
	public void webWidgetLoadsItsPageUnderTheWidgetBar() throws Exception {
		Intent intent = ScreensTestSupport.openWidget("gallery");
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// the widget bar names the result's widget
		assertNotNull(ScreensTestSupport.findText(web.getWindow().getDecorView(), "City Museum"));
		WebView page = findWebView(web.getWindow().getDecorView());
		// The page loads exactly the URL passed in BROWSER_URL_EXTRA, unchanged.
		assertEquals(intent.getStringExtra(WebViewActivity.BROWSER_URL_EXTRA), shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void storeLinkOnADeviceWithoutAStoreKeepsThePageOpen() throws Exception {
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, ScreensTestSupport.openWidget("gallery")).setup().get();
		WebView page = findWebView(web.getWindow().getDecorView());
		// With checkActivities on, startActivity throws ActivityNotFoundException when no activity
		// resolves the intent.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app opens a market link
		// Returning true means the client took over the link; the test also requires that the
		// failed start neither escapes nor finishes the activity.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=com.example.app"));
		assertTrue(!web.isFinishing());
	}

	@Test
	public void widgetBarIconsLoadThroughTheResultImageLoader() throws Exception {
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, ScreensTestSupport.openWidget("gallery")).setup().get();
		ViewGroup bar = (ViewGroup) web.findViewById(R.id.menu_bar);
		// The first item of the bar holds the icon as its first child.
		ImageView icon = (ImageView) ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
		// Polls for at most 1000 × 10 ms = 10 s, idling the main looper each time so work posted
		// back from the loading thread is applied.
		for (int i = 0; i < 1000 && icon.getDrawable() == null; i++) {
			Thread.sleep(10); // the icon is loaded on a thread of its own
			ShadowLooper.idleMainLooper();
		}
		// the loader's picture (or its no-image picture while the thumbnail loads), not the fixed icon
		assertNotNull(icon.getDrawable());
		// getCreatedFromResId tells the fixed widgicon resource apart from a loaded picture.
		assertNotEquals(R.drawable.widgicon, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void saveImageWritesToDownloadsAndTheNotificationOpensIt() throws Exception {
		// Must come before the save, since the saved file goes to the public Downloads folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra(WebViewActivity.BROWSER_URL_EXTRA, AppState.serverUrl + "museum.html")).setup().get();
		WebView page = findWebView(web.getWindow().getDecorView());
		// The shadow's hit test result reports an image at thumbs/museum.png, which the context
		// menu reads to offer saving it.
		shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
				AppState.serverUrl + "thumbs/museum.png"));
		web.openContextMenu(page); // the page's context menu on the picture, as a long press opens it
		ShadowLooper.idleMainLooper();
		// The context menu shows as an AlertDialog whose list items are the MenuItems.
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("Save Image", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
		menu.performItemClick(null, 0, 0);
		ShadowNotificationManager notices = shadowOf((NotificationManager) web.getSystemService(Context.NOTIFICATION_SERVICE));
		// Up to 1000 × 10 ms = 10 s for the notification to be posted.
		for (int i = 0; i < 1000 && notices.size() == 0; i++) {
			Thread.sleep(10); // the picture is fetched and saved on a thread of its own
		}
		// The notification with id 1 carries the saved file's URI in its content intent.
		Intent open = shadowOf(notices.getNotification(1).contentIntent).getSavedIntent();
		File saved = new File(open.getData().getPath());
		// The saved file's parent is the public Downloads folder itself.
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile());
		assertTrue(saved.length() > 0);
	}

	@Test
	public void customMenuModelWaitsInIntermediateScreenThenPvrWait() throws Exception {
		// a result whose web widget has a 3D model in its custom menu, read by the app's own parser
		String reply = "<xml><scan><keyword>kit</keyword><title>Kit</title><widget><wid>1</wid><title>Kit</title>"
				+ "<content><type>web</type><path>http://127.0.0.1/</path></content><child><wid>2</wid><title>Robot</title>"
				+ "<content><type>3d-model</type><path>robot.pod</path></content></child></widget></scan>"
				+ "<reference_id>r9</reference_id></xml>";
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ResultActions.getInstance().handleResult(host, reply);
		AppState state = AppState.getInstance(RuntimeEnvironment.getApplication());
		// The first widget's first child is the 3d-model entry from the reply.
		ContentItem child = state.currentResult.getItems().elementAt(0).getChildren().elementAt(0);
		// Opens the child the way AppState opens a widget from its list position, with the
		// custom-menu flag set.
		state.openWidget(host, child, 0, true, host.getIntent());
		Intent intent = shadowOf(host).getNextStartedActivity();
		// getNextStartedActivity consumes started intents in order, so this skips any started
		// before IntermediateScreen.
		while (!IntermediateScreen.class.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(host).getNextStartedActivity();
		}
		IntermediateScreen wait = Robolectric.buildActivity(IntermediateScreen.class, intent).setup().get();
		// IntermediateScreen starts PVRWait during setup, without any further input.
		Intent next = shadowOf(wait).getNextStartedActivity();
		assertEquals(PVRWait.class.getName(), next.getComponent().getClassName());
		// PVRWait is told that the widget came from a custom menu.
		assertEquals(true, next.getBooleanExtra("fromCustomMenu", false));
	}

	/**
	 * Depth-first search that also tests root itself; it returns the first WebView in child order,
	 * or null.
	 */
	private static WebView findWebView(android.view.View root) {
		if (root instanceof WebView) {
			return (WebView) root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = findWebView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
