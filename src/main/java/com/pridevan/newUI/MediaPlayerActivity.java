/*
 * Plays the media at the static videoPath in a full-screen VideoView and tells the calling
 * activity how the session ended through a STATUS extra in the result Intent. onCreate picks the
 * orientation and stacks a processing overlay on the video layout in one FrameLayout. It also
 * wires the close button and the player listeners, then schedules a delayed start. onResume and
 * onPause work as a pair: the first takes two wake locks, starts the orientation sensor, resumes
 * the video and registers the GCM receiver, and the second releases, pauses and unregisters them.
 * hasLoadError is set by an empty path or a player error and decides the result returned on Back.
 */
package com.pridevan.newUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.camera.util.AppState;
import com.camera.util.OrientationListener;
import com.camera.util.OrientationSensor;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;
import com.pridevan.web.api.IntaractJavascript;

public class MediaPlayerActivity extends BaseActivity implements
		OrientationListener {

	/**
	 * Holds the Intent extra "content". The value "audio" forces portrait and adds an audio label,
	 * "video" shows the controller at once, and any other value, null included, gets neither.
	 */
	private String contentType;
	private RelativeLayout videoLayout = null;
	/**
	 * Static, so every instance shares it, and it must be assigned before the activity is created.
	 * onCreate reads it once, both to load the player and to look up the stored orientation.
	 */
	public static String videoPath = "";
	RelativeLayout processingSpinner;
	TextView processingText;
	VideoView videoView;
	private MediaController mediaController;
	LinearLayout processingLayout;
	private WakeLock screenWakeLock;
	private WakeLock partialWakeLock;
	private OrientationSensor sensorHelper = null;
	private int lastOrientation = 0;
	/**
	 * Holds the value from AppState.getOrientation: 1 selects landscape, 0 portrait, and anything
	 * else lets the full sensor decide.
	 */
	private int orientationSetting = -1;
	boolean autoRotateEnabled = false;
	
	/**
	 * Set when the path is empty or the player reports an error. Back then returns MEDIA_ERROR
	 * instead of MEDIA_USER_CLOSED, but the close button returns MEDIA_USER_CLOSED either way.
	 */
	boolean hasLoadError=false;
	/** True from onPause to the next onResume; the delayed start leaves a paused player alone. */
	private boolean paused = false;

	private void acquireWakeLocks() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		this.screenWakeLock = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "cameraActivity");
		this.screenWakeLock.acquire();
		this.partialWakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "cameraActivity");
		this.partialWakeLock.acquire();
	}

	/**
	 * The null checks cover a call made before any lock has been created.
	 */
	private void releaseWakeLocks() {
		if (screenWakeLock != null) {
			this.screenWakeLock.release();
		}
		if (partialWakeLock != null) {
			this.partialWakeLock.release();
		}
	}

	/**
	 * These interface overrides have empty bodies, so these callbacks do nothing on this screen.
	 */
	@Override
	public void callWebJavaScript(String callbackName, double lat, double lon,
			double accuracy) {

	}

	@Override
	public void callWebJavaScript(String callbackName, int iValue) {

	}

	@Override
	public void callWebJavaScript(String callbackName, int iValue,
			String cbValue) {

	}

	@Override
	public void callWebJavaScript(String callbackName, int iValue,
			String cbValue, String raw) {

	}

	@Override
	public void callWebJavaScript(String callbackName, int cbNo,
			String response, String raw, int xAxis, String xMark, String yMark) {

	}

	@Override
	public void callWebJavaScript(String callbackName, String phoneNo) {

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

	/**
	 * The change is posted to the UI thread, so player listeners and response handlers can call
	 * this from any thread. The null check covers a call made before onCreate inflates the
	 * overlay.
	 */
	@Override
	public void hideProcessingBar() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (processingLayout != null) {
					processingLayout.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	public void onBottomUp() {

	}

	@Override
	public void onLeftUp() {

	}

	@Override
	public void onOrientationChanged(float pitch, float roll, float azimuth) {

	}

	@Override
	public void onRightUp() {
	
	
	
	
		if (lastOrientation == -1
				&& lastOrientation == 2
				&& this.contentType != null) {

			if (this.contentType.toLowerCase().contains("video")
					&& autoRotateEnabled) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mediaController.hide();
			}
		}
	}

	@Override
	public void onTopUp() {
	
	
	
		if (lastOrientation == -1
				&& lastOrientation == 2
				&& this.contentType != null) {

			if (this.contentType.toLowerCase().contains("video")
					&& autoRotateEnabled) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mediaController.show(0);
			}
		}
	}

	/**
	 * responseText must not be null. A reply that, after trimming and ignoring case, equals the
	 * network error text or starts with an HTML opening counts as a failure. Otherwise only
	 * request types 15 and 13 reach AppState; 13 passes keyword and 15 an empty string. Other
	 * types are dropped.
	 */
	@Override
	public void processResponse(String responseText, int requestType) {

		// Both tests trim first, so " network error. " also matches. regionMatches with ignoreCase
		// true compares only the first five characters, so a reply starting "<HTML>" counts as a
		// failure too.
		if (responseText.trim().equalsIgnoreCase("Network Error.")
				|| responseText.trim().regionMatches(true, 0, "<html", 0, 5)) {
			hideProcessingBar();
			showToastMessage("Network Error");
		} else {

			if (requestType == 15) {
				AppState.getInstance((Context) this).handleResponse(responseText,
						requestType, this, "");
			}

			else if (requestType == 13) {
				AppState.getInstance((Context) this).handleResponse(responseText,
						requestType, this, keyword);
			}

		}

	}

	@Override
	public void setActivityOrientation(int orientation) {

	}

	@Override
	public void showCustomToastMessage(final String msg) {

	}

	/**
	 * The text argument is not displayed; only the overlay's visibility changes.
	 */
	@Override
	public void showProcessingBar(final String text) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (processingLayout != null) {
					processingLayout.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	public void showToastMessage(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(MediaPlayerActivity.this, msg,
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ScreenRegistry.getInstance().setContext(this);

		// requestWindowFeature must run before setContentView, which comes later in this method,
		// or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		Intent intent = getIntent();
		isShowPopUpPresent = true;

		contentType = intent.getStringExtra("content");

		sensorHelper = new OrientationSensor();

		if (contentType != null && contentType.toLowerCase().equals("audio")) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else {

			AppState.getInstance((Context) this);
			orientationSetting = AppState.getOrientation(videoPath);

			if (orientationSetting == 1) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			} else if (orientationSetting == 0) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			} else {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}

		}

		// frame and inflator are inherited fields. onDestroy later hands frame to ViewRecycler.
		frame = new FrameLayout(this);

		inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		processingLayout = (LinearLayout) inflator.inflate(
				R.layout.showprocessing, null);
		processingText = (TextView) processingLayout
				.findViewById(R.id.process_text);
		processingSpinner = (RelativeLayout) processingLayout
				.findViewById(R.id.process_rotate);
		// INVISIBLE keeps the overlay hidden until showProcessingBar runs. It is added after the
		// video layout, so it draws on top of it.
		processingLayout.setVisibility(View.INVISIBLE);

		videoLayout = (RelativeLayout) inflator
				.inflate(R.layout.videoview, null);

		frame.addView(videoLayout);
		frame.addView(processingLayout);

		setContentView(frame);

		// onResume and onPause register and unregister gcmReceiver with this filter, so it must
		// exist before the first onResume.
		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");

		// findViewById works here because setContentView has already attached the inflated
		// videoview layout.
		ImageView closeMedia = (ImageView) findViewById(R.id.closemedia);
		closeMedia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Stopping before finish ends playback at once rather than during teardown.
				Intent intent = new Intent();
				videoView.stopPlayback();
				intent.putExtra("STATUS", IntaractJavascript.MEDIA_USER_CLOSED);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}

		});

		LinearLayout mediaText = (LinearLayout) findViewById(R.id.mediatext);

		videoView = (VideoView) findViewById(R.id.surface_view);
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own and does not call the completion listener.
				hideProcessingBar();

				try {
					showToastMessage("Can't load the requested content");
				} catch (Exception ex) {

				}

				hasLoadError = true;

				return true;
			}
		});

		// An empty path skips all player setup. mediaController then stays null, and only the
		// error listener is attached.
		if (videoPath == "") {
			hasLoadError=true;
			try {
				Toast.makeText(this, "Can't load the requested content",
						Toast.LENGTH_LONG).show();
			} catch (Exception ex) {

			}

		} else {
			// The overlay stays visible until onPrepared or onError hides it.
			showProcessingBar("Buffering...");
			videoView.setVideoPath(videoPath);

			// The controller is created only on this branch; the video check below and the
			// orientation handlers call it.
			mediaController = new MediaController(this);
			videoView.setMediaController(mediaController);

			videoView
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer player) {
							hideProcessingBar();
						}

					});
			
			// When playback ends, the activity returns MEDIA_COMPLETED and finishes.
			videoView.setOnCompletionListener(new MediaPlayerCompletionListener(this));

			// Start playback after a short buffering delay
			new Thread() {
				public void run() {

					try {

						// The wait runs on a worker thread so the UI thread stays free. start() is
						// posted back because VideoView is a view. onResume also calls start(), so
						// playback can begin before the 5000 ms are up. A player paused meanwhile
						// stays paused until onResume.
						Thread.sleep(5000);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (!paused)
									videoView.start();

							}
						});

					} catch (Exception ex) {

					}

				}
			}.start();

			if (contentType != null && contentType.toLowerCase().equals("audio")) {
				TextView txt = new TextView(this);
				LayoutParams pm = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				txt.setLayoutParams(pm);
				txt.setText("Audio");
				mediaText.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				mediaText.addView(txt);
				videoView.setBackgroundResource(R.drawable.musicicon);
			}

			if (contentType != null && contentType.toLowerCase().equals("video")) {
				// show(0) keeps the controller on screen with no timeout until something hides it.
				mediaController.show(0);
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		sensorHelper = null;
		// Errors from stopPlayback are ignored so that the view recycling below still runs.
		if (videoView != null) {
			try {
				videoView.stopPlayback();
			} catch (Exception ex) {

			}

		}

		try {

			ViewRecycler.recycle(frame);

		} catch (Exception e) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first press of a held key. After finish, the
		// event is still passed to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (videoView != null) {
				try {
					videoView.stopPlayback();
				} catch (Exception ex) {

				}

			}

			if (hasLoadError) {
				Intent intent = new Intent();
				intent.putExtra("STATUS", IntaractJavascript.MEDIA_ERROR);
				setResult(Activity.RESULT_OK, intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("STATUS", IntaractJavascript.MEDIA_USER_CLOSED);
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;

		// Releases the pair acquired by the matching onResume; each resume creates a fresh pair.
		if (screenWakeLock != null) {
			this.screenWakeLock.release();
		}
		if (partialWakeLock != null) {
			this.partialWakeLock.release();
		}

		if (videoView != null) {
			videoView.pause();
		}

		// Must stay paired with registerReceiver in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(gcmReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;

		// Keep the screen awake during playback
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		this.screenWakeLock = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "cameraActivity");
		this.screenWakeLock.acquire();
		this.partialWakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "cameraActivity");
		this.partialWakeLock.acquire();

		// onStop nulls sensorHelper, so a resume that follows a stop does not restart listening.
		// Only a resume after a pause without a stop restarts it.
		if (sensorHelper != null) {
			if (sensorHelper.hasOrientationSensor(this)) {

				sensorHelper.startListening(this, this);
			}

		}

		if (videoView != null) {
			// This also runs on the first resume, right after onCreate.
			videoView.start();
		}

		registerReceiver(gcmReceiver, gcmFilter);

	}

	@Override
	protected void onStop() {
		super.onStop();

		if (sensorHelper != null) {
			if (sensorHelper.isListening()) {
				sensorHelper.stop();
			}

		}

		// Once this is null, onDestroy and any later onResume find no sensor to stop or restart.
		sensorHelper = null;
	}
}
