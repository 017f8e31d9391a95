/*
 * Tests sharing a result by feeding a fixed server reply straight to ResultActions, which opens
 * ExpandedResultScreen without a search. share() then opens the chooser and picks a row. The
 * Twitter row goes through SocialBrowserActivity when no credentials are stored, or straight to
 * the composer when they are. Row 1 becomes a mailto view and row 2 becomes the system chooser.
 * AppPreferences is reset before each test so stored Twitter credentials don't leak from one test
 * into the next. The server's event log shows what the composer posted.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.camera.util.AppState;
import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ResultActions;

/**
 * Sharing a result to Twitter: the share chooser, the login page (SocialBrowserActivity) whose
 * tokens come back to ExpandedResultScreen, and the composer (MessageComposerActivity) that posts
 * the share to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	/** A result with Twitter, e-mail and other share entries, as the server sends it. */
	static final String REPLY = "<xml><scan><keyword>kit</keyword><title>Kit</title><share><medium>twitter</medium>"
			+ "<type>twitter</type><text>http://127.0.0.1/kit</text><title>Look at Kit</title><thumbnail>k.png</thumbnail>"
			+ "<image>k.png</image></share><share><medium>email</medium><type>email</type><text>Kit</text><title>Look at Kit"
			+ "</title></share><share><medium>other</medium><type>other</type><text>http://127.0.0.1/kit</text></share>"
			+ "<widget><wid>1</wid><title>Kit</title><content><type>web</type><path>http://127.0.0.1/</path></content></widget>"
			+ "</scan><reference_id>r9</reference_id><valid_result>true</valid_result></xml>";

	@Before
	public void freshPreferences() throws Exception {
		// Clearing the static instance makes the next getInstance build fresh preferences for this
		// test's application.
		Field preferences = AppPreferences.class.getDeclaredField("instance");
		preferences.setAccessible(true);
		preferences.set(null, null);
		// as the app's start does: the social login pages are read from the settings
		AppState.getInstance(RuntimeEnvironment.getApplication()).initialize(RuntimeEnvironment.getApplication());
	}

	/** Opens the result's screen, taps its share button and picks row in the chooser; returns the screen. */
	private static ExpandedResultScreen share(int row) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The reply is parsed directly, with no request to the server, and the screen it opens is
		// read from the host.
		ResultActions.getInstance().handleResult(host, REPLY);
		Intent next = shadowOf(host).getNextStartedActivity();
		ExpandedResultScreen screen = Robolectric.buildActivity(ExpandedResultScreen.class, next).setup().get();
		// The share button is shown because the reply has share entries.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.share).getVisibility());
		screen.findViewById(R.id.share).performClick();
		// clickOnItem picks the row in the latest alert dialog, which is the share chooser.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
		return screen;
	}

	@Test
	public void loginTokensComeBackToTheResultWhichOpensTheComposer() throws Exception {
		ExpandedResultScreen screen = share(0);
		ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		// Request code 2 is the one the result screen used to start the login page.
		assertEquals(2, login.requestCode);
		SocialBrowserActivity browser = Robolectric.buildActivity(SocialBrowserActivity.class, login.intent).setup().get();
		WebView page = (WebView) browser.findViewById(R.id.browser_tray_webview);
		// The browser first loads the page from the twitter_url string resource.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.twitter_url), shadowOf(page).getLastLoadedUrl());

		// the login page ends on the app's details page with the tokens
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"https://login.example/androidshowdetails.php?status=success&twitter_ot=T1&twitter_ots=S1");
		assertTrue(browser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());

		// Delivering the login result starts the composer with both tokens, the Twitter entry's
		// title as the message and the result's keyword.
		shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
		Intent composer = shadowOf(screen).getNextStartedActivity();
		assertEquals(MessageComposerActivity.class.getName(), composer.getComponent().getClassName());
		assertEquals("T1", composer.getStringExtra("twitter_ot"));
		assertEquals("S1", composer.getStringExtra("twitter_ots"));
		assertEquals("Look at Kit", composer.getStringExtra("share_message"));
		assertEquals("kit", composer.getStringExtra("intraactkeyword"));
	}

	@Test
	public void composerPostsTheShareAndReportsIt() throws Exception {
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setTwitterCredentials("T2", "S2");
		// The credentials may be saved in the background, so the test polls up to 100 times at 20
		// ms until they can be read.
		for (int i = 0; i < 100 && !AppPreferences.getInstance(RuntimeEnvironment.getApplication()).hasTwitterCredentials(); i++) {
			Thread.sleep(20);
		}
		// With credentials stored, the Twitter row opens the composer directly, without the login
		// page.
		ExpandedResultScreen screen = share(0);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(MessageComposerActivity.class.getName(), intent.getComponent().getClassName());
		MessageComposerActivity composer = Robolectric.buildActivity(MessageComposerActivity.class, intent).setup().get();
		composer.findViewById(R.id.continue_btn).performClick();
		assertTrue(ScreensTestSupport.awaitToast("Your message shared on your twitter "));
		assertTrue(composer.isFinishing());
		String post = null;
		// The server's thread appends to events, so the list is read under its lock; the last
		// event starting with "post " is kept.
		synchronized (server.server.events) {
			for (String event : server.server.events) {
				if (event.startsWith("post ")) {
					post = event;
				}
			}
		}
		// The post itself is the failure message; if nothing was posted, post is null and contains
		// throws.
		assertTrue(post, post.contains("msg=Look at Kit") && post.contains("ot=T2") && post.contains("ots=S2"));
	}

	@Test
	public void emailRowOpensTheMailComposer() {
		Intent mail = shadowOf(share(1)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		// The mailto carries the entry's text as the subject and its title as the body, with the
		// space percent-encoded.
		assertEquals("mailto:?subject=Kit&body=Look%20at%20Kit", mail.getDataString());
	}

	@Test
	public void otherRowOpensTheSystemShareChooser() {
		Intent chooser = shadowOf(share(2)).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND intent under EXTRA_INTENT, whose text is the entry's
		// text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("http://127.0.0.1/kit", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void blankMessageIsRefusedWithoutARequest() throws Exception {
		// The composer is built straight from an intent; a message of only spaces counts as blank.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageComposerActivity.class)
				.putExtra("share_message", "  ").putExtra("uid", "u1").putExtra("twitter_ot", "T").putExtra("twitter_ots", "S");
		MessageComposerActivity composer = Robolectric.buildActivity(MessageComposerActivity.class, intent).setup().get();
		composer.findViewById(R.id.continue_btn).performClick();
		assertTrue(ScreensTestSupport.awaitToast("Please enter the message to be shared."));
		// The composer stays open, so the user can type a message.
		assertEquals(false, composer.isFinishing());
	}
}
