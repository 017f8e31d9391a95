/*
 * Runs the live camera screen: it opens the shared CameraManager camera on the preview surface and
 * receives each preview frame through onPreviewFrame. A frame either becomes a one-shot still
 * capture, converted from NV21 to an ARGB bitmap, rotated by the orientation sensor's angles and
 * handed to PreviewImageHolder, or it is passed to background processing and decoding threads.
 * Those threads are gated by the processAllowed, scanAllowed and paused flags, which
 * releaseCameraPreview clears and resetCamera restores. Replies to scan, history, bookmark,
 * location and map requests come back through processResponse. It routes them by type code and by
 * the awaiting* flags to result screens, toasts or a return to live preview. Lifecycle callbacks
 * pair up receiver registration, wake locks and camera open/close.
 */
package com.camera.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.config.AppConfig;
import com.camera.CameraManager;
import com.camera.CameraPreviewCallback;
import com.camera.PreviewFrameListener;
import com.google.android.gcm.GCMRegistrar;
import com.pridevan.newUI.CameraLoading;
import com.pridevan.newUI.DrawableCache;
import com.pridevan.newUI.ExpandedResultScreen;
import com.pridevan.newUI.MediaHandler;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.newUI.NotificationListActivity;
import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.newUI.ToolTipTextView;
import com.pridevan.newUI.VerticalTextView;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.GCMIntentService;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.sandesh.R;
import com.pridevan.scanner.BarcodeDecoder;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.BitmapCache;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.HttpManager;
import com.pridevan.util.PushNotificationStore;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Timer;

/**
 * Serves as the click listener for the notification button and the inline container, as
 * CameraManager's frame listener, and as OrientationSensor's listener; onClick acts only on the
 * notification button's id.
 */
