/*
 * Hands GalleryShare a JPEG through an ACTION_SEND intent whose EXTRA_STREAM is a content uri
 * registered on the shadow content resolver. Each test then waits for the screen to start
 * ExpandedResultScreen with "robot" as the current result. The first test also resolves the intent
 * through the package manager to show that GalleryShare is the app's receiver. The second feeds a
 * picture already scaled to 320x240, for the case where no resizing is needed. Both use native
 * graphics mode so that decoding and scaling work on real pixels.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.camera.util.AppState;
import com.pridevan.testsupport.AppServerRule;

/** A picture shared from another app (ACTION_SEND, image/*) is scanned by the app's server (GalleryShare). */
@RunWith(RobolectricTestRunner.class)
public class GalleryShareTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sharedPictureIsScannedAndItsResultOpens() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// the gallery hands over a content uri of the robot's picture
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The stream is read from the reference picture on disk, by a path relative to the working
		// directory of the test run.
		shadowOf(app.getContentResolver()).registerInputStream(picture,
				new FileInputStream("stubs/server/data/ref/robot.jpg"));
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, picture)
				.setPackage(app.getPackageName());
		ResolveInfo receiver = app.getPackageManager().resolveActivity(send, 0);
		assertEquals(GalleryShare.class.getName(), receiver.activityInfo.name);

		GalleryShare screen = Robolectric.buildActivity(GalleryShare.class, send).setup().get();
		// ScreensTestSupport.awaitStarted supplies the intent the screen starts next.
		Intent next = ScreensTestSupport.awaitStarted(screen);
		assertEquals(ExpandedResultScreen.class.getName(), next.getComponent().getClassName());
		// The server recognised the shared picture as the robot item.
		assertEquals("robot", AppState.getInstance(app).currentResult.getSourceId());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pictureAlreadyAtTheScanSizeIsScannedToo() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// the robot's picture at 320x240, the size the scan is made at
		Bitmap robot = BitmapFactory.decodeStream(new FileInputStream("stubs/server/data/ref/robot.jpg"));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Scaled to exactly 320x240 and re-encoded as JPEG at quality 90, so the screen receives a
		// picture already at its scan size.
		Bitmap.createScaledBitmap(robot, 320, 240, true).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Uri picture = Uri.parse("content://media/external/images/media/8");
		// This time the bytes come from memory, under a different uri.
		shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, picture)
				.setPackage(app.getPackageName());

		GalleryShare screen = Robolectric.buildActivity(GalleryShare.class, send).setup().get();
		Intent next = ScreensTestSupport.awaitStarted(screen);
		assertEquals(ExpandedResultScreen.class.getName(), next.getComponent().getClassName());
		assertEquals("robot", AppState.getInstance(app).currentResult.getSourceId());
	}
}
