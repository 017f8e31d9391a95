/*
 * Starts CameraRecording with a duration limit of 15 and a quality of 1, then delivers the preview
 * surface's creation by hand. It clicks the recording button twice and the save button once. In
 * between, it reads the private mediaRecorder by reflection and checks, through its Robolectric
 * shadow, how the recorder was configured. Saving must finish the screen with RESULT_OK and put
 * the recorder's output path in the videoDataPath extra.
 */
package com.pridevan.camerarecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;

import com.pridevan.sandesh.R;

/**
 * The video recording screen a web page starts through the JavaScript bridge, with the duration
 * limit and quality extras it sets: record, stop, review and save.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraRecordingTest {

	@Test
	public void recordStopAndSaveReturnsTheVideo() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraRecording.class);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		CameraRecording screen = Robolectric.buildActivity(CameraRecording.class, intent).setup().get();
		// Robolectric creates no surface, so every callback registered on the FakeSurfaceHolder is
		// told surfaceCreated, as the system would do once the preview exists.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(screen.previewView))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Runs any work those callbacks posted to the main looper before the first click.
		ShadowLooper.idleMainLooper();

		// The same button starts and stops recording; this first click starts it.
		screen.findViewById(R.id.recording).performClick();
		assertTrue(screen.isRecording);
		// mediaRecorder is private, so it is read by reflection; renaming the field breaks this
		// line.
		java.lang.reflect.Field field = CameraRecording.class.getDeclaredField("mediaRecorder");
		field.setAccessible(true);
		MediaRecorder recorder = (MediaRecorder) field.get(screen);
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(MediaRecorder.VideoSource.CAMERA, shadow.getVideoSource());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, shadow.getOutputFormat());
		// a limit under 1000 is in seconds
		assertEquals(15000, shadow.getMaxDuration());
		// A cap of 5000000 bytes on the file size is set alongside the time limit.
		assertEquals(5000000L, shadow.getMaxFileSize());
		// The output goes to videorecorded.mp4 inside a Sandesh folder.
		assertTrue(shadow.getOutputPath().endsWith("/Sandesh/videorecorded.mp4"));

		// The second click on the same button stops the recording.
		screen.findViewById(R.id.recording).performClick();
		assertFalse(screen.isRecording);
		// Once stopped, the save button is visible so the recording can be reviewed and kept.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.saveButton).getVisibility());
		screen.findViewById(R.id.saveButton).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The result hands back the same path the recorder wrote to.
		assertEquals(shadow.getOutputPath(), shadowOf(screen).getResultIntent().getStringExtra("videoDataPath"));
	}
}
