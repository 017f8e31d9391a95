/*
 * Shows a live camera preview under a flipper of overlay images and a logo, and turns one preview
 * frame into a composite picture. onCreate builds the stacked views and sizes CameraManager.
 * onResume starts the orientation sensor and the preview, either at once or from surfaceCreated,
 * and onPause stops and closes the camera. Once captureRequested is set, the next frame becomes an
 * ARGB bitmap: it is mirrored for the front camera, merged with the current overlay image and the
 * logo, rotated, and handed to PreviewImageHolder before OpenResultRunnable runs. Flags such as
 * cameraSwitching, flashToggling and autoFocusing keep overlapping requests out, and launch extras
 * choose where back and close navigate.
 */
package com.pridevan.newUI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.camera.CameraManager;
import com.camera.CameraPreviewCallback;
import com.camera.PreviewFrameListener;
import com.camera.util.ActivityFinisher;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.FileStore;
import com.camera.util.OrientationListener;
import com.camera.util.OrientationSensor;
import com.camera.util.PreviewImageHolder;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.sandesh.R;
import com.pridevan.tracking.pose.PVRLoading;
import com.pridevan.util.BitmapCache;
import com.pridevan.util.OverlayManager;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.ViewRecycler;
import com.pridevan.web.api.WebUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The surface callbacks decide when the preview may start, frames arrive through onPreviewFrame,
 * and orientation callbacks set displayRotation.
 */
