/*
 * Robolectric tests of the capture screens UploadCapture and CaptureBackFrontPreview. Each test
 * builds a screen, fires the preview surface callbacks with createSurface, taps the camera layout
 * to request autofocus, then completes focus and feeds preview frames through the shadow camera.
 * It then checks the result the screen finishes with. The helpers are package-private statics
 * built on a 320 by 240 preview size, and ShadowCamera's static camera list is cleared after each
 * test.
 */
package com.pridevan.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.camera.CameraManager;
import com.pridevan.sandesh.R;

/**
 * The capture screens a web page starts through the JavaScript bridge (IntaractJavascript): one
 * photo for upload (UploadCapture) and a rear-then-front pair (CaptureBackFrontPreview).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadScreensTest {

	static final int W = 320, H = 240;

	@After
	public void tearDown() {
		ShadowCamera.clearCameraInfo();
	}

	/** The system creates the preview surface. */
	static void createSurface(SurfaceView view) {
		// Surfaces are not created on their own here, so every registered callback gets
		// surfaceCreated, and posted work runs after.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		ShadowLooper.idleMainLooper();
	}

	static Camera camera() {
		return CameraManager.getInstance().getCamera();
	}

	static byte[] frame() {
		// 320 * 240 * 3 / 2 = 115200 bytes: one YUV 4:2:0 frame filled with a single value.
		byte[] data = new byte[W * H * 3 / 2];
		java.util.Arrays.fill(data, (byte) 100);
		return data;
	}

	@Test
	public void tapFocusesAndTheNextFrameIsReturnedAsTheUploadPicture() throws Exception {
		UploadCapture screen = Robolectric.buildActivity(UploadCapture.class,
				new Intent(RuntimeEnvironment.getApplication(), UploadCapture.class)).setup().get();
		createSurface(screen.previewView);
		// A tap on the camera layout is what requests autofocus; the next preview frame after
		// focus succeeds becomes the picture.
		screen.findViewById(R.id.cameralayout).performClick();
		assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
		shadowOf(camera()).invokeAutoFocusCallback(true, camera());
		shadowOf(camera()).invokePreviewCallback(frame());
		ShadowLooper.idleMainLooper();

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		File picture = new File(result.getStringExtra("capturedImagePath"));
		assertTrue(picture.isFile());
		// The picture is written to the upload_image file in the app's files directory, and a
		// rotation angle goes with it.
		assertEquals(new File(screen.getFilesDir(), screen.getString(R.string.upload_image)), picture);
		assertTrue(result.hasExtra("rotation_Angle"));
	}

	@Test
	public void backCancelsTheUploadCapture() throws Exception {
		UploadCapture screen = Robolectric.buildActivity(UploadCapture.class).setup().get();
		createSurface(screen.previewView);
		// Back before any picture finishes the screen with RESULT_CANCELED.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void rearThenFrontPicturesAreReturned() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
		CaptureBackFrontPreview screen = Robolectric.buildActivity(CaptureBackFrontPreview.class,
				new Intent(RuntimeEnvironment.getApplication(), CaptureBackFrontPreview.class)).setup().get();
		createSurface(screen.previewView);
		// The screen starts on camera 0, the rear one.
		assertFalse(CameraManager.getInstance().isFrontCamera());

		screen.findViewById(R.id.cameralayout).performClick();
		shadowOf(camera()).invokeAutoFocusCallback(true, camera());
		shadowOf(camera()).invokePreviewCallback(frame());
		// the rear picture is kept and the screen turns to the front camera
		assertTrue(new File(screen.getFilesDir(), "Rearcamerapic.jpg").isFile());
		assertTrue(CameraManager.getInstance().isFrontCamera());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());

		// The front picture comes from the next frame, with no second tap or focus.
		shadowOf(camera()).invokePreviewCallback(frame());
		// Advances the main looper three seconds so work the screen posted with a delay runs
		// before it is expected to finish.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		// Both paths are returned; only the front one is checked as a file here, the rear file
		// having been checked above, and a second rotation angle comes under file2_rotation_Angle.
		assertNotNull(result.getStringExtra("rearCameraImagePath"));
		assertTrue(new File(result.getStringExtra("frontCameraImagePath")).isFile());
		assertTrue(result.hasExtra("file2_rotation_Angle"));
	}
}
