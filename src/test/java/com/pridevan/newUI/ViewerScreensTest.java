package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.tracking.pose.PVRLoading;
import com.pridevan.util.ResultActions;

/** The 3D screens: the model wait and viewer (PVRWait, PVRShell), ModelView and CameraLoading. */
@RunWith(RobolectricTestRunner.class)
public class ViewerScreensTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void modelWidgetWaitsForItsFilesThenOpensTheViewer() throws Exception {
		PVRShell viewer = openRobot();
		assertFalse(viewer.isFinishing());
		// the model, its texture and its background were fetched from the server into external storage
		for (String name : new String[] { "robot.pod", "robot.png", "plaza.png" }) {
			assertTrue(name, new File(viewer.PF + name).length() > 0);
		}
		assertEquals("robot.png", viewer.modelName);
	}

	@Test
	public void viewerRotatesZoomsOutAndClosesToTheResultList() throws Exception {
		PVRShell viewer = openRobot();
		View root = viewer.getWindow().getDecorView();
		assertFalse(viewer.rotationMode);
		root.findViewById(R.id.imageView4).performClick();
		assertTrue(viewer.rotationMode);
		float zoom = viewer.zoomLevel;
		viewer.zoomControl.getChildAt(0).performClick();
		assertEquals(zoom - 0.1f, viewer.zoomLevel, 0.001f);
		root.findViewById(R.id.backrender).performClick();
		assertTrue(viewer.isFinishing());
		assertEquals(ExpandedResultScreen.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void viewerZoomsInUpToTheWidgetsLimit() throws Exception {
		PVRShell viewer = openRobot();
		for (int i = 0; i < 20; i++) {
			viewer.zoomControl.getChildAt(1).performClick();
		}
		assertEquals(2f, viewer.zoomLevel, 0.1f); // the robot's max_zoom
	}

	@Test
	public void texturePickerAppliesTheSecondTexture() throws Exception {
		PVRShell viewer = openRobot();
		viewer.findViewById(R.id.imageView5).performClick();
		ViewGroup swatches = (ViewGroup) ((ViewGroup) viewer.textureIconsLayout.getChildAt(0)).getChildAt(0);
		((ViewGroup) swatches.getChildAt(1)).getChildAt(0).performClick();
		assertEquals("car.png", viewer.modelName);
		assertEquals(View.INVISIBLE, viewer.textureIconsLayout.getVisibility());
	}

	/** Opened from the pose screen with a next widget that the result does not hold, the viewer leaves and opens nothing. */
	@Test
	public void viewerWhoseNextWidgetIsNotInTheResultLeavesWithoutOpeningIt() throws Exception {
		Intent intent = new Intent(openRobot().getIntent());
		intent.putExtra("SCREEN_ID", 2).putExtra("showNextWidget", true).putExtra("nextWidgetId", 404);
		ActivityController<PVRShell> viewer = Robolectric.buildActivity(PVRShell.class, intent).setup();
		viewer.pause();
		assertNull(shadowOf(viewer.get()).getNextStartedActivity());
	}

	@Test
	public void modelViewShowsItsPageAndClosesBack() throws Exception {
		Intent intent = openWidget("<widget><wid>9</wid><title>Turntable</title><content><type>model-view</type><path>"
				+ base() + "museum.html</path></content></widget>");
		assertEquals(ModelView.class.getName(), intent.getComponent().getClassName());
		ModelView screen = Robolectric.buildActivity(ModelView.class, intent).setup().get();
		WebView page = findView(screen.getWindow().getDecorView(), WebView.class);
		assertEquals(base() + "museum.html", shadowOf(page).getLastLoadedUrl());
		screen.closeButton.performClick();
		assertTrue(screen.isFinishing());
		assertEquals(ExpandedResultScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void modelViewFromTheViewerClosesAgainAfterComingBack() throws Exception {
		Intent intent = openWidget("<widget><wid>9</wid><title>Turntable</title><content><type>model-view</type><path>"
				+ base() + "museum.html</path></content></widget>");
		intent.putExtra("SCREEN_ID", 3); // as AppState marks a widget the 3D viewer opens
		ActivityController<ModelView> controller = Robolectric.buildActivity(ModelView.class, intent).setup();
		ModelView screen = controller.get();
		screen.closeButton.performClick();
		assertFalse(screen.isFinishing());
		assertEquals(PVRLoading.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// the user comes back to the page and closes it again
		controller.pause().stop().restart().start().resume();
		screen.closeButton.performClick();
		assertEquals(PVRLoading.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** A push that arrives while the model view is open searches its keyword and opens the result from there. */
	@Test
	public void modelViewOpensTheResultOfAPushTakenThere() throws Exception {
		Intent intent = openWidget("<widget><wid>9</wid><title>Turntable</title><content><type>model-view</type><path>"
				+ base() + "museum.html</path></content></widget>");
		ModelView screen = Robolectric.buildActivity(ModelView.class, intent).setup().get();
		ShadowAlertDialog.reset();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("GCM_RECEIVED_ACTION").putExtra("KEYWORD", "droid")
				.putExtra("ACTION", 3).putExtra("B1", "Open").putExtra("B2", "Later"));
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals(ExpandedResultScreen.class.getName(), ScreensTestSupport.awaitStarted(screen).getComponent().getClassName());
	}

	@Test
	public void cameraLoadingWaitsUntilTheResultScreenClosesIt() throws Exception {
		CameraLoading wait = Robolectric.buildActivity(CameraLoading.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, wait.rootLayout.getVisibility());
		assertEquals("Please Wait...", wait.messageText.getText().toString());
		// back does not leave it
		wait.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(wait.isFinishing());
		// a result screen that opens finishes it
		openWidget("<widget><wid>9</wid><title>Page</title><content><type>web</type><path>" + base()
				+ "museum.html</path></content></widget>");
		assertTrue(wait.isFinishing());
	}

	private String base() {
		return "http://127.0.0.1:" + server.server.port() + "/";
	}

	/**
	 * Searches "droid" and taps the robot's 3D widget in the result list; it waits in PVRWait until
	 * its files are there and the wait's timer has run, then opens in the viewer.
	 */
	private PVRShell openRobot() throws Exception {
		Intent intent = ScreensTestSupport.openWidget("droid");
		assertEquals(PVRWait.class.getName(), intent.getComponent().getClassName());
		PVRWait wait = Robolectric.buildActivity(PVRWait.class, intent).setup().get();
		wait.timeoutTask.run(); // the 10 s timer fires
		Intent next = ScreensTestSupport.awaitStarted(wait);
		assertEquals(PVRShell.class.getName(), next.getComponent().getClassName());
		assertTrue(wait.isFinishing());
		return Robolectric.buildActivity(PVRShell.class, next).setup().get();
	}

	/** Reads a result with this widget as the app reads a scan reply, and taps it in the result list. */
	static Intent openWidget(String widget) {
		Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
		ResultActions.getInstance().handleResult(camera,
				"<xml><scan><keyword>kit</keyword><title>Kit</title>" + widget + "</scan><reference_id>r7</reference_id></xml>");
		Intent list = shadowOf(camera).getNextStartedActivity();
		assertEquals(ExpandedResultScreen.class.getName(), list.getComponent().getClassName());
		ExpandedResultScreen screen = Robolectric.buildActivity(ExpandedResultScreen.class, list).setup().get();
		ListView items = screen.resultList.getListView();
		items.performItemClick(null, 0, 0);
		return shadowOf(screen).getNextStartedActivity();
	}

	static <T extends View> T findView(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = findView(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
