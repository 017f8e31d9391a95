package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.web.api.IntaractJavascript;

/** The player and the audio recorder that a web page of a result opens, and what they hand back. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerScreensTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	private WebViewActivity web;
	private WebView page;

	@Before
	public void openPage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = ViewerScreensTest.openWidget("<widget><wid>3</wid><title>Page</title><content><type>web</type><path>"
				+ base() + "museum.html</path></content></widget>");
		web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		page = ViewerScreensTest.findView(web.getWindow().getDecorView(), WebView.class);
	}

	@Test
	public void audioLinkPlaysTheClipAndReportsItsEnd() throws Exception {
		String clip = base() + "anthem.mp3";
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, clip);
		Intent intent = shadowOf(web).getNextStartedActivity();
		assertEquals("audio", intent.getStringExtra("content"));
		MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
		ShadowVideoView video = shadowOf(player.videoView);
		assertEquals(clip, video.getVideoPath());
		assertEquals(View.VISIBLE, player.processingLayout.getVisibility());
		video.getOnPreparedListener().onPrepared(null);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, player.processingLayout.getVisibility());
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
		assertEquals(IntaractJavascript.MEDIA_COMPLETED, shadowOf(player).getResultIntent().getIntExtra("STATUS", -1));
	}

	/** The player starts again five seconds after it opens; one sent to the background before then stays paused. */
	@Test
	public void playerPausedBeforeItsDelayedStartStaysPaused() throws Exception {
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base() + "anthem.mp3");
		ActivityController<MediaPlayerActivity> player = Robolectric.buildActivity(MediaPlayerActivity.class,
				shadowOf(web).getNextStartedActivity()).setup();
		player.pause();
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(50); // until the delayed start is posted
		}
		ShadowLooper.idleMainLooper();
		assertEquals(ShadowVideoView.PAUSE, shadowOf(player.get().videoView).getCurrentVideoState());
	}

	@Test
	public void pageRecordsAudioAndGetsTheRecordingsPath() throws Exception {
		IntaractJavascript api = (IntaractJavascript) shadowOf(page).getJavascriptInterface("intARactAPI");
		api.recordAudio(3000, "recorded");
		Intent intent = shadowOf(web).getNextStartedActivityForResult().intent;
		AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, intent).setup().get();
		// recording starts after the six second countdown, limited to the page's duration
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, recorder.doneButton.getVisibility());
		MediaRecorder media = recorderOf(recorder);
		ShadowMediaRecorder shadow = shadowOf(media);
		assertEquals(3000, shadow.getMaxDuration());
		assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
		// what the microphone recorded
		FileOutputStream out = new FileOutputStream(shadow.getOutputPath());
		out.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		out.close();
		recorder.doneButton.performClick();
		assertTrue(recorder.isFinishing());
		shadowOf(web).receiveResult(intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
		ShadowLooper.idleMainLooper();
		// the page gets the path as a JavaScript string, each character but letters, digits and spaces escaped
		assertEquals("javascript:recorded(1,\"" + new File(shadow.getOutputPath()).getAbsolutePath() + "\")",
				Pattern.compile("\\\\u(\\p{XDigit}{4})").matcher(shadowOf(page).getLastLoadedUrl())
						.replaceAll(m -> Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16)))));
	}

	private String base() {
		return "http://127.0.0.1:" + server.server.port() + "/";
	}

	private static MediaRecorder recorderOf(AudioRecordActivity activity) throws Exception {
		java.lang.reflect.Field field = AudioRecordActivity.class.getDeclaredField("recorder");
		field.setAccessible(true);
		return (MediaRecorder) field.get(activity);
	}
}
