/*
 * Walks the "summer" image-overlay widget from the result list to a saved and shared picture.
 * PanoramicLoading fetches the campaign archive and starts ImageOverlayHomeActivity; its camera
 * button starts ImageOverlayCameraActivity, whose capture starts ImageOverlayResultActivity. Each
 * screen is built from the intent the previous one started, so every hop checks the target class
 * first. The camera is driven by hand through the Camera shadow: surface creation, a first preview
 * frame, autofocus success, then the frame that is captured. The second test writes an unpacked
 * winter campaign into the files directory and checks that its home screen shows winter's own
 * start picture.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.camera.CameraManager;
import com.camera.util.AppState;
import com.camera.util.PreviewImageHolder;
import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.testsupport.RenderReplies;

/**
 * The image-overlay screens for the server's "summer" item: the campaign's home screen, the camera
 * with the overlay frame, and the composed picture saved to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageOverlayTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	@Test
	public void capturedFrameWithTheOverlayIsShownAndSaved() throws Exception {
		// the result's widget downloads the overlay archive, then opens the campaign's home screen
		Activity results = Robolectric.buildActivity(Activity.class).setup().get();
		AppState state = AppState.getInstance(results);
		// Searches the server for "summer" and builds the intent for its "scan" item.
		Intent loading = state.createResultIntent(0, state.findItem(RenderReplies.search(state, "summer"), "scan"), results);
		final PanoramicLoading loader = Robolectric.buildActivity(PanoramicLoading.class, loading).setup().get();
		// peekNextStartedActivity leaves the intent in place, so the next line can take it with
		// getNextStartedActivity.
		assertTrue(RenderReplies.idleUntil(() -> shadowOf(loader).peekNextStartedActivity() != null));
		Intent homeIntent = shadowOf(loader).getNextStartedActivity();
		assertEquals(ImageOverlayHomeActivity.class.getName(), homeIntent.getComponent().getClassName());
		ImageOverlayHomeActivity home = Robolectric.buildActivity(ImageOverlayHomeActivity.class, homeIntent).setup().get();
		// The campaign name appears somewhere in the home screen's view tree.
		assertNotNull(ScreensTestSupport.findText(home.getWindow().getDecorView(), "summer"));
		home.findViewById(R.id.camera_button).performClick();
		Intent cameraIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(ImageOverlayCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());

		// the camera: the system creates the preview surface, the user taps capture, focus ends, a frame comes
		ImageOverlayCameraActivity camera = Robolectric.buildActivity(ImageOverlayCameraActivity.class, cameraIntent).setup().get();
		// Robolectric creates no surface, so each callback on the holder is told surfaceCreated
		// directly.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(camera.previewView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		ShadowLooper.idleMainLooper();
		// The camera the screen opened is reached through the CameraManager singleton, so its
		// shadow can feed frames and focus results.
		Camera device = CameraManager.getInstance().getCamera();
		// 320x240 at 1.5 bytes per pixel gives 115200 bytes.
		byte[] frame = new byte[320 * 240 * 3 / 2];
		// Any uniform fill will do; only the frame's arrival matters.
		Arrays.fill(frame, (byte) 100);
		// the first frame lays out the overlay frames
		shadowOf(device).invokePreviewCallback(frame);
		ShadowLooper.idleMainLooper();
		// The capture asks for autofocus first, and a frame is taken only after focus reports
		// success.
		camera.findViewById(R.id.capture_button).performClick();
		assertTrue(shadowOf(device).hasRequestedAutoFocus());
		shadowOf(device).invokeAutoFocusCallback(true, device);
		shadowOf(device).invokePreviewCallback(frame);
		// Runs what the frame handler posted, including the start of the result screen.
		ShadowLooper.idleMainLooper();
		Intent resultIntent = shadowOf(camera).getNextStartedActivity();
		assertEquals(ImageOverlayResultActivity.class.getName(), resultIntent.getComponent().getClassName());
		// The captured picture is held in the PreviewImageHolder singleton, where the result
		// screen can reach it.
		assertNotNull(PreviewImageHolder.getInstance().getOriginalBitmap());

		ImageOverlayResultActivity result = Robolectric.buildActivity(ImageOverlayResultActivity.class, resultIntent).setup().get();
		result.findViewById(R.id.download_button).performClick();
		// The toast text is the sign of the save that this test checks.
		assertEquals("Image saved successfully.", ShadowToast.getTextOfLatestToast());

		// share: the picture goes to the app's server, and the share page gets the url it replies
		result.findViewById(R.id.facebook_button).performClick();
		// The share screen starts only once the upload has a reply, so the test waits for it.
		assertTrue(RenderReplies.idleUntil(() -> shadowOf(result).peekNextStartedActivity() != null));
		// The server listens on loopback at the rule's port, so the expected base is rebuilt from
		// that port.
		String base = "http://127.0.0.1:" + server.server.port() + "/";
		String share = shadowOf(result).getNextStartedActivity().getStringExtra(SocialBrowserActivity.EXTRA_URL);
		// The share page url must start with pointshare/share_photo.php on that server and carry,
		// url-encoded, an address under its shared folder.
		assertTrue(share, share.startsWith(base + "pointshare/share_photo.php?") && share.contains(Uri.encode(base + "shared/")));
	}

	@Test
	public void aSecondCampaignShowsItsOwnStartPicture() throws Exception {
		String base = "http://127.0.0.1:" + server.server.port() + "/";
		// The summer home screen is needed here for its files directory.
		ImageOverlayHomeActivity summer = openCampaign(base + "summer.tar.gz");
		// another campaign, already unpacked: a 32x32 start picture (summer's is 64x96)
		File winter = new File(summer.getFilesDir(), "winter");
		winter.mkdirs();
		// The start picture is copied in under the name init.png, which the init_screen element
		// below must match.
		Files.copy(new File("stubs/server/data/files/thumbs/car.png").toPath(), new File(winter, "init.png").toPath());
		Files.write(new File(winter, "image_overlay.xml").toPath(),
				"<image_overlay><campaign_name>winter</campaign_name><init_screen>init.png</init_screen></image_overlay>".getBytes());
		ImageView start = openCampaign(base + "winter.tar.gz").findViewById(R.id.init_screen);
		// A height of 32 tells winter's picture apart from summer's 96-pixel one, so a screen that
		// kept summer's picture fails here.
		assertEquals(32, ((BitmapDrawable) start.getDrawable()).getBitmap().getHeight());
	}

	/** Opens an image-overlay widget of this archive from the result list, as far as the campaign's home screen. */
	private static ImageOverlayHomeActivity openCampaign(String archive) throws Exception {
		// The widget XML sets the image-overlay type and the archive path; only the path differs
		// between calls.
		final PanoramicLoading loader = Robolectric.buildActivity(PanoramicLoading.class, ViewerScreensTest.openWidget(
				"<widget><wid>5</wid><title>Frame</title><content><type>image-overlay</type><path>" + archive + "</path></content></widget>"))
				.setup().get();
		// Waits until the loader has started the home screen, then builds that screen from the
		// started intent.
		assertTrue(RenderReplies.idleUntil(() -> shadowOf(loader).peekNextStartedActivity() != null));
		return Robolectric.buildActivity(ImageOverlayHomeActivity.class, shadowOf(loader).getNextStartedActivity()).setup().get();
	}
}
