/*
 * Runs a full-screen camera preview with a transparent WebView page laid over it, and takes camera
 * commands such as switching, torch, focus and capture through a JavaScript bridge. A capture
 * request installs the preview callback and starts an autofocus. AutoFocusHandler then turns the
 * request flag into a pending flag, and the next preview frame is saved either alone or merged
 * with a screenshot of the page. After that a named page function is called back. Every call into
 * the page is wrapped in a small Runnable and posted to the UI thread.
 */
package com.pridevan.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.CameraManager;
import com.camera.CameraPreviewCallback;
import com.camera.PreviewFrameListener;
import com.camera.util.ActivityFinisher;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.OrientationListener;
import com.camera.util.OrientationSensor;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;
import com.pridevan.web.api.IntaractJavascript;
import com.pridevan.web.api.WebUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class UploadCustomCamera extends BaseActivity implements SurfaceHolder.Callback, PreviewFrameListener, OrientationListener {
    public static final int REQUEST_CODE_CAMERA = 1;
    UploadPreviewSurface cameraView;
    LinearLayout processingBar;
    TextView processingText;
    RelativeLayout processingSpinner;
    private SurfaceHolder surfaceHolder = null;
    private LayoutInflater inflater;
    /**
     * surfaceReady is true between surfaceCreated and surfaceDestroyed and decides whether
     * onResume opens the camera at once; cameraSwitching stops a second switchCamera from starting
     * while one is in progress.
     */
    private boolean surfaceReady, cameraSwitching;
    /**
     * These flags form the capture handshake: a Requested flag is set when a capture is asked for,
     * the matching Pending flag is set once focus is done, and onPreviewFrame clears both after
     * saving. focusing stays true from triggerAutoFocus until AutoFocusHandler runs.
     */
    boolean photoPending, captureRequested, overlayPending, overlayRequested, focusing;
    protected boolean layoutReady;
    private OrientationSensor orientationSensor = null;
    private CameraPreviewCallback previewCallback = null;
    private AutoFocusHandler autoFocusListener = null;
    /**
     * Degrees reported with a saved photo, set by the orientation callbacks: 90 for top up, 270
     * for bottom up, 180 for left up and 0 for right up. It starts at 90 before any reading.
     */
    private int rotation = 90;
    /**
     * Name of the photo file under getFilesDir(), read from a string resource in onCreate.
     */
    private String fileName = "";
    /**
     * SDK level, which stays -1 until onCreate fills it in; disableScrolling picks its task from
     * this value.
     */
    int sdkVersion = -1;
    private IntaractJavascript javascriptBridge = null;
    /**
     * torchBusy blocks a second toggleFlash while one is running; hasFlash keeps the last result
     * of isFlashAvailable.
     */
    boolean torchBusy = false, hasFlash = false;
    /**
     * Names of the page functions to call back after a photo capture or an overlay capture; the
     * request methods set them.
     */
    private String photoCallback = null, overlayCallback = null;
    private LinearLayout webContainer;
    WebView webView;
    private FrameLayout rootLayout;

    /**
     * Draws secondImg over firstImg from the top-left corner into a new bitmap the size of
     * firstImg, so any part of secondImg outside those bounds is cut off. A null firstImg, a
     * failed allocation or any other Exception or Error gives null instead of a bitmap.
     */
    private static Bitmap mergeBitmaps(Bitmap firstImg, Bitmap secondImg) {
        Bitmap returnBitmap = null;
        try {
            returnBitmap = Bitmap.createBitmap(firstImg.getWidth(), firstImg.getHeight(), firstImg.getConfig());
            Canvas canvas = new Canvas(returnBitmap);
            canvas.drawBitmap(firstImg, new Matrix(), null);
            canvas.drawBitmap(secondImg, 0, 0, null);
        } catch (Exception e) {
            returnBitmap = null;
        } catch (Error e) {
            returnBitmap = null;
        }
        return returnBitmap;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fileName = getString(R.string.upload_image);
        // The root stacks the camera surface, then the transparent WebView container, then the
        // processing bar; in a FrameLayout later children draw over earlier ones, which is how the
        // page covers the preview.
        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cameraView = new UploadPreviewSurface(this, this);
        rootLayout.addView(cameraView);
        orientationSensor = new OrientationSensor();
        javascriptBridge = new IntaractJavascript(UploadCustomCamera.this);
        sdkVersion = Build.VERSION.SDK_INT;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        processingBar = (LinearLayout) inflater.inflate(R.layout.showprocessing, null);
        processingText = (TextView) processingBar.findViewById(R.id.process_text);
        processingSpinner = (RelativeLayout) processingBar.findViewById(R.id.process_rotate);
        processingBar.setVisibility(View.INVISIBLE);
        isShowPopUpPresent = true;
        webContainer = new LinearLayout(this);
        webContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.setOrientation(LinearLayout.VERTICAL);
        webContainer.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        webContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The page background is fully transparent, so the camera preview shows wherever the page
        // paints nothing.
        webView = new WebView(this);
        webView.setBackgroundColor(0x00000000);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new UploadWebViewClient(this));
        webView.setWebChromeClient(new UploadWebChromeClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes javascriptBridge to page scripts under the name intARactAPI.
        webView.addJavascriptInterface(javascriptBridge, "intARactAPI");
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setUserAgentString(CameraActivity.sUserAgent);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginsEnabled(true);
        webContainer.addView(webView);
        rootLayout.addView(webContainer);
        // Loads the page given in the overlayURL extra of the launching intent.
        webView.loadUrl(getIntent().getStringExtra("overlayURL"));
        setContentView(rootLayout);
        // The processing bar is added last, so it sits above the page, and it starts out
        // invisible.
        rootLayout.addView(processingBar);
        final Display display = windowManager.getDefaultDisplay();
        AppState.getInstance(getApplicationContext()).screenHeight = display.getHeight();
        AppState.getInstance(getApplicationContext()).screenWidth = display.getWidth();
        // If the display width equals loadSavedValue2, the stored width takes the display height
        // instead. The height check below mirrors this, so a match on both swaps the two
        // dimensions before CameraManager.configure uses them.
        if (display.getWidth() == GpsManager.getInstance().loadSavedValue2(this)) {
            AppState.getInstance(getApplicationContext()).screenWidth = display.getHeight();
        }
        if (display.getHeight() == GpsManager.getInstance().loadSavedValue1(this)) {
            AppState.getInstance(getApplicationContext()).screenHeight = display.getWidth();
        }
        CameraManager.configure(AppState.getInstance(this).screenWidth, AppState.getInstance(this).screenHeight);
        // The preview callback is built with this activity as its PreviewFrameListener. It is put
        // on the camera by enablePreviewCallback and again after a camera switch.
        previewCallback = new CameraPreviewCallback(this);
        autoFocusListener = new AutoFocusHandler(this);
        surfaceReady = false;
        // This filter is registered together with gcmReceiver in onResume and removed in onPause.
        gcmFilter = new IntentFilter();
        gcmFilter.addAction("GCM_RECEIVED_ACTION");
    }

    @Override
    public void disableWebZoom() {
        runOnUiThread(new DisableZoomControlsRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (javascriptBridge != null) {
            javascriptBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().close();
        if (javascriptBridge != null) {
            javascriptBridge.cleanJavaScrpit();
        }
        javascriptBridge = null;
        try {
            webView.getSettings().setBuiltInZoomControls(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setVisibility(View.GONE);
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
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        final boolean toRet;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CameraManager.getInstance().stopPreview();
            setResult(RESULT_CANCELED);
            finish();
            toRet = true;
        } else {
            toRet = super.onKeyDown(keyCode, event);
        }
        return toRet;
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
        unregisterReceiver(gcmReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop sets the sensor to null, so a resume that follows a stop needs a new one.
        if (orientationSensor == null) {
            orientationSensor = new OrientationSensor();
        }
        final boolean enabled = this.orientationSensor.hasOrientationSensor(getApplicationContext());
        if (enabled) {
            this.orientationSensor.startListening(this, getApplicationContext());
        }
        surfaceHolder = this.cameraView.getHolder();
        cameraView.setOnClickListener(new FocusClickListener(this));
        // If the surface survived the pause, it is used right away; otherwise the camera opens
        // when surfaceCreated arrives.
        if (surfaceReady) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        cameraView.requestLayout();
        registerReceiver(gcmReceiver, gcmFilter);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated from opening the camera twice while the
        // surface is still marked ready.
        if (!surfaceReady) {
            surfaceReady = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        cameraView.requestLayout();
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // Marks the surface as gone, so the next onResume waits for a new surface instead of
        // opening the camera on the old holder.
        surfaceReady = false;
    }

    /**
     * Points CameraManager at this listener and at the given surface, then starts the preview. If
     * either setup call throws an IOException or a RuntimeException, the error dialog is shown and
     * the preview is not started.
     */
    private void openCamera(final SurfaceHolder holder) {
        try {
            CameraManager.getInstance().setFrameListener(this);
            CameraManager.getInstance().setPreviewDisplay(holder);
        } catch (final IOException ioException) {
            showCameraError();
            return;
        } catch (final RuntimeException runtimeException) {
            showCameraError();
            return;
        }
        CameraManager.getInstance().startPreview();
    }

    @Override
    public void onTopUp() {
        // The orientation callbacks only record the rotation that is later passed with a saved
        // photo.
        rotation = 90;
    }

    @Override
    public void onBottomUp() {
        rotation = 270;
    }

    @Override
    public void onLeftUp() {
        rotation = 180;
    }

    @Override
    public void onRightUp() {
        rotation = 0;
    }

    @Override
    public void onOrientationChanged(final float angleX, final float angleY, final float angleZ) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the sensor and drops it; onResume builds a new one.
        if (orientationSensor != null && orientationSensor.isListening()) {
            orientationSensor.stop();
        }
        orientationSensor = null;
    }

    private void callWebJavaScriptStrings(String functionName, String passedString, String message) {
        runOnUiThread(new JavascriptStringCallRunnable(this, functionName, passedString, message));
    }

    /**
     * Reports a torch only when the device declares a camera flash and the open camera lists
     * FLASH_MODE_TORCH among its flash modes; a null or empty list counts as no torch. The result
     * is also kept in hasFlash.
     */
    private boolean isFlashAvailable() {
        try {
            hasFlash = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        } catch (Exception e) {
            hasFlash = false;
        }
        if (hasFlash) {
            List<String> flashList = CameraManager.getInstance().getCamera().getParameters().getSupportedFlashModes();
            if (flashList != null && flashList.size() > 0 && flashList.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                hasFlash = true;
            } else {
                hasFlash = false;
            }
        }
        return hasFlash;
    }

    /**
     * Explains that the camera framework failed; both the OK button and cancelling the dialog hand
     * control to an ActivityFinisher.
     */
    private void showCameraError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new ActivityFinisher(UploadCustomCamera.this));
        builder.setOnCancelListener(new ActivityFinisher(UploadCustomCamera.this));
        builder.show();
    }

    /**
     * Sets focusing before asking the camera to focus; AutoFocusHandler clears it and turns any
     * requested capture into a pending one. Exceptions from the camera are swallowed.
     */
    final void triggerAutoFocus() {
        try {
            focusing = true;
            CameraManager.getInstance().getCamera().autoFocus(autoFocusListener);
        } catch (Exception e) {
        }
    }

    /**
     * Installs previewCallback on the current camera; each capture branch of onPreviewFrame
     * removes it again after saving a frame.
     */
    private void enablePreviewCallback() {
        CameraManager.getInstance().getCamera().setPreviewCallback(previewCallback);
    }

    private static void disablePreviewCallback() {
        CameraManager.getInstance().getCamera().setPreviewCallback(null);
    }

    /**
     * Uses the same rotation choice and error callbacks as the photo branch of onPreviewFrame,
     * applied to an already saved file. Any outer exception cancels and finishes the activity.
     */
    private void sendCapturedPhoto() {
        try {
            final String filePath = getFilesDir().getAbsolutePath();
            final File pictureFile = new File(filePath + "/" + fileName);
            if (pictureFile.exists() && pictureFile.isFile()) {
                try {
                    if (CameraManager.getInstance().isFrontCamera()) {
                        javascriptBridge.processPhotoPickerCallback(pictureFile.getAbsolutePath(), 360 - rotation);
                    } else if (orientationSensor.angleX > -75 && orientationSensor.angleX < -15 && orientationSensor.angleY > -73 && orientationSensor.angleY < 25) {
                        javascriptBridge.processPhotoPickerCallback(pictureFile.getAbsolutePath(), 90);
                    } else if (orientationSensor.angleX > 0 && orientationSensor.angleX < 85 && orientationSensor.angleY > 7 && orientationSensor.angleY < 84) {
                        javascriptBridge.processPhotoPickerCallback(pictureFile.getAbsolutePath(), -270);
                    } else {
                        javascriptBridge.processPhotoPickerCallback(pictureFile.getAbsolutePath(), rotation);
                    }
                } catch (Exception e) {
                    callWebJavaScript(photoCallback, -1, "na", "na");
                } catch (Error e2) {
                    callWebJavaScript(photoCallback, -1, "na", "na");
                }
            } else {
                callWebJavaScript(photoCallback, -1, "na", "na");
            }
        } catch (Exception e3) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Uses one preview frame when a capture is pending. A pending photo is handled before a
     * pending overlay, and frames with no pending capture are ignored. width and height size the
     * ARGB buffer.
     */
    public final void onPreviewFrame(final byte[] frame, int width, int height) {
        if (frame != null) {
            if (photoPending) {
                // Converts the frame to ARGB and writes it as fileName in the app files directory.
                // If the conversion returns null, the write is skipped, and the existence check
                // below then reports the failure.
                final int[] rawData = new int[width * height];
                final int[] rgbData = new WebUtil().getARGBdata(width, height, frame, rawData);
                if (rgbData != null) {
                    new WebUtil().writeBitmapData(rgbData, width, height, getApplicationContext(), fileName);
                }
                // The flags are cleared and the callback removed before reporting, so later frames
                // do not start a second save.
                photoPending = false;
                captureRequested = false;

                disablePreviewCallback();

                try {
                    final String filePath = getFilesDir().getAbsolutePath();
                    final File pictureFile = new File(filePath + "/" + fileName);
                    if (pictureFile.exists() && pictureFile.isFile()) {
                        try {
                            // On the front camera the reported value is 360 minus rotation, so 90
                            // becomes 270. On the back camera two tilt ranges override rotation:
                            // angleX -30 with angleY 0 gives 90, and angleX 40 with angleY 20
                            // gives -270. Any other tilt uses rotation as the orientation
                            // callbacks set it.
                            if (CameraManager.getInstance().isFrontCamera()) {
                                javascriptBridge.processPhotoPickerCallback(pictureFile.getAbsolutePath(), 360 - rotation);
                            } else if (orientationSensor.angleX > -75 && orientationSensor.angleX < -15 && orientationSensor.angleY > -73 && orientationSensor.angleY < 25) {
                                javascriptBridge.processPhotoPickerCallback(pictureFile.getAbsolutePath(), 90);
                            } else if (orientationSensor.angleX > 0 && orientationSensor.angleX < 85 && orientationSensor.angleY > 7 && orientationSensor.angleY < 84) {
                                javascriptBridge.processPhotoPickerCallback(pictureFile.getAbsolutePath(), -270);
                            } else {
                                javascriptBridge.processPhotoPickerCallback(pictureFile.getAbsolutePath(), rotation);
                            }
                        } catch (Exception e) {
                            // A failure in the bridge, or a missing file, sends status -1 with na
                            // placeholders to the photo callback.
                            callWebJavaScript(photoCallback, -1, "na", "na");
                        } catch (Error e1) {
                            callWebJavaScript(photoCallback, -1, "na", "na");
                        }
                    } else {
                        callWebJavaScript(photoCallback, -1, "na", "na");
                    }
                } catch (Exception e) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            } else if (overlayPending) {
                final int[] rawData = new int[width * height];
                final int[] rgbData = new WebUtil().getARGBdata(width, height, frame, rawData);

                Bitmap cameraBitmap = null;
                Bitmap webViewBitmap = null;
                try {
                    // A failed conversion or allocation leaves cameraBitmap null; mergeBitmaps
                    // then returns null and no file is written.
                    cameraBitmap = Bitmap.createBitmap(rgbData, width, height, Bitmap.Config.ARGB_8888);
                } catch (Exception e) {
                } catch (Error e) {
                }
                try {
                    // The drawing cache is switched on only long enough to build webViewBitmap
                    // from it.
                    rootLayout.setDrawingCacheEnabled(true);
                    Bitmap viewScreenShot = rootLayout.getDrawingCache();
                    webViewBitmap = Bitmap.createBitmap(viewScreenShot);
                    rootLayout.setDrawingCacheEnabled(false);
                } catch (Exception e) {
                } catch (Error e) {
                }
                // The merged image has the size of the camera frame. Both source bitmaps are
                // recycled once merged, since only target is used afterwards.
                Bitmap target = UploadCustomCamera.mergeBitmaps(cameraBitmap, webViewBitmap);
                if (cameraBitmap != null && !cameraBitmap.isRecycled()) {
                    cameraBitmap.recycle();
                }
                if (webViewBitmap != null && !webViewBitmap.isRecycled()) {
                    webViewBitmap.recycle();
                }

                final ByteArrayOutputStream imgByteArray = new ByteArrayOutputStream();
                if (target != null) {
                    // The merged image is compressed in memory as a JPEG at quality 100, then
                    // target is recycled and only these bytes are written.
                    target.compress(Bitmap.CompressFormat.JPEG, 100, imgByteArray);
                }
                if (target != null && !target.isRecycled()) {
                    target.recycle();
                }

                // This local fileName, a millisecond timestamp, hides the field, so overlay shots
                // go to a separate file from the photo and get a new name each time.
                final String fileName = System.currentTimeMillis() + "";
                // Tries the public Pictures directory, then Downloads, then DCIM, moving on only
                // when the previous one does not exist; the last choice is used even if it is
                // missing too.
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "";
                try {
                    if (!new File(filePath).exists()) {
                        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "";
                    }
                    if (!new File(filePath).exists()) {
                        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "";
                    }
                } catch (Exception e) {
                }
                // Writing is skipped when there is no merged image. Write errors are ignored and
                // show up only as a missing file below.
                try {
                    if (target != null) {
                        final FileOutputStream fileOutputStream = new FileOutputStream(filePath + "/" + fileName + ".jpg");
                        fileOutputStream.write(imgByteArray.toByteArray());
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        imgByteArray.close();
                    } catch (Exception e) {
                    }
                }

                // The page learns the result from the file itself: status 1 with the trimmed
                // absolute path if the file exists, otherwise 0 and na.
                File pictureFile = new File(filePath + "/" + fileName + ".jpg");
                if (pictureFile.exists() && pictureFile.isFile()) {
                    callWebJavaScript(overlayCallback, 1, pictureFile.getAbsolutePath().trim());
                } else {
                    callWebJavaScript(overlayCallback, 0, "na");
                }

                // Clearing both flags and removing the callback ends the capture; a new request
                // has to install the callback again.
                overlayPending = false;
                overlayRequested = false;
                disablePreviewCallback();
            }
        }
    }

    @Override
    public void showCustomToastMessage(final String message) {
        runOnUiThread(new ToastShower(this, message));
    }

    @Override
    public void callWebJavaScript(final String functionName, final double x, final double y, final double z) {
        runOnUiThread(new JavascriptNumberCallRunnable(this, functionName, x, y, z));
    }

    @Override
    public void callWebJavaScript(final String functionName, final String value) {
        runOnUiThread(new JsStringCall(this, functionName, value));
    }

    @Override
    public void callWebJavaScript(final String functionName, final int value) {
        runOnUiThread(new JsIntCall(this, functionName, value));
    }

    @Override
    public void callWebJavaScript(final String functionName, final int status, final String value) {
        runOnUiThread(new JsIntStringCall(this, functionName, status, value));
    }

    @Override
    public void callWebJavaScript(final String functionName, final int status, final String first, final String second, final int code, final String third, final String fourth) {
    }

    @Override
    public void callWebJavaScript(final String functionName, final int status, final String first, final String second) {
        runOnUiThread(new JsIntStringStringCall(this, functionName, status, first, second));
    }

    @Override
    public void closeView() {
        // Sends a back-key down event; unless a view consumes it, the event reaches onKeyDown,
        // which finishes the activity with RESULT_CANCELED.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Override
    public void enableScrolling() {
        this.runOnUiThread(new ScrollBarEnabler(this));
    }

    @Override
    public void disableScrolling() {
        // Below HONEYCOMB_MR1 this posts HideScrollBarsRunnable, and on newer versions it posts
        // ScrollBarEnabler.
        this.runOnUiThread(sdkVersion < Build.VERSION_CODES.HONEYCOMB_MR1 ? new HideScrollBarsRunnable(this) : new ScrollBarEnabler(this));
    }

    @Override
    public void processResponse(final String Url, final int responseCode) {
    }

    @Override
    public void showProcessingBar(final String message) {
        runOnUiThread(new ProcessingTextUpdater(this, message));
    }

    @Override
    public void hideProcessingBar() {
        runOnUiThread(new ProcessingHider(this));
    }

    /**
     * Returns 0 when there is no front camera, a switch is already running or anything throws.
     * Otherwise it returns 1 if the back camera is now active and 2 for the front camera. The
     * preview callback is taken off before the switch and put on the new camera before the preview
     * restarts.
     */
    public final int switchCamera() {
        int resultSwitch = 0;
        if (CameraManager.getInstance().hasFrontCamera() && !cameraSwitching) {
            try {
                cameraSwitching = true;
                CameraManager.getInstance().getCamera().setPreviewCallback(null);
                CameraManager.getInstance().stopPreview();
                CameraManager.getInstance().switchCamera(surfaceHolder);
                CameraManager.getInstance().getCamera().setPreviewCallback(previewCallback);
                CameraManager.getInstance().startPreview();
                runOnUiThread(new CustomCameraLayoutRunnable(this));
                cameraSwitching = false;
                resultSwitch = 1;
                if (CameraManager.getInstance().isFrontCamera()) {
                    resultSwitch = 2;
                }
            } catch (Exception e) {
                resultSwitch = 0;
            }
        }
        return resultSwitch;
    }

    /**
     * Returns 0 when no torch is available, a toggle is already running or the camera throws.
     * Otherwise it returns 1 if the torch ended up on and 2 if off. The preview is stopped around
     * the toggle and started again afterwards.
     */
    public final int toggleFlash() {
        int flashResult = 0;
        if (isFlashAvailable() && !torchBusy) {
            torchBusy = true;
            try {
                CameraManager.getInstance().stopPreview();
                CameraManager.getInstance().toggleTorch();
                CameraManager.getInstance().startPreview();
                if (CameraManager.getInstance().isFlashOn()) {
                    flashResult = 1;
                } else {
                    flashResult = 2;
                }
            } catch (Exception e) {
                flashResult = 0;
            }
            torchBusy = false;
        }
        return flashResult;
    }

    /**
     * Frames are enabled first, then the photo is marked as requested. With no focus running, a
     * new focus is started and its callback makes the photo pending. While a focus is running,
     * photoPending is set directly, so the next frame is captured without waiting for that focus.
     */
    public final void requestPhotoCapture(final String callback) {
        enablePreviewCallback();
        photoCallback = callback;
        captureRequested = true;
        if (!focusing) {
            triggerAutoFocus();
        } else {
            photoPending = true;
        }
    }

    /**
     * Follows the same handshake as requestPhotoCapture for an overlay shot; here the callback
     * name is stored before frames are enabled.
     */
    public final void requestOverlayCapture(final String callback) {
        overlayCallback = callback;
        enablePreviewCallback();
        overlayRequested = true;
        if (!focusing) {
            triggerAutoFocus();
        } else {
            overlayPending = true;
        }
    }

    /**
     * Focuses without capturing anything and leaves a focus that is already running alone.
     */
    public final void autoFocusIfIdle() {
        if (!focusing) {
            triggerAutoFocus();
        }
    }

    public final void selectCamera(final int position) {
        // Finds the item index for position in the current AppState result, then opens that item
        // with its selected index and this activity's intent.
        final int index = AppState.getInstance(this).findWidgetIndex(position);
        AppState.getInstance(this).openWidget(this, AppState.getInstance(getApplicationContext()).currentResult.getItems().elementAt(index),
                AppState.getInstance(getApplicationContext()).currentResult.getItems().elementAt(index).getSelectedIndex(),
                false, getIntent());
    }

    @Override
    public void updateSurface() {
        // Posts CameraReadyNotifier, so setting the ready flag and the new layout both happen on
        // the UI thread.
        runOnUiThread(new CameraReadyNotifier(this));
    }

    @Override
    public void setActivityOrientation(int requestedOrientation) {
    }
}