public class ImageOverlayCameraActivity extends BaseActivity implements
		SurfaceHolder.Callback, PreviewFrameListener, OrientationListener {

	protected RelativeLayout processingRotate;
	protected FrameLayout rootLayout;
	protected ImageOverlayCameraPreviewView previewView;
	protected SurfaceHolder surfaceHolder = null;
	protected OrientationSensor receiverHelper;
	protected LayoutInflater layoutInflater;
	protected CameraPreviewCallback previewCallback;
	protected ImageOverlayCameraAutoFocusCallback autoFocusCallback;
	/**
	 * Rotation in degrees set by the four onXxxUp callbacks; it starts at 90, the same value
	 * onTopUp sets.
	 */
	protected int displayRotation = 90;
	/**
	 * True from surfaceCreated until surfaceDestroyed; onResume reads it to start the preview
	 * directly or wait for the surface callback.
	 */
	protected boolean surfaceReady;
	protected boolean cameraOpen;
	protected TextView processingText;
	protected LinearLayout processingLayout;
	/**
	 * Stays -1 until onCreate stores Build.VERSION.SDK_INT.
	 */
	protected int sdkVersion = -1;
	protected boolean processingBusy;
	/**
	 * Empty until onCreate loads it from a string resource; prepareUploadFile appends it to the
	 * app files directory path.
	 */
	protected String uploadImageName = "";
	/**
	 * Set while toggleCamera switches cameras so a second call returns 0 instead of interleaving
	 * with it.
	 */
	protected boolean cameraSwitching;
	protected LinearLayout bottomBar;
	/**
	 * Set before each autofocus request; requestAutoFocusIfIdle skips a new request while it is
	 * true.
	 */
	public boolean autoFocusing;
	/**
	 * Cleared in onPreviewFrame when a capture finishes or produces no picture.
	 */
	protected boolean pendingCapture;

	// Camera Config Activity fields
	private boolean showCameraConfig = false;

	public boolean showNextWidget = false;
	/**
	 * -100 matches the intent extra default; closeOverlay resolves it through findWidgetIndex.
	 */
	public int nextWidgetId = -100;
	/**
	 * Index into screenContent's items; the file of that item's first path is deleted on close.
	 */
	public int currentWidgetId;

	/**
	 * -1 unless the launch intent supplies SCREEN_ID; navigateToScreen branches on 3, on 2 or 4,
	 * and on everything else.
	 */
	private int screenId = -1;
	private boolean fromBookmark;
	private boolean fromHistory;
	private ResultData screenContent;
	/**
	 * Holds the launch intent only when the info-button extra is true, otherwise null.
	 */
	Intent launchIntent;
	private FrameLayout overlayLayout;
	ViewFlipper imageFlipper;
	ImageButton nextButton;
	ImageButton prevButton;
	private ImageButton captureButton;
	private ImageButton cameraSwitchButton;
	private ImageButton closeButton;
	private ImageButton flashButton;
	private ImageButton infoButton;
	private ImageView logoView;
	private Intent cameraIntent;
	/**
	 * Horizontal mirror applied to front-camera captures; onPreviewFrame rebuilds it on each such
	 * capture.
	 */
	private Matrix flipMatrix;
	/**
	 * Makes onPreviewFrame post PopulateViewsRunnable just once per activity instance, on the
	 * first non-null frame.
	 */
	private boolean firstFrameReceived;

	/**
	 * Intent extra key; when true, onCreate reads the navigation extras and the back key goes
	 * through closeOverlay.
	 */
	public static final String showInfoButtonKey = "SHOW_INFO_BUTTON";

	/**
	 * Uses the display density, so 10 dp on a density-2.0 screen gives 20.0 px.
	 */
	private float dpToPx(int dp) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * Draws content at the origin, left over it at (0,0) and right near the top-right corner. The
	 * result is then rotated 90 degrees, which swaps width and height. Any Exception or Error,
	 * OutOfMemoryError included, gives null, and onPreviewFrame treats that as a failed capture.
	 */
	private static Bitmap mergeBitmaps(Bitmap content, Bitmap left, Bitmap right) {
		Bitmap rotatedBitmap = null;
		try {
			Bitmap bigCanvasBitmap = Bitmap.createBitmap(content.getWidth(),
					content.getHeight(), content.getConfig());
			Canvas bigCanvas = new Canvas(bigCanvasBitmap);
			bigCanvas.drawBitmap(content, new Matrix(), null);
			bigCanvas.drawBitmap(left, 0, 0, null);
			// The x offset leaves a 10 px margin: 640 px content with a 100 px wide logo puts the
			// logo at x = 530.
			bigCanvas.drawBitmap(right,
					bigCanvasBitmap.getWidth() - right.getWidth() - 10, 0, null);
			Matrix matrix = new Matrix();
			matrix.postRotate(90);

			rotatedBitmap = Bitmap.createBitmap(bigCanvasBitmap, 0, 0,
					bigCanvasBitmap.getWidth(), bigCanvasBitmap.getHeight(),
					matrix, true);
		} catch (Exception e) {
		} catch (Error e) {
		}
		return rotatedBitmap;
	}

	/**
	 * Renders the view at its current size; a view not yet laid out has width or height 0,
	 * createBitmap throws IllegalArgumentException, and the method returns null.
	 */
	private static Bitmap captureView(View v) {
		Bitmap b = null;
		try {
			b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.draw(c);
		} catch (Exception e) {

		}
		return b;
	}

	/**
	 * Posts the same runnable that onPreviewFrame posts on the first frame, so the overlay views
	 * are sized on the UI thread.
	 */
	private void postPreviewSize(int width, int height) {

		runOnUiThread(new PopulateViewsRunnable(this, width, height));

	}

	/**
	 * The frame listener and display surface must be set before the preview starts. If either
	 * fails, the error dialog ends the activity and the preview is never started. The preview
	 * callback is attached before startPreview so the first frame already reaches onPreviewFrame.
	 */
	private void startPreview(SurfaceHolder holder) {

		try {
			CameraManager.getInstance().setFrameListener(this);
			CameraManager.getInstance().setPreviewDisplay(holder);
		} catch (IOException e) {
			showCameraErrorDialog();
			return;
		} catch (RuntimeException e) {
			showCameraErrorDialog();
			return;
		}

		CameraManager.getInstance().getCamera().setPreviewCallback(previewCallback);
		CameraManager.getInstance().startPreview();

		// Reads the open camera's parameters, so this runs only after the camera has been set up
		// above.
		if (checkFlashAvailable()) {
			if (CameraManager.getInstance() != null)
				flashButton.setOnClickListener(new OverlayActionClickListener(
						this));
		} else
			flashButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sizes the bitmap from layout params instead of measured size, so it works on views never
	 * laid out. The params must hold exact pixel sizes: MATCH_PARENT (-1) or WRAP_CONTENT (-2)
	 * would give negative sizes and createBitmap throws.
	 */
	private static Bitmap drawViewWithLayout(View v) {
		Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width,
				v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
		v.draw(c);
		return b;
	}

	/**
	 * Set while toggleFlash works so a second tap returns 0; hasFlash keeps the last result of
	 * checkFlashAvailable.
	 */
	boolean flashToggling = false;
	boolean hasFlash = false;

	/**
	 * Needs two passes: the device must report FEATURE_CAMERA_FLASH, and the open camera must list
	 * torch among its flash modes. A null or empty mode list, or a failing feature query, counts
	 * as no flash.
	 */
	private boolean checkFlashAvailable() {

		try {
			hasFlash = this.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH);

		} catch (Exception e) {
			hasFlash = false;
		}
		if (hasFlash) {
			List<String> flashes = CameraManager.getInstance().getCamera().getParameters()
					.getSupportedFlashModes();
			if (flashes != null && flashes.size() > 0
					&& flashes.contains(Parameters.FLASH_MODE_TORCH))
				hasFlash = true;
			else
				hasFlash = false;
		}

		return hasFlash;
	}

	/**
	 * OK and cancel both go through ActivityFinisher, so dismissing the dialog in either way
	 * closes the activity.
	 */
	private void showCameraErrorDialog() {

		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		builder.setPositiveButton(R.string.button_ok, new ActivityFinisher(
				this));
		builder.setOnCancelListener(new ActivityFinisher(this));
		builder.show();
	}

	/**
	 * The button becomes INVISIBLE rather than GONE, so it keeps its space in the layout when
	 * there is no torch.
	 */
	private void setupFlashButton() {

		if (checkFlashAvailable()) {
			if (CameraManager.getInstance() != null) {
				flashButton.setOnClickListener(new OverlayActionClickListener(
						this));
			}
		} else {
			flashButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Posts the same runnable that onPreviewFrame posts after a capture.
	 */
	private void restoreOverlayUi() {

		runOnUiThread(new OpenResultRunnable(this));

	}

	
	/**
	 * Row-major values negate x, so a point (10,5) maps to (-10,5); Bitmap.createBitmap shifts the
	 * transformed bounds back to the origin, so the result is a left-right mirror.
	 */
	private void initFlipMatrix() {

		flipMatrix = new Matrix();
		float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
		flipMatrix.setValues(mirrorY);
	}

	private void attachPreviewCallback() {

		CameraManager.getInstance().getCamera().setPreviewCallback(previewCallback);
	}

	/**
	 * Clears the camera's preview callback, so no more frames come through it until a callback is
	 * set again.
	 */
	private static void detachPreviewCallback() {

		CameraManager.getInstance().getCamera().setPreviewCallback(null);
	}

	/**
	 * Arms a capture for onPreviewFrame; if building the path throws, the activity finishes with
	 * RESULT_CANCELED instead.
	 */
	@SuppressWarnings("unused")
	void prepareUploadFile() {

		try {
			File file = new File(this.getFilesDir().getAbsolutePath() + "/"
					+ uploadImageName);
			// the next preview frame is the picture (onPreviewFrame)
			captureRequested = true;
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * The preview, overlay and processing layouts are added to one FrameLayout in that order, so
	 * each later layer draws above the earlier ones.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// "window" is the value of Context.WINDOW_SERVICE.
		Display display = ((WindowManager) getSystemService("window"))
				.getDefaultDisplay();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		uploadImageName = getString(R.string.upload_image);

		rootLayout = new FrameLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		previewView = new ImageOverlayCameraPreviewView(this, this);
		rootLayout.addView(previewView);
		receiverHelper = new OrientationSensor();

		sdkVersion = Build.VERSION.SDK_INT;

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		processingLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.showprocessing_potrait, null);
		processingText = (TextView) processingLayout
				.findViewById(R.id.process_text_potrait);
		processingRotate = (RelativeLayout) processingLayout
				.findViewById(R.id.process_rotate_potrait);
		processingLayout.setVisibility(View.INVISIBLE);
		isShowPopUpPresent = true;

		screenContent = AppState.getInstance(getApplicationContext()).currentResult;
		// Without the info-button extra, the navigation fields keep their defaults: both flags
		// false, nextWidgetId -100, screenId -1.
		if (getIntent().getBooleanExtra(showInfoButtonKey, false)) {
			launchIntent = getIntent();

			showCameraConfig = launchIntent.getBooleanExtra("showCameraConfig",
					false);
			showNextWidget = launchIntent.getBooleanExtra("showNextWidget",
					false);
			nextWidgetId = launchIntent.getIntExtra("nextWidgetId", -100);

			currentWidgetId = launchIntent.getIntExtra("currentwidgetid", -1);

			screenId = launchIntent.getIntExtra("SCREEN_ID", -1);

			fromBookmark = launchIntent.getBooleanExtra("FROM_BOOKMARK", false);
			fromHistory = launchIntent.getBooleanExtra("FROM_HISTORY", false);

		} else {
			launchIntent = null;
		}

		overlayLayout = (FrameLayout) layoutInflater.inflate(
				R.layout.image_overlay_camera_layout, null);

		rootLayout.addView(overlayLayout);
		rootLayout.addView(processingLayout);
		setContentView(rootLayout);
		imageFlipper = (ViewFlipper) overlayLayout
				.findViewById(R.id.image_holder);
		nextButton = (ImageButton) overlayLayout.findViewById(R.id.next_button);
       
		prevButton = (ImageButton) overlayLayout.findViewById(R.id.prev_button);

		View parent = (View) nextButton.getParent();

		// Posted to the parent's queue so it runs later on the UI thread, after the parent is
		// attached.
		parent.post(new ExpandTouchAreaRunnable(this, parent));
		View parent1 = (View) prevButton.getParent();

		parent1.post(new ExpandHitAreaRunnable(this, parent1));
		nextButton.setOnClickListener(new ShowNextClickListener(this));
		prevButton.setOnClickListener(new ShowPreviousClickListener(this));
		captureButton = (ImageButton) overlayLayout
				.findViewById(R.id.capture_button);
		captureButton.setOnClickListener(new CaptureOnceClickListener(this));
		closeButton = (ImageButton) overlayLayout
				.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new ImageOverlayCameraBackListener(this));
		// Looked up on the activity instead of overlayLayout; this works because setContentView
		// has already run.
		logoView = (ImageView) findViewById(R.id.logo);
		logoView.setImageBitmap(OverlayManager.getInstance(getApplicationContext()).getBannerBitmap());

		infoButton = (ImageButton) overlayLayout
				.findViewById(R.id.info_button);

		infoButton.setVisibility(View.VISIBLE);
		infoButton
				.setOnClickListener(new ImageOverlayCameraInfoListener(this));
		cameraSwitchButton = (ImageButton) overlayLayout
				.findViewById(R.id.camera_front_back_button);

		flashButton = (ImageButton) overlayLayout
				.findViewById(R.id.flash_button);

		AppState.getInstance(getApplicationContext()).screenHeight = display.getHeight();
		AppState.getInstance(getApplicationContext()).screenWidth = display.getWidth();

		// If the display width equals the second saved value, width and height are swapped: an
		// 800x480 display with a saved 800 stores screenWidth 480.
		if (display.getWidth() == GpsManager.getInstance().loadSavedValue2(this)) {
			AppState.getInstance(getApplicationContext()).screenWidth = display.getHeight();
		}

		if (display.getHeight() == GpsManager.getInstance().loadSavedValue1(this)) {
			AppState.getInstance(getApplicationContext()).screenHeight = display.getWidth();
		}

		// CameraManager must be sized before any preview starts in onResume or surfaceCreated.
		CameraManager.configure(AppState.getInstance(this).screenWidth,
				AppState.getInstance(this).screenHeight);
		previewCallback = new CameraPreviewCallback(this);
		autoFocusCallback = new ImageOverlayCameraAutoFocusCallback(this);
		surfaceReady = false;
		// Registered in onResume and unregistered in onPause, so the two calls stay paired.
		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");
		// Without a front camera the switch button is hidden and gets no listener.
		if (CameraManager.getInstance().hasFrontCamera()) {
			cameraSwitchButton
					.setOnClickListener(new ImageOverlayCameraClickListener(
							this));
		} else
			cameraSwitchButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (CameraManager.getInstance() != null) {
			CameraManager.getInstance().stopPreview();
			CameraManager.getInstance().close();
			try {
				CameraManager.getInstance().close();
			} catch (Exception e) {
			}
		}

		try {
			// Failures while recycling views are ignored so teardown still completes.
			ViewRecycler.recycle(rootLayout);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onPause() {

		super.onPause();

		// Stopping before closing releases the camera while paused; each step has its own guard so
		// one failure does not skip the other.
		if (CameraManager.getInstance() != null)
			try {
				CameraManager.getInstance().stopPreview();
			} catch (Exception e) {

				e.printStackTrace();
			}

		if (CameraManager.getInstance() != null)
			try {
				CameraManager.getInstance().close();
			} catch (Exception e) {
			}
		// Must match the registerReceiver in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(gcmReceiver);

	}

	/**
	 * A sensor nulled by onStop is recreated and started here. The
	 * preview starts at once only if the surface already exists; otherwise surfaceCreated starts
	 * it.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		if (receiverHelper == null)
			receiverHelper = new OrientationSensor();
		if (receiverHelper.hasOrientationSensor(getApplicationContext()))
			receiverHelper.startListening(this, getApplicationContext());
		this.surfaceHolder = previewView.getHolder();
		previewView.setOnClickListener(new OverlayClickListener(this));
		if (surfaceReady)
			startPreview(surfaceHolder);
		else {
			surfaceHolder.addCallback(this);
			// SURFACE_TYPE_PUSH_BUFFERS was needed for camera preview surfaces on old Android
			// versions and is ignored from API 11 on.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		previewView.requestLayout();
		registerReceiver(gcmReceiver, gcmFilter);
	}

	@Override
	protected void onStop() {

		super.onStop();
		if (receiverHelper != null) {
			if (receiverHelper.isListening())
				receiverHelper.stop();
		}
		// Nulling the sensor makes the next onResume create and start a new one.
		receiverHelper = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled;
		// Preview stops before leaving, and launches with the
		// info-button flag go through closeOverlay's navigation instead of a plain finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (CameraManager.getInstance() != null)
				CameraManager.getInstance().stopPreview();
			// RESULT_CANCELED is set before either way of leaving, so the caller never sees a
			// picture from the back key.
			setResult(RESULT_CANCELED);
			if (getIntent().getBooleanExtra(showInfoButtonKey, false))
				closeOverlay();
			else
				finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	////////////////////////////////////////////////////////////////////////////////////////
	// Interfaces
	////////////////////////////////////////////////////////////////////////////////////////
	// Surface Holder Callback

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {

		// The flag makes each surface start the preview only once, whichever of onResume or this
		// callback gets there first.
		if (!surfaceReady) {
			surfaceReady = true;
			startPreview(surfaceholder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width,
			int height) {

		// Only lays the view out again; the running preview is not restarted.
		previewView.requestLayout();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {

		// Clearing it makes the next onResume wait for surfaceCreated.
		surfaceReady = false;
	}

	/**
	 * The flag is set before the call, and exceptions from autoFocus, such as calling it while no
	 * preview runs, are swallowed with the flag left set.
	 */
	protected final void requestAutoFocus() {

		try {
			autoFocusing = true;
			CameraManager.getInstance().getCamera().autoFocus(autoFocusCallback);

		} catch (Exception exception) {
		}
	}

	private void requestAutoFocusIfIdle() {
		if (!autoFocusing) {
			requestAutoFocus();
		}
	}

	boolean captureRequested = false;

	/**
	 * Null frames are ignored. Without a pending capture, only the first frame does any work, by
	 * sizing the overlay views.
	 */
	public final void onPreviewFrame(byte[] data, int width, int height) {

		if (data == null)
			return;

		if (!firstFrameReceived) {
			firstFrameReceived = true;
			int viewWidth = previewView.getWidth();
			int viewHeight = previewView.getHeight();
			runOnUiThread(new PopulateViewsRunnable(this, viewWidth, viewHeight));

		}

		if (captureRequested) {

			// One int per pixel: a 640x480 frame needs 307200 ints, about 1.2 MB, on top of the
			// bitmaps built below.
			int[] pixelsarray = new int[width * height];
			int[] pixels = new WebUtil().getARGBdata(width, height, data, pixelsarray);
			Bitmap content = null;
			// If the bitmap cannot be built, content stays null; the checks below then skip
			// mirroring and scaling, and mergeBitmaps returns null.
			try {
				content = Bitmap.createBitmap(pixels, width, height,
						Bitmap.Config.ARGB_8888);
			} catch (Exception e) {

			} catch (Error e) {

			}

			Bitmap left = null;
			Bitmap right = null;

			// left is the overlay image as now shown and right is the logo as drawn; either one
			// stays null if rendering fails.
			try {
				imageFlipper.getCurrentView().setDrawingCacheEnabled(true);
				left = captureView(imageFlipper.getCurrentView());
				logoView.setDrawingCacheEnabled(true);
				right = Bitmap.createBitmap(logoView.getDrawingCache());
				logoView.setDrawingCacheEnabled(false);
			} catch (Exception e) {
			} catch (Error e) {
			}
			// Front-camera frames are mirrored so the saved picture matches the mirrored preview.
			if (content != null && CameraManager.getInstance() != null && CameraManager.getInstance().isFrontCamera()) {
				flipMatrix = new Matrix();
				float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
				flipMatrix.setValues(mirrorY);
				Matrix matrix = new Matrix();
				// mirror the front camera frame horizontally
				matrix.postConcat(flipMatrix);
				Bitmap flippedBitmap = Bitmap.createBitmap(content, 0, 0,
						content.getWidth(), content.getHeight(), matrix, true);
				content = flippedBitmap;

			}
			// The overlay is rescaled only when its size differs from the frame's, using the Point
			// that CreateASBitmapHeight returns.
			if (left != null && content != null
					&& (left.getWidth() != content.getWidth() || left
							.getHeight() != content.getHeight())) {
				Point AS = new WebUtil().CreateASBitmapHeight(height,
						content.getWidth(), content.getHeight());
				left = Bitmap.createScaledBitmap(left, AS.x, AS.y, true);
			}
			Bitmap cb = mergeBitmaps(content, left, right);

			// content has been drawn into the merged bitmap by now, so its pixels can be released.
			if (content != null && !content.isRecycled()) {
				content.recycle();
			}
			// Without a picture the capture ends here, and the camera stays for another try.
			if (cb == null) {
				captureRequested = false;
				pendingCapture = false;
				hideProcessingBar();
				return;
			}

			// detach preview, we don't need it anymore
			detachPreviewCallback();

			// OpenResultRunnable picks the picture up from here, on the UI thread.
			PreviewImageHolder.getInstance().setOriginalBitmap(cb);

			// Clearing these lets a later capture be armed again.
			captureRequested = false;
			saveInProgress = false;
			pendingCapture = false;

			runOnUiThread(new OpenResultRunnable(this));

		}

	}

	private String pendingValue = null;
	private boolean saveInProgress = false;

	/**
	 * Posts EnableLayoutRunnable because the caller may not be on the UI thread.
	 */
	@Override
	public void updateSurface() {

		runOnUiThread(new EnableLayoutRunnable(this));
	}

	/**
	 * {@inheritDoc}
	 */
	public final int toggleCamera() {

		// Returns 0 when there is no camera, no front camera, a switch already running, or a
		// failure; 2 when the front camera is now active; 1 otherwise. The callback is cleared and
		// the preview stopped before switching, so no frames from the old camera arrive; the
		// callback is set again before startPreview.
		int result = 1;
		if (CameraManager.getInstance() != null) {
			if (CameraManager.getInstance().hasFrontCamera() && !cameraSwitching) {
				try {
					cameraSwitching = true;
					CameraManager.getInstance().getCamera().setPreviewCallback(null);
					CameraManager.getInstance().stopPreview();
					CameraManager.getInstance().switchCamera(surfaceHolder);
					CameraManager.getInstance().getCamera().setPreviewCallback(previewCallback);
					CameraManager.getInstance().startPreview();
					runOnUiThread(new ImageOverlayCameraLayoutRunnable(this));
					cameraSwitching = false;
					if (CameraManager.getInstance().isFrontCamera())
						return 2;
				} catch (Exception exception) {
					result = 0;
				}
			} else {
				return 0;
			}
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * Returns 0 when there is no torch, a toggle is already running, or the camera throws; 1 when
	 * the torch is now on; 2 when it is off. The preview is stopped around toggleTorch, and the
	 * button image follows the new state.
	 */
	public final int toggleFlash() {

		int result = 1;
		if (checkFlashAvailable() && !flashToggling) {
			flashToggling = true;
			try {
				CameraManager.getInstance().stopPreview();
				CameraManager.getInstance().toggleTorch();
				CameraManager.getInstance().startPreview();

				if (CameraManager.getInstance().isFlashOn()) {
					flashButton
							.setImageBitmap(BitmapCache
									.getInstance(getApplicationContext())
									.getBitmap(R.drawable.flash_btn_sel));
				} else {
					result = 2;
					flashButton
							.setImageBitmap(BitmapCache
									.getInstance(getApplicationContext())
									.getBitmap(R.drawable.flash_btn));
				}

			} catch (Exception e) {
				result = 0;
			}
			flashToggling = false;
		} else {
			return 0;
		}
		return result;
	}

	/**
	 * Raw angles are ignored; rotation comes only from the four onXxxUp callbacks.
	 */
	@Override
	public void onOrientationChanged(float x, float y, float z) {

	}

	/**
	 * Keeps the text after the last '/', so "a/b/pic.png" gives "pic.png", and a path without '/'
	 * is kept whole. It then deletes that internal file. An index such as the default -1 throws
	 * inside elementAt, and the stack trace is printed.
	 */
	@SuppressWarnings("unused")
	private void processSelectedWidgetFile() {
		try {
			if (screenContent != null && screenContent.getItems() != null) {
				ContentItem contentItem = screenContent
						.getItems().elementAt(currentWidgetId);
				if (contentItem != null) {
					String fileURL = contentItem.getPaths().elementAt(0);
					fileURL = fileURL.substring(fileURL.lastIndexOf('/') + 1);
					FileStore fileStore = new FileStore();
					fileStore.deleteInternalFile(fileURL,
							getApplicationContext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private void navigateAfterClose() {
		if (showCameraConfig) {
			HbStackStore.getInstance(getApplicationContext()).clear();
			Intent intent = new Intent(this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (showNextWidget) {
			int widgetIndex = AppState.getInstance(getApplicationContext())
					.findWidgetIndex(nextWidgetId);
			if (widgetIndex != -1) {
				ContentItem contentItem = screenContent
						.getItems().elementAt(widgetIndex);
				AppState.getInstance(getApplicationContext()).openWidget(this,
						contentItem, widgetIndex, false, getIntent());
			} else {
				navigateToScreen();
			}
		} else {
			navigateToScreen();
		}
	}

	/**
	 * Deletes the current item's cached file the same way as processSelectedWidgetFile, then
	 * navigates in the same order as navigateAfterClose. A nextWidgetId that findWidgetIndex
	 * cannot resolve to an index other than -1 falls back to navigateToScreen.
	 */
	public final void closeOverlay() {

		try {
			if (screenContent != null && screenContent.getItems() != null) {
				ContentItem contentItem = screenContent
						.getItems().elementAt(currentWidgetId);
				if (contentItem != null) {
					String fileURL = contentItem.getPaths().elementAt(0);
					fileURL = fileURL.substring(fileURL.lastIndexOf('/') + 1);
					FileStore fileStore = new FileStore();
					fileStore.deleteInternalFile(fileURL,
							getApplicationContext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (showCameraConfig) {
			HbStackStore.getInstance(getApplicationContext()).clear();
			Intent intent = new Intent(this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (showNextWidget) {
			int widgetIndex = AppState.getInstance(getApplicationContext())
					.findWidgetIndex(nextWidgetId);
			if (widgetIndex != -1) {
				ContentItem contentItem = screenContent
						.getItems().elementAt(widgetIndex);
				AppState.getInstance(getApplicationContext()).openWidget(this,
						contentItem, widgetIndex, false, getIntent());
			} else {
				navigateToScreen();
			}
		} else {
			navigateToScreen();
		}
	}

	/**
	 * Screen id 3 opens PVRLoading, passing on the widget and parent ids from the launch intent; 2
	 * or 4 only finish. Any other id restores the previous screen with the bookmark and history
	 * flags, or finishes when there is none.
	 */
	private void navigateToScreen() {
		if (screenId == 3) {
			Intent i = new Intent(this, PVRLoading.class);
			i.putExtra("indexOfWidget2Launch", getIntent().getIntExtra(
					"currentwidgetid", -1));
			i.putExtra("indexOfContentIdInWidget", 0);
			i.putExtra("indexOfCustomWidget2Launch", -1);
			i.putExtra("fromCustomMenu", false);
			i.putExtra("wid", -1);
			i.putExtra("PARENT_SCREEN_ID", getIntent().getIntExtra(
					"PARENT_SCREEN_ID", -1));
			i.putExtra("PARENT_WIDGET_INDEX", getIntent().getIntExtra(
					"PARENT_WIDGET_INDEX", -1));
			showProcessingBar("Please wait..");
			startActivity(i);
			finish();
			return;
		} else if (screenId == 2 || screenId == 4) {

			finish();
		}

		else {
			Intent intent = null;
			intent = AppState.getPreviousScreenIntent(this);
			if (intent != null) {
				intent.putExtra("FROM_BOOKMARK", fromBookmark);
				intent.putExtra("FROM_HISTORY", fromHistory);
				startActivity(intent);
				finish();
			} else {
				cameraIntent = new Intent(this, CameraActivity.class);
				cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
			}
		}
	}

	/**
	 * Passes the same extras as the screen-id-3 branch of navigateToScreen and shows the
	 * processing bar before starting PVRLoading.
	 */
	private void launchPvrLoading() {
		Intent i = new Intent(this, PVRLoading.class);
		i.putExtra("indexOfWidget2Launch", getIntent().getIntExtra(
				"currentwidgetid", -1));
		i.putExtra("indexOfContentIdInWidget", 0);
		i.putExtra("indexOfCustomWidget2Launch", -1);
		i.putExtra("fromCustomMenu", false);
		i.putExtra("wid", -1);
		i.putExtra(
				"PARENT_SCREEN_ID",
				getIntent().getIntExtra("PARENT_SCREEN_ID",
						-1));
		i.putExtra(
				"PARENT_WIDGET_INDEX",
				getIntent().getIntExtra("PARENT_WIDGET_INDEX",
						-1));
		showProcessingBar("Please wait..");
		startActivity(i);
		finish();
	}

	/**
	 * Keeps a camera intent with CLEAR_TOP in cameraIntent and finishes.
	 */
	private void launchCameraActivity() {

		cameraIntent = new Intent(this, CameraActivity.class);
		cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
	}

	/**
	 * Both processing-bar methods post to the UI thread, so onPreviewFrame can call
	 * hideProcessingBar directly.
	 */
	@Override
	public void showProcessingBar(String msg) {

		runOnUiThread(new ShowOverlayLoadingRunnable(this, msg));
	}

	@Override
	public void hideProcessingBar() {

		runOnUiThread(new HideOverlayLoadingRunnable(this));

	}

	/**
	 * Top up gives 90, right up 0, bottom up 270 and left up 180 degrees.
	 */
	@Override
	public void onTopUp() {

		displayRotation = 90;
	}

	@Override
	public void onRightUp() {

		displayRotation = 0;
	}

	@Override
	public void onBottomUp() {

		displayRotation = 270;
	}

	@Override
	public void onLeftUp() {

		displayRotation = 180;
	}

	/**
	 * These BaseActivity hooks for web views, scrolling and toasts do nothing on this screen.
	 */
	@Override
	public void disableWebZoom() {

	}

	@Override
	public void disableScrolling() {

	}

	@Override
	public void enableScrolling() {

	}

	@Override
	public void closeView() {

	}

	@Override
	public void callWebJavaScript(String methodName, String param) {

	}

	@Override
	public void callWebJavaScript(String methodName, int param) {

	}

	@Override
	public void callWebJavaScript(String methodName, int param0, String param1) {

	}

	@Override
	public void callWebJavaScript(String methodName, int param0, String param1,
			String param2) {

	}

	@Override
	public void callWebJavaScript(String methodName, double param0,
			double param1, double param2) {

	}

	@Override
	public void callWebJavaScript(String methodName, int param0, String param1,
			String param2, int param3, String param4, String param5) {

	}

	@Override
	public void showCustomToastMessage(String str) {

	}

	@Override
	public void processResponse(String urldata, int type) {

	}

	@Override
	public void setActivityOrientation(int orientation) {

	}

}
