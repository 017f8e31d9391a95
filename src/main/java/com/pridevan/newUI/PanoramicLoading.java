/*
 * Shows a full-screen portrait loading screen, then prepares the viewer activity for a widget.
 * onCreate reads widgetContentType, picks ViewPanoramaActivity or ImageOverlayHomeActivity, and
 * copies the widget and navigation extras into launchIntent. It then stacks a toolbar and a hidden
 * processing overlay in a FrameLayout, shows "Loading..." and starts an AssetDownloadTask that is
 * given this activity. Pressing back, or calling openCameraAndFinish, opens the previous screen's
 * intent or the camera, sets finishedLaunch and finishes. The instance field and ScreenRegistry
 * expose this activity to other code. Most BaseActivity callbacks are empty here.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;

public class PanoramicLoading extends BaseActivity {
	/**
	 * Taken from the shared AppState at creation; this class does not read it again.
	 */
	ResultData cameraConfig = null;
	boolean unusedFlagD = false;
	boolean unusedFlagE = false;
	Intent launchIntent = null;
	int indexOfWidget = -1;
	// Held by AssetDownloadTask for the whole download
	Object processingLock = new Object();
	AssetDownloadTask loadTask = null;
	private String contentType = null;
	private LinearLayout toolbarLayout = null;
    protected TextView processText;
	RelativeLayout processRotate;
	LinearLayout processingLayout;
	private boolean fromBookmark = false;
	private boolean fromHistory = false;
	FrameLayout rootLayout = null;
	/**
	 * Static handle to the most recently created instance, set in onCreate.
	 */
	public static PanoramicLoading instance = null;
	/**
	 * Set to true just before any path that finishes this activity.
	 */
	boolean finishedLaunch = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenRegistry.getInstance().setContext(this);
		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Uses the application context, so the AppState lookup does not depend on this activity's
		// context.
		cameraConfig = AppState.getInstance(getApplicationContext()).currentResult;
		Intent intent = getIntent();
		contentType = intent.getStringExtra("widgetContentType");
		
		// widgetContentType must be present and match one of these four forms, because
		// launchIntent is used unconditionally below. Panorama is tested first, so a value such as
		// "image-overlay/panorama/x" contains "panorama/" and opens ViewPanoramaActivity.
		if (contentType.equals("panorama")) {
			launchIntent = new Intent(this, ViewPanoramaActivity.class);
		} else if (contentType.contains("panorama/")) {
			launchIntent = new Intent(this, ViewPanoramaActivity.class);
		} else if (contentType.equals("image-overlay")) {
			launchIntent = new Intent(this, ImageOverlayHomeActivity.class);
		} else if (contentType.contains("image-overlay/")) {
			launchIntent = new Intent(this, ImageOverlayHomeActivity.class);
		}
		
		// Each extra is copied with a default when absent: -1 for ints and false for booleans.
		// "wid" is passed on as a String, so a missing wid arrives as "-1".
		launchIntent.putExtra("indexOfWidget2Launch", intent.getIntExtra("indexOfWidget2Launch", -1));
		launchIntent.putExtra("indexOfContentIdInWidget", intent.getIntExtra("indexOfContentIdInWidget", -1));
		launchIntent.putExtra("fromCustomMenu", intent.getBooleanExtra("fromCustomMenu", false));
		launchIntent.putExtra("parentWidgetIndex", intent.getIntExtra("parentWidgetIndex", -1));
		launchIntent.putExtra("wid", String.valueOf(intent.getIntExtra("wid",-1)));
		launchIntent.putExtra("FROM_BOOKMARK", intent.getBooleanExtra("FROM_BOOKMARK", false));
		launchIntent.putExtra("FROM_HISTORY",intent.getBooleanExtra("FROM_HISTORY", false));
		launchIntent.putExtra("SCREEN_ID", intent.getIntExtra("SCREEN_ID", -1));
		launchIntent.putExtra("FROM_WHICH_SCREEN", intent.getIntExtra("FROM_WHICH_SCREEN", -1));
		launchIntent.putExtra("currentwidgetid", intent.getIntExtra("currentwidgetid", -1));
		launchIntent.putExtra("showCameraConfig", intent.getBooleanExtra("showCameraConfig", false));
		launchIntent.putExtra("showNextWidget", intent.getBooleanExtra("showNextWidget", false));
		launchIntent.putExtra("nextWidgetId", intent.getIntExtra("nextWidgetId", -1));
		launchIntent.putExtra("SCREEN_ID", intent.getIntExtra("SCREEN_ID", -1));
		launchIntent.putExtra("ORIENTATION", intent.getIntExtra("ORIENTATION", -1));
		launchIntent.putExtra("PARENT_SCREEN_ID", intent.getIntExtra("PARENT_SCREEN_ID", -1));
		launchIntent.putExtra("PARENT_WIDGET_INDEX", intent.getIntExtra("PARENT_WIDGET_INDEX", -1));
		
		indexOfWidget = getIntent().getIntExtra("indexOfWidget2Launch", -1);
		// Kept so the back handling can pass these flags on to the previous screen's intent.
		fromBookmark = getIntent().getBooleanExtra("FROM_BOOKMARK", false);
		fromHistory = getIntent().getBooleanExtra("FROM_HISTORY", false);
		instance = this;

		// Android requires window features to be requested before setContentView, which is why
		// this comes before the layout is built.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		indexOfWidget = getIntent().getIntExtra("indexOfWidget2Launch", -1);
		rootLayout = new FrameLayout(this);
		toolbarLayout = (LinearLayout) mInflater.inflate(R.layout.tobbarview, null);
		// Sony Ericsson devices get a plain white toolbar background and all others the pattern.
		// Because equalsIgnoreCase is used, the lowercase step does not affect the result.
		if (Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("Sony Ericsson")) {
			toolbarLayout.setBackgroundResource(R.drawable.white_bg);
			toolbarLayout.invalidate();
		} else {
			toolbarLayout.setBackgroundResource(R.drawable.bg_pattern);
			toolbarLayout.invalidate();
		}
		toolbarLayout.invalidate();
		// INVISIBLE hides these views but keeps their space, so the toolbar keeps its height with
		// no back button shown.
		toolbarLayout.findViewById(R.id.linearLayout1).setVisibility(View.INVISIBLE);
		ImageButton backButton = (ImageButton) toolbarLayout.findViewById(R.id.back_button);
		backButton.setVisibility(View.INVISIBLE);

		processingLayout = (LinearLayout) mInflater.inflate(R.layout.showprocessing, null);
		processText = (TextView) processingLayout.findViewById(R.id.process_text);
		processRotate = (RelativeLayout) processingLayout.findViewById(R.id.process_rotate);
		// Stays invisible until showProcessingBar shows it.
		processingLayout.setVisibility(View.INVISIBLE);

		// FrameLayout draws later children on top, so adding the processing overlay second places
		// it over the toolbar.
		rootLayout.addView(toolbarLayout);
		rootLayout.addView(processingLayout);
		setContentView(rootLayout);
		// Called on the UI thread here, so runOnUiThread shows the bar at once, before the task
		// starts.
		showProcessingBar("Loading...");
		// Started only after the content view is set and the bar is shown, so the task begins with
		// the overlay already on screen.
		loadTask = new AssetDownloadTask(this);
		loadTask.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the registry entry and recycles the overlay's views after the superclass has run
		// its own teardown.
		ScreenRegistry.getInstance().clearPanoramicLoading();
		ViewRecycler.recycle(processingLayout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the first back event is handled, so a held key that repeats does not start the
		// previous screen more than once. The method returns true to consume it, and other keys go
		// to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			AppState.getInstance((Context) this);
			Intent backIntent = AppState.getPreviousScreenIntent((Context) this);
			if (backIntent != null) {
				backIntent.putExtra("FROM_BOOKMARK", fromBookmark);
				backIntent.putExtra("FROM_HISTORY", fromHistory);
				// The bookmark and history origin read in onCreate travel back with the previous
				// screen's intent.
				startActivity(backIntent);
			} else {
				// With no previous screen recorded, the camera is opened instead. CLEAR_TOP
				// removes any activities above an existing camera instance.
				Intent cameraIntent = new Intent(this, CameraActivity.class);
				cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(cameraIntent);
			}
			finishedLaunch = true;
			finish();
		}else{
			ret = super.onKeyDown(keyCode, event);	
		}
		return ret;
	}

	/**
	 * These BaseActivity callbacks, up to closeView, have no effect on this loading screen.
	 */
	@Override
	public void enableScrolling() {

	}

	@Override
	public void disableScrolling() {

	}

	@Override
	public void disableWebZoom() {

	}

	@Override
	public void callWebJavaScript(String str, double d1, double d2, double d3) {

	}

	@Override
	public void callWebJavaScript(String str, int i) {

	}
	
	@Override
	public void callWebJavaScript(String str, int i, String slString) {

	}
	
	@Override
	public void callWebJavaScript(String str, int i, String slString, String playerId) {
	}

	@Override
	public void callWebJavaScript(String str, int i, String slString, String playerId, int videoSize, String videoExt, String videoName) {
	}
	
	@Override
	public void callWebJavaScript(String str, String slString) {

	}

	@Override
	public void closeView() {

	}

	/**
	 * Callable from any thread. ShowPanoramicLoadingRunnable shows the processing layout and its
	 * text on the UI thread.
	 */
	@Override
	public void showProcessingBar(String str) {
		PanoramicLoading.this.runOnUiThread(new ShowPanoramicLoadingRunnable(this, str));
	}

	@Override
	public void setActivityOrientation(int orientation) {

	}

	// Builds the intent that opens the viewer for the requested widget content type
	private Intent createLaunchIntent(Intent intent) {
		Intent widgetIntent = null;
		String type = intent.getStringExtra("widgetContentType");
		// Uses the same matching as onCreate. An exact "panorama" or any value containing
		// "panorama/" wins before the image-overlay checks.
		if (type.equals("panorama") || type.contains("panorama/")) {
			widgetIntent = new Intent(this, ViewPanoramaActivity.class);
		} else if (type.equals("image-overlay") || type.contains("image-overlay/")) {
			widgetIntent = new Intent(this, ImageOverlayHomeActivity.class);
		}
		// Copies the same extras with the same defaults as onCreate, so both ways of building the
		// launch intent give the same extras.
		widgetIntent.putExtra("indexOfWidget2Launch", intent.getIntExtra("indexOfWidget2Launch", -1));
		widgetIntent.putExtra("indexOfContentIdInWidget", intent.getIntExtra("indexOfContentIdInWidget", -1));
		widgetIntent.putExtra("fromCustomMenu", intent.getBooleanExtra("fromCustomMenu", false));
		widgetIntent.putExtra("parentWidgetIndex", intent.getIntExtra("parentWidgetIndex", -1));
		widgetIntent.putExtra("wid", String.valueOf(intent.getIntExtra("wid", -1)));
		widgetIntent.putExtra("FROM_BOOKMARK", intent.getBooleanExtra("FROM_BOOKMARK", false));
		widgetIntent.putExtra("FROM_HISTORY", intent.getBooleanExtra("FROM_HISTORY", false));
		widgetIntent.putExtra("SCREEN_ID", intent.getIntExtra("SCREEN_ID", -1));
		widgetIntent.putExtra("FROM_WHICH_SCREEN", intent.getIntExtra("FROM_WHICH_SCREEN", -1));
		widgetIntent.putExtra("currentwidgetid", intent.getIntExtra("currentwidgetid", -1));
		widgetIntent.putExtra("showCameraConfig", intent.getBooleanExtra("showCameraConfig", false));
		widgetIntent.putExtra("showNextWidget", intent.getBooleanExtra("showNextWidget", false));
		widgetIntent.putExtra("nextWidgetId", intent.getIntExtra("nextWidgetId", -1));
		widgetIntent.putExtra("SCREEN_ID", intent.getIntExtra("SCREEN_ID", -1));
		widgetIntent.putExtra("ORIENTATION", intent.getIntExtra("ORIENTATION", -1));
		widgetIntent.putExtra("PARENT_SCREEN_ID", intent.getIntExtra("PARENT_SCREEN_ID", -1));
		widgetIntent.putExtra("PARENT_WIDGET_INDEX", intent.getIntExtra("PARENT_WIDGET_INDEX", -1));
		return widgetIntent;
	}

	/**
	 * Follows the same navigation as the back key, but without checking a key event: previous
	 * screen first, otherwise the camera.
	 */
	private void openCameraAndFinish() {
		AppState.getInstance((Context) this);
		Intent backIntent = AppState.getPreviousScreenIntent((Context) this);
		if(backIntent != null) {
			backIntent.putExtra("FROM_BOOKMARK", fromBookmark);
			backIntent.putExtra("FROM_HISTORY", fromHistory);
			startActivity(backIntent);
		}else{
			Intent cameraIntent = new Intent(this, CameraActivity.class);
			cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(cameraIntent);
		}
		finishedLaunch = true;
		this.finish();
	}

	@Override
	public void showToastMessage(String str) {
		// Any exception from creating or showing the toast is swallowed, so a failed toast never
		// reaches the caller.
		try {
			Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
		}

	}

	@Override
	public void processResponse(String response, int callbackId) {

	}

	@Override
	public void showCustomToastMessage(String str) {

	}

}
