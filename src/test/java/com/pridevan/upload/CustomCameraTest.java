/*
 * Robolectric tests of UploadCustomCamera driven through the IntaractJavascript bridge. open()
 * loads a page in WebViewActivity, has its bridge open the camera with an overlay page, builds
 * UploadCustomCamera from the intent started for a result and runs the surface callbacks.
 * focusAndFrame then completes autofocus and feeds one preview frame. Results come back as
 * javascript: URLs loaded into the overlay WebView, so the tests read the shadow's last loaded
 * URL. The CameraManager singleton, AppState.currentResult and ShadowCamera's static camera list
 * are shared between tests, hence the resets around each one.
 */
package com.pridevan.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.webkit.WebView;

import com.camera.CameraManager;
import com.camera.util.AppState;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.ResultActions;
import com.pridevan.web.api.IntaractJavascript;

/**
 * The custom camera a web page opens through the JavaScript bridge (UploadCustomCamera), driven by
 * its overlay page's calls to the same bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomCameraTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	@Before
	public void noResult() {
		// Clears any result left by an earlier test; the widget-selection test supplies its own.
		AppState.getInstance(RuntimeEnvironment.getApplication()).currentResult = null;
	}

	@After
	public void tearDown() {
		ShadowCamera.clearCameraInfo();
	}

	private static WebView web(android.view.View root) {
		if (root instanceof WebView) {
			return (WebView) root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = web(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static IntaractJavascript bridge(android.app.Activity screen) {
		// The bridge is the object registered under the name intARactAPI, read back from the
		// WebView's shadow.
		return (IntaractJavascript) shadowOf(web(screen.getWindow().getDecorView())).getJavascriptInterface("intARactAPI");
	}

	/** A web page opens the custom camera with its overlay page; the system creates the preview surface. */
	private static UploadCustomCamera open() {
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra(WebViewActivity.BROWSER_URL_EXTRA, "http://127.0.0.1/museum.html")).setup().get();
		bridge(page).openCustomCamera("http://127.0.0.1/overlay.html", "onCamera");
		// The camera is started for a result, and the screen built from that intent is expected to
		// load the overlay page.
		Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
		UploadCustomCamera camera = Robolectric.buildActivity(UploadCustomCamera.class, intent).setup().get();
		assertEquals("http://127.0.0.1/overlay.html", shadowOf(camera.webView).getLastLoadedUrl());
		// The preview surface is not created on its own here, so surfaceCreated is called on each
		// registered callback by hand, then posted work runs.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(camera.cameraView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		ShadowLooper.idleMainLooper();
		return camera;
	}

	/** Focus ends and the camera delivers the next frame. */
	private static void focusAndFrame() {
		Camera device = CameraManager.getInstance().getCamera();
		// Taking a photo is expected to request autofocus first; the picture comes from the next
		// preview frame after focus succeeds.
		assertTrue(shadowOf(device).hasRequestedAutoFocus());
		shadowOf(device).invokeAutoFocusCallback(true, device);
		// 320 * 240 * 3 / 2 = 115200 bytes, the size of one 320 by 240 YUV 4:2:0 frame, filled
		// with a single value.
		byte[] frame = new byte[320 * 240 * 3 / 2];
		Arrays.fill(frame, (byte) 100);
		shadowOf(device).invokePreviewCallback(frame);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pagePhotoComesBackToItsFunction() throws Exception {
		UploadCustomCamera camera = open();
		bridge(camera).takePhoto("onPhoto");
		focusAndFrame();
		String photo = new File(camera.getFilesDir(), camera.getString(com.pridevan.sandesh.R.string.upload_image)).getAbsolutePath();
		// Success is reported as onPhoto(1, path, "na"), where path is the file named by
		// upload_image in the app's files directory.
		assertEquals("javascript:onPhoto(1,\"" + photo + "\",\"na\")", shadowOf(camera.webView).getLastLoadedUrl());
	}

	@Test
	public void overlayPhotoIsSavedAmongThePictures() throws Exception {
		// The public Pictures directory is made first so the overlay photo has somewhere to be
		// written.
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
		UploadCustomCamera camera = open();
		bridge(camera).takeOverlayPhoto("onOverlay");
		focusAndFrame();
		String call = shadowOf(camera.webView).getLastLoadedUrl();
		assertTrue(call, call.startsWith("javascript:onOverlay(1,\"" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
		// Splitting on quotes takes the path: for javascript:onOverlay(1,"/p/x.jpg",...) element 1
		// is /p/x.jpg.
		assertTrue(new File(call.split("\"")[1]).isFile());
	}

	@Test
	public void pageSwitchesCameraTogglesTorchAndFocuses() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Camera 0 faces back and camera 1 faces front, and the device reports a flash.
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		UploadCustomCamera camera = open();
		IntaractJavascript page = bridge(camera);
		// The first switch opens camera 1 and returns 2; the next switch returns 1.
		assertEquals(2, page.switchCamera());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(1, page.switchCamera());

		Camera device = CameraManager.getInstance().getCamera();
		Camera.Parameters parameters = device.getParameters();
		// Torch is added to the supported flash modes and written back before toggling;
		// toggleFlash then returns 1 with the torch on and 2 on the next call.
		shadowOf(parameters).setSupportedFlashModes("off", "torch");
		device.setParameters(parameters);
		assertEquals(1, page.toggleFlash());
		assertEquals("torch", CameraManager.getInstance().getCamera().getParameters().getFlashMode());
		assertEquals(2, page.toggleFlash());

		page.autoFocus();
		assertTrue(shadowOf(CameraManager.getInstance().getCamera()).hasRequestedAutoFocus());
	}

	@Test
	public void pageSelectsAWidgetOfTheResult() throws Exception {
		String reply = "<xml><scan><keyword>kit</keyword><title>Kit</title><widget><wid>1</wid><title>Kit</title>"
				+ "<content><type>web</type><path>http://127.0.0.1/</path></content></widget><widget><wid>7</wid>"
				+ "<title>Film</title><content><type>web</type><path>http://127.0.0.1/film.html</path></content></widget>"
				+ "</scan><reference_id>r9</reference_id></xml>";
		UploadCustomCamera camera = open();
		// The reply is handled first so that a result with widgets 1 and 7 exists; selectCamera(7)
		// is then expected to open widget 7's page in WebViewActivity.
		ResultActions.getInstance().handleResult(Robolectric.buildActivity(android.app.Activity.class).setup().get(), reply);
		bridge(camera).selectCamera(7);
		Intent next = shadowOf(camera).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1/film.html", next.getStringExtra(WebViewActivity.BROWSER_URL_EXTRA));
	}
}
