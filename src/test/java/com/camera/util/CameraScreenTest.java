/*
 * Drives CameraActivity under Robolectric and checks what the user sees as a result. Each test
 * starts the screen with start(), then fires the preview surface callbacks with createSurface().
 * It then feeds in preview frames, autofocus results, clicks, keys, sensor events or broadcasts
 * through the camera that CameraManager hands out. Server replies from AppServerRule arrive on
 * worker threads, so await() idles the main looper in a bounded loop until a condition holds.
 * setUp clears the static singletons and flags that would otherwise carry one test's state into
 * the next.
 */
package com.camera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridevan.ar.MarkerRepository;
import com.pridevan.ar.MixView;
import com.pridevan.ar.ServerResponse;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.newUI.SettingsActivity;
import com.pridevan.newUI.webview.WebViewActivity;
import com.norvedex.MapsActivity;
import com.pridevan.sandesh.GCMIntentService;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;

/**
 * The camera screen (CameraActivity) as the user works it: codes and frames from the camera
 * stand-in (ShadowCamera through CameraManager), taps on its buttons, keys, sensors and
 * broadcasts, with the server stand-in answering its requests.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

	/**
	 * Preview size in pixels; frame buffers and the QR placement in qrFrame are computed from it.
	 */
	static final int W = 320, H = 240;

	/**
	 * Runs the app's server for each test, so requests from the screen get real replies.
	 */
	@Rule
	public AppServerRule server = new AppServerRule();

	/**
	 * The screen under test and its lifecycle controller, replaced by every call to start().
	 */
	CameraActivity activity;
	ActivityController<CameraActivity> controller;

	/**
	 * Reflection nulls the private static instance fields so the next getInstance call builds a
	 * fresh object. The static flags and the marker list are reset because they live across tests
	 * in the same process.
	 */
	@Before
	public void setUp() throws Exception {
		// the app's preferences singleton would keep the last test's stored values,
		Field preferences = com.pridevan.util.AppPreferences.class.getDeclaredField("instance");
		preferences.setAccessible(true);
		preferences.set(null, null);
		// and the recogniser's singleton the last test's storage directory
		Field recogniser = RealTimeUtil.class.getDeclaredField("instance");
		recogniser.setAccessible(true);
		recogniser.set(null, null);
		// The shared AppState is re-initialised against the test application before any screen
		// starts.
		AppState.getInstance(RuntimeEnvironment.getApplication()).initialize(RuntimeEnvironment.getApplication());
		AppState.cachedText = null;
		CameraActivity.sPendingResult = false;
		CameraActivity.sRotationLocked = false;
		MarkerRepository.getInstance(RuntimeEnvironment.getApplication()).setMarkers(null);
	}

	/** Starts the screen as Brows does and lets the system create its preview surface. */
	void start() {
		// The CLEAR_TOP flag matches how the screen is launched from Brows. setup() takes the
		// activity through create, start, resume and visible in one call.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
		activity = controller.get();
	}

	/**
	 * Robolectric's fake surface holder never fires its callbacks by itself, so each registered
	 * callback gets surfaceCreated by hand, as if the system had made the surface. Idling
	 * afterwards runs whatever the callbacks posted to the main thread.
	 */
	void createSurface() {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow
				.extract(activity.previewContainer.surfaceView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Whatever camera CameraManager holds at the moment; null once the screen has released it, as
	 * the settings test checks.
	 */
	static Camera camera() {
		return CameraManager.getInstance().getCamera();
	}

	/** The camera delivers one preview frame (NV21). */
	static void frame(byte[] nv21) {
		// Hands the bytes to the preview callback the screen registered on the Robolectric camera
		// shadow, as if the hardware had delivered a frame.
		shadowOf(camera()).invokePreviewCallback(nv21);
	}

	/** A grey NV21 frame with text as a QR code in its middle. */
	static byte[] qrFrame(String text) throws Exception {
		// The 160 by 160 code is centred in the luma plane: the left offset is (320 - 160) / 2 =
		// 80 and the top offset is (240 - 160) / 2 = 40. Index (y + 40) * W + x + 80 addresses
		// that pixel. The values 16 and 235 are video-range black and white, and the chroma bytes
		// stay 128.
		byte[] data = blankFrame();
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
		for (int y = 0; y < 160; y++) {
			for (int x = 0; x < 160; x++) {
				data[(y + 40) * W + x + 80] = (byte) (code.get(x, y) ? 16 : 235);
			}
		}
		return data;
	}

	static byte[] blankFrame() {
		// NV21 holds a full-size luma plane plus half as much interleaved chroma: 320 * 240 * 3 /
		// 2 = 115200 bytes. Filling every byte with 128 gives mid grey with neutral colour.
		byte[] data = new byte[W * H * 3 / 2];
		java.util.Arrays.fill(data, (byte) 128);
		return data;
	}

	/** Runs the main looper until the condition holds (bounded, for the worker threads). */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		// At most 300 rounds with a 30 ms sleep each, about 9 seconds of sleeping in all. Each
		// round idles the main looper first, so messages posted from worker threads are handled
		// before the condition is checked.
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(30);
		}
		throw new AssertionError("timed out: " + what);
	}

	Intent awaitStarted() throws Exception {
		// getNextStartedActivity removes the intent it returns, so the one-element array keeps it
		// out of the lambda, which can only capture effectively final locals.
		final Intent[] started = new Intent[1];
		await("a screen to start", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** The text of the camera's own toast (the tooltip view it shows). */
	String lastToast() throws Exception {
		// Idling first lets a toast that was posted to the main thread actually appear.
		ShadowLooper.idleMainLooper();
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		// Reads the private tipText field declared on the tooltip's class from the latest toast's
		// view. This relies on the toast's view being an instance of that class.
		Field text = activity.tooltip.getClass().getDeclaredField("tipText");
		text.setAccessible(true);
		return (String) text.get(ShadowToast.getLatestToast().getView());
	}

	/**
	 * Clicks run synchronously; idling afterwards runs anything the click handler posted.
	 */
	void click(int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	// ------------------------------------------------------------------ barcode scan

	@Test
	public void scannedCodeIsAskedOfTheServerAndItsResultOpens() throws Exception {
		// After a decoded code reaches the server and a known item comes back, the current result
		// carries the code's text as its source id. The started screen is not Noresultfound, and
		// awaitingScan is still set afterwards.
		start();
		createSurface();
		frame(qrFrame("museum"));
		Intent next = awaitStarted();
		assertEquals("museum", AppState.getInstance(activity).currentResult.getSourceId());
		assertFalse(Noresultfound.class.getName().equals(next.getComponent().getClassName()));
		assertTrue(activity.awaitingScan);
	}

	/**
	 * A code the server has no item for leads to the Noresultfound screen.
	 */
	@Test
	public void codeTheServerDoesNotKnowOpensNoResultFound() throws Exception {
		start();
		createSurface();
		frame(qrFrame("nothing-of-this-name-xq"));
		Intent next = awaitStarted();
		assertEquals(Noresultfound.class.getName(), next.getComponent().getClassName());
		// the reply thread starts the screen, then finishes the camera
		await("the camera to finish", () -> activity.isFinishing());
	}

	@Test
	public void frameWithoutCodeLetsTheNextFrameBeProcessed() throws Exception {
		// The flag clears as soon as a frame is taken for decoding, and is set again only after
		// the decode reports nothing found. This means frames arriving in between are not
		// processed.
		start();
		createSurface();
		frame(blankFrame());
		assertFalse(activity.processAllowed);
		await("processing re-enabled by 'not found'", () -> activity.processAllowed);
	}

	// ------------------------------------------------------------------ realtime recognition

	@Test
	public void storedCacheMakesRealtimeRecognitionRunOnFrames() throws Exception {
		// Once RealTimeUtil reports ready, frames go to the recogniser, and scanAllowed gates them
		// the same way processAllowed gates barcode frames.
		start();
		createSurface();
		// the cache check the startup makes, answered to this screen (reply 21 with the feed url)
		AppState.getInstance(activity).requestCacheUpdate(activity);
		await("realtime recognition ready", () -> RealTimeUtil.getInstance().isReady());
		assertNotNull("heartbeat scheduled at the feed's interval", com.app.config.AppConfig.getInstance().runningTask);
		frame(blankFrame());
		assertFalse("frame sent to the recogniser", activity.scanAllowed);
		// the stand-in recognises nothing: message 10 lets the next frame through
		await("not found re-enables scanning", () -> activity.scanAllowed);

		// After message 11, scanAllowed is false, as asserted next.
		activity.decodeCallback.sendMessage(Message.obtain(activity.decodeCallback, 11));
		ShadowLooper.idleMainLooper();
		assertFalse(activity.scanAllowed);

		// a recognised picture (message 9 with its key id) opens its cached result
		Message found = Message.obtain(activity.decodeCallback, 9);
		found.arg1 = 1;
		activity.decodeCallback.sendMessage(found);
		awaitStarted();
		assertEquals("museum", AppState.getInstance(activity).currentResult.getSourceId());

		// the closed screen closes the recogniser; the next one hands it its data again
		controller.pause().stop().destroy();
		assertEquals(-1, DecodeHandler.decodeFrame(blankFrame(), W, H));
		start();
		createSurface();
		frame(blankFrame());
		assertFalse(activity.scanAllowed);
		await("not found on the next screen", () -> activity.scanAllowed);
	}

	/**
	 * The heartbeat interval is stored first and confirmed with await before the screen starts.
	 */
	@Test
	public void heartbeatReadsTheRealtimeFeedWhileTheScreenIsOpen() throws Exception {
		// an interval kept from an earlier feed, and cache updates on as the startup leaves them
		com.pridevan.util.AppPreferences preferences = com.pridevan.util.AppPreferences.getInstance(RuntimeEnvironment.getApplication());
		preferences.setHeartbeatInterval(50);
		await("interval stored", () -> preferences.getHeartbeatInterval() == 50);
		AppState.getInstance(RuntimeEnvironment.getApplication()).cacheUpdateEnabled = true;
		// secondaryWorker is nulled so that a non-null value later can only come from a feed read
		// by this screen. The timer is cancelled at the end so the heartbeat does not keep firing
		// into later tests.
		com.app.config.AppConfig.getInstance().secondaryWorker = null;
		start();
		await("realtime feed (code 23) read", () -> com.app.config.AppConfig.getInstance().secondaryWorker != null);
		com.app.config.AppConfig.getInstance().runningTask.cancel();
	}

	// ------------------------------------------------------------------ capture & send

	@Test
	public void captureShowsLoadingAnimatesTheThumbnailAndHandlesTheReply() throws Exception {
		// The first tap shows the portrait loading text and asks the camera to autofocus. A second
		// tap before focus completes only shows a toast.
		start();
		createSurface();
		click(R.id.imageView5);
		assertEquals("Loading...", activity.portraitProgressText.getText().toString());
		assertEquals(View.VISIBLE, activity.portraitProgressLayout.getVisibility());
		assertTrue(shadowOf(camera()).hasRequestedAutoFocus());

		click(R.id.imageView5);
		assertEquals("Capture is in progress...", lastToast());

		// A successful focus, followed by one frame, completes the capture. The test then expects
		// the scanning layout, a thumbnail in capturedImage, and a running timer.
		shadowOf(camera()).invokeAutoFocusCallback(true, camera());
		frame(blankFrame());
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.scanningLayout.getVisibility());
		assertNotNull(activity.capturedImage.getDrawable());
		assertNotNull(activity.timer);
		// a plain grey picture matches nothing on the server
		Intent next = awaitStarted();
		assertEquals(Noresultfound.class.getName(), next.getComponent().getClassName());
	}

	// ------------------------------------------------------------------ torch, focus

	@Test
	public void flashButtonSwitchesTheTorch() throws Exception {
		// The flash feature has to be declared before start, because the screen is created during
		// start.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		start();
		// the device's camera offers a torch
		CameraManager.getInstance().open();
		Camera.Parameters parameters = camera().getParameters();
		shadowOf(parameters).setSupportedFlashModes("off", "torch");
		camera().setParameters(parameters);
		createSurface();
		assertEquals(View.VISIBLE, activity.flashButton.getVisibility());
		// Each tap toggles the camera's flash mode between torch and off, and CameraManager
		// reports the torch state.
		click(R.id.flash);
		assertEquals("torch", camera().getParameters().getFlashMode());
		assertTrue(CameraManager.getInstance().isFlashOn());
		click(R.id.flash);
		assertEquals("off", camera().getParameters().getFlashMode());
	}

	@Test
	public void flashButtonIsHiddenWithoutTorch() throws Exception {
		// Without the flash feature and torch mode, the button is hidden as INVISIBLE, not GONE.
		start();
		createSurface();
		assertEquals(View.INVISIBLE, activity.flashButton.getVisibility());
	}

	@Test
	public void tapOnThePreviewFocuses() throws Exception {
		start();
		createSurface();
		// The flag is cleared first so that the assertion below can only pass if the tap on the
		// preview set it.
		activity.focusRequested = false;
		activity.previewContainer.surfaceView.performClick();
		assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
		assertTrue(activity.focusRequested);
	}

	// ------------------------------------------------------------------ the buttons

	@Test
	public void historyWithNothingInItSaysSo() throws Exception {
		// With nothing stored for this device, the server reply turns into a toast.
		// awaitingHistory must clear afterwards, or the screen would stay waiting.
		start();
		createSurface();
		click(R.id.history);
		await("history reply", () -> "No history to show".equals(lastToast()));
		// the reply thread shows the toast, then resets the camera
		await("history no longer awaited", () -> !activity.awaitingHistory);
	}

	@Test
	public void bookmarksWithNoneSaysSo() throws Exception {
		// Same round trip as history, checked on awaitingBookmarks.
		start();
		createSurface();
		click(R.id.bookmark);
		await("bookmark reply", () -> "No bookmarks added".equals(lastToast()));
		await("bookmarks no longer awaited", () -> !activity.awaitingBookmarks);
	}

	@Test
	public void settingsButtonLeavesForSettings() throws Exception {
		// Leaving for settings is synchronous: the intent carries CLEAR_TOP, the camera screen is
		// finishing, and CameraManager no longer holds a camera.
		start();
		createSurface();
		click(R.id.settings);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
		assertNull(camera());
	}

	@Test
	public void mapButtonWithoutLocationSaysSo() throws Exception {
		// PreviewImageHolder is a singleton that setUp does not reset, so the location is cleared
		// explicitly here.
		PreviewImageHolder.getInstance().setLocation(null);
		start();
		createSurface();
		click(R.id.map);
		await("location reply", () -> "Location not available.".equals(lastToast()));
	}

	@Test
	public void mapButtonOpensThePlacesAroundTheDevice() throws Exception {
		// Any valid fix will do; the finally block puts the singleton back to no location for the
		// tests that follow.
		Location here = new Location("gps");
		here.setLatitude(48.8606);
		here.setLongitude(2.3376);
		PreviewImageHolder.getInstance().setLocation(here);
		try {
			start();
			createSurface();
			click(R.id.map);
			Intent next = awaitStarted();
			assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
		} finally {
			PreviewImageHolder.getInstance().setLocation(null);
		}
	}

	@Test
	public void mapButtonWithPlacesLoadedOpensTheArViewWhenItIsChosen() throws Exception {
		// The await is needed because the stored key is read back only after it is confirmed.
		com.pridevan.util.AppPreferences preferences = com.pridevan.util.AppPreferences.getInstance(RuntimeEnvironment.getApplication());
		preferences.setMapMarkerKey("map_marker_ar");
		await("AR chosen", () -> "map_marker_ar".equals(preferences.getMapMarkerKey()));
		start();
		createSurface();
		// Markers are set after start because setUp empties the repository; one entry is enough
		// for the screen to count places as loaded.
		MarkerRepository.getInstance(activity).setMarkers(java.util.Collections.singletonList(new ServerResponse()));
		click(R.id.map);
		Intent next = awaitStarted();
		assertEquals(MixView.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void notificationButtonWithNoneSaysSo() throws Exception {
		// No server round trip happens here: the toast is already there after the click, and the
		// screen stays open.
		start();
		createSurface();
		click(R.id.notification_button);
		assertEquals("No notifications", lastToast());
		assertFalse(activity.isFinishing());
	}

	// ------------------------------------------------------------------ slide-out menu

	@Test
	public void menuHolderOpensAndClosesTheMenu() throws Exception {
		start();
		createSurface();
		// The bar is hidden first, so its becoming VISIBLE after 200 ms of looper time shows the
		// open animation ran.
		activity.menuBar.setVisibility(View.INVISIBLE);
		click(R.id.menu_holder);
		assertTrue(activity.menuOpen);
		assertEquals(View.VISIBLE, activity.menuBarShadow.getVisibility());
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, activity.menuBar.getVisibility());
		activity.menuHolder.setEnabled(true);
		// Closing goes through the camera button bar. After another 200 ms the shadow behind the
		// menu is hidden again.
		click(R.id.camera_button_bar);
		assertFalse(activity.menuOpen);
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, activity.menuBarShadow.getVisibility());
	}

	// ------------------------------------------------------------------ inline result panel

	@Test
	public void inlineResultShowsItsActionsAndWebOpensTheBrowser() throws Exception {
		start();
		createSurface();
		// The scan flag is set as a pending scan would leave it, then a code 4 reply is handed
		// straight to processResponse without a server.
		activity.awaitingScan = true;
		activity.processResponse("<xml><scan></scan><inline><title>Offer</title>"
				+ "<action><mode>inline</mode><url>http://127.0.0.1/offer.html</url><type>web</type><label>Open</label></action>"
				+ "<action><mode>camera</mode><type>none</type><label>Back</label></action>"
				+ "</inline></xml>", 4);
		ShadowLooper.idleMainLooper();
		ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.inline_btns);
		assertNotNull(buttons);
		// Each action button gets its position as its view id, so the first action, labelled Open,
		// is id 0.
		Button open = (Button) buttons.findViewById(0);
		assertEquals("Open", open.getText().toString());
		// The web action opens WebViewActivity with the action's url and the INLINEWEB flag
		// instead of an outside browser.
		open.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1/offer.html", next.getStringExtra("BROWSER_URL"));
		assertTrue(next.getBooleanExtra("INLINEWEB", false));
	}

	// ------------------------------------------------------------------ back key

	@Test
	public void backAsksBeforeClosingAndNoKeepsTheCamera() throws Exception {
		// The back key is consumed (onKeyDown returns true) and opens a confirm view. Choosing no
		// removes it and lets frames be processed again; choosing yes finishes the screen.
		start();
		createSurface();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowLooper.idleMainLooper();
		click(R.id.closeappno);
		assertNull(activity.findViewById(R.id.closeappno));
		assertTrue(activity.processAllowed);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(R.id.closeappyes);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWhileLoadingCancelsAndTheLateReplyIsDropped() throws Exception {
		// a server that holds the request until the test lets it fail
		java.net.ServerSocket slowServer = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
		AppState.serverUrl = "http://127.0.0.1:" + slowServer.getLocalPort() + "/";
		start();
		createSurface();
		click(R.id.bookmark);
		java.net.Socket request = slowServer.accept();
		// Back during loading hides the progress and drops the bookmark wait straight away.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, activity.portraitProgressLayout.getVisibility());
		assertFalse(activity.awaitingBookmarks);
		// Closing the accepted socket makes the pending request fail. After the sleep, the loop
		// waits until skipNextResponse has been used up, and only then checks that no toast came
		// from that reply.
		request.close();
		slowServer.close();
		Thread.sleep(300);
		await("the failed reply is consumed", () -> !skipNextResponse());
		assertNull("late reply dropped", lastToast());
	}

	boolean skipNextResponse() throws Exception {
		// Reads the private skipNextResponse flag by reflection.
		Field skip = CameraActivity.class.getDeclaredField("skipNextResponse");
		skip.setAccessible(true);
		return skip.getBoolean(activity);
	}

	// ------------------------------------------------------------------ orientation

	@Test
	public void turningTheDeviceMovesTheProgressToTheLandscapeOverlay() throws Exception {
		// Both sensors are added before start so the screen finds them when it registers its
		// listeners.
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		android.hardware.Sensor orientation = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_MAGNETIC_FIELD));
		start();
		createSurface();
		// right side up: roll of 60 degrees
		shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder
				.newBuilder(orientation, new float[] { 0, 0, 60 }).build());
		ShadowLooper.idleMainLooper();
		// The settings tap is used to show progress while the device is turned. The asserts show
		// it goes to the landscape overlay instead of the portrait layout, and the map button is
		// given an animation.
		click(R.id.settings);
		assertEquals(View.VISIBLE, activity.processingOverlay.getVisibility());
		assertEquals(View.INVISIBLE, activity.portraitProgressLayout.getVisibility());
		assertNotNull(activity.mapButton.getAnimation());
	}

	// ------------------------------------------------------------------ battery and network indicators, startup

	@Test
	public void lowBatteryAndLostNetworkShowTheirIndicators() throws Exception {
		start();
		createSurface();
		// Battery broadcasts go through the application, so the screen's registered receivers
		// handle them once the looper is idled. The notification bar shows while an indicator is
		// on.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.lowBatteryIndicator.getVisibility());
		assertEquals(View.VISIBLE, activity.notificationBar.getVisibility());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, activity.lowBatteryIndicator.getVisibility());
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The connected network info is saved so it can be put back. A null active network
		// followed by the connectivity broadcast counts as lost signal; restoring it clears both
		// the indicator and the bar.
		android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.lowSignalIndicator.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(connected);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, activity.lowSignalIndicator.getVisibility());
		assertEquals(View.GONE, activity.notificationBar.getVisibility());
	}

	@Test
	public void startupRegistersForPushKeepsTheScreenOnAndSetsTheUserAgent() throws Exception {
		// The activity is built without setup so the GL configuration can be installed on its
		// ActivityManager before onCreate runs. 0x20000 is how ConfigurationInfo encodes GL ES
		// 2.0.
		controller = Robolectric.buildActivity(CameraActivity.class, new Intent());
		activity = controller.get();
		android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
		gl.reqGlEsVersion = 0x20000;
		shadowOf((android.app.ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(gl);
		controller.setup();
		// no key kept yet: the GCM client is asked to register this device
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		// The wake lock is held while the screen is resumed and released on pause, as the last
		// assertion checks.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(CameraActivity.sUserAgent.startsWith("Mozilla/5.0 (Linux; U; Android "));
		// a device with GL ES: the first run marks location as asked
		assertTrue(GpsManager.getInstance().isLocationAsked());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void startupWithAKeptPushIdSendsItWithTheRequests() throws Exception {
		// The await makes sure the key is stored before the screen reads it at startup.
		com.pridevan.util.AppPreferences preferences = com.pridevan.util.AppPreferences.getInstance(RuntimeEnvironment.getApplication());
		preferences.setSocialKey("kept-id");
		await("the key is kept", () -> "kept-id".equals(preferences.getSocialKey()));
		start();
		assertTrue(AppState.getInstance(activity).getCommonParams().contains("&registration_id=kept-id"));
	}
}
