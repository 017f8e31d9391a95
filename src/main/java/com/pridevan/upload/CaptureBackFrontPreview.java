/*
 * Captures a rear-camera photo and then a front-camera photo from live preview frames, saving each
 * through WebUtil with the orientation at that moment. A tap on the capture layout sets
 * awaitingRear and starts autofocus. Frames are acted on only while awaitingFront is set. The
 * first such frame, taken while awaitingRear is still set, saves the rear picture, switches
 * cameras and hides the button. A later frame saves the front picture and schedules
 * FinishWithResultTask. The preview starts from surfaceCreated or, if the surface already exists,
 * from onResume, and the orientation sensor callbacks keep orientation current.
 */
package com.pridevan.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.camera.CameraManager;
import com.camera.CameraPreviewCallback;
import com.camera.PreviewFrameListener;
import com.camera.util.ActivityFinisher;
import com.camera.util.AppState;
import com.camera.util.OrientationListener;
import com.camera.util.OrientationSensor;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.util.ViewRecycler;
import com.pridevan.web.api.WebUtil;

import java.io.IOException;

public class CaptureBackFrontPreview extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener, PreviewFrameListener,
		OrientationListener {

	CapturePreviewSurface previewView;
	protected boolean previewing;
	private boolean surfaceReady;
	private LinearLayout captureButton = null;
	private LinearLayout overlayLayout = null;
	private LayoutInflater inflater;
	private SurfaceHolder previewHolder = null;
	/**
	 * Degrees set by the onTopUp, onLeftUp, onBottomUp and onRightUp callbacks; it is copied into
	 * rearRotation or frontRotation when each picture is written.
	 */
	private int orientation = 90;
	private FrameLayout rootLayout;
	private OrientationSensor orientationSensor;
	private CameraPreviewCallback previewCallback;
	private boolean topUp;
	boolean focusing;
	boolean awaitingRear;
	private AutoFocusListener autoFocusListener;
	boolean awaitingFront;
	private boolean switchingCamera;
	String rearPicName = "Rearcamerapic.jpg";
	String frontPicName = "Frontcamerapic.jpg";
	int rearRotation = 0;
	int frontRotation = 0;

	/**
	 * Returns null if the bitmap cannot be created, including when an Error such as running out of
	 * memory is thrown.
	 */
	private static Bitmap toBitmap(int[] argb, int width, int height) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(argb, width, height,
					Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
		}
		return bitmap;
	}

	/**
	 * The frame listener is attached before the display is set, so frames reach onPreviewFrame as
	 * soon as the preview runs; on failure the error dialog finishes the activity.
	 */
	private void startPreview(SurfaceHolder holder) {
		try {
			CameraManager.getInstance().setFrameListener(this);
			CameraManager.getInstance().setPreviewDisplay(holder);
		} catch (IOException e) {
			showErrorDialog();
			return;
		} catch (RuntimeException e) {
			showErrorDialog();
			return;
		}
		CameraManager.getInstance().getCamera().setPreviewCallback(previewCallback);
		CameraManager.getInstance().startPreview();

	}

	/**
	 * Reads NV21 layout: a width*height Y plane followed by interleaved V,U bytes at half
	 * resolution in both directions, so uvp restarts per row at (j>>1)*width and rows 0 and 1
	 * share one chroma row.
	 */
	private static int[] convertYuvToArgb(int width, int height, byte[] data,
			int[] rgb) {
		final int frameSize = width * height;
		int r, g, b, y, u, v;

		int yp = 0;
		for (int j = 0; j < height; j++) {
			int uvp = frameSize + (j >> 1) * width;
			int u0 = 0;
			int v0 = 0;

			// Even columns read a new V,U pair and odd columns reuse it, so each pair of pixels
			// shares chroma.
			for (int i = 0; i < width; i++) {
				try {
					// YUV byte to RGB int
					y = (0xff & ((int) data[yp])) - 16;

					y = y < 0 ? 0 : y;

					if ((i & 1) == 0) {
						v = (0xff & data[uvp++]) - 128;
						u = (0xff & data[uvp++]) - 128;

						u0 = u;
						v0 = v;
					} else {
						u = u0;
						v = v0;
					}

					// Coefficients are BT.601 values scaled by 1024 (1.164 becomes 1192), giving
					// results with 10 fractional bits; the clamp at 262143 (2^18-1) keeps 8
					// integer bits.
					int y1192 = 1192 * y;
					r = (y1192 + 1634 * v);
					g = (y1192 - 833 * v - 400 * u);
					b = (y1192 + 2066 * u);

					r = r < 0 ? 0 : (r > 262143 ? 262143 : r);
					g = g < 0 ? 0 : (g > 262143 ? 262143 : g);
					b = b < 0 ? 0 : (b > 262143 ? 262143 : b);

					// pack as opaque ARGB for the bitmap
					rgb[yp++] = 0xff000000 | ((r << 6) & 0xff0000)
							| ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
				} catch (Exception e) {
					e.printStackTrace();
					rgb = null;
					return rgb;
				} catch (Error e) {
					e.printStackTrace();
					rgb = null;
					return rgb;
				}

			}
		}
		return rgb;
	}

	/**
	 * switchingCamera keeps overlapping switches out. The callback is cleared before stopping, so
	 * no frame arrives mid-switch. The flag is reset even when the switch throws, because the
	 * exception is swallowed.
	 */
	private void resetPreview() {
		if (switchingCamera == true)
			return;
		try {
			switchingCamera = true;
			CameraManager.getInstance().getCamera().setPreviewCallback(null);
			CameraManager.getInstance().stopPreview();
			CameraManager.getInstance().switchCamera(previewHolder);

			CameraManager.getInstance().getCamera().setPreviewCallback(previewCallback);
			CameraManager.getInstance().startPreview();
			runOnUiThread(new PreviewLayoutTask(this));
		} catch (Exception e) {
		}
		switchingCamera = false;
	}

	private void showErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		builder.setPositiveButton(R.string.button_ok, new ActivityFinisher(
				this));
		builder.setOnCancelListener(new ActivityFinisher(this));
		builder.show();
	}

	final void startAutoFocus() {
		try {

			focusing = true;
			CameraManager.getInstance().getCamera().autoFocus(autoFocusListener);

	
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the same 1000 ms delayed FinishWithResultTask as the final step of onPreviewFrame.
	 */
	private void scheduleRetry() {
		new Handler().postDelayed(new FinishWithResultTask(this), 1000);
	}

	/**
	 * Front camera mirrors the value, so orientation 90 gives 270. The rear camera picks 90 or
	 * -270 from sensor angle ranges and otherwise falls back to orientation.
	 */
	private int computeRotation() {
		if (CameraManager.getInstance().isFrontCamera()) {
			return 360 - orientation;
		} else {
			if (orientationSensor.angleX > -75
					&& orientationSensor.angleX < -15
					&& orientationSensor.angleY > -73
					&& orientationSensor.angleY < 25) {
				return 90;
			} else if (orientationSensor.angleX > 0
					&& orientationSensor.angleX < 85
					&& orientationSensor.angleY > 7
					&& orientationSensor.angleY < 84) {
				return -270;
			}
		}

		return orientation;

	}

	@Override
	public void processResponse(String responseString, int requestedFor) {

	}

	@Override
	public void showCustomToastMessage(String str) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cameralayout) {
			System.out.println("CaptureBackFrontPreview.onClick()");
			// A tap during a focus in progress also sets awaitingFront, so the next preview frame
			// is taken without waiting for focus.
			awaitingRear = true;
			if (!focusing) {
				startAutoFocus();
			} else {
				awaitingFront = true;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		overlayLayout = (LinearLayout) inflater.inflate(
				R.layout.capturebackfrontpreview, null);
		rootLayout = new FrameLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// The overlay is added after the preview surface, so it is drawn on top.
		previewView = new CapturePreviewSurface(this, this);
		rootLayout.addView(previewView);
		rootLayout.addView(overlayLayout);
		isShowPopUpPresent = true;
		orientationSensor = new OrientationSensor();
		setContentView(rootLayout);
		Display display = ((WindowManager) getSystemService("window"))
				.getDefaultDisplay();
		AppState.getInstance(getApplicationContext()).screenHeight = display.getHeight();
		AppState.getInstance(getApplicationContext()).screenWidth = display.getWidth();
		// Width and height are swapped when they match the saved values. This must precede
		// CameraManager.configure, which reads them.
		if(display.getWidth()==GpsManager.getInstance().loadSavedValue2(this))
			AppState.getInstance(getApplicationContext()).screenWidth = display.getHeight();
		if(display.getHeight()==GpsManager.getInstance().loadSavedValue1(this))
			AppState.getInstance(getApplicationContext()).screenHeight = display.getWidth();
		// Uses the possibly swapped screen size, so the swap above must come first.
		CameraManager.configure(AppState.getInstance(CaptureBackFrontPreview.this).screenWidth,
				AppState.getInstance(CaptureBackFrontPreview.this).screenHeight);
		previewCallback = new CameraPreviewCallback(CaptureBackFrontPreview.this);
		autoFocusListener = new AutoFocusListener(CaptureBackFrontPreview.this, (byte) 0);
		// Registered in onResume and unregistered in onPause; the two calls must stay paired,
		// since unregistering a receiver that is not registered throws.
		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");
		captureButton = (LinearLayout) overlayLayout
				.findViewById(R.id.cameralayout);
		captureButton.setOnClickListener(this);
		// Stays false until surfaceCreated, so onResume waits for the surface instead of starting
		// the preview on a holder with no surface.
		surfaceReady = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		inflater = null;
		CameraManager.getInstance().stopPreview();
		CameraManager.getInstance().close();
		try {
			CameraManager.getInstance().close();
		} catch (Exception e) {
		}
		try {
			ViewRecycler.recycle(rootLayout);
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back stops the preview, returns RESULT_CANCELED and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CameraManager.getInstance().stopPreview();
			setResult(RESULT_CANCELED);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onLeftUp() {
		orientation = 180;
		topUp = false;
	}

	@Override
	public void onBottomUp() {
		orientation = 270;
		topUp = false;
	}

	@Override
	public void onOrientationChanged(float angleX, float angleY, float angleZ) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			CameraManager.getInstance().stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			CameraManager.getInstance().close();
		} catch (Exception e) {
		}
		// Pairs with registerReceiver in onResume.
		unregisterReceiver(gcmReceiver);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (orientationSensor == null)
			orientationSensor = new OrientationSensor();
		if (orientationSensor
				.hasOrientationSensor(getApplicationContext()))
			orientationSensor.startListening(this, getApplicationContext());
		previewHolder = previewView.getHolder();
		previewView.setOnClickListener(new PreviewClickListener(this));

		// When the surface survived the pause, surfaceCreated will not fire again, so the preview
		// is started here directly.
		if (surfaceReady) {
			startPreview(previewHolder);
		} else {

			previewHolder.addCallback(this);
			// Push buffers are required for camera preview surfaces on older Android releases.
			previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		previewView.requestLayout();
		registerReceiver(gcmReceiver, gcmFilter);

	}

	@Override
	public void onRightUp() {
		orientation = 0;
		topUp = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (orientationSensor != null) {
			if (orientationSensor.isListening())
				orientationSensor.stop();
		}
		// Cleared so onResume creates a fresh sensor.
		orientationSensor = null;
	}

	@Override
	public void onTopUp() {
		orientation = 90;
		topUp = true;
	}

	@Override
	public void setActivityOrientation(int arg0) {

	}

	/**
	 * One int array of width*height is allocated for every frame processed.
	 */
	public final void onPreviewFrame(byte[] data, int width, int height) {
		if (data != null && awaitingFront) {
			int[] argb = convertYuvToArgb(width, height, data, new int[width
					* height]);

			if (awaitingRear) {
				System.out
						.println("CaptureBackFrontPreview.setPreviewDataCallback()"
								+ "/////");

				if (argb != null) {
					new WebUtil()
							.writeBitmapData(argb, width, height,
									getApplicationContext(), rearPicName);
					rearRotation = orientation;
				}

				// switch over to the other camera for the second shot
				if (switchingCamera == false) {
					try {
						switchingCamera = true;
						CameraManager.getInstance().getCamera().setPreviewCallback(null);
						CameraManager.getInstance().stopPreview();
						CameraManager.getInstance().switchCamera(previewHolder);
						CameraManager.getInstance().getCamera().setPreviewCallback(previewCallback);
						CameraManager.getInstance().startPreview();
						runOnUiThread(new PreviewLayoutTask(this));
					} catch (Exception e) {
					}
					switchingCamera = false;
				}

				awaitingRear = false;
				// Queues PreviewFrameTask with this frame's data after 1000 ms. Hiding the button
				// stops a second tap from restarting the sequence.
				new Handler().postDelayed(new PreviewFrameTask(this, data,
						width, height), 1000);
				captureButton.setVisibility(View.GONE);
			} else {
				// awaitingRear is already false here, so this frame comes from the switched
				// camera; clearing awaitingFront ignores all later frames.
				new WebUtil().writeBitmapData(argb, width, height,
						getApplicationContext(), frontPicName);
				frontRotation = orientation;
				awaitingFront = false;
				new Handler().postDelayed(new FinishWithResultTask(this), 1000);
			}

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		previewView.requestLayout();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a second start if the callback fires again while the surface is still
		// marked ready.
		if (!surfaceReady) {
			surfaceReady = true;
			startPreview(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		surfaceReady = false;
	}

	@Override
	public void updateSurface() {
		// Posted through runOnUiThread because layout requests must run on the UI thread.
		runOnUiThread(new RequestLayoutTask(this));
	}

	/**
	 * These web-view callbacks and the other overrides below do nothing, so calls made to this
	 * activity through BaseActivity have no effect.
	 */
	@Override
	public void callWebJavaScript(String functionName, int viewId) {

	}

	@Override
	public void callWebJavaScript(String functionName, int viewId,
			String htmlId) {

	}

	@Override
	public void callWebJavaScript(String functionName, int viewId,
			String htmlId, String value, int maxLength, String text2, String id) {

	}

	@Override
	public void callWebJavaScript(String functionName, int viewId,
			String htmlId, String value) {

	}

	@Override
	public void callWebJavaScript(String functionName, String javaScript) {

	}

	@Override
	public void disableWebZoom() {

	}

	@Override
	public void closeView() {

	}

	@Override
	public void disableScrolling() {

	}

	@Override
	public void enableScrolling() {

	}

	@Override
	public void callWebJavaScript(String functionName, double x, double y,
			double d) {

	}

}
