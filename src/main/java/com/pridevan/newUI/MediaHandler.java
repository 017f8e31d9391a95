/*
 * Plays one audio or video item full screen in a VideoView and sends the user on to the next
 * screen when Back is pressed. onCreate reads the launch extras and the shared static mediaUrl. It
 * then either starts streaming at once or, when the content type contains "video_cached", shows a
 * non-cancelable download dialog and runs MediaHandlerDownloadTask. ensureLocalCopy saves a file
 * to internal storage and sets localPath, which startPlayback plays when sourceType is 1.
 * Lifecycle methods hold wake locks, drive the orientation sensor and pause or resume the video,
 * while handleBack and exitPlayback pick the next screen from screenId, showCameraConfig and
 * showNextWidget.
 */
package com.pridevan.newUI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.FileStore;
import com.camera.util.OrientationListener;
import com.camera.util.OrientationSensor;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.HttpManager;
import com.pridevan.util.ViewRecycler;

import java.io.File;
import java.io.IOException;

public class MediaHandler extends BaseActivity implements OrientationListener {

	/**
	 * Static, so it is shared by every instance; onCreate treats an empty value as nothing to
	 * load, and startPlayback parses it as the stream URI when sourceType is 0.
	 */
	public static String mediaUrl = "";
	LinearLayout progressLayout;
	AlertDialog downloadDialog;
	private MediaHandlerDownloadTask downloadTask;

	/**
	 * Static copy of the FROM_WHICH_SCREEN extra, written in each onCreate with a default of 1.
	 */
	public static int fromScreen = -1;
	
	private String contentType;
	private String audioName = "";
	String wid;

	LinearLayout processingLayout;
	TextView processingText;
	RelativeLayout processingRotate;
	private PowerManager.WakeLock fullWakeLock, screenWakeLock;
	private MediaController mediaController;

	/**
	 * Stays -1 until onCreate stores the wall-clock start time.
	 */
	long startTimeMillis = -1;

	VideoView videoView;

	Typeface typeface = null;

	private boolean showCameraConfig = false;

	private int screenId = -1;

	/**
	 * -100 is both the field default and the default for a missing nextWidgetId extra; handleBack
	 * only looks it up when showNextWidget is true.
	 */
	public int nextWidgetId = -100;
	public boolean showNextWidget = false;

	private RelativeLayout previewContainer = null;
	
	private boolean fromBookmark = false;
	private boolean fromHistory = false;
	public Handler handler = new MediaHandlerMessageHandler(this);
	/**
	 * May be -1 after the AppState lookup, meaning no stored setting, until onCreate falls back to
	 * the ORIENTATION extra.
	 */
	private int orientationSetting = Configuration.ORIENTATION_UNDEFINED;
	private String orientation;
	private OrientationSensor orientationSensor = null;
	private TextView messageText = null;
	private int sourceType = 0; // 0 for normal, 1 for cached content
	/**
	 * Absolute path inside getFilesDir(), set only by a successful ensureLocalCopy.
	 */
	private String localPath = null;
	boolean customVideoAudio=false;
	boolean trackingEnabled = false;

	/**
	 * Taken from AppState's currentResult in onCreate; handleBack indexes into its items to open
	 * the next widget.
	 */
	ResultData historyItem;

	// Builds a local file name from the "q=" parameter of the url, or from its alphanumeric characters
	private static String fileNameFromUrl(String url) {
		String filename;
		if (url.indexOf("q=") == -1)
			filename = url.replaceAll("[^A-Za-z0-9]", "");
		else {
			filename = url.substring(url.indexOf("q=") + 2);
			int idx = filename.indexOf("&");
			int till = idx == -1 ? filename.length() : idx;
			filename = filename.substring(0, till).replaceAll(" ", "");
		}
		return filename;
	}

