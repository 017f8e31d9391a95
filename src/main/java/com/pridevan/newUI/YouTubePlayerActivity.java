/*
 * Plays one YouTube video full screen. onCreate reads navigation extras and the video id from the
 * launch intent, then creates a YouTubePlayerView and starts its initialization. The library
 * answers through onInitializationSuccess, which keeps the player, picks fullscreen flags from the
 * system auto-rotate setting and loads the video. Fullscreen changes set the requested
 * orientation, and blocked or non-embeddable videos are handed to an outside app. Back logs the
 * click on a background thread and routes to the camera, the next widget or the previous screen
 * according to the extras.
 */
package com.pridevan.newUI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.ErrorReason;
import com.google.android.youtube.player.YouTubePlayerView;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.util.HbStackStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubePlayerActivity extends BaseActivity implements
		YouTubePlayer.OnFullscreenListener,
		YouTubePlayer.OnInitializedListener,
		YouTubePlayer.PlayerStateChangeListener {

	/**
	 * Intent extra key holding the id of the YouTube video to play.
	 */
	public static final String EXTRA_VIDEO_ID = "video_id";

	/**
	 * Key passed to playerView.initialize both in onCreate and on recovery.
	 */
	public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

	private static final boolean DEBUG = false;

	private YouTubePlayerView playerView;

	private boolean showCameraConfig = false;
	String widgetId;
	/**
	 * -100 when the intent has no nextWidgetId; back navigation looks this id up among the
	 * widgets.
	 */
	public int nextWidgetId = -100;
	public boolean showNextWidget = false;
	ResultData screenData;
	/**
	 * Static, so it is shared by every instance; onCreate sets it from FROM_WHICH_SCREEN, with a
	 * default of 1.
	 */
	public static int fromWhichScreen = -1;
	private boolean fromBookmark = false;
	private boolean fromHistory = false;
	long startTime = -1;
	private String videoId = null;

	/**
	 * Null until onInitializationSuccess stores the player, hence the null checks in
	 * onConfigurationChanged.
	 */
	private YouTubePlayer player = null;

	/**
	 * Read once in onCreate; true when system auto-rotate is on, and it selects the fullscreen
	 * flags.
	 */
	private boolean autoRotate = false;

	/**
	 * Request code for the recovery dialog; onActivityResult reinitializes the player when the
	 * dialog returns.
	 */
	private static final int REQUEST_RECOVER = 1;

	/**
	 * Sensor portrait, which follows the device between both portrait directions, needs
	 * Gingerbread; older versions get fixed portrait.
	 */
	@SuppressLint("InlinedApi")
	private static final int portraitOrientation = (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	@SuppressLint("InlinedApi")
	private static final int landscapeOrientation = (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
			: ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

	/**
	 * Set from SCREEN_ID; a value of 2 or 4 makes openCameraOrFinish only finish this screen.
	 */
	private int screenId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before any content is added, which addContentView does at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Get Intent Data
		screenId = getIntent().getIntExtra("SCREEN_ID", -1);
		widgetId = getIntent().getStringExtra("wid");

		showCameraConfig = getIntent().getBooleanExtra("showCameraConfig",
				false);
		nextWidgetId = getIntent().getIntExtra("nextWidgetId", -100);
		showNextWidget = getIntent().getBooleanExtra("showNextWidget", false);

		// Current result from app state; back indexes its items to open the next widget.
		screenData = AppState.getInstance(getApplicationContext()).currentResult;

		fromWhichScreen = getIntent().getIntExtra("FROM_WHICH_SCREEN", 1);
		fromBookmark = getIntent().getBooleanExtra("FROM_BOOKMARK", false);
		fromHistory = getIntent().getBooleanExtra("FROM_HISTORY", false);

		startTime = System.currentTimeMillis();

		// Initialization reports back through onInitializationSuccess or onInitializationFailure
		// on this activity.
		playerView = new YouTubePlayerView(this);
		playerView.initialize(API_KEY, this);

		videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);

		// Auto-rotate counts as on only when the setting is 1; a missing setting reads as 0.
		autoRotate = (Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
		addContentView(playerView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed here, stepping the music stream up or down with the volume UI
		// shown and no feedback sound or vibration; the flags are separate bits, so adding them
		// equals OR-ing them.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			AudioManager audioManager = (AudioManager) getBaseContext()
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI + AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager audioManager = (AudioManager) getBaseContext()
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI + AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			return true;
		}
		// Back is handled only on its first key-down, not on auto-repeats, and the event still
		// reaches super.onKeyDown below.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			startBackgroundTask();

			// Camera config is checked first, then a next widget, then openCameraOrFinish, the
			// same order openNextScreen uses.
			if (showCameraConfig) {
				HbStackStore.getInstance(YouTubePlayerActivity.this).clear();
				Intent i = new Intent(YouTubePlayerActivity.this,
						CameraActivity.class);
				// CLEAR_TOP closes the activities above an existing camera screen instead of
				// stacking a new one on them.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			} else if (showNextWidget) {
				int index = AppState.getInstance(
						(Context) YouTubePlayerActivity.this).findWidgetIndex(
						nextWidgetId);
				// An index of -1 falls back to openCameraOrFinish; any other index resets app
				// state and opens that item of the current result.
				if (index != -1) {
					AppState.getInstance((Context) YouTubePlayerActivity.this)
							.resetState();
					ContentItem itemData = screenData.getItems().elementAt(index);
					AppState.getInstance((Context) YouTubePlayerActivity.this)
							.openWidget(YouTubePlayerActivity.this, itemData,
									index, false, getIntent());
				} else {
					openCameraOrFinish();
				}
			} else {
				openCameraOrFinish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The click log runs on its own thread, and nothing waits for it.
	 */
	private void startBackgroundTask() {
		ClickLogThread clickLogThread = new ClickLogThread(this);
		clickLogThread.start();
	}

	// Open Camera or Finish based on Previous Screen.
	private void openNextScreen() {
		if (showCameraConfig) {
			HbStackStore.getInstance(YouTubePlayerActivity.this).clear();
			Intent i = new Intent(YouTubePlayerActivity.this,
					CameraActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} else if (showNextWidget) {
			int index = AppState.getInstance((Context) YouTubePlayerActivity.this)
					.findWidgetIndex(nextWidgetId);
			if (index != -1) {
				AppState.getInstance((Context) YouTubePlayerActivity.this)
						.resetState();
				ContentItem itemData = screenData.getItems().elementAt(index);
				AppState.getInstance((Context) YouTubePlayerActivity.this).openWidget(
						YouTubePlayerActivity.this, itemData, index, false,
						getIntent());
			} else {
				openCameraOrFinish();
			}
		} else {
			openCameraOrFinish();
		}
	}

	/**
	 * For screen ids other than 2 and 4, this opens app state's previous-screen intent with the
	 * bookmark and history flags added, or the camera when that intent is null; for 2 or 4 it just
	 * finishes. This screen is finished in every branch.
	 */
	private void openCameraOrFinish() {
		// Open Camera.
		if (!(screenId == 2 || screenId == 4)) {
			AppState.getInstance((Context) this);
			Intent cameraIntent = AppState
					.getPreviousScreenIntent((Context) YouTubePlayerActivity.this);
			if (cameraIntent != null) {
				cameraIntent.putExtra("FROM_BOOKMARK", fromBookmark);
				cameraIntent.putExtra("FROM_HISTORY", fromHistory);
				startActivity(cameraIntent);
				finish();
			} else {
				Intent i = new Intent(YouTubePlayerActivity.this,
						CameraActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		}
		else {
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape turns the player fullscreen and portrait turns it back; changes that arrive
		// before the player exists are ignored.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (player != null) {
				player.setFullscreen(true);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (player != null) {
				player.setFullscreen(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Initialization is retried after the recovery dialog, whatever its result code.
		if (requestCode == REQUEST_RECOVER) {
			playerView.initialize(API_KEY, this);
		}
	}

	private YouTubePlayer.Provider getProvider() {
		return playerView;
	}

	// Opens the video in the YouTube app if one is installed, else the url.
	private static void openVideo(Activity activity, Uri uri) {
		String videoId = uri.getQueryParameter("v");
		Intent intent;
		if (videoId != null) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("vnd.youtube:" + videoId));
			if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
					.size() == 0) {
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
		} else {
			intent = new Intent(Intent.ACTION_VIEW, uri);
		}
		activity.startActivity(intent);
	}

	/**
	 * Returns an id only for a non-blank url starting with http. Because the leading .* is greedy,
	 * the last marker such as youtu.be/, v/, embed/ or watch? is used, and group 7 takes what
	 * follows up to #, & or ?. An 11-character capture is returned as is, a 10-character one gets
	 * v prepended, and any other length gives null. For example, in youtu.be/vbcdefghijk the v is
	 * eaten by v?, the group captures bcdefghijk, and the method returns vbcdefghijk.
	 */
	private static String parseVideoIdFromUrl(String url) {
		String videoId = null;
		if (0 < (url != null ? url.trim().length() : 0)
				&& (url != null ? url.startsWith("http") : false)) {
			String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
			CharSequence input = url;
			Pattern pattern = Pattern.compile(expression,
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches()) {
				String groupIndex1 = matcher.group(7);
				if (groupIndex1 != null && groupIndex1.length() == 11)
					videoId = groupIndex1;
				else if (groupIndex1 != null && groupIndex1.length() == 10)
					videoId = "v" + groupIndex1;
			}
		}
		return videoId;
	}

	/**
	 * Tries the v query parameter first and returns it at any length, so watch?v=abc gives abc.
	 * Only without that parameter does the http-only regex with the 11- or 10-character rule run.
	 * Null or empty input gives null.
	 */
	public static String extractVideoId(String url) {
		String videoId = null;
		if (0 < (url != null ? url.length() : 0)) {
			Uri uri = Uri.parse(url);
			videoId = uri.getQueryParameter("v");
			if (videoId == null) {
				String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
				CharSequence input = url;
				Pattern pattern = Pattern.compile(expression,
						Pattern.CASE_INSENSITIVE);
				if (0 < (url != null ? url.trim().length() : 0)
						&& (url != null ? url.startsWith("http") : false)) {
					Matcher matcher = pattern.matcher(input);
					if (matcher.matches()) {
						String groupIndex1 = matcher.group(7);
						if (groupIndex1 != null && groupIndex1.length() == 11)
							videoId = groupIndex1;
						else if (groupIndex1 != null && groupIndex1.length() == 10)
							videoId = "v" + groupIndex1;
					}
				}
			}
		}
		return videoId;
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult error) {
		// Recoverable errors show the library's dialog, whose result returns through
		// onActivityResult with REQUEST_RECOVER; other errors just show a toast.
		if (error.isUserRecoverableError()) {
			error.getErrorDialog(this, REQUEST_RECOVER).show();
		} else {
			String errorMessage = String
					.format("There was an error initializing the YouTubePlayer (%1$s)",
							error.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		this.player = player;
		player.setPlayerStateChangeListener(this);
		player.setOnFullscreenListener(this);
		if (this.autoRotate) {
			/*
			 * Allows this activity to switch the VideoPlayer between fullscreen
			 * and normal layouts. Behavioral events related to fullscreen
			 * events are dispatched through the OnFullscreenListener.
			 */
			player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALLOW_ORIENTATION_CHANGE
					| YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
					| YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT
					| YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
		} else {
			/*
			 * Watch video in landscape-fullscreen mode with alternate chrome
			 * and allow this activity to control the orientation of the
			 * fullscreen views.
			 */
			player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
					| YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT
					| YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
		}
		// The video is loaded only for a fresh player, not one restored from saved state.
		if (!wasRestored) {
			player.loadVideo(videoId);
		}
	}

	@Override
	public void onFullscreen(boolean isFullscreen) {
		// Entering fullscreen requests landscape and leaving it requests portrait, sensor-based
		// from Gingerbread on.
		if (isFullscreen) {
			setRequestedOrientation(landscapeOrientation);
		} else {
			setRequestedOrientation(portraitOrientation);
		}
	}

	@Override
	public void onError(ErrorReason reason) {
		// Only these two reasons open the video outside the player, the way openVideo does; other
		// errors are ignored.
		if (ErrorReason.BLOCKED_FOR_APP.equals(reason)
				|| ErrorReason.EMBEDDING_DISABLED.equals(reason)) {
			Uri uri = Uri.parse("http://www.youtube.com/watch?v=" + videoId);
			Intent intent = null;
			// This local shadows the field and is read back from the uri just built, so it equals
			// the field; a null field becomes the text null.
			String videoId = uri.getQueryParameter("v");
			if (videoId != null) {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("vnd.youtube:" + videoId));
				if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
						.size() == 0) {
					intent = new Intent(Intent.ACTION_VIEW, uri);
				}
			} else {
				// if there's no videoId in the url, just open the url in a
				// browser
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
			startActivity(intent);
		}
	};

	/**
	 * Player state callbacks required by PlayerStateChangeListener; each is empty here.
	 */
	@Override
	public void onVideoStarted() {

	}

	@Override
	public void onVideoEnded() {

	}

	@Override
	public void onAdStarted() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoaded(String s) {

	}

	/**
	 * Overrides coming through BaseActivity, all left empty for this screen.
	 */
	@Override
	public void processResponse(String tag, int status) {
	}

	@Override
	public void closeView() {
	}

	@Override
	public void showCustomToastMessage(String message) {
	}

	@Override
	public void setActivityOrientation(int orientation) {
	}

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
	public void callWebJavaScript(String functionName, int index, String id,
			String prefix, int languageIndex, String videoURL, String videoURL2) {

	}

	@Override
	public void callWebJavaScript(String functionName, int index, String id,
			String prefix) {

	}

	@Override
	public void callWebJavaScript(String functionName, int index, String id) {

	}

	@Override
	public void callWebJavaScript(String functionName, String id) {

	}

	@Override
	public void callWebJavaScript(String functionName, int index) {

	}

	@Override
	public void callWebJavaScript(String functionName, double String,
			double String2, double String3) {

	}
}
