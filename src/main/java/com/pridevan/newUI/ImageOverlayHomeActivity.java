/*
 * Shows an image-overlay campaign's start screen and decides where the user goes next. onCreate
 * reads routing extras from the launch intent and loads the overlay named by the chosen catalog
 * item's first path. With no initial screen it jumps straight to the overlay camera; otherwise it
 * shows the campaign name, the start image and a blinking camera button. The back button and the
 * hardware back key both log a click and go through navigateOnExit, which deletes the current
 * item's cached file and then picks camera config, the next widget, or the screen-id routing in
 * finishToWidget. One Handler drives the blink until onDestroy removes it.
 */
package com.pridevan.newUI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.FileStore;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.tracking.pose.PVRLoading;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.OverlayManager;

import java.util.Vector;

public class ImageOverlayHomeActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView initScreenView;
	private TextView campaignNameView;
	ImageButton cameraButton;
	private ImageButton infoButton;
	private ImageButton backButton;
	Handler handler = new Handler();
	
	/**
	 * Copied from the launch intent and passed on to the previous-screen intent in finishToWidget.
	 */
	private boolean fromBookmark;
	private boolean fromHistory;

	private Intent nextIntent;
	/**
	 * Checked before showNextWidget on exit, so camera config wins when both flags are true.
	 */
	private boolean showCameraConfig = false;
	public boolean showNextWidget = false;
	/**
	 * Looked up through AppState.findWidgetIndex on exit; -100 is what remains when the extra is
	 * absent.
	 */
	public int nextWidgetId = -100;
	/**
	 * Chooses the exit route in finishToWidget; the -1 default falls to the previous-screen
	 * branch.
	 */
	private int screenId = -1;
	ResultData widgetCatalog;
	/**
	 * Position of the current item in widgetCatalog, from the currentwidgetid extra; that item's
	 * first path names the cached file deleted on exit.
	 */
	public int widgetIndex;

	Dialog processDialog;
	TextView processText;
	RelativeLayout processRotateView;
	LinearLayout processLayout;
	int glowResId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_overlay_initial_screen_layout);

		Intent intent = getIntent();
		showCameraConfig = intent.getBooleanExtra("showCameraConfig", false);
		showNextWidget = intent.getBooleanExtra("showNextWidget", false);
		nextWidgetId = intent.getIntExtra("nextWidgetId", -100);
		widgetIndex = getIntent().getIntExtra("currentwidgetid", -1);
		screenId = intent.getIntExtra("SCREEN_ID", -1);
		fromBookmark = getIntent().getBooleanExtra("FROM_BOOKMARK", false);
		fromHistory = getIntent().getBooleanExtra("FROM_HISTORY", false);
		
		startTime = System.currentTimeMillis();
		inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		processLayout = (LinearLayout) inflator.inflate(R.layout.showprocessing,
                null);

		processText = (TextView) processLayout
				.findViewById(R.id.process_text);
		processRotateView = (RelativeLayout) processLayout
				.findViewById(R.id.process_rotate);
		// Failures while building the dialog are only logged, and onCreate carries on.
		try {
			processText.setText("Buffer...");
			processDialog = new Dialog(this, R.style.Dialog_no_border);
			processDialog.setContentView(processLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The shared current result in AppState serves as the catalog; indexOfWidget2Launch picks
		// the item, and its first path, trimmed, is the overlay source handed to OverlayManager.
		widgetCatalog = AppState.getInstance(getApplicationContext()).currentResult;
		int indexOfWidget2Launch = getIntent().getIntExtra(
				"indexOfWidget2Launch", -1);
		Vector all_paths = (Vector) widgetCatalog.getItems()
				.elementAt(indexOfWidget2Launch).getPaths();

		String thumb_url = ((String) all_paths.elementAt(0)).toString().trim();
		
		OverlayManager.getInstance(getApplicationContext()).loadOverlay(thumb_url);
		
		if (OverlayManager.getInstance(getApplicationContext())
				.getInitScreenName() == null) {
			// No initial screen, launch the camera directly
			Intent nextIntent = new Intent(this,
					ImageOverlayCameraActivity.class);
			// Put before putExtras, so a SHOW_INFO_BUTTON extra in the launch intent would replace
			// this value when the rest is copied; finish and return then skip binding this
			// layout's views.
			nextIntent.putExtra("SHOW_INFO_BUTTON", true);
			nextIntent.putExtras(intent);
			startActivity(nextIntent);
			finish();
			return;
		}
		campaignNameView = (TextView) findViewById(R.id.campaign_name);
		campaignNameView.setText(OverlayManager.getInstance(
				getApplicationContext()).getCampaignName());
		initScreenView = (ImageView) findViewById(R.id.init_screen);
		initScreenView.setImageDrawable(new BitmapDrawable(OverlayManager
				.getInstance(getApplicationContext()).getInitScreenBitmap()));
		cameraButton = (ImageButton) findViewById(R.id.camera_button);
		infoButton = (ImageButton) findViewById(R.id.info_button);
		backButton = (ImageButton) findViewById(R.id.back_button);
		
		infoButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		// Set before the first post so the runnable's first run has a glow to show.
		glowResId = R.drawable.camera_glow;
		handler.post(initRunnable);

	}

	// Blinks the glow on the camera button.
	Runnable initRunnable = new Runnable() {
		// Starts true, so the first run shows the glow; each run flips it, giving 200 ms on and
		// 200 ms off.
		boolean toggle = true;

		@Override
		public void run() {
			if (toggle) {
				cameraButton.setBackgroundResource(glowResId);
			} else {
				cameraButton.setBackgroundResource(0);
			}
			toggle = !toggle;
			// Dropping any pending copy first keeps at most one scheduled run of this runnable.
			handler.removeCallbacks(this);
			handler.postDelayed(this, 200);
		}
	};

	@Override
	protected void onDestroy() {
		// Without this the runnable would keep rescheduling itself and setting cameraButton's
		// background after the activity is gone.
		handler.removeCallbacks(initRunnable);
		super.onDestroy();
	}
	
	/**
	 * First deletes the internal file named by the last segment of the current item's first path;
	 * any failure there is only logged and the exit still proceeds. Camera config then clears
	 * HbStackStore and returns to CameraActivity; next widget resets AppState and opens the item
	 * found for nextWidgetId; otherwise, or when that id is not found, finishToWidget decides.
	 */
	private void navigateOnExit()
	{
		try
		{
			if(this.widgetCatalog != null && this.widgetCatalog.getItems() != null)
    		{
    			ContentItem ci = this.widgetCatalog.getItems().elementAt(widgetIndex);
    			if (ci != null)
    			{
					String sURL =ci.getPaths().elementAt(0);
					
					// Keeps only the text after the last slash, e.g. .../img/a.png gives a.png; a
					// path with no slash yields the whole string.
					String fileName = sURL.substring(sURL.lastIndexOf('/')+1);
					
					FileStore fs = new FileStore();
					fs.deleteInternalFile(fileName, getApplicationContext());
    			}
    		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if (showCameraConfig) {
			HbStackStore.getInstance(getApplicationContext()).clear();
			Intent nextIntent = new Intent(this, CameraActivity.class);
			nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(nextIntent);
			finish();
			 return;
		} else if (this.showNextWidget) {
			// -1 means nextWidgetId is not in the catalog, which falls through to finishToWidget
			// below.
			int widgetIndx = AppState
					.getInstance(getApplicationContext()).findWidgetIndex(
							nextWidgetId);
			if (widgetIndx != -1) {
				ContentItem ci = this.widgetCatalog.getItems()
						.elementAt(widgetIndx);
				AppState.getInstance(this).resetState();
				AppState.getInstance(getApplicationContext()).openWidget(
						this, ci, widgetIndx, false, getIntent());
				return;
			}

		} 
		finishToWidget();
	}
	/**
	 * Same deletion as the start of navigateOnExit, written with early returns.
	 */
	private void clearCachedImage()
	{		
		try
		{
			if(this.widgetCatalog == null || this.widgetCatalog.getItems() == null)
    		{
    			return;
    		}
    		
    		ContentItem ci = this.widgetCatalog.getItems().elementAt(widgetIndex);
    		if (ci == null)
    		{
    			return;
    		}
			String sURL =ci.getPaths().elementAt(0);
			String fileName = sURL.substring(sURL.lastIndexOf('/')+1);
			FileStore fs = new FileStore();
			fs.deleteInternalFile(fileName, getApplicationContext());
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}	

	
	/**
	 * Logging runs on its own thread, so the back action does not wait for it.
	 */
	private void recordClickTrack()
	{
		new ImageOverlayHomeLogThread(this).start();
	}
	
	/**
	 * Same routing as the second half of navigateOnExit without the file deletion; an unknown
	 * nextWidgetId calls finishToWidget explicitly.
	 */
	private void navigateToNextOrCamera() {
		if (showCameraConfig) {
			HbStackStore.getInstance(getApplicationContext()).clear();
			Intent nextIntent = new Intent(this, CameraActivity.class);
			nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(nextIntent);
			finish();
		} else if (this.showNextWidget) {
			int widgetIndx = AppState
					.getInstance(getApplicationContext()).findWidgetIndex(
							nextWidgetId);
			if (widgetIndx != -1) {
				ContentItem ci = this.widgetCatalog.getItems()
						.elementAt(widgetIndx);
				AppState.getInstance(this).resetState();
				AppState.getInstance(getApplicationContext()).openWidget(
						this, ci, widgetIndx, false, getIntent());
			} else {
				finishToWidget();
			}
		} else {
			finishToWidget();
		}

	}

	/**
	 * Screen id 3 relaunches PVRLoading for the current widget; 2 or 4 just finish, returning to
	 * whatever is below; any other value, including the -1 default, opens AppState's
	 * previous-screen intent with the bookmark and history flags, or CameraActivity when there is
	 * none.
	 */
	private void finishToWidget() {
		if (screenId == 3) {
			// Return to pvr loading.
			Intent loadIntent = new Intent(this, PVRLoading.class);

			// The currentwidgetid index becomes indexOfWidget2Launch; the fixed extras clear the
			// content and custom-widget selection, and parent screen and widget index pass through
			// unchanged.
			loadIntent.putExtra("indexOfWidget2Launch",
					getIntent().getIntExtra("currentwidgetid", -1));
			loadIntent.putExtra("indexOfContentIdInWidget", 0);
			loadIntent.putExtra("indexOfCustomWidget2Launch", -1);
			loadIntent.putExtra("fromCustomMenu", false);
			loadIntent.putExtra("wid", -1);
			loadIntent.putExtra("PARENT_SCREEN_ID",getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
			loadIntent.putExtra("PARENT_WIDGET_INDEX",getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
			// Shown before startActivity so the message is up while the next activity loads.
			showProcessingBar("Please wait..");
			startActivity(loadIntent);
			finish();
		} else if (screenId == 2 || screenId == 4) {
			finish();
		} else {
			AppState.getInstance(this);
			Intent nextIntent = AppState.getPreviousScreenIntent(this);
			if (nextIntent != null) {
				nextIntent.putExtra("FROM_BOOKMARK", fromBookmark);
				nextIntent.putExtra("FROM_HISTORY", fromHistory);
				startActivity(nextIntent);
				finish();
			} else
				launchCameraActivity();
		}

	}

	/**
	 * Same PVRLoading launch as the screen id 3 branch of finishToWidget.
	 */
	private void launchPvrLoading() {
		Intent loadIntent = new Intent(this, PVRLoading.class);
		loadIntent.putExtra("indexOfWidget2Launch",
				getIntent().getIntExtra("currentwidgetid", -1));
		loadIntent.putExtra("indexOfContentIdInWidget", 0);
		loadIntent.putExtra("indexOfCustomWidget2Launch", -1);
		loadIntent.putExtra("fromCustomMenu", false);
		loadIntent.putExtra("wid", -1);
		loadIntent.putExtra("PARENT_SCREEN_ID",getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
		loadIntent.putExtra("PARENT_WIDGET_INDEX",getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
		showProcessingBar("Please wait..");
		startActivity(loadIntent);
		finish();
	}

	private void launchCameraActivity() {

		nextIntent = new Intent(this, CameraActivity.class);
		// CLEAR_TOP closes activities above an existing CameraActivity in the task instead of
		// stacking a new one.
		nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nextIntent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Camera and info are started over this screen without finishing it, so back from them
		// returns here.
		case R.id.camera_button:
			startActivity(new Intent(this,
					ImageOverlayCameraActivity.class));
			break;
		case R.id.info_button:
			startActivity(new Intent(this,
					ImageOverlayInfoActivity.class));
			break;
		// Same path as the hardware back key in onKeyDown.
		case R.id.back_button:
			recordClickTrack();
			navigateOnExit();
			break;
		default:
			break;
		}

	}

	/**
	 * These BaseActivity callbacks have no work on this screen and are left empty.
	 */
	@Override
	public void processResponse(String response, int requestId) {

	}

	@Override
	public void showProcessingBar(String message) {
		// Posted through runOnUiThread, so this and the hide and toast calls can be made from
		// worker threads.
		runOnUiThread(new ImageOverlayHomeProgressRunnable(this, message));

	}

	@Override
	public void hideProcessingBar() {
		runOnUiThread(new ImageOverlayHomeHideProgressRunnable(this));
	}

	@Override
	public void setActivityOrientation(int orientation) {

	}

	@Override
	public void disableWebZoom() {

	}

	@Override
	public void enableScrolling() {

	}

	@Override
	public void disableScrolling() {

	}

	@Override
	public void callWebJavaScript(String function, String param) {

	}

	@Override
	public void callWebJavaScript(String function, int p1) {

	}

	@Override
	public void callWebJavaScript(String function, int p1, String p2) {

	}

	@Override
	public void callWebJavaScript(String function, int p1, String p2,
			String p3) {

	}

	@Override
	public void callWebJavaScript(String function, int p1, String p2,
			String p3, int p4, String p5, String p6) {

	}

	@Override
	public void showToastMessage(String message) {
		runOnUiThread(new ImageOverlayHomeToastRunnable(this, message));
		
	}

	@Override
	public void callWebJavaScript(String function, double p1, double p2,
			double p3) {

	}

	@Override
	public void showCustomToastMessage(String message) {
	}

	@Override
	public void closeView() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean retVal;
		
		// Only the first down event is handled; repeats from holding the key get default handling,
		// and returning true consumes the press so the default back action never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			recordClickTrack();
			navigateOnExit();
			retVal = true;
		} else {
			retVal = super.onKeyDown(keyCode, event);
		}
		
		return retVal;
		
	}
	
}