	/**
	 * Returns true only when localPath points at a usable copy; on a size mismatch or any
	 * exception the partial file is deleted and false is returned.
	 */
	final boolean ensureLocalCopy(String url) {
		boolean result = false;
		FileStore fs = new FileStore();
		String filename = null;
		try {
			// Same naming rule as fileNameFromUrl, so one url always maps to the same internal
			// file and a second call finds it already present.
			if (url.indexOf("q=") == -1)
				filename = url.replaceAll("[^A-Za-z0-9]", "");
			else {
				filename = url.substring(url.indexOf("q=") + 2);
				int idx = filename.indexOf("&");
				int till = idx == -1 ? filename.length() : idx;
				filename = filename.substring(0, till).replaceAll(" ", "");
			}

			String dir = getFilesDir().getAbsolutePath();
			File f = new File(dir + "/" + filename);
			// A name that canonicalizes outside the files directory, for example one holding
			// "../", is rejected before anything is written.
			if (!isInsideDir(new File(dir), f))
				return false;
			// An existing file is reused as-is, with no size check.
			boolean fileExists = f.exists();
			int fileSize = 0;
			if (!fileExists)
				fileSize = HttpManager.getInstance().downloadToInternal(url, filename, this, 99);

			if (fileExists || f.length() == fileSize) {
				localPath = dir + "/" + filename;
				result = true;
			} else {
				fs.deleteInternalFile(filename, getApplicationContext());
			}

		} catch (Exception e) {
			e.printStackTrace();
			fs.deleteInternalFile(filename, getApplicationContext());
		}
		
		return result;
	}