public class CameraActivity extends BaseActivity implements
		View.OnClickListener, PreviewFrameListener, OrientationListener {
	public static final int MODE_NONE = 0;
	/**
	 * rotateCameraIcons treats a mode equal to this value (1) as the turn from 0 to 90 degrees;
	 * any other value turns back from 90 to 0.
	 */
	public static final int MODE_ACTIVE = 1;
	public static final String ORIENTATION_KEY = "ORIENTAION";
	public static Point previewSize = null;
	/**
	 * Static, so it outlives a single screen instance; when true, onResume and resetCamera post
	 * PendingResultTask, and startPendingSync will not start an upload.
	 */
	public static boolean sPendingResult = false;
	/**
	 * Rebuilt in every onCreate from buildUserAgent, so it reflects the running device's build
	 * fields.
	 */
	public static String sUserAgent = "";
	/**
	 * When true, orientation callbacks leave the button icons unrotated, and onResume makes
	 * menuHolder unclickable and schedules a focus retry one second later.
	 */
	public static boolean sRotationLocked = false;
	/**
	 * Set just before AppState.sendPending runs, so later startPendingSync calls skip the upload
	 * for as long as it stays true.
	 */
	public static boolean sSyncStarted = false;

	/**
	 * onCreate starts this false; onResume reopens the camera on the preview surface only when it
	 * is true.
	 */
	boolean surfaceRestorePending;
	/**
	 * Holds this activity as a ResponseListener and is handed to AppState requests (location,
	 * bookmark, location submit) as their listener.
	 */
	ResponseListener activityContext;
	/**
	 * Set when back is pressed while a progress overlay shows; processResponse then drops exactly
	 * one reply and clears the flag, so the cancelled request's answer is ignored.
	 */
	private boolean skipNextResponse;
	ImageView flashButton;
	private CameraPreviewCallback previewCallback;
	BarcodeDecoder decoder;
	DecodeHandler decodeHandler;
	/**
	 * A one-shot request: the next non-null preview frame is turned into a still capture instead
	 * of being processed or decoded, and the flag is cleared at once.
	 */
	boolean captureRequested;
	ImageView menuHolder;
	RelativeLayout menuBar;
	ImageView mapButton;
	private RelativeLayout cameraButtonBar;
	private PowerManager.WakeLock screenWakeLock;
	private LinearLayout inlineLayout;
	ImageView capturedImage;
	Bitmap capturedBitmap;
	LinearLayout cameraButtonBarContainer;
	RelativeLayout menuBarShadow;
	boolean menuOpen;
	private ImageView menuArrow;
	LinearLayout notificationBar;
	private ViewRestoreReceiver batteryReceiver;
	private NetworkStateReceiver connectivityReceiver;
	ImageView lowBatteryIndicator;
	ImageView lowSignalIndicator;
	/**
	 * Each awaiting flag says which kind of reply processResponse should act on; a history,
	 * bookmark, location or map reply that arrives with its flag clear only resets the overlays
	 * and camera. resetAwaitFlags clears all four together.
	 */
	boolean awaitingScan;
	boolean awaitingHistory;
	boolean awaitingBookmarks;
	boolean awaitingLocation;
	FrameLayout scanningLayout;
	private Animation rotationAnimation;
	private Animation rotationAnimationAlt;
	Handler handler;
	private ImageView notificationButton;
	LinearLayout portraitProgressLayout;
	VerticalTextView portraitProgressText;
	RelativeLayout portraitProgressRotate;
	boolean openingNotifications;
	private PowerManager.WakeLock wakeLock;
	LinearLayout cntLayout;
	LinearLayout optionsLayout;
	protected boolean focusRequested;
	/**
	 * Set by an inline action whose mode contains "inline"; the next startupCamera then takes its
	 * second branch, clears it and shows the inline buttons again.
	 */
	boolean cameraStarted = false;
	LinearLayout mainLayout = null;
	CameraPreviewView previewContainer = null;
	LinearLayout processingOverlay = null;
	boolean resultShown = false;
	AutoFocusListener autoFocusCallback = null;
	ImageView historyButton = null;
	ImageView bookmarkButton = null;
	ImageView settingsButton = null;
	private ImageView extraButton = null;
	/**
	 * Cleared by every reset path (releaseCameraPreview, resetCamera, startPreviewCallbackFlags,
	 * error replies) so a failed request does not leave it set.
	 */
	public boolean decodeBusy = false;
	Typeface typeface = null;
	boolean rotatedFlag = false;
	boolean itemSelected = false;
	LinearLayout closeAppLayout = null;
	private PushNotificationStore notificationStore = null;
	String resultText = null;
	TextView processingText = null;
	CameraMessageHandler decodeCallback = null;
	/**
	 * processAllowed and scanAllowed each gate one per-frame worker thread; each is cleared before
	 * its thread starts, so a frame arriving meanwhile does not start a second thread of the same
	 * kind.
	 */
	boolean processAllowed = true;
	boolean scanAllowed = true;
	ToolTipTextView tooltip = null;
	private LinearLayout inlineContainer = null;
	private OrientationSensor orientationSensor = null;
	RelativeLayout processingRotate = null;
	ProgressBar progressBar = null;
	TextView processingMessage = null;
	/**
	 * Cleared on every location or map outcome, success or error, and by resetCamera.
	 */
	boolean locationPending = false;
	boolean flashToggling = false;
	boolean flashAvailable = false;
	/**
	 * 0 after onTopUp and every onResume, 1 after onRightUp; onLeftUp and onBottomUp leave it
	 * unchanged.
	 */
	int orientationState = 0;
	Timer timer = null;
	CameraTimerTask countdownTask = null;
	/**
	 * Set by releaseCameraPreview and cleared by resetCamera or startPreviewCallbackFlags; it
	 * blocks both worker paths in onPreviewFrame but not a requested capture.
	 */
	boolean paused = false;

	/**
	 * Swaps the portrait progress view for the landscape overlay; the landscape overlay is shown
	 * only while a scan or a notification opening is in progress.
	 */
	final void showLandscapeProgress() {
		if (portraitProgressLayout != null) {
			if (portraitProgressLayout.getVisibility() == View.VISIBLE) {
				portraitProgressLayout.setVisibility(View.INVISIBLE);
			}
		}
		if (awaitingScan || openingNotifications) {
			processingOverlay.setVisibility(View.VISIBLE);
			// Clearing first restarts the spinner from its start rather than stacking a second
			// animation on the view.
			processingRotate.clearAnimation();

			Animation animation = AnimationUtils.loadAnimation(CameraActivity.this,
					R.anim.videoprocessingrotate);
			processingRotate.startAnimation(animation);
		}
	}

	/**
	 * Decides whether the flash button is offered and caches the answer in flashAvailable, which
	 * rotateCameraIcons reads to decide whether to animate the flash icon.
	 */
	private boolean hasFlash() {
		boolean flag = false;
		// A device whose model matches this string is always treated as having no flash, whatever
		// features it reports.
		if (Build.MODEL.equalsIgnoreCase("GT-S5830")) {
			flashAvailable = false;
			flag = flashAvailable;
		} else {
			try {
				flashAvailable = getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH);
			} catch (Exception e) {
				flashAvailable = false;
			}
			// The supported-mode check runs only when the camera is open; otherwise the system
			// feature flag alone decides.
			if ((flashAvailable)
					&& (CameraManager.getInstance() != null)
					&& (CameraManager.getInstance().getCamera() != null)) {
				try {
					List<String> flashModes = CameraManager.getInstance().getCamera()
							.getParameters().getSupportedFlashModes();
					if ((flashModes != null) && (flashModes.size() > 0)) {
						// Only torch mode counts, because the button toggles a steady torch; a
						// camera listing flash modes without "torch" gets false.
						if (flashModes.contains("torch")) {
							flashAvailable = true;
						} else {
							flashAvailable = false;
						}
					} else {
						flashAvailable = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			flag = flashAvailable;
		}
		return flag;
	}

	/**
	 * Builds the exit confirmation inside the inline container, replacing whatever inline content
	 * was there, and makes the container take clicks.
	 */
	private void showCloseAppDialog() {
		if (inlineContainer != null) {
			inlineContainer.removeAllViews();
		}
		closeAppLayout = (LinearLayout) inflator.inflate(
				R.layout.closeapplayout, null);
		Button yes = (Button) closeAppLayout
				.findViewById(R.id.closeappyes);
		Button no = (Button) closeAppLayout
				.findViewById(R.id.closeappno);
		yes.setOnClickListener(new CloseAppYesClickListener(
				this));
		no.setOnClickListener(new CloseAppNoClickListener(this));

		// The dialog is 40% of screenHeight tall and screenHeight minus 60 px wide; for
		// screenHeight 800 that gives 320 px by 740 px.
		int distance = AppState.getInstance(
				getApplicationContext()).screenHeight * 40 / 100;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				AppState.getInstance(getApplicationContext()).screenHeight - 60,
				distance);

		closeAppLayout.setLayoutParams(params);
		inlineContainer.addView(closeAppLayout);
		if (inlineContainer != null) {
			inlineContainer.setVisibility(View.VISIBLE);
			inlineContainer.setOnClickListener(this);
		}
	}

	/**
	 * Converts 2 dp to pixels with the display density; at density 1.5 this gives 3.0, used as the
	 * padding around inline icon buttons.
	 */
	private float getSpacingPx() {
		int spacingDp = 2;
		float result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				spacingDp, getResources().getDisplayMetrics());
		return result;
	}

	/**
	 * Handles a finished still capture: the preview callback is detached first so no further
	 * frames start worker threads, then the thumbnail animation is posted. After that a location
	 * request goes out with this activity as its listener, and awaitingScan is set so
	 * processResponse acts on the scan reply.
	 */
	private void processCapturedImage() {
		releaseCameraPreview();
		try {
			runOnUiThread(new ThumbnailAnimationStarter(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppState.getInstance(getApplicationContext())
				.makeRequestForLocation(activityContext);
		awaitingScan = true;
	}

	/**
	 * Shows the flash icon matching the torch state and wires its click handler; without a usable
	 * flash the button is hidden but keeps its layout space (INVISIBLE, not GONE).
	 */
	private void attachFlashListener() {
		if (hasFlash()) {
			if (CameraManager.getInstance() != null) {
				if (CameraManager.getInstance().isFlashOn()) {
					flashButton
							.setImageBitmap(BitmapCache.getInstance(
									getApplicationContext()).getBitmap(
									R.drawable.flash_btn_sel));
				} else {
					flashButton.setImageBitmap(BitmapCache.getInstance(
							getApplicationContext()).getBitmap(
							R.drawable.flash_btn));
				}
				flashButton.setOnClickListener(new FlashClickListener(this));
			}
		} else {
			flashButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Takes a full wake lock and a bright-screen lock, both tagged "cameraActivity"; onPause
	 * releases them through releaseWakeLocks. If the second acquisition throws, the first stays
	 * held.
	 */
	private void acquireWakeLocks() {
		try {
			PowerManager powerManager = (PowerManager) this
					.getSystemService(POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
					"cameraActivity");
			wakeLock.acquire();
			screenWakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "cameraActivity");
			screenWakeLock.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A lock reference is nulled only after it is released; a lock that was not held keeps its
	 * reference.
	 */
	private void releaseWakeLocks() {
		try {
			if (wakeLock != null) {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					wakeLock = null;
				}
			}
			if (screenWakeLock != null) {
				if (screenWakeLock.isHeld()) {
					screenWakeLock.release();
					screenWakeLock = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getOrientationState() {
		return orientationState;
	}

	/**
	 * Recycles the inline button and close-app views and hides the container, also removing its
	 * click handler so it stops absorbing taps.
	 */
	final void clearInlineViews() {
		if (inlineLayout != null) {
			ViewRecycler.recycle(inlineLayout);
		}
		if (closeAppLayout != null) {
			ViewRecycler.recycle(closeAppLayout);
		}
		// Nulling this lets onKeyDown tell again that no close dialog is showing, so the next back
		// press clears inline content instead of being ignored.
		closeAppLayout = null;
		if (inlineContainer != null) {
			inlineContainer.setVisibility(View.GONE);
			inlineContainer.setOnClickListener(null);
		}
	}

	/**
	 * Converts 20 sp to pixels using the display's scaled density, so the value follows the user's
	 * font-size setting.
	 */
	private float getTextSizeSp() {
		int value = 20;

		float result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				value, getResources().getDisplayMetrics());
		return result;
	}

	/**
	 * This and the three helpers below can be called from a worker thread; each posts its updater
	 * to run on the UI thread.
	 */
	private void bookmarkUIUpdate() {
		runOnUiThread(new BookmarkIconUpdater(this));
	}

	private void historyUIUpdate() {
		runOnUiThread(new HistoryIconUpdater(this));
	}

	private void startThumbnailAnimation() {
		runOnUiThread(new ThumbnailAnimationStarter(this));
	}

	private void applyErrorMask() {
		runOnUiThread(new GuardedTask(this));
	}

	/**
	 * Reattaches the shared preview callback; any exception, such as from a camera that is not
	 * open, is ignored, and frames then simply stop arriving.
	 */
	private void attachPreviewCallback() {
		if (CameraManager.getInstance() != null) {
			try {
				CameraManager.getInstance()
						.getCamera()
						.setPreviewCallback(
								previewCallback);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reopens both worker gates and unpauses, but unlike resetCamera it neither reattaches the
	 * preview callback nor clears the awaiting flags.
	 */
	final void startPreviewCallbackFlags() {
		paused = false;
		processAllowed = true;
		scanAllowed = true;
		decodeBusy = false;
	}

	private void resetAwaitFlags() {
		awaitingBookmarks = false;
		awaitingHistory = false;
		awaitingScan = false;
		awaitingLocation = false;
	}

	/**
	 * Returns null instead of throwing; catching Error also covers an OutOfMemoryError from a
	 * large ARGB_8888 allocation (4 bytes per pixel).
	 */
	private static Bitmap createBitmap(int[] data, int width, int height) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(data, width, height,
					Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error error) {
		}
		return bitmap;
	}

	/**
	 * Opens the camera onto the given surface and starts the preview. The frame listener is set
	 * before open so frames reach this activity from the start. An IOException or RuntimeException
	 * ends the method before the preview starts, and a RuntimeException also shows a restart
	 * toast. Any other exception is logged and startup continues.
	 */
	private void startupCamera(SurfaceHolder holder) {
		try {
			if (CameraManager.getInstance() != null) {
				CameraManager.getInstance().setFrameListener(this);
				CameraManager.getInstance().open();
				CameraManager.getInstance().setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} catch (RuntimeException e) {
			e.printStackTrace();
			showToastMessage("Unable to open camera,Please restart your device.");
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a first start the preview callback is attached before the preview resumes. After an
		// inline action the preview resumes and the inline buttons are rebuilt without reattaching
		// the callback.
		if (!cameraStarted) {
			attachPreviewCallback();
			resumePreview();
		} else {
			cameraStarted = false;
			resumePreview();
			showInlineButtons();
		}
		attachFlashListener();
	}

	/**
	 * Static bridges like this one let the helper classes of this package call private members;
	 * this one forwards a tapped inline action's index.
	 */
	static void runInlineAction(CameraActivity activity, int index) {
		activity.handleInlineAction(index);
	}

	static void startCamera(CameraActivity activity, SurfaceHolder holder) {
		activity.startupCamera(holder);
	}

	/**
	 * Deletes depth-first and stops at the first child that cannot be deleted, returning false and
	 * leaving the parent in place; a plain file is deleted directly.
	 */
	private static boolean deleteRecursive(File fileOrDirectory) {
		boolean flag = false;
		if ((fileOrDirectory != null) && (fileOrDirectory.isDirectory())) {
			String[] children = fileOrDirectory.list();
			for (int i = 0; i < children.length; i++) {
				if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
					return flag;
				}
			}
		}
		flag = fileOrDirectory.delete();
		return flag;
	}

	// Converts a YUV420SP (NV21) preview frame into ARGB pixels.
	private static int[] yuvToRgbPixels(int width, int height, byte[] data,
			int[] result) {
		// The Y plane fills the first width*height bytes and interleaved chroma pairs follow; for
		// 4x2 the Y bytes are 0 to 7 and chroma starts at 8.
		int size = width * height;

		int pixelIndex = 0;

		for (int y = 0; y < height; y++) {
			int u = 0;
			int v = 0;
			// Each chroma row serves two pixel rows: rows 0 and 1 both start at size, and rows 2
			// and 3 at size + width.
			int uvIdx = size + (y >> 1) * width;

			for (int x = 0; x < width; x++) {
				try {
					// Luma is offset by 16 and floored at 0, so bytes at or below 16 all give
					// black before chroma is added.
					int nY = (data[pixelIndex] & 0xFF) - 16;
					if (nY < 0) {
						nY = 0;
					}

					// One V,U pair is read per two pixels, V first, and reused for the odd pixel;
					// with 4x2, x=0 reads bytes 8 and 9 and x=2 reads bytes 10 and 11.
					if ((x & 0x1) == 0) {
						v = (data[(uvIdx++)] & 0xFF) - 128;
						u = (data[(uvIdx++)] & 0xFF) - 128;
					}

					// The coefficients are integers, so each channel ends up scaled by 1024 and is
					// later shifted back down instead of using floating point.
					int y1192 = 1192 * nY;
					int r = y1192 + 1634 * v;
					int g = y1192 - 833 * v - 400 * u;
					int b = y1192 + 2066 * u;

					// Clamping to 0..262143 (an 18-bit range) keeps each channel inside the bits
					// the packing below extracts.
					if (r < 0) {
						r = 0;
					} else if (r > 262143) {
						r = 262143;
					}
					if (g < 0) {
						g = 0;
					} else if (g > 262143) {
						g = 262143;
					}
					if (b < 0) {
						b = 0;
					} else if (b > 262143) {
						b = 262143;
					}

					// Each shift keeps the top 8 of 18 bits in the channel's byte: Y byte 116 with
					// U=V=0 gives nY 100 and r=g=b=119200, which packs to 0xFF747474, grey 116 in
					// all three.
					result[pixelIndex] = (0xFF000000 | (r << 6 & 0xFF0000) | (g >> 2 & 0xFF00) | (b >> 10 & 0xFF));
					pixelIndex++;
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
					return result;
				} catch (Error error) {
					error.printStackTrace();
					result = null;
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * Builds a browser-style user-agent string from the build's release, ID, manufacturer and
	 * model, with a fixed locale segment.
	 */
	public static String buildUserAgent() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String name = "";

		// Manufacturer "Acme" with model "Acme X1" gives "Acme X1"; with model "X1" it gives
		// "AcmeX1", joined with no space. The literal compared here also takes the model alone.
		if ((model.contains(manufacturer))
				|| (manufacturer.equalsIgnoreCase("samsung"))) {
			name = model;
		} else {
			name = String.valueOf(manufacturer) + model;
		}

		String userAgent = "Mozilla/5.0 (Linux; U; Android ";
		userAgent = String.valueOf(userAgent) + Build.VERSION.RELEASE;
		userAgent = String.valueOf(userAgent) + "; en-in; ";
		userAgent = String.valueOf(userAgent) + name;
		userAgent = String.valueOf(userAgent) + " Build/";
		userAgent = String.valueOf(userAgent) + Build.ID;
		userAgent = String.valueOf(userAgent)
				+ ") AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

		return userAgent;
	}

	/**
	 * Reads the raw resource byte by byte into a buffer that starts at 50 bytes and grows, then
	 * decodes it with the platform default charset; any failure returns the empty string, never
	 * partial text.
	 */
	private String readRawResource(int id) {
		String value = "";
		try {
			Resources res = getApplicationContext().getResources();
			InputStream in_s = res.openRawResource(id);
			BufferedInputStream io = new BufferedInputStream(in_s);
			org.apache.http.util.ByteArrayBuffer baf = new org.apache.http.util.ByteArrayBuffer(50);
			byte[] byteArray = null;

			int ch;

			while ((ch = io.read()) != -1) {
				baf.append((byte) ch);
			}
			byteArray = baf.toByteArray();
			value = new String(byteArray);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Starts one background decode of a preview frame; the frame array is handed to the thread
	 * without copying.
	 */
	private void decodeFrame(byte[] data, int width, int height) {
		// Cleared before the thread starts because further frames keep arriving on this path;
		// without it every frame would start another decode thread.
		scanAllowed = false;
		new FrameDecodeThread(this, data, width, height).start();
	}

	/**
	 * Turns the six toolbar icons together over 600 ms, each about its own centre, and keeps the
	 * end pose through setFillAfter.
	 */
	private void rotateCameraIcons(int theMode) {
		float toDegrees = 90.0F;
		float fromDegrees = 0.0F;
		// Mode 1 turns the icons from 0 to 90 degrees; any other mode turns them from 90 back to
		// 0, matching onRightUp and onTopUp.
		if (theMode != 1) {
			toDegrees = 0.0F;
			fromDegrees = 90.0F;
		}
		// The flash icon turns only when a usable flash was detected; the other five always turn.
		if (flashAvailable) {
			flashButton.clearAnimation();

			RotateAnimation rotate = new RotateAnimation(fromDegrees,
					toDegrees, flashButton.getWidth() / 2,
					flashButton.getHeight() / 2);
			rotate.setDuration(600L);
			rotate.setFillAfter(true);
			rotate.setInterpolator(new LinearInterpolator());
			flashButton.startAnimation(rotate);
		}
		mapButton.clearAnimation();

		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
				mapButton.getWidth() / 2, mapButton.getHeight() / 2);
		rotate.setDuration(600L);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		mapButton.startAnimation(rotate);

		bookmarkButton.clearAnimation();

		rotate = new RotateAnimation(fromDegrees, toDegrees,
				bookmarkButton.getWidth() / 2, bookmarkButton.getHeight() / 2);
		rotate.setDuration(600L);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		bookmarkButton.startAnimation(rotate);

		settingsButton.clearAnimation();
		rotate = new RotateAnimation(fromDegrees, toDegrees,
				settingsButton.getWidth() / 2, settingsButton.getHeight() / 2);
		rotate.setDuration(600L);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		settingsButton.startAnimation(rotate);

		historyButton.clearAnimation();
		rotate = new RotateAnimation(fromDegrees, toDegrees,
				historyButton.getWidth() / 2, historyButton.getHeight() / 2);
		rotate.setDuration(600L);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		historyButton.startAnimation(rotate);

		notificationButton.clearAnimation();
		rotate = new RotateAnimation(fromDegrees, toDegrees,
				notificationButton.getWidth() / 2,
				notificationButton.getHeight() / 2);
		rotate.setDuration(600L);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		notificationButton.startAnimation(rotate);
	}

	private void processFrame(byte[] data, int width, int height) {
		// Cleared before the thread starts, for the same reason as in decodeFrame. allowProcessing and
		// resetCamera are the shown places that re-enable it.
		processAllowed = false;
		new FrameProcessThread(this, data, width, height).start();
	}

	/**
	 * Runs the inline action at the given index in AppConfig's current inline result; the index
	 * must be valid for its actions list.
	 */
	private void handleInlineAction(int index) {
		// A mode containing "inline" marks cameraStarted so the next camera start rebuilds the
		// inline buttons.
		if (AppConfig.getInstance().inlineResult.actions.elementAt(index).mode != null
				&& AppConfig.getInstance().inlineResult.actions.elementAt(index).mode
						.contains("inline")) {
			cameraStarted = true;
		}
		if (AppConfig.getInstance().inlineResult.actions.elementAt(index).url != null) {
			if (AppConfig.getInstance().inlineResult.actions.elementAt(index).resultId != null) {
				// The loop does not stop at a match, so when several items share the resultId the
				// last one becomes currentResult.
				for (int i = 0; i < AppConfig.getInstance().inlineResult.items.size(); i++) {
					if (AppConfig.getInstance().inlineResult.items.elementAt(i).id
							.equals(AppConfig.getInstance().inlineResult.actions
									.elementAt(index).resultId)) {
						AppState.getInstance(getApplicationContext()).currentResult = AppConfig
								.getInstance().inlineResult.items.elementAt(i);
					}
				}
				Intent intent = new Intent(this, ExpandedResultScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			// The type branch below runs even after the expanded result screen was started above.
			String type = AppConfig.getInstance().inlineResult.actions
					.elementAt(index).type.toLowerCase();
			if (type.equals("video")) {
				clearInlineViews();
				MediaHandler.mediaUrl = AppConfig.getInstance().inlineResult.actions
						.elementAt(index).url;
				Intent intent = new Intent(this, MediaHandler.class);
				intent.putExtra("content", "video");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The frame callback is detached and the preview stopped before finish, so no
				// frame reaches this closing screen while the media screen starts.
				releaseCameraPreview();
				stop_camera();
				finish();
				startActivity(intent);
			} else if (type.equals("audio")) {
				clearInlineViews();
				MediaHandler.mediaUrl = AppConfig.getInstance().inlineResult.actions
						.elementAt(index).url;
				Intent intent = new Intent(this, MediaHandler.class);
				intent.putExtra("content", "audio");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				releaseCameraPreview();
				stop_camera();
				finish();
				startActivity(intent);
			} else if (type.equals("web")) {
				clearInlineViews();
				String url = AppConfig.getInstance().inlineResult.actions
						.elementAt(index).url;
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("INLINEWEB", true);
				intent.putExtra("BROWSER_URL", url);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				releaseCameraPreview();
				stop_camera();
				finish();
				startActivity(intent);
			} else if (type.equals("post")) {
				clearInlineViews();
				// A fire-and-forget request with code 99 and no listener; the camera resumes
				// scanning at once without waiting for the reply.
				HttpManager.getInstance().sendRequest(
						AppConfig.getInstance().inlineResult.actions.elementAt(index).url,
						"", 99, null);
				resetCamera();
			} else {
				// Any other type restarts the preview in place and reopens scanning.
				clearInlineViews();
				stop_camera();
				resumePreview();
				resetCamera();
			}
		} else {
			// With no URL, a resultId leads to the expanded result screen for the matching item,
			// and the method returns before the mode check.
			if (AppConfig.getInstance().inlineResult.actions.elementAt(index).resultId != null) {
				for (int i = 0; i < AppConfig.getInstance().inlineResult.items.size(); i++) {
					if (AppConfig.getInstance().inlineResult.items.elementAt(i).id
							.equals(AppConfig.getInstance().inlineResult.actions
									.elementAt(index).resultId)) {
						AppState.getInstance(getApplicationContext()).currentResult = AppConfig
								.getInstance().inlineResult.items.elementAt(i);
					}
				}
				clearInlineViews();
				Intent intent = new Intent(this, ExpandedResultScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				releaseCameraPreview();
				stop_camera();
				finish();
				startActivity(intent);
				return;
			}
			// A mode containing "camera" simply returns to live scanning; any other mode leaves
			// the inline view as it is.
			if (AppConfig.getInstance().inlineResult.actions.elementAt(index).mode != null
					&& AppConfig.getInstance().inlineResult.actions.elementAt(index).mode
							.contains("camera")) {
				clearInlineViews();
				stop_camera();
				resumePreview();
				resetCamera();
			}
		}
	}

	static void requestCapture(CameraActivity activity) {
		activity.captureRequested = true;
	}

	static void applyErrorMaskOf(CameraActivity activity) {
		activity.applyErrorMask();
	}

	static void allowProcessing(CameraActivity activity) {
		activity.processAllowed = true;
	}

	/**
	 * Static and exception-swallowing, so it can be called whether or not the camera is open.
	 */
	public static void stop_camera() {
		try {
			if (CameraManager.getInstance() != null) {
				CameraManager.getInstance().stopPreview();
			}
		} catch (Exception e) {
		}
	}

	public static void resumePreview() {
		try {
			if (CameraManager.getInstance() != null) {
				CameraManager.getInstance().startPreview();
			}
		} catch (Exception e) {
		}
	}

	static void awaitHistory(CameraActivity activity) {
		activity.awaitingHistory = true;
	}

	static void awaitBookmarks(CameraActivity activity) {
		activity.awaitingBookmarks = true;
	}

	static void markLocationPending(CameraActivity activity) {
		activity.locationPending = true;
	}

	static void awaitLocation(CameraActivity activity) {
		activity.awaitingLocation = true;
	}

	static void awaitScan(CameraActivity activity) {
		activity.awaitingScan = true;
	}

	/**
	 * True only when the stored value is exactly "success"; null or any other text gives false.
	 * secondaryKey below applies the same rule.
	 */
	private boolean primaryKey() {
		boolean returnValue = false;
		String check = AppPreferences.getInstance(getApplicationContext())
				.getRegisterKey();

		if (check != null && check.equals("success")) {
			returnValue = true;
		}
		return returnValue;
	}

	private boolean secondaryKey() {
		boolean returnValue = false;
		String check = AppPreferences.getInstance(getApplicationContext())
				.getSecondaryKey();

		if (check != null && check.equals("success")) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Starts an upload of pending data only when AppState reports some, no upload has been
	 * started, and no result is pending.
	 */
	private void startPendingSync() {
		if (AppState.getInstance(getApplicationContext())
				.hasPendingUpload()) {
			if (!sSyncStarted && !sPendingResult) {
				try {
					sSyncStarted = true;
					AppState.getInstance(getApplicationContext()).sendPending();
					sPendingResult = false;
				} catch (Exception e) {
					// If sending throws, the real-time recogniser is marked not ready, which stops
					// frame decoding in onPreviewFrame.
					RealTimeUtil.getInstance().setReady(false);
				}
			}
		}
	}

	/**
	 * Checks the push-messaging setup, then either requests a new registration or, when a stored
	 * key exists, reuses the trimmed key as the registration id and marks the device registered.
	 */
	private void registerGcm() {
		GCMRegistrar.checkDevice(getApplicationContext());
		GCMRegistrar.checkManifest(getApplicationContext());

		String socialKey = AppPreferences.getInstance(getApplicationContext())
				.getSocialKey();

		// A key of only spaces counts as empty and triggers a fresh registration.
		if (socialKey.trim().length() <= 0) {
			GCMRegistrar.getRegistrationId(getApplicationContext());
			GCMRegistrar.register(getApplicationContext(),
					GCMIntentService.senderId);
		} else {
			AppConfig.getInstance().registrationId = socialKey.trim();
			AppState.getInstance(getApplicationContext()).markRegistered();

			GCMRegistrar.setRegisteredOnServer(getApplicationContext(), true);
		}
	}

	/**
	 * Posts FocusRetryTask after one second on the UI handler.
	 */
	private void scheduleFocusRetry() {
		handler.postDelayed(new FocusRetryTask(this), 1000L);
	}

	/**
	 * focusRequested is set before the call, so it stays true even when autoFocus throws and the
	 * exception is swallowed.
	 */
	final void focus() {
		try {
			focusRequested = true;

			if (CameraManager.getInstance() != null) {
				CameraManager.getInstance().getCamera()
						.autoFocus(autoFocusCallback);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Mirror of showLandscapeProgress: the landscape overlay is hidden and the portrait spinner is
	 * shown during a scan or notification opening.
	 */
	final void showPortraitProgress() {
		if (processingOverlay != null) {
			if (processingOverlay.getVisibility() == View.VISIBLE) {
				processingOverlay.setVisibility(View.INVISIBLE);
			}
		}
		if (awaitingScan || openingNotifications) {
			portraitProgressLayout.setVisibility(View.VISIBLE);
			portraitProgressRotate.clearAnimation();

			Animation animation = AnimationUtils.loadAnimation(CameraActivity.this,
					R.anim.videoprocessingrotate);
			portraitProgressRotate.startAnimation(animation);
		}
	}

	/**
	 * Shows a cached scan result for a keyword id: preview frames stop, a loading bar shows, and
	 * the cached metadata is fed to processResponse as response type 4.
	 */
	public final void loadScanResult(int keywordId) {

		awaitingScan = true;

		showProcessingBar("Loading..");
		releaseCameraPreview();

		String guid = (CacheLookup.getInstance()
				.getImageId(String.valueOf(keywordId), CameraActivity.this));
		// With no cached image id, nothing further happens here.
		if (guid != null) {

			String xml = CacheLookup.getInstance().getMetadata(guid,
					CameraActivity.this);

			AppState.getInstance(getApplicationContext()).storeKeyword(keywordId,
					CacheLookup.getInstance().getKeyword(guid,
							CameraActivity.this));

			// Metadata other than "na" is wrapped in an xml/scan envelope and URL-decoded; "na" or
			// null produces an error response with reference_id "na".
			if (xml != null && !xml.trim().equalsIgnoreCase("na")) {
				processResponse(
						URLDecoder.decode("<xml><scan>" + xml + "</scan></xml>"), 4);
			} else {
				processResponse("<xml><err>" + "NO RESULT FOUND"
						+ "</err><reference_id>" + "na" + "</reference_id>", 4);
			}
		}
	}

	/**
	 * The icon switches to its selected state before the request, the panel refresh is attempted,
	 * and frames stop before the bookmark is submitted with this activity as listener.
	 */
	public final void saveBookmark(String keyword, String link) {
		bookmarkButton.setImageBitmap(BitmapCache.getInstance(
				getApplicationContext()).getBitmap(R.drawable.bookmark_btn_sel));

		try {
			refreshBookmarkPanel();
		} catch (Exception e) {
		}

		releaseCameraPreview();
		awaitingScan = true;
		showProcessingBar("Loading...");

		AppState.getInstance(getApplicationContext()).submitBookmark(keyword,
				link, activityContext);
	}

	/**
	 * Called for every preview frame while the callback is attached; it either captures a still or
	 * feeds the worker threads, never both for one frame.
	 */
	@Override
	public final void onPreviewFrame(byte[] data, int width, int height) {
		if (data != null) {
			if (captureRequested) {
				// Cleared first, so if the conversion below fails the capture is not retried on
				// the next frame.
				captureRequested = false;

				// One int per pixel: a 640x480 frame needs 307200 ints, about 1.2 MB, allocated
				// per capture.
				int[] bitmapData = yuvToRgbPixels(width, height, data,
						new int[height * width]);
				capturedBitmap = null;

				if (bitmapData != null) {
					capturedBitmap = createBitmap(bitmapData, width, height);
				}
				if (capturedBitmap != null) {
					try {
						// Rotate the capture to match how the device is held.
						Matrix matrix = new Matrix();
						// These angle windows pick a turn of 90 degrees or of -270 degrees, which
						// ends at the same pose; angles outside both windows keep the bitmap as
						// captured.
						if ((orientationSensor.angleX > -75)
								&& (orientationSensor.angleX < -15)
								&& (orientationSensor.angleY > -73)
								&& (orientationSensor.angleY < 25)) {
							matrix.postRotate(90.0F);
							Bitmap rotatedBitmap = Bitmap.createBitmap(
									capturedBitmap, 0, 0,
									capturedBitmap.getWidth(),
									capturedBitmap.getHeight(), matrix, true);

							PreviewImageHolder.getInstance().scaleBitmap(
									rotatedBitmap);
						} else if ((orientationSensor.angleX > 0)
								&& (orientationSensor.angleX < 85)
								&& (orientationSensor.angleY > 7)
								&& (orientationSensor.angleY < 84)) {

							matrix.postRotate(-270.0F);
							Bitmap rotatedBitmap = Bitmap.createBitmap(
									capturedBitmap, 0, 0,
									capturedBitmap.getWidth(),
									capturedBitmap.getHeight(), matrix, true);

							PreviewImageHolder.getInstance().scaleBitmap(
									rotatedBitmap);
						} else {
							PreviewImageHolder.getInstance().scaleBitmap(
									capturedBitmap);
						}

						processCapturedImage();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Only the field is nulled; the bitmap itself is now referenced through
				// PreviewImageHolder's scaled copy.
				capturedBitmap = null;
			} else {
				// Processing runs without the recogniser check, while decoding also needs
				// RealTimeUtil to report ready; both paths stop while paused.
				if ((processAllowed) && (!paused)) {
					processFrame(data, width, height);
				}

				if ((scanAllowed) && (!paused)
						&& (RealTimeUtil.getInstance().isReady())) {
					decodeFrame(data, width, height);
				}
			}
		}
	}

	/**
	 * Slides the button bar in and flips the arrow over 300 ms. menuHolder is disabled so taps
	 * during the slide are not taken, and the slide carries a WidgetEnableListener.
	 */
	protected final void expandMenu() {
		menuHolder.setEnabled(false);
		menuArrow.clearAnimation();
		RotateAnimation rotate = new RotateAnimation(0.0F, 180.0F,
				menuArrow.getWidth() / 2, menuArrow.getHeight() / 2);
		rotate.setDuration(300L);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		menuArrow.startAnimation(rotate);
		menuOpen = true;
		cameraButtonBarContainer.clearAnimation();
		TranslateAnimation slide = new TranslateAnimation(
				menuBar.getWidth() == 0 ? 100 : menuBar.getWidth(), 0.0F, 0.0F, 0.0F);
		slide.setDuration(300L);
		slide.setFillAfter(true);
		slide.setAnimationListener(new WidgetEnableListener(this));
		cameraButtonBarContainer.startAnimation(slide);
		// The follow-up task runs 150 ms in, halfway through the 300 ms slide.
		handler.postDelayed(new MenuOpenedTask(this), 150L);
		menuBarShadow.setVisibility(View.VISIBLE);
		cameraButtonBarContainer.invalidate();
	}

	/**
	 * This and the following empty overrides leave the listener interface's web and view calls
	 * with no effect on this screen.
	 */
	@Override
	public void callWebJavaScript(String arg0, double arg1, double arg2,
			double arg3) {
	}

	@Override
	public void callWebJavaScript(String theCall, int theId) {
	}

	@Override
	public void callWebJavaScript(String theCall, int theId, String arg2) {
	}

	@Override
	public void callWebJavaScript(String arg0, int arg1, String arg2,
			String arg3) {
	}

	@Override
	public void callWebJavaScript(String arg0, int arg1, String arg2,
			String arg3, int arg4, String arg5, String arg6) {
	}

	@Override
	public void callWebJavaScript(String theCall, String theId) {
	}

	@Override
	public void closeView() {
	}

	/**
	 * Reverse of expandMenu: slides the bar out by its width and flips the arrow back, and
	 * menuHolder stays disabled while the slide runs.
	 */
	protected final void collapseMenu() {
		menuHolder.setEnabled(false);
		cameraButtonBarContainer.clearAnimation();
		TranslateAnimation slide = new TranslateAnimation(0.0F,
				menuBar.getWidth(), 0.0F, 0.0F);
		slide.setDuration(300L);
		slide.setAnimationListener(new WidgetEnableListener(this));
		menuArrow.clearAnimation();
		RotateAnimation rotate = new RotateAnimation(180.0F, 0.0F,
				menuArrow.getWidth() / 2, menuArrow.getHeight() / 2);
		rotate.setDuration(300L);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		menuArrow.startAnimation(rotate);
		cameraButtonBarContainer.startAnimation(slide);
		handler.postDelayed(new MenuClosedTask(this), 150L);
		menuOpen = false;
	}

	@Override
	public void disableScrolling() {
	}

	@Override
	public void disableWebZoom() {
	}

	/**
	 * Posts the pending-result task to the UI thread; called from onResume and resetCamera when
	 * sPendingResult is set.
	 */
	public final void showPendingResult() {
		runOnUiThread(new PendingResultTask(this));
	}

	@Override
	public void enableScrolling() {
	}

	public final void updateStatus() {
		runOnUiThread(new StatusUpdateTask(this));
	}

	public final void refreshBookmarkPanel() {
		runOnUiThread(new BookmarkPanelTask(this));
	}

	/**
	 * Toggles the torch, then redraws the icon from the state CameraManager reports after the
	 * toggle.
	 */
	public final void toggleFlash() {
		if (!flashToggling) {
			flashToggling = true;
			CameraManager.getInstance().toggleTorch();
			if (CameraManager.getInstance().isFlashOn()) {
				flashButton.setImageBitmap(BitmapCache.getInstance(
						getApplicationContext()).getBitmap(R.drawable.flash_btn_sel));
			} else {
				flashButton.setImageBitmap(BitmapCache.getInstance(
						getApplicationContext()).getBitmap(R.drawable.flash_btn));
			}
			flashToggling = false;
		}
	}

	/**
	 * hideProcessingBar and removeOverlays post the same task, so either can end a loading state.
	 */
	@Override
	public void hideProcessingBar() {
		runOnUiThread(new HideOverlayTask(this));
	}

	public final void removeOverlays() {
		runOnUiThread(new HideOverlayTask(this));
	}

	public final void resetAll() {
		runOnUiThread(new ResetThumbnailTask(this));
	}

	/**
	 * Builds one view per inline action: an image when the action has an icon, otherwise a bold
	 * white text button followed by an invisible 2x2 spacer.
	 */
	public final void showInlineButtons() {
		removeOverlays();
		// Rebuilding happens only when the container is missing or hidden, so calling this while
		// buttons show does nothing.
		if (inlineContainer == null
				|| inlineContainer.getVisibility() != View.VISIBLE) {
			if (inlineContainer != null) {
				inlineContainer.removeAllViews();
			}
			inlineLayout = (LinearLayout) inflator.inflate(
					R.layout.inline_btn_layout1, null);
			LinearLayout buttons = (LinearLayout) inlineLayout
					.findViewById(R.id.inline_btns);
			TextView header = (TextView) inlineLayout
					.findViewById(R.id.inline_header);
			header.setTypeface(typeface);
			header.setText(AppConfig.getInstance().inlineResult.title);
			for (int i = 0; i < AppConfig.getInstance().inlineResult.actions.size(); i++) {
				int padding = (int) getSpacingPx();
				View item = null;
				Button spacer = null;
				if (AppConfig.getInstance().inlineResult.actions.elementAt(i).icon != null) {
					ImageView image = new ImageView(this);
					image.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					image.setImageBitmap(AppConfig.getInstance().inlineResult.actions
							.elementAt(i).icon);
					image.setPadding(padding, padding, padding, padding);
					// Each view's id is its index in the actions list.
					image.setId(i);
					item = image;
				} else if (AppConfig.getInstance().inlineResult.actions.elementAt(i).label != null) {
					Button button = new Button(this);
					button.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					button.setText(AppConfig.getInstance().inlineResult.actions
							.elementAt(i).label.trim());
					button.setTextSize(getTextSizeSp());
					button.setTextColor(Color.WHITE);
					button.setBackgroundResource(R.drawable.roundedbutton);
					button.setTypeface(typeface, Typeface.BOLD);
					button.setId(i);
					spacer = new Button(this);
					spacer.setLayoutParams(new ViewGroup.LayoutParams(2, 2));
					spacer.setVisibility(View.INVISIBLE);
					item = button;
				}
				item.setOnClickListener(new ButtonClickListener(this));
				buttons.addView(item);
				if (spacer != null) {
					buttons.addView(spacer);
				}
			}
			// The layout is screenHeight minus 60 px wide, the same width the close-app dialog
			// uses.
			inlineLayout.setLayoutParams(new LinearLayout.LayoutParams(
					AppState.getInstance(getApplicationContext()).screenHeight - 60,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			inlineContainer.addView(inlineLayout);
			if (inlineContainer != null) {
				inlineContainer.setVisibility(View.VISIBLE);
				inlineContainer.setOnClickListener(this);
			}
		}
	}

	/**
	 * Cancels and nulls both the timer and the countdown task, so calling it twice is harmless.
	 */
	public final void cancelTimers() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		countdownTask = null;
	}

	public final void showMapNotice() {
		runOnUiThread(new MapIconUpdater(this));
	}

	/**
	 * Bottom-up pose: the preview holder is marked ready with orientation 270 and the tooltip
	 * turns to 270 degrees; orientationState and the icons are unchanged.
	 */
	@Override
	public void onBottomUp() {
		PreviewImageHolder.getInstance().setReady(true);
		PreviewImageHolder.getInstance().setOrientation(270);

		if (tooltip != null) {
			tooltip.setRotationAngle(270f);
		}
	}

	/**
	 * Only the notification button is handled, and only when no version-check popup is showing.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.notification_button:

			if (!isVersionCheckPopUp) {
				if (notificationStore.getCount() > 0) {
					openingNotifications = true;
					showProcessingBar("Loading...");
					Intent i1 = new Intent(CameraActivity.this,
							NotificationListActivity.class);

					// The list screen starts before this one finishes, with cleanup on a separate
					// thread and the preview stopped in between.
					startActivity(i1);
					new CleanupThread(this).start();
					if (CameraManager.getInstance() != null) {
						CameraManager.getInstance().stopPreview();
					}
					finish();

				} else {
					showToastMessage("No notifications");
				}

			}
			break;

		}

	}

	/**
	 * Builds the whole screen in code: a full-screen frame holding the preview, scanning, main,
	 * inline, processing and portrait layers. It also resets leftover state from earlier screens,
	 * sizes the camera from the display, and wires the button listeners and broadcast receivers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The registry records this instance as the camera screen; onDestroy checks it to decide
		// whether to close the recogniser.
		ScreenRegistry.getInstance().setContext(CameraActivity.this);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		typeface = Typeface.createFromAsset(getAssets(), "fonts/"
				+ "HelveticaNeueLTCom-Md.ttf");

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ScreenRegistry.getInstance().setCameraActivity(CameraActivity.this);

		inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		frame = new FrameLayout(this);
		frame.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(frame);
		isShowPopUpPresent = false;
		sUserAgent = buildUserAgent();
		activityContext = CameraActivity.this;
		handler = new Handler();

		if (AppState.restartRequested) {
			AppState.restartRequested = false;
		}

		getApplicationContext();
		registerGcm();

		// When the primary key is not "success", GL ES support decides the secondary value and the
		// location-asked flag, and a processing value is stored.
		if (!primaryKey()) {

			ActivityManager am = (ActivityManager) this
					.getSystemService(ACTIVITY_SERVICE);
			ConfigurationInfo info = am.getDeviceConfigurationInfo();

			if (info.reqGlEsVersion > 0) {
				AppPreferences.getInstance(getApplicationContext())
						.setSecondaryValue("success");
				GpsManager.getInstance().setLocationAsked(true);

			} else {
				GpsManager.getInstance().setLocationAsked(false);
			}
			AppPreferences.getInstance(getApplicationContext())
					.setProcessingValue("success");
		} else {

			// Otherwise the stored secondary key alone decides the location-asked flag.
			if (primaryKey()) {
				if (secondaryKey()) {
					GpsManager.getInstance().setLocationAsked(true);

				} else {
					GpsManager.getInstance().setLocationAsked(false);
				}

			}
		}

		if (AppState.getInstance(getApplicationContext()).currentResult != null) {
			AppState.getInstance(getApplicationContext()).currentResult
					.clear();
		}

		orientationSensor = new OrientationSensor();

		AppConfig appConfig = AppConfig.getInstance();

		// Work left by an earlier screen is stopped before this screen starts its own; failures
		// there are ignored so startup continues.
		try {
			if (appConfig.runningTask != null) {
				appConfig.runningTask.cancel();
				appConfig.runningTask = null;
			}
		} catch (Exception e) {
		}
		AppState.getInstance(getApplicationContext()).scheduleCheck(
				AppPreferences.getInstance(getApplicationContext()).getHeartbeatInterval());
		// A recogniser closed by an earlier camera screen is handed its data again.
		if (RealTimeUtil.getInstance().isReady()) {
			RealTimeUtil.getInstance().performActionsAfterFileCreation();
		}

		try {
			if (appConfig.primaryWorker != null) {
				appConfig.primaryWorker.stop();
				appConfig.primaryWorker = null;
			}
		} catch (Exception e) {
		}

		try {
			if (appConfig.secondaryWorker != null) {
				appConfig.secondaryWorker.stop();
				appConfig.secondaryWorker = null;
			}
		} catch (Exception e) {
		}

		PreviewImageHolder.getInstance().recycleBitmaps();

		HbStackStore.getInstance(getApplicationContext()).clear();

		AppState.cachedResult = null;
		AppState.cachedText = null;
		AppState.cachedUrl = null;

		// Starts in the upright pose, orientation 90, the same values onTopUp sets.
		PreviewImageHolder.getInstance().setReady(true);
		PreviewImageHolder.getInstance().setOrientation(90);

		Display display = windowManager.getDefaultDisplay();

		AppState.getInstance(getApplicationContext()).screenHeight = display
				.getHeight();
		AppState.getInstance(getApplicationContext()).screenWidth = display
				.getWidth();

		// When the display width equals the first saved value, the stored screenWidth takes the
		// display height instead, and the height check below does the reverse.
		int width = display.getWidth();
		GpsManager.getInstance();
		if (width == GpsManager.loadSavedValue2(CameraActivity.this)) {

			AppState.getInstance(getApplicationContext()).screenWidth = display
					.getHeight();
		}

		int height = display.getHeight();
		GpsManager.getInstance();
		if (height == GpsManager.loadSavedValue1(CameraActivity.this)) {
			AppState.getInstance(getApplicationContext()).screenHeight = display
					.getWidth();
		}

		decodeBusy = false;

		GpsManager.getInstance().activate();

		scanningLayout = (FrameLayout) inflator.inflate(
				R.layout.scanning_layout, null);

		mainLayout = (LinearLayout) inflator.inflate(R.layout.main123, null);
		rotationAnimation = AnimationUtils.loadAnimation(this,
				R.anim.processingrotation1);
		rotationAnimationAlt = AnimationUtils.loadAnimation(this,
				R.anim.processingrotation);

		previewContainer = new CameraPreviewView(this, CameraActivity.this);

		processingOverlay = (LinearLayout) inflator.inflate(
				R.layout.showprocessing, null);

		inlineContainer = (LinearLayout) inflator.inflate(R.layout.inlineholder,
				null);

		processingText = (TextView) processingOverlay.findViewById(R.id.process_text);

		processingOverlay.setVisibility(View.INVISIBLE);

		processingRotate = (RelativeLayout) processingOverlay
				.findViewById(R.id.process_rotate);

		portraitProgressLayout = (LinearLayout) inflator.inflate(
				R.layout.showprocessing_potrait, null);
		portraitProgressText = (VerticalTextView) portraitProgressLayout.findViewById(R.id.process_text_potrait);
		portraitProgressLayout.setVisibility(View.INVISIBLE);
		portraitProgressRotate = (RelativeLayout) portraitProgressLayout
				.findViewById(R.id.process_rotate_potrait);

		// FrameLayout draws children in the order added, so the camera preview is at the bottom
		// and the portrait progress view on top.
		frame.addView(previewContainer);
		frame.addView(scanningLayout);
		frame.addView(mainLayout);
		frame.addView(inlineContainer);
		frame.addView(processingOverlay);
		frame.addView(portraitProgressLayout);

		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");

		// The camera is configured with the adjusted screen size before any frame callback exists.
		CameraManager.configure(
				AppState.getInstance(getApplicationContext()).screenWidth,
				AppState.getInstance(getApplicationContext()).screenHeight);
		previewCallback = new CameraPreviewCallback(this);

		decodeCallback = new CameraMessageHandler(this);
		decoder = new BarcodeDecoder(decodeCallback);

		decodeHandler = new DecodeHandler(decodeCallback);

		// Autofocus results for focus() arrive through this listener.
		autoFocusCallback = new AutoFocusListener(this, (byte) 0);
		menuOpen = false;

		// These ids are found through the content frame, so they must be looked up after the
		// inflated layouts are added to it.
		capturedImage = (ImageView) findViewById(R.id.captured_image);
		notificationButton = (ImageView) findViewById(R.id.notification_button);
		notificationButton.setOnClickListener(this);
		menuBar = (RelativeLayout) findViewById(R.id.menu_bar);
		cameraButtonBarContainer = (LinearLayout) findViewById(R.id.camera_button_bar_container);
		cameraButtonBar = (RelativeLayout) findViewById(R.id.camera_button_bar);
		cameraButtonBar.setOnClickListener(new MenuHolderClickListener(this));
		menuHolder = (ImageView) findViewById(R.id.menu_holder);
		menuArrow = (ImageView) findViewById(R.id.menu_arrow);

		menuBarShadow = (RelativeLayout) findViewById(R.id.menu_bar_shadow);

		menuHolder.setOnClickListener(new MenuHolderClickListener(this));

		View parent = (View) menuHolder.getParent();
		// Posting to the parent runs the touch-area expansion after layout, once the parent has
		// its final size.
		parent.post(new TouchAreaExpander(this, parent));

		historyButton = (ImageView) findViewById(R.id.history);
		historyButton.setOnClickListener(new HistoryClickListener(this));
		bookmarkButton = (ImageView) findViewById(R.id.bookmark);
		bookmarkButton.setOnClickListener(new BookmarkClickListener(this));
		settingsButton = (ImageView) findViewById(R.id.settings);
		settingsButton.setOnClickListener(new SettingsClickListener(this));

		int currentApiVersion = Build.VERSION.SDK_INT;
		mapButton = (ImageView) findViewById(R.id.map);
		mapButton.setOnClickListener(new MapOrArClickListener(this,
				currentApiVersion));

		flashButton = (ImageView) findViewById(R.id.flash);

		extraButton = (ImageView) findViewById(R.id.imageView5);
		extraButton.setOnClickListener(new CaptureClickListener(this));

		tooltip = new ToolTipTextView(getApplicationContext());

		notificationBar = (LinearLayout) findViewById(R.id.notification_bar);
		lowBatteryIndicator = (ImageView) findViewById(R.id.low_battery_indicator);
		lowSignalIndicator = (ImageView) findViewById(R.id.low_signal_indicator);

		surfaceRestorePending = false;

		// Battery and connectivity receivers are registered here and in onRestart and unregistered
		// in onStop, so they are active only between start and stop.
		try {
			batteryReceiver = new ViewRestoreReceiver(this);
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_LOW);
			filter.addAction(Intent.ACTION_BATTERY_OKAY);
			registerReceiver(batteryReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			connectivityReceiver = new NetworkStateReceiver(this);
			IntentFilter filter = new IntentFilter(
					"android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(connectivityReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tears the screen down: the recogniser is closed when this is still the registered camera
	 * screen, the camera is stopped and closed, and bitmaps, decoder, handlers and view trees are
	 * released.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The recogniser is closed unless a newer camera screen has handed it its data.
		if (ScreenRegistry.getInstance().getCameraActivity() == this) {
			RealTimeUtil.getInstance().closeRealTime();
		}
		ScreenRegistry.getInstance().clearCameraActivity();

		removeOverlays();

		if (CameraManager.getInstance() != null) {
			CameraManager.getInstance().stopPreview();
			CameraManager.getInstance().close();
		}

		if (timer != null) {
			timer.cancel();
		}
		timer = null;

		try {
			if (capturedBitmap != null) {
				if (!capturedBitmap.isRecycled()) {
					capturedBitmap.recycle();
				}
			}
		} catch (Exception e) {
		}

		if (tooltip != null)
			tooltip.destroyDrawingCache();
		tooltip = null;
		capturedBitmap = null;

		// The decoder and its handler are released before their references are nulled.
		if (decoder != null)
			decoder.release();
		decoder = null;

		if (decodeHandler != null)
			decodeHandler.clearHandler();

		decodeHandler = null;
		decodeCallback = null;

		inflator = null;

		if (CameraManager.getInstance() != null) {
			CameraManager.getInstance().stopPreview();
			CameraManager.getInstance().close();
			try {
				CameraManager.getInstance().releaseFlashLight();
			} catch (Exception e) {
			}
		}

		try {
			DrawableCache.getInstance().releaseAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			notificationStore = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// View trees are recycled last, after everything that could still post to them has
		// stopped.
		try {
			ViewRecycler.recycle(mainLayout);
			ViewRecycler.recycle(inlineContainer);
			ViewRecycler.recycle(scanningLayout);
			ViewRecycler.recycle(processingOverlay);
			ViewRecycler.recycle(portraitProgressLayout);
			ViewRecycler.recycle(frame);
		} catch (Exception Ex) {

			Ex.printStackTrace();
		}

	}

	/**
	 * Back is consumed on its first press only. With a progress overlay it cancels the request;
	 * with inline content it clears it; otherwise it opens the close-app dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if ((processingOverlay.getVisibility() == View.VISIBLE)
					|| (portraitProgressLayout.getVisibility() == View.VISIBLE)) {
				removeOverlays();
				resetAwaitFlags();

				if (timer != null) {
					timer.cancel();
				}
				timer = null;

				if (scanningLayout != null) {
					if (scanningLayout.getVisibility() == View.VISIBLE) {
						resetAll();
						stop_camera();
						resumePreview();
					}
				}
				if (inlineContainer != null
						&& inlineContainer.getVisibility() == View.VISIBLE) {
					clearInlineViews();

				}
				// Flags the in-flight reply to be ignored and restores the three unselected icons
				// before scanning resumes.
				skipNextResponse = true;
				historyButton.setImageBitmap(BitmapCache.getInstance(
						getApplicationContext()).getBitmap(R.drawable.history_btn));
				bookmarkButton.setImageBitmap(BitmapCache.getInstance(
						getApplicationContext()).getBitmap(
						R.drawable.bookmark_btn));
				settingsButton.setImageBitmap(BitmapCache.getInstance(
						getApplicationContext()).getBitmap(R.drawable.settings_btn));
				resetCamera();
			} else {
				if (inlineContainer != null
						&& inlineContainer.getVisibility() == View.VISIBLE) {
					// While the close-app dialog shows, back does nothing but is still consumed.
					if (closeAppLayout == null) {
						clearInlineViews();
						resetCamera();
					}
				} else {
					if (!isVersionCheckPopUp) {
						releaseCameraPreview();
						showCloseAppDialog();
					}
				}
			}
			returnValue = true;
		} else {
			// Hardware focus and camera keys are consumed so they have no effect on this screen.
			if ((keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA)) {

				returnValue = true;

			} else {
				// Menu opens or closes the button bar through menuHolder's click handler, then the
				// key still goes to the base class.
				if (keyCode == KeyEvent.KEYCODE_MENU) {

					menuHolder.performClick();
				}
				returnValue = super.onKeyDown(keyCode, event);
			}
		}
		return returnValue;
	}

	/**
	 * Left-up pose: orientation 180 with the preview holder ready; the tooltip turns to 180
	 * degrees.
	 */
	@Override
	public void onLeftUp() {
		PreviewImageHolder.getInstance().setReady(true);
		PreviewImageHolder.getInstance().setOrientation(180);

		if (tooltip != null) {
			tooltip.setRotationAngle(180f);
		}
	}

	@Override
	public void onOrientationChanged(float azimuth, float pitch, float roll) {

	}

	/**
	 * Frees the camera and wake locks while the screen is in the background; onResume reacquires
	 * them.
	 */
	@Override
	protected void onPause() {

		super.onPause();

		releaseWakeLocks();
		releaseCameraPreview();

		if (CameraManager.getInstance() != null) {
			CameraManager.getInstance().stopPreview();
			try {
				CameraManager.getInstance().close();
			} catch (Exception e) {

			}
		}

		// Pairs with the registration at the end of onResume.
		unregisterReceiver(gcmReceiver);

	}

	/**
	 * Registers new receivers because onStop unregistered and nulled the previous ones.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		try {
			batteryReceiver = new ViewRestoreReceiver(this);
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_LOW);
			filter.addAction(Intent.ACTION_BATTERY_OKAY);
			registerReceiver(batteryReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			connectivityReceiver = new NetworkStateReceiver(this);
			IntentFilter filter = new IntentFilter(
					"android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(connectivityReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reacquires wake locks, refreshes the notification icon, closes the loading screen, starts
	 * any pending upload and restarts orientation sensing. It then reopens the camera if needed
	 * and resets scanning. The two try blocks are separate, so a failure in the first does not
	 * skip the camera restart.
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();

			acquireWakeLocks();
			notificationStore = PushNotificationStore
					.getInstance(getApplicationContext());
			if (notificationStore.hasUnread()) {
				notificationButton
						.setImageResource(R.drawable.notification_btn_on);
			} else {
				notificationButton
						.setImageResource(R.drawable.notification_btn);
			}
			if (CameraLoading.instance != null) {
				CameraLoading.instance.finish();
			}
			startPendingSync();
			removeOverlays();

			// onStop nulls the sensor, so a screen returning from the background needs a new one.
			if (orientationSensor == null) {
				orientationSensor = new OrientationSensor();
			}

			if (orientationSensor
					.hasOrientationSensor(getApplicationContext())) {
				orientationSensor.startListening(CameraActivity.this,
						getApplicationContext());
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		try {
			if (surfaceRestorePending) {
				SurfaceHolder holder = previewContainer.getSurfaceHolder();
				startupCamera(holder);

			}

			previewContainer.requestRelayout();
			// resetCamera reattaches the frame callback, focuses and reopens both worker gates.
			resetCamera();

			if (sRotationLocked) {
				menuHolder.setClickable(false);

				scheduleFocusRetry();
			}

			if (sPendingResult) {
				showPendingResult();
			}
			orientationState = 0;
		}

		catch (Exception e) {
			e.printStackTrace();

		}

		registerReceiver(gcmReceiver, gcmFilter);
	}

	/**
	 * Right-up pose is the only landscape case: the preview holder is marked not ready,
	 * orientation 0, and orientationState becomes 1.
	 */
	@Override
	public void onRightUp() {
		PreviewImageHolder.getInstance().setReady(false);
		PreviewImageHolder.getInstance().setOrientation(0);
		orientationState = 1;

		showLandscapeProgress();
		if (tooltip != null) {
			tooltip.setRotationAngle(0f);
		}

		if (!sRotationLocked) {
			rotateCameraIcons(1);
		}
	}

	/**
	 * Unregisters both receivers in one try, so if the first unregister throws the second is
	 * skipped; the sensor is stopped and nulled for onResume to rebuild.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		try {
			unregisterReceiver(batteryReceiver);
			unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (orientationSensor != null && orientationSensor.isListening()) {
			orientationSensor.stop();

		}
		orientationSensor = null;

		batteryReceiver = null;
		connectivityReceiver = null;
	}

	/**
	 * Upright pose: orientation 90 with the preview holder ready, orientationState 0; the icons
	 * turn back unless rotation is locked.
	 */
	@Override
	public void onTopUp() {
		PreviewImageHolder.getInstance().setReady(true);
		PreviewImageHolder.getInstance().setOrientation(90);
		orientationState = 0;

		showPortraitProgress();
		if (tooltip != null) {
			tooltip.setRotationAngle(-90f);
		}

		if (!sRotationLocked) {
			rotateCameraIcons(0);
		}
	}

	/**
	 * Stops frame delivery and closes both worker gates; a capture request pending at this point
	 * is dropped.
	 */
	public final void releaseCameraPreview() {
		try {
			if (CameraManager.getInstance() != null) {
				CameraManager.getInstance().getCamera()
						.setPreviewCallback(null);
			}
			processAllowed = false;
			scanAllowed = false;
			paused = true;
			captureRequested = false;
			decodeBusy = false;
		} catch (Exception e) {
		}
	}

	/**
	 * Central handler for every reply this screen requested. Error texts and empty data reset the
	 * screen. Type 21 stores update data. Non-scan types go by their awaiting flags, and scan
	 * replies act only while awaitingScan is set.
	 */
	@Override
	public void processResponse(String data, int type) {
		if (skipNextResponse) {

			skipNextResponse = false;
		} else {

			if (!data.equals("")) {
				// These literal strings, and an HTML page's opening, are how network failures reach
				// this listener. They must match, ignoring case and surrounding whitespace, or the
				// text is handled as a normal result.
				if (data.trim().equalsIgnoreCase("NetworkUnavailable")
						|| data.trim().equalsIgnoreCase(
								"Unable to connect to server")
						|| data.trim().equalsIgnoreCase("Network Error")
						|| data.trim().equalsIgnoreCase("Network Error.")
						|| data.trim()
								.regionMatches(true, 0, "<html", 0, 5)) {
					// On a network error all three toolbar icons and the map icon are restored,
					// overlays are removed and the preview is restarted.
					showToastMessage("Network Error.");

					locationPending = false;
					showMapNotice();
					historyUIUpdate();
					bookmarkUIUpdate();
					decodeBusy = false;
					removeOverlays();

					resetAll();
					stop_camera();

					resumePreview();
					resetCamera();
				} else if (data.trim().equalsIgnoreCase("COULD NOT DECODE")) {

					showToastMessage("Unable to Decode the Image");

					decodeBusy = false;
					removeOverlays();

					resetAll();
					stop_camera();

					resumePreview();
					resetCamera();
				} else {

					// Type 21 marks the recogniser not ready before its update data is stored.
					if (type == 21) {

						RealTimeUtil.getInstance().setReady(false);
						AppState.getInstance(getApplicationContext())
								.storeUpdateData(data);
					} else if (type != AppState.CODE_IMAGE_SCAN && type != AppState.CODE_BARCODE_SCAN) {
						// Every branch below that does not open a result screen removes the
						// overlays and calls resetCamera, so scanning resumes.
						if (type == AppState.CODE_LOCAL_BOOKMARKS || type == AppState.CODE_BOOKMARKS) {
							if (awaitingBookmarks) {

								if (!data.trim().equalsIgnoreCase(
										"EMPTY BOOKMARK")) {

									ResultActions.getInstance().openBookmarks(
											CameraActivity.this, data, type);

								} else {
									showToastMessage("No bookmarks added");

									bookmarkUIUpdate();
									removeOverlays();
									resetCamera();
								}
							} else {
								removeOverlays();

								bookmarkUIUpdate();
								resetCamera();
							}
						} else if (type == AppState.CODE_LOCAL_HISTORY || type == AppState.CODE_HISTORY) {

							if (awaitingHistory) {

								if (!data.trim().equalsIgnoreCase("EMPTY HISTORY")) {

									ResultActions.getInstance().openRecent(
											CameraActivity.this, data);
								} else {
									showToastMessage("No history to show");
									historyUIUpdate();
									removeOverlays();
									resetCamera();
								}

							} else {
								removeOverlays();

								historyUIUpdate();
								resetCamera();
							}
						} else if (type == AppState.CODE_LOCATION) {

							if (awaitingLocation) {

								try {

									if (!data.trim().equalsIgnoreCase(
											"Location not available.")) {

										AppState.getInstance(
												getApplicationContext())
												.submitLocation(data.trim(),
														activityContext);

									} else {
										locationPending = false;
										showToastMessage("Location not available.");
										showMapNotice();
										removeOverlays();
										resetCamera();
									}
								} catch (Exception e) {

									removeOverlays();

									resetAll();
									resetCamera();
								}
							} else {
								removeOverlays();

								showMapNotice();
								resetCamera();
							}
						} else if (type == AppState.CODE_MARKERS) {

							if (awaitingLocation) {

								locationPending = false;
								try {

									ResultActions.getInstance().openMap(
											CameraActivity.this, data);
								} catch (Exception e) {
									e.printStackTrace();

									locationPending = false;
									showToastMessage("Network Error.");
									showMapNotice();
									removeOverlays();
									resetCamera();
								}
							} else {
								removeOverlays();

								showMapNotice();
								resetCamera();
							}
						} else if (type == AppState.CODE_RESULT) {

							AppState.getInstance((Context) this)
									.handleResponse(data, type,
											CameraActivity.this, "");
						} else if (type == AppState.CODE_BOOKMARK) {

							AppState.getInstance((Context) this)
									.handleResponse(data, type,
											CameraActivity.this, keyword);
						}
					} else if (awaitingScan) {

						// An error reply opens the no-result screen and finishes this one; the
						// reference id is read from the same reply and stored.
						if (data.trim().equalsIgnoreCase("NO RESULT FOUND")
								|| data.trim().indexOf("<err>") != -1) {
							XmlParser parser = new XmlParser();
							String refId = parser
									.getTagValue(data, "reference_id");
							AppConfig.getInstance().referenceId = refId;

							Intent intent = new Intent(CameraActivity.this,
									Noresultfound.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();

						} else {
							// The scan counter counts only non-error scan replies.
							AppPreferences.getInstance(
									getApplicationContext())
									.incrementTotalScanCount();

							if (data.trim().indexOf("<inline>") != -1) {

								XmlParser parser = new XmlParser();
								try {
									// The inline block is read from the URL-decoded data; if
									// decoding fails, the undecoded data is used.
									data = URLDecoder.decode(data, "UTF-8");
								} catch (UnsupportedEncodingException e1) {
									e1.printStackTrace();
								}
								AppConfig.getInstance().inlineResult = AppState
										.getInstance(getApplicationContext())
										.parseResult(
												parser.getTagValue(data,
														"inline"));

								for (int i = 0; i < AppConfig.getInstance().inlineResult.items
										.size(); i++) {
									AppState.getInstance(
											getApplicationContext()).cacheResult(
											AppConfig.getInstance().inlineResult.items
													.elementAt(i));
								}

								AppState.getInstance(getApplicationContext())
										.storeInline(AppConfig.getInstance().inlineResult);

								// Returns here so the inline result shows over the camera instead
								// of going through handleResult.
								applyErrorMask();
								return;
							}

							ResultActions.getInstance().handleResult(
									CameraActivity.this, data);
						}

					} else {

						// A scan reply that arrives when no scan is awaited only resets the
						// screen.
						removeOverlays();

						resetAll();
						resetCamera();
					}
				}
			} else {
				// Empty data is treated as a lost connection, with the same resets as the
				// network-error branch.
				showToastMessage("Check ur network connection");
				decodeBusy = false;
				locationPending = false;
				showMapNotice();
				historyUIUpdate();
				bookmarkUIUpdate();
				removeOverlays();

				resetAll();
				stop_camera();

				resumePreview();
				resetCamera();
			}
		}
	}

	/**
	 * Restores live scanning: it reattaches the frame callback, focuses, reopens both gates, and
	 * clears the pause, location, busy, capture and awaiting flags. A pending result is shown
	 * afterwards.
	 */
	public final void resetCamera() {
		try {
			attachPreviewCallback();
			focus();
			paused = false;
			processAllowed = true;
			scanAllowed = true;
			locationPending = false;
			decodeBusy = false;
			resetAwaitFlags();
			captureRequested = false;
			if (sPendingResult) {
				showPendingResult();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sets the unread icon directly, so it must be called on the UI thread.
	 */
	public final void showNotificationIcon() {
		notificationButton.setImageResource(R.drawable.notification_btn_on);

	}

	public final void refreshNotificationBar() {
		runOnUiThread(new NotificationBarTask(this));
	}

	@Override
	public void setActivityOrientation(int theValue) {
	}

	@Override
	public void showCustomToastMessage(String message) {

	}

	/**
	 * The message is handed to ShowProcessingTask on the UI thread.
	 */
	@Override
	public void showProcessingBar(final String message) {
		runOnUiThread(new ShowProcessingTask(this, message));
	}

	@Override
	public void showToastMessage(final String message) {
		runOnUiThread(new ToastTask(this, message));
	}

	/**
	 * Posts ResumeTask to the UI thread so surface work happens on it.
	 */
	@Override
	public void updateSurface() {
		runOnUiThread(new ResumeTask(this));
	}
}
