/*
 * Full-screen portrait loading screen shown while the current result's content downloads before
 * PVRShell opens. onCreate reads the current result from AppState, copies the launch extras into
 * an intent for PVRShell, shows a spinning progress panel, and starts a PVRLoadingDownloadThread
 * if the result is not complete. launch3d leaves the screen. PVRLoadingHandler calls it when a
 * message with what 2 reaches mHandler, and PVRLoadingTimerTask calls it once is3dAvailable is
 * set. The activity registers itself in ScreenRegistry and in the static mLoading; the helper
 * classes read and write its package-private fields directly.
 */
package com.pridevan.tracking.pose;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.newUI.ResultData;
import com.pridevan.newUI.PVRShell;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;

import java.util.Timer;

public class PVRLoading extends BaseActivity {

	/**
	 * Set to the latest instance in onCreate and not reset in onDestroy.
	 */
	public static PVRLoading mLoading = null;

	protected TextView mProcessTextView;
	RelativeLayout mProcessRotate;

	ResultData widget = null;

	/**
	 * is3dAvailable is set by PVRLoadingHandler and checked by PVRLoadingTimerTask; is3dStart is
	 * set only by the timer task.
	 */
	boolean is3dAvailable = false;
	boolean is3dStart = false;

	Timer timer = null;
	PVRLoadingTimerTask mTask = null;

	Intent pvrIntent = null;
	int indexOfWidget2Launch = -1;

	LinearLayout showProcessing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenRegistry.getInstance().setPvrLoading(this);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The download thread reads this result's items at indexOfWidget2Launch, so both must be
		// set before Lauch3dModelDownload runs.
		widget = AppState.getInstance(getApplicationContext()).currentResult;
		pvrIntent = getPVRintentValues(getIntent());

		indexOfWidget2Launch = getIntent().getIntExtra("indexOfWidget2Launch", -1);

		mLoading = this;
		// The title feature must be requested before setContentView, because window features
		// cannot change once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		showProcessing = (LinearLayout) layoutInflater.inflate(R.layout.showprocessing, null);
		try {
			showProcessing
			.setBackgroundColor(Color
					.parseColor("#404040"));
		} catch (Exception e) {
			// Falls back to black if parsing the colour string throws.
			showProcessing.setBackgroundColor(Color.BLACK);
		}

		mProcessTextView = (TextView) showProcessing.findViewById(R.id.process_text);
		mProcessRotate = (RelativeLayout) showProcessing.findViewById(R.id.process_rotate);
		// The panel starts invisible so that the updater's visibility check passes on this first
		// call and starts the spinner. Called on the UI thread, runOnUiThread runs the updater at
		// once.
		showProcessing.setVisibility(View.INVISIBLE);
		showProcessingBar("Loading...");
		setContentView(showProcessing);

		Lauch3dModelDownload();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
		if (mTask != null)
			mTask.cancel();
		ScreenRegistry.getInstance().clearPvrLoading();
		ViewRecycler.recycle(showProcessing);
	}

	/**
	 * Starts the download only when external storage is mounted and the result is not already
	 * complete; otherwise only the label is refreshed.
	 */
	private void Lauch3dModelDownload() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			showProcessingBar("Loading...");
			if (!widget.isComplete()) {

				new PVRLoadingDownloadThread(PVRLoading.this).start();
			}
		}
	}

	private Intent getPVRintentValues(Intent intent) {
		Intent pvrIntent = new Intent(this, PVRShell.class);
		pvrIntent.putExtra("indexOfWidget2Launch", intent.getIntExtra("indexOfWidget2Launch", -1));
		pvrIntent.putExtra("indexOfContentIdInWidget", intent.getIntExtra("indexOfContentIdInWidget", -1));
		pvrIntent.putExtra("indexOfCustomWidget2Launch", intent.getIntExtra("indexOfCustomWidget2Launch", -1));
		pvrIntent.putExtra("fromCustomMenu", intent.getBooleanExtra("fromCustomMenu", false));
		// wid is passed on as a String, so a missing extra becomes "-1".
		pvrIntent.putExtra("wid", String.valueOf(intent.getIntExtra("wid", -1)));
		pvrIntent.putExtra("FROM_BOOKMARK", intent.getBooleanExtra("FROM_BOOKMARK", false));
		pvrIntent.putExtra("FROM_HISTORY", intent.getBooleanExtra("FROM_HISTORY", false));
		pvrIntent.putExtra("SCREEN_ID", intent.getIntExtra("SCREEN_ID", -1));
		pvrIntent.putExtra("FROM_WHICH_SCREEN", intent.getIntExtra("FROM_WHICH_SCREEN", -1));
		pvrIntent.putExtra("currentwidgetid", intent.getIntExtra("currentwidgetid", -1));
		pvrIntent.putExtra("showCameraConfig", intent.getBooleanExtra("showCameraConfig", false));
		pvrIntent.putExtra("showNextWidget", intent.getBooleanExtra("showNextWidget", false));
		pvrIntent.putExtra("nextWidgetId", intent.getIntExtra("nextWidgetId", -1));
		return pvrIntent;
	}

	/**
	 * finish removes the loading screen from the back stack, and onDestroy then cancels any timer
	 * and clears the ScreenRegistry entry.
	 */
	final void launch3d() {

		startActivity(pvrIntent);
		finish();

	}

	/**
	 * These BaseActivity callbacks do nothing on this screen.
	 */
	@Override
	public void showCustomToastMessage(String message) {
		
	}

	@Override
	public void setActivityOrientation(int orientation) {
		
	}

	@Override
	public void processResponse(String url, int id) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, String value) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, int value) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, int value1, String value2) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, int value1, String value2, String value3) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, double value1, double value2, double value3) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, int value1,
			String value2, String value3, int value4, String value5, String value6) {
		
	}

	@Override
	public void disableWebZoom() {
		
	}

	@Override
	public void showProcessingBar(String text) {
		// Safe to call from any thread, because the label and visibility change on the UI thread.
		runOnUiThread(new PVRLoadingMessageUpdater(this, text));
	}

	@Override
	public void enableScrolling() {

	}

	@Override
	public void disableScrolling() {

	}

	@Override
	public void closeView() {

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the activity,
	 * which is the main thread, so handleMessage runs on the UI thread.
	 */
	public Handler mHandler = new PVRLoadingHandler(this);

}