	/**
	 * Compares canonical paths, so "." and ".." parts and symbolic links are resolved first; the
	 * trailing separator stops a sibling such as "files2" from matching "files", and the directory
	 * itself does not count as inside.
	 */
	private static boolean isInsideDir(File dir, File f) {
		try {
			String base = dir.getCanonicalPath();
			String path = f.getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	boolean landscapeAllowed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ScreenRegistry.getInstance().setContext(this);

		// Clears any cancel flag left on the shared HttpManager, so downloads started from this
		// screen are not cut short.
		HttpManager.getInstance().setCancelled(false);
		isShowPopUpPresent = false;
		ScreenRegistry.getInstance().setMediaHandler(this);
		// Must run before setContentView below, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");
		Intent startingIntent = getIntent();
		screenId = getIntent().getIntExtra("SCREEN_ID", -1);
		contentType = startingIntent.getStringExtra("content");
		audioName = startingIntent.getStringExtra("audioName");
		wid = startingIntent.getStringExtra("wid");
		showCameraConfig = startingIntent.getBooleanExtra("showCameraConfig", false);
		nextWidgetId = startingIntent.getIntExtra("nextWidgetId", -100);
		showNextWidget = startingIntent.getBooleanExtra("showNextWidget", false);
		historyItem = AppState.getInstance(getApplicationContext()).currentResult;
		MediaHandler.fromScreen = startingIntent.getIntExtra("FROM_WHICH_SCREEN", 1);
		fromBookmark=startingIntent.getBooleanExtra("FROM_BOOKMARK", false);
		fromHistory=startingIntent.getBooleanExtra("FROM_HISTORY", false);
		customVideoAudio=startingIntent.getBooleanExtra("CustomVideo_audio", false);
		startTimeMillis = System.currentTimeMillis();
		orientationSensor = new OrientationSensor();
		// Picks the download-first path for cached video; any other or missing content type
		// streams directly.
		if (contentType != null && contentType.contains("video_cached"))
			sourceType = 1;
		else
			sourceType = 0;
		orientationSetting = AppState.getInstance(this).getOrientation(mediaUrl);
		orientation = startingIntent.getStringExtra("ORIENTATION");
		// A stored per-url setting wins over the extra; if the extra does not parse, the value
		// stays -1, and setActivityOrientation then falls through to portrait.
		if (orientationSetting == -1) {
			if (orientation != null) {
				try {
					// Example: an ORIENTATION extra of "2" becomes
					// Configuration.ORIENTATION_LANDSCAPE, which also lets onResume start the
					// orientation sensor.
					orientationSetting = Integer.parseInt(orientation);
				} catch (Exception ex) {
				}
			} else
				orientationSetting = Configuration.ORIENTATION_UNDEFINED;
		}
		if (contentType!=null && contentType.toLowerCase().equals("audio"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		frame = new FrameLayout(this);
		inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		processingLayout = (LinearLayout) inflator.inflate(
				R.layout.showprocessing, null);
		processingText = (TextView) processingLayout
				.findViewById(R.id.process_text);
        processingRotate = (RelativeLayout) processingLayout.findViewById(R.id.process_rotate); 
		// Starts hidden; showProcessingBar and hideProcessingBar toggle it later through UI-thread
		// runnables.
		processingLayout.setVisibility(View.INVISIBLE);

		previewContainer = (RelativeLayout) inflator.inflate(
				R.layout.videoview, null);

		// Order gives z-order: the processing overlay is added last, so it draws above the video
		// container.
		frame.addView(previewContainer);
		frame.addView(processingLayout);
		setContentView(frame);

		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");

		ImageView closeButton = (ImageView) findViewById(R.id.closemedia);
		closeButton.setOnClickListener(new MediaHandlerCloseClickListener(this, closeButton));

		videoView = (VideoView) findViewById(R.id.surface_view);
		videoView.setOnErrorListener(new MediaHandlerErrorListener(this));
		// With no url, only a toast is shown and playback never starts, so the close button and
		// Back are the way out.
		if (mediaUrl == "") {
			try {
				Toast.makeText(this, "Can't load the requested content",
						Toast.LENGTH_LONG).show();
			} catch (Exception ex) {
				
			}
		} else if (sourceType == 0) {
			startPlayback();
		} else {

			try {
				progressLayout = (LinearLayout) inflator.inflate(R.layout.progressbar, null);

				progressLayout.setBackgroundColor(Color.TRANSPARENT);
				progressLayout.setPadding(0, (int)dpToPixels(20), 0,0);
				
				try {
					WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
					int height = display.getHeight();
					// Display height is in raw pixels; for example a 540-pixel-tall screen gets an
					// extra 37 dp of side padding on the percentage text and the progress bar.
					if(height > 490 && height < 590)
					{
						TextView t = (TextView) progressLayout.findViewById(R.id.percentageText);
						t.setPadding((int)dpToPixels(37), (int)dpToPixels(4), 0, 0);
						ProgressBar p = (ProgressBar) progressLayout.findViewById(R.id.progress_bar);
						p.setPadding((int)dpToPixels(37), 0, (int)dpToPixels(37), 0);
						
						progressLayout.invalidate();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				if (messageText == null)
					messageText = (TextView) progressLayout.findViewById(R.id.textmessage);
				messageText.setText("Downloading video content. Please wait...");
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

				alertDialog.setView(progressLayout);
				// The dialog cannot be dismissed by Back; the neutral Cancel button, handled by
				// MediaHandlerDialogClickListener, is the only control on it.
				alertDialog.setCancelable(false);
				alertDialog.setNeutralButton("Cancel", new MediaHandlerDialogClickListener(this));

				downloadDialog = alertDialog.create();
				downloadDialog.show();
				downloadTask = new MediaHandlerDownloadTask(this);
				// Runs off the UI thread; onDestroy cancels it if it has not finished, and
				// updateProgressPercentage is the hook for posting progress to the UI.
				downloadTask.execute();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void acquireWakeLocks() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		fullWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"cameraActivity");
		fullWakeLock.acquire();

		screenWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"cameraActivity");
		screenWakeLock.acquire();
	}

	private void releaseWakeLocks() {
		// Null checks allow a call before any lock has been created.
		if (fullWakeLock != null)
			fullWakeLock.release();
		if (screenWakeLock != null)
			screenWakeLock.release();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh pair of locks is created on every resume and released in onPause, which keeps
		// the screen on and bright while playing.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		fullWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"cameraActivity");
		fullWakeLock.acquire();

		screenWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"cameraActivity");
		screenWakeLock.acquire();

		// Listening starts only for a landscape setting on a device with the sensor; because
		// onStop sets orientationSensor to null, a resume after a stop skips this.
		if (orientationSensor != null && orientationSetting == Configuration.ORIENTATION_LANDSCAPE && orientationSensor.hasOrientationSensor(this))
			orientationSensor.startListening(this, this);

		if (videoView != null)
			videoView.start();

		// Paired with the unregister in onPause.
		registerReceiver(gcmReceiver, gcmFilter);
	}

	@Override
	protected void onPause() {

		super.onPause();

		if (fullWakeLock != null)
			fullWakeLock.release();

		if (screenWakeLock != null)
			screenWakeLock.release();

		if (videoView != null) {
			videoView.pause();
		}
		try {
			// Wrapped in try so a receiver that is not registered only logs a stack trace instead
			// of crashing the pause.
			unregisterReceiver(gcmReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (orientationSensor != null && orientationSensor.isListening()) 
			orientationSensor.stop();

		orientationSensor = null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideProcessingBar();

		orientationSensor = null;

		// Requests portrait as the activity goes away, whatever orientation playback used.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		try {
			// A task already FINISHED is left alone; otherwise cancel(true) interrupts its worker
			// thread.
			if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
				downloadTask.cancel(true);
				downloadTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		dismissDownloadDialog();

		if (videoView != null) {
			try {
				videoView.stopPlayback();
			} catch (Exception ex) {
			}
			// Nulled so later lifecycle calls, such as onResume and onPause, skip the video
			// through their null checks.
			videoView = null;
		}
	}

	private void openPvrShell() {
		Intent i = new Intent(this, PVRShell.class);
		// Passes on the current widget id and the parent screen and widget indexes from this
		// activity's own launch intent, defaulting each to -1.
		i.putExtra("indexOfWidget2Launch",
				this.getIntent().getIntExtra("currentwidgetid", -1));
		i.putExtra("indexOfContentIdInWidget", 0);
		i.putExtra("indexOfCustomWidget2Launch", -1);
		i.putExtra("fromCustomMenu", false);
		i.putExtra("wid", -1);
		i.putExtra("PARENT_SCREEN_ID",
				getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
		i.putExtra("PARENT_WIDGET_INDEX",
				getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
		// Shows the overlay before launching so the user sees progress while the next activity
		// starts.
		showProcessingBar("Please wait..");
		startActivity(i);
	}

	final void startLogThread() {

		Thread t = new MediaHandlerLogThread(this);
		t.start();
	}

	private void exitPlayback() {
		// Recycles the view and nulls the field first, so no later call touches a recycled view.
		if (videoView != null)
			ViewRecycler.recycle(videoView);
		videoView = null;
		// Routes by the SCREEN_ID extra: 3 opens PVRShell, 2 or 4 just finish, and any other value
		// returns to the screen AppState reports as previous or, when there is none, to
		// CameraActivity with CLEAR_TOP.
		if(screenId == 3) {
			// launch PVR shell and then exit
			openPvrShell();
		}
		else {
			if (screenId == 2 || screenId == 4) {
				finish();
				return;
			}
			Intent intent = AppState.getInstance(this).getPreviousScreenIntent(
					this);
			if (intent != null) {
				intent.putExtra("FROM_BOOKMARK", fromBookmark);
				intent.putExtra("FROM_HISTORY", fromHistory);
				startActivity(intent);
				finish();
			} else {
				intent = new Intent(this, CameraActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
		finish();
	}

	private void buildProgressLayout() {
		// Builds the same progress view as the cached-video branch of onCreate: transparent, 20 dp
		// top padding, and extra side padding on screens 490 to 590 pixels tall.
		progressLayout = (LinearLayout) inflator.inflate(R.layout.progressbar, null);

		progressLayout.setBackgroundColor(Color.TRANSPARENT);
		progressLayout.setPadding(0, (int)dpToPixels(20), 0,0);

		try {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int height = display.getHeight();
			if(height > 490 && height < 590)
			{
				TextView t = (TextView) progressLayout.findViewById(R.id.percentageText);
				t.setPadding((int)dpToPixels(37), (int)dpToPixels(4), 0, 0);
				ProgressBar p = (ProgressBar) progressLayout.findViewById(R.id.progress_bar);
				p.setPadding((int)dpToPixels(37), 0, (int)dpToPixels(37), 0);

				progressLayout.invalidate();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showDownloadDialog() {
		// Needs progressLayout to be inflated first, otherwise findViewById is called on null.
		if (messageText == null)
			messageText = (TextView) progressLayout.findViewById(R.id.textmessage);
		messageText.setText("Downloading video content. Please wait...");
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setView(progressLayout);
		alertDialog.setCancelable(false);
		alertDialog.setNeutralButton("Cancel", new MediaHandlerDialogClickListener(this));

		downloadDialog = alertDialog.create();
		downloadDialog.show();
	}

	public final void startPlayback() {
		showProcessingBar("Buffering...");
		// sourceType 1 plays the downloaded file at localPath; anything else streams mediaUrl, so
		// localPath must be set before a cached-content call.
		if (sourceType == 1)
			videoView.setVideoPath(localPath);
		else
			videoView.setVideoURI(Uri.parse(mediaUrl));

		// A new controller is created on each call and shared with onRightUp and onTopUp, which
		// hide or show it on rotation.
		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);

		videoView.setOnPreparedListener(new MediaHandlerPreparedListener(this));

		videoView.setOnCompletionListener(new MediaHandlerCompletionListener(this));

		new MediaHandlerPlaybackThread(this).start();

		// For audio, a centered label with the audio name is added and the video surface shows a
		// music icon as background.
		if (contentType!=null && contentType.toLowerCase().equals("audio")) 
		{
			TextView tv = new TextView(this);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setTypeface(typeface);
			tv.setText(audioName);
			LinearLayout linLayout = (LinearLayout) findViewById(R.id.mediatext);
			linLayout.setGravity(Gravity.CENTER);
			linLayout.addView(tv);
			videoView.setBackgroundResource(R.drawable.musicicon);

		}
		// Any exception while applying the orientation falls back to portrait, so playback still
		// goes on.
		try {
			this.setActivityOrientation(orientationSetting);
		} catch(Exception ex) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		if (contentType!=null && contentType.toLowerCase().equals("video")) 
			mediaController.show(0);
	}

	public final void handleBack() {
		// Hides the overlay and stops and recycles the video before any navigation.
		hideProcessingBar();
		if (videoView != null) {
			try {
				videoView.stopPlayback();
				ViewRecycler.recycle(videoView);
				videoView = null;
			} catch (Exception ex) {
			}
		}
		if (showCameraConfig) {
			// Clears the HbStackStore stack before returning to CameraActivity with CLEAR_TOP.
			HbStackStore.getInstance(this).clear();
			Intent i = new Intent(this, CameraActivity.class);
			i.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} else if (showNextWidget) {
			// When no widget has nextWidgetId (index -1) or showNextWidget is false, this falls
			// back to exitPlayback.
			int widgetIdx = AppState.getInstance(this).findWidgetIndex(
					nextWidgetId);
			if (widgetIdx != -1) {
				AppState.getInstance(this).resetState();
				ScreenRegistry.getInstance().setMediaHandler(this);
				// Uses the index from findWidgetIndex directly on historyItem's items, after
				// AppState has been reset and this activity registered again.
				ContentItem nextWidget = historyItem.getItems().elementAt(
						widgetIdx);
				AppState.getInstance(this).openWidget(this, nextWidget, widgetIdx, false,
						this.getIntent());
			} else
				this.exitPlayback();
		} else
			this.exitPlayback();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Repeat count 0 handles only the first event of a held key; the log thread is skipped for
		// custom video audio, and super still handles the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(!customVideoAudio)
			startLogThread();
			handleBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showToastMessage(String message) {
		// Posts to the UI thread so worker threads may call it.
		runOnUiThread(new MediaHandlerToastRunnable(this, message));
	}

	private static void doNothing() {
		// do nothing
	}

	private float dpToPixels(int dp)
	{
		Resources r = getResources();
		// Converts with the screen density; for example 20 dp at density 2.0 gives 40 pixels, cast
		// to int by callers.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		
		return px;
	}
	
	@Override
	public void updateProgressPercentage(int percentage) {
		// Called from background work; the runnable applies the percentage on the UI thread.
		runOnUiThread(new MediaHandlerProgressRunnable(this, percentage));
	}

	public final void dismissDownloadDialog() {
		try {
			if (downloadDialog != null) {
				// Both cancel and dismiss are called, then the field is nulled, so a repeated call
				// does nothing.
				downloadDialog.cancel();
				downloadDialog.dismiss();
				downloadDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void callWebJavaScript(String fileName, double latitude,
			double longitude, double altitude) {
		
	}

	@Override
	public void callWebJavaScript(String fileName, int code,
			String response) {
		
	}

	@Override
	public void callWebJavaScript(String fileName, int latitude,
			String longitude, String sid) {
		
	}

	@Override
	public void callWebJavaScript(String fileName, int videoId, String name,
			String rating, int duration, String thumbUrl, String viewCount) {
		
	}

	@Override
	public void callWebJavaScript(String fileName, int serverResponseCode) {
		
	}

	@Override
	public void callWebJavaScript(String fileName, String serverResponse) {
		
	}

	@Override
	public void closeView() {
		
	}

	@Override
	public void disableScrolling() {
		
	}

	@Override
	public void disableWebZoom() {
		
	}

	@Override
	public void enableScrolling() {
		
	}

	@Override
	public void hideProcessingBar() {
		// Safe to call from any thread, which is why onDestroy and handleBack can use it without
		// checking the thread.
		runOnUiThread(new MediaHandlerHideProgressRunnable(this));
	}

	@Override
	public void onBottomUp() {
	}

	@Override
	public void onLeftUp() {
	}

	@Override
	public void onOrientationChanged(float azimuth, float pitch, float roll) {
	}

	@Override
	public void onRightUp() {
		// Landscape is entered only for content types containing "video" and only while
		// landscapeAllowed is true; the controls are hidden at the same time.
		if (contentType!=null && contentType.toLowerCase().contains("video") && landscapeAllowed) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mediaController.hide();
		}
	}

	@Override
	public void onTopUp() {
		if (contentType!=null && contentType.toLowerCase().contains("video") && landscapeAllowed) {
			// Mirrors onRightUp: back to portrait with the controls shown indefinitely.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mediaController.show(0);
		}
	}

	@Override
	public void processResponse(String response, int commandCode) {
		// A reply of "Network Error." or one that starts with "<html", in any case after trimming,
		// is reported as a network error and not passed on.
		if ( response.trim().equalsIgnoreCase("Network Error.") || response.trim().regionMatches(true, 0, "<html", 0, 5)) {
			hideProcessingBar();
			showToastMessage("Network Error");
			return;
		}
		// Only command codes 15 and 13 are forwarded to AppState, 13 with the current keyword; any
		// other code is ignored.
		if (commandCode == 15) 
			AppState.getInstance(this).handleResponse(response, commandCode, this, "");
		else if (commandCode == 13) 
			AppState.getInstance(this).handleResponse(response, commandCode, this, keyword);
	}

	@Override
	public void setActivityOrientation(int requestedOrientation) {
		// Maps Configuration values to ActivityInfo requests as written; -1, ORIENTATION_UNDEFINED
		// and any other value end in portrait.
		if (requestedOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		} else if (requestedOrientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void showCustomToastMessage(String message) {
		
	}

	@Override
	public void showProcessingBar(String message) {
		// Shows the processing overlay with the given text on the UI thread; startPlayback uses
		// "Buffering..." and openPvrShell "Please wait..".
		runOnUiThread(new MediaHandlerTextRunnable(this, message));
	}

}
