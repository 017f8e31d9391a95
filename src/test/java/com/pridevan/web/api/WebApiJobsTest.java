package com.pridevan.web.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.camera.util.AppState;
import com.pridevan.newUI.HelpAndFAQActivity;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.testsupport.AppServerRule;

/**
 * Web API actions from a code 58 reply, video over a page, the contact picker and the page's
 * JavaScript bridge that starts screens for a result and calls the page back.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiJobsTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	/** The server's reply to an interactapi request (code 58), as the screens receive it. */
	private String apiReply(Activity screen, String link) throws InterruptedException {
		BlockingQueue<String> replies = new ArrayBlockingQueue<String>(1);
		AppState.getInstance(screen).callInteractApi(link, (response, code) -> {
			assertEquals(58, code);
			replies.add(response);
		});
		String reply = replies.poll(10, TimeUnit.SECONDS);
		assertTrue("the server answers", reply != null);
		return reply.trim();
	}

	private Intent launch(String link) throws InterruptedException {
		HelpAndFAQActivity screen = Robolectric.buildActivity(HelpAndFAQActivity.class).setup().get();
		new WebapiWidget(screen).launchWidgetWebAPI(apiReply(screen, link));
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void callActionOpensTheDialerWithTheNumber() throws Exception {
		Intent dial = launch("call:museum");
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100", dial.getData().toString());
	}

	@Test
	public void smsMailAndBrowserActions_andUnknownOnesStartNothing() throws Exception {
		Intent sms = launch("sms:museum");
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:5550100", sms.getData().toString());
		assertEquals("City Museum", sms.getStringExtra("sms_body"));

		Intent mail = launch("mail:museum");
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "info@museum.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("City Museum", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		Intent browser = launch("defaultbrowser:museum");
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().endsWith("museum.html"));

		assertNull(launch("call:nothing-here"));
	}

	/** The phone's contacts, as the contacts provider lists them. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { 1L, "Anna" });
			cursor.addRow(new Object[] { 2L, "Bob" });
			cursor.addRow(new Object[] { 3L, "andy" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static WebView web(WebViewActivity page) {
		return find(page.getWindow().getDecorView(), WebView.class);
	}

	private static IntaractJavascript bridge(WebViewActivity page) {
		return (IntaractJavascript) shadowOf(web(page)).getJavascriptInterface("intARactAPI");
	}

	private static WebViewActivity page() {
		return Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra(WebViewActivity.BROWSER_URL_EXTRA, "http://127.0.0.1/museum.html")).setup().get();
	}

	@Test
	public void pageAsksForContacts_pickerFiltersByPrefix_namesComeBackToThePage() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		WebViewActivity page = page();

		bridge(page).pickContacts(2, "onContacts");
		Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(ContactsPickerActivity.class.getName(), request.getComponent().getClassName());

		ContactsPickerActivity picker = Robolectric.buildActivity(ContactsPickerActivity.class, request).setup().get();
		ListView list = find(picker.getWindow().getDecorView(), ListView.class);
		assertEquals(3, list.getAdapter().getCount());
		find(picker.getWindow().getDecorView(), EditText.class).setText("an");
		for (int i = 0; i < 100 && list.getAdapter().getCount() != 2; i++) {
			Thread.sleep(20); // the filter runs on its own thread
			ShadowLooper.idleMainLooper();
		}
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		Button done = (Button) ((ViewGroup) list.getParent()).getChildAt(2);
		assertEquals("Done", done.getText().toString());
		done.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		shadowOf(page).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:onContacts(1,\"Anna\\u002candy\")", shadowOf(web(page)).getLastLoadedUrl());
	}

	@Test
	public void cancelledAndClosedScreensAreReportedToThePage() throws Exception {
		WebViewActivity page = page();

		bridge(page).recordAudio(5000, "onAudio");
		Intent audio = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(5000, audio.getIntExtra("duration", 0));
		shadowOf(page).receiveResult(audio, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:onAudio(0,\"na\")", shadowOf(web(page)).getLastLoadedUrl());

		bridge(page).playMedia("http://127.0.0.1/trailer.mp4", "video", "onMedia");
		Intent player = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).receiveResult(player, Activity.RESULT_OK, new Intent().putExtra("STATUS", IntaractJavascript.MEDIA_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:onMedia(" + IntaractJavascript.MEDIA_COMPLETED + ")", shadowOf(web(page)).getLastLoadedUrl());
	}

	@Test
	public void textWithAQuoteOrNewlineReachesThePageEscaped() throws Exception {
		WebViewActivity page = page();
		bridge(page).recordAudio(5000, "onAudio");
		Intent audio = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).receiveResult(audio, Activity.RESULT_OK, new Intent().putExtra("path", "O'Brien\n"));
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:onAudio(1,\"O\\u0027Brien\\u000a\")", shadowOf(web(page)).getLastLoadedUrl());
	}

	@Test
	public void pageActionsReachTheScreen() throws Exception {
		WebViewActivity page = page();
		bridge(page).disableWebZoom();
		ShadowLooper.idleMainLooper();
		assertFalse(web(page).getSettings().getBuiltInZoomControls());
		bridge(page).closeView();
		ShadowLooper.idleMainLooper();
		assertTrue(page.isFinishing());
	}

	@Test
	public void videoOverlayTellsThePageWhenItStartsEndsOrFails() throws Exception {
		WebViewActivity page = page();

		bridge(page).drawVideoOverlay(320, 240, AppState.serverUrl + "trailer.mp4", 0, false, 0, "onVideo");
		ShadowLooper.idleMainLooper();
		VideoView video = find(find(page.getWindow().getDecorView(), WebVideoView.class), VideoView.class);
		ShadowVideoView player = shadowOf(video);
		assertEquals(AppState.serverUrl + "trailer.mp4", player.getVideoPath());

		player.getOnPreparedListener().onPrepared(new MediaPlayer());
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:onVideo(" + IntaractJavascript.MEDIA_STARTED + ")", shadowOf(web(page)).getLastLoadedUrl());
		player.getOnCompletionListener().onCompletion(new MediaPlayer());
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:onVideo(" + IntaractJavascript.MEDIA_COMPLETED + ")", shadowOf(web(page)).getLastLoadedUrl());
		player.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:onVideo(" + IntaractJavascript.MEDIA_ERROR + ")", shadowOf(web(page)).getLastLoadedUrl());
	}
}
