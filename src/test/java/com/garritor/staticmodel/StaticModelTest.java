/*
 * Opens the "car" result's scan widget from a plain activity and checks the three ways Sio2Viewer
 * can go. Given a good archive, it unpacks the archive under the files directory and attaches the
 * GL view. Given a bad archive link, it shows the download failure in the header and makes no GL
 * view. With AppState.currentResult cleared, it starts CameraActivity and finishes. All three
 * tests share openWidget, which searches the rule's server and builds the intent the result list
 * would start.
 */
package com.garritor.staticmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.newUI.ResultData;
import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.testsupport.RenderReplies;

@RunWith(RobolectricTestRunner.class)
public class StaticModelTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	/**
	 * Searches for the keyword through RenderReplies, picks the result's "scan" item and asks
	 * AppState for the intent it would start for that item.
	 */
	private Intent openWidget(Activity from, String keyword) throws Exception {
		AppState state = AppState.getInstance(from);
		ResultData result = state.findItem(RenderReplies.search(state, keyword), "scan");
		return state.createResultIntent(0, result, from);
	}

	/** A static-model widget downloads and unpacks its archive, then shows the model's GL view. */
	@Test
	public void staticModelWidgetUnpacksItsArchiveAndShowsTheModel() throws Exception {
		Activity results = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = openWidget(results, "car");
		assertEquals(Sio2Viewer.class.getName(), intent.getComponent().getClassName());

		final Sio2Viewer viewer = Robolectric.buildActivity(Sio2Viewer.class, intent).setup().get();
		// The GL view appears only after the archive work ends, so the test waits on this
		// condition instead of checking once; a false return from idleUntil fails the test.
		assertTrue(RenderReplies.idleUntil(() -> viewer.mGlView != null && viewer.mGlView.getParent() != null));
		// Scene.sio2 under a car folder in the files directory shows that the archive was unpacked
		// there.
		assertTrue(new File(viewer.getFilesDir(), "car/Scene.sio2").isFile());
	}

	/** An archive that can't be had ends the viewer with the download failure message. */
	@Test
	public void missingArchiveReportsTheFailedDownload() throws Exception {
		Activity results = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = openWidget(results, "car");
		// Pointing the tarlink extra at an archive the server does not hold makes the download
		// fail.
		intent.putExtra("tarlink", AppState.serverUrl + "none.tar.gz");

		final Sio2Viewer viewer = Robolectric.buildActivity(Sio2Viewer.class, intent).setup().get();
		assertTrue(RenderReplies.idleUntil(() -> viewer.findViewById(R.id.inline_header) != null));
		TextView message = (TextView) viewer.findViewById(R.id.inline_header);
		assertTrue(message.getText().toString().startsWith("Failed to download the assets"));
		// When the download fails, no GL view is created.
		assertNull(viewer.mGlView);
	}

	/** A viewer restored after the app's state was lost (no current result) opens the camera. */
	@Test
	public void viewerWithoutACurrentResultOpensTheCamera() throws Exception {
		Activity results = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = openWidget(results, "car");
		// The intent still names the widget; only the shared state is cleared, so the viewer must
		// cope without it.
		AppState.getInstance(results).currentResult = null;

		Sio2Viewer viewer = Robolectric.buildActivity(Sio2Viewer.class, intent).setup().get();
		// getNextStartedActivity removes the recorded intent, so a second call would return null.
		Intent next = shadowOf(viewer).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(viewer.isFinishing());
	}
}
