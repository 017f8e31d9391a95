/*
 * Runs a full-screen camera screen that saves one preview frame as an image file and returns its
 * path to the calling activity. onCreate stacks an inflated overlay above the preview view and
 * configures CameraManager with the screen size. onResume starts the orientation sensor and either
 * starts the preview at once or waits for surfaceCreated. A tap on the camera layout starts
 * autofocus, or flags a capture if autofocus is already running. A frame that reaches
 * onPreviewFrame while that flag is set is converted to ARGB, written to the app files directory
 * and returned with a rotation angle.
 */
package com.pridevan.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camera.CameraManager;
import com.camera.CameraPreviewCallback;
import com.camera.PreviewFrameListener;
import com.camera.util.ActivityFinisher;
import com.camera.util.AppState;
import com.camera.util.OrientationListener;
import com.camera.util.OrientationSensor;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;
import com.pridevan.web.api.WebUtil;

import java.io.File;
import java.io.IOException;

/**
 * Implements the surface, click, preview-frame and orientation callbacks itself, so the camera,
 * the preview view and the sensor all call back into this one instance.
 */
public class UploadCapture extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener,PreviewFrameListener,
 OrientationListener {


    private LayoutInflater inflater;

    protected boolean isActive;
    /**
     * Root holding the preview view with the overlay stacked above it; it is the content view and
     * is recycled in onDestroy.
     */
    private FrameLayout rootLayout;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether the
     * preview can start immediately.
     */
    private boolean surfaceReady;

    /**
     * This and the following empty overrides are BaseActivity hooks that have no behavior on this
     * screen; their calls are accepted and ignored.
     */
    @Override
    public void callWebJavaScript(String action, double a, double b, double c) {

    }

    @Override
    public void callWebJavaScript(String action, int a) {

    }

    @Override
    public void callWebJavaScript(String action, int a, String b) {

    }

    @Override
    public void callWebJavaScript(String action, int a, String b, String c) {

    }

    @Override
    public void callWebJavaScript(String action, int a, String b, String c, int d,
            String e, String f) {

    }

    @Override
    public void callWebJavaScript(String action, String a) {

    }

    @Override
    public void closeView() {

    }

    /**
     * Raw angles are ignored here; the angle sent back comes from the four edge callbacks below
     * and, for the rear camera, from the sensor's angle fields.
     */
    @Override
    public void onOrientationChanged(float angleX, float angleY, float angleZ) {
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
    public void processResponse(String optionName, int success) {

    }

    @Override
    public void setActivityOrientation(int orientation) {

    }

    @Override
    public void showCustomToastMessage(String message) {

    }

    /**
     * Each edge callback stores a fixed angle in rotationAngle: bottom up 270, left up 180, right
     * up 0, top up 90. The stored value is only read when a capture result is built.
     */
    @Override
    public void onBottomUp() {
        rotationAngle=270;

    }

    @Override
    public void onLeftUp() {
        rotationAngle=180;

    }

    @Override
    public void onRightUp() {
        rotationAngle=0;

    }

    @Override
    public void onTopUp() {
        rotationAngle=90;


    }

    /**
     * Start camera preview.
     *
     * @param surfaceHolder
     */
    private void startPreview(SurfaceHolder surfaceHolder) {

        try {

        	// Registering the listener and binding the display share one try block, so a failure
        	// in either shows the error dialog and returns before any preview is started.
        	CameraManager.getInstance().setFrameListener(this);

            // Bind the preview display with the camera, calling this method
            // initiates the preview to be put up on the screen
            CameraManager.getInstance().setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            showErrorDialog();
            return;
        } catch (RuntimeException e) {
            showErrorDialog();
            return;
        }

        // Set to the preview callback instance for getting preview frames to
        // analyzed.
        CameraManager.getInstance().getCamera().setPreviewCallback(previewCallback);

        // Initiate preview
        CameraManager.getInstance().startPreview();
    }

    /**
     * Restarts the preview on the other camera (the swap button).
     */
    void restartPreview() {

        // previewRestarting blocks a second swap while one is in progress.
        if (!previewRestarting) {

            try {
                previewRestarting = true;

                // The preview callback is detached before stopping and switching, and reattached
                // only after switchCamera has set up the camera on the same surface holder.
                CameraManager.getInstance().getCamera().setPreviewCallback(null);
                CameraManager.getInstance().stopPreview();
                CameraManager.getInstance().switchCamera(surfaceHolder);

                // Set to the preview callback instance for getting preview frames
                // to analyzed.
                CameraManager.getInstance().getCamera().setPreviewCallback(previewCallback);
                // Initiate preview
                CameraManager.getInstance().startPreview();

                // Render screen elements
                runOnUiThread(new CaptureLayoutRunnable(this));
                previewRestarting = false;
            } catch (final RuntimeException re) {
            } catch (final Exception e) {
            }
        }
    }

    // ================================================================
    // view listeners / listener classes
    // ================================================================

    /**
     * Show camera framework error dialog with default message.
     */
    private void showErrorDialog() {
        // Both the OK button and cancelling the dialog hand control to an ActivityFinisher bound
        // to this activity.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(getString(R.string.app_name));
        dialogBuilder.setMessage(getString(R.string.msg_camera_framework_bug));
        dialogBuilder.setPositiveButton(R.string.button_ok, new ActivityFinisher(this));
        dialogBuilder.setOnCancelListener(new ActivityFinisher(this));

        dialogBuilder.show();
        dialogBuilder = null;
    }

    @Override
    public void onClick(View v) {
        // A tap on the camera layout starts autofocus when none is running; during autofocus it
        // only sets captureRequested, which onPreviewFrame checks before saving a frame.
        if (v.getId() == R.id.cameralayout) {
            cameraClicked = true;
            if (!focusing) {
                triggerAutoFocus();
            } else {
                captureRequested = true;
            }
        }
    }

    // ================================================================
    // SurfaceHolder.Callback Methods
    // ================================================================

    /*
     * (non-Javadoc)
     * 
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        // Starts the preview only on the first creation after the surface was marked not ready;
        // surfaceDestroyed clears the flag again.
        if (!surfaceReady) {
            surfaceReady = true;

            startPreview(surfaceHolder);

        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {

        // Only asks the preview view to lay out again; the new format and size are not used here.
        previewView.requestLayout();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {

        // Cleared so the next surfaceCreated starts the preview again and onResume waits for it
        // instead of binding a destroyed surface.
        surfaceReady = false;
    }

    // ================================================================
    // Android specific methods (Activity Life Cycle)
    // ================================================================
    private LinearLayout cameraButton = null;
    private LinearLayout overlayLayout = null;
    CapturePreviewView previewView;
    private OrientationSensor orientationSensor;
    SurfaceHolder surfaceHolder = null;
    private ImageView swapButton = null;

    // ================================================================
    // preview handling
    // ================================================================
    CameraPreviewCallback previewCallback;
    /**
     * focusing is set by triggerAutoFocus, captureRequested is the flag onPreviewFrame waits for,
     * and cameraClicked records that the camera layout was tapped.
     */
    boolean focusing, cameraClicked, captureRequested;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Name of the file the captured frame is written to and later looked up under in the app
        // files directory.
        imageFileName=getString(R.string.upload_image);

        inflater = (LayoutInflater) getSystemService("layout_inflater");

        overlayLayout = (LinearLayout) inflater.inflate(R.layout.captureupload, null);


        rootLayout = new FrameLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        // Render screen elements
        previewView = new CapturePreviewView(this, this);
        rootLayout.addView(previewView);
        rootLayout.addView(overlayLayout);
        isShowPopUpPresent = true;

        orientationSensor = new OrientationSensor();

        setContentView(rootLayout);

        // Screen sizes are stored in AppState first, because CameraManager.configure reads them
        // back at the end of this block.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        AppState.getInstance(getApplicationContext()).screenHeight = display.getHeight();
        AppState.getInstance(getApplicationContext()).screenWidth = display.getWidth();

        // Swap the stored dimensions when the display matches the saved values
        if(display.getWidth() == GpsManager.getInstance().loadSavedValue2(this)){
        	// Example: a 480x800 display whose width 480 equals loadSavedValue2 gets screenWidth
        	// 800; the height check below works the same way, so both sizes can be swapped.
        	AppState.getInstance(getApplicationContext()).screenWidth =  display.getHeight();
        }
        if (display.getHeight() ==  GpsManager.getInstance().loadSavedValue1(this)) {
        	AppState.getInstance(getApplicationContext()).screenHeight =  display.getWidth();
        }
        // configure receives the possibly swapped sizes, so both swap checks must run before this
        // call.
        CameraManager.configure(AppState.getInstance(this).screenWidth, AppState.getInstance(this).screenHeight);

        // Creates preview callback listener instance for handling preview
        // callbacks
        previewCallback = new CameraPreviewCallback(this);

        // allocate auto focus callback
        autoFocusCallback = new CaptureAutoFocusCallback(this);
        swapButton = (ImageView) overlayLayout.findViewById(R.id.swap);
        // Filter for the receiver registered in onResume and unregistered in onPause; it must
        // exist before the first onResume.
        gcmFilter = new IntentFilter();
		this.gcmFilter.addAction("GCM_RECEIVED_ACTION");
		
       
       // Without a front camera the swap button stays in the layout but is hidden and gets no
       // listener.
       if (CameraManager.getInstance().hasFrontCamera()) {
            swapButton.setOnClickListener(new CaptureButtonListener(this));
       }
        else
            swapButton.setVisibility(View.INVISIBLE);


         cameraButton = (LinearLayout) overlayLayout.findViewById(R.id.cameralayout);
        cameraButton.setOnClickListener(this);
       
       

        // Starts false so the first onResume waits for surfaceCreated instead of starting the
        // preview directly.
        surfaceReady = false;
    }

    private String imageFileName ="";

    @Override
    protected void onStop() {

        super.onStop();

        // A sensor that is stopped and dropped here is recreated and started in onResume.
        if (orientationSensor != null) {
            // Stopped only if listening, since onResume starts it only when the device reports an
            // orientation sensor.
            if (orientationSensor.isListening()) {
                orientationSensor.stop();
            }
        }
        orientationSensor = null;
    }

    void triggerAutoFocus() {

        try {
            // Set before the request, so a tap arriving while autofocus runs takes the
            // captureRequested branch of onClick.
            focusing = true;
            CameraManager.getInstance().getCamera().autoFocus(autoFocusCallback);
        } catch (Exception ce) {
            // Ignore..
        }
	}
    
    /**
     * Only acts on a non-null frame that arrives with captureRequested set; any other frame is
     * dropped.
     */
    public final void onPreviewFrame(byte[] ff, int width, int height){
    	if(ff != null && captureRequested){
    		// One int per pixel: a 640x480 frame needs 307200 entries. getARGBdata may return a
    		// different array or null.
    		int[] argbData = new int[width*height];  
    		argbData = new WebUtil().getARGBdata(width, height, ff, argbData);
    		// A null conversion skips the write; the file check below then decides the result.
    		if(argbData != null){ 
    			new WebUtil().writeBitmapData(argbData, width, height, getApplicationContext(), imageFileName);
    		}
    		try { 
    			// The preview is stopped before the result is built and the activity finishes.
    			CameraManager.getInstance().stopPreview();
    			String imagePath = getFilesDir().getAbsolutePath();
    			File file = new File(imagePath + "/" + imageFileName);
    			// RESULT_OK needs a regular file at the files directory plus imageFileName; if
    			// there is none, the result is RESULT_CANCELED.
    			if(file.exists() && file.isFile()){
    				Intent intent = new Intent();
    				if(CameraManager.getInstance().isFrontCamera()){

                        // Front camera: the stored angle is mirrored, so 90 becomes 270 and 0
                        // becomes 360. The mirrored value is also kept in rotationAngle.
                        rotationAngle = 360 - rotationAngle;
                        intent.putExtra("rotation_Angle", rotationAngle);
                    }
                    else {
                        // Rear camera: two sensor windows override the stored angle. For example,
                        // angleX -30 with angleY 0 falls in the first window and sends 90, and
                        // angleX 40 with angleY 50 falls in the second and sends -270. Anything
                        // else sends rotationAngle.
                        if(orientationSensor.angleX >-75 && orientationSensor.angleX < -15 && orientationSensor.angleY > -73 && orientationSensor.angleY < 25){
                            intent.putExtra("rotation_Angle", 90);
                        }
                        else if(orientationSensor.angleX > 0 && orientationSensor.angleX < 85 && orientationSensor.angleY > 7 && orientationSensor.angleY < 84){
                            intent.putExtra("rotation_Angle", -270);
                        }
                        else
                            intent.putExtra("rotation_Angle", rotationAngle);

                    }


    				// The caller reads the outcome from the extras capturedImagePath and
    				// rotation_Angle.
    				intent.putExtra("capturedImagePath", file.getAbsolutePath());
    				
    				UploadCapture.this.setResult(RESULT_OK, intent);
    				finish();
    			}else{
    				UploadCapture.this.setResult(RESULT_CANCELED);
    				finish();
    			}
    		} catch (Exception e) {
    			// Any exception while stopping the preview or building the result ends the
    			// activity with RESULT_CANCELED.
    			UploadCapture.this.setResult(RESULT_CANCELED);
    			finish();
    		}
    	}	
    }
    /**
     * Builds the same result as the tail of onPreviewFrame from an already written file, without
     * converting a frame.
     */
    private void finishWithResult(){
    	try { 
			CameraManager.getInstance().stopPreview();
			String imagePath = getFilesDir().getAbsolutePath();
			File file = new File(imagePath + "/" + imageFileName);
			if(file.exists() && file.isFile()){
				Intent intent = new Intent();


                if(CameraManager.getInstance().isFrontCamera()){

                    rotationAngle = 360 - rotationAngle;
                    intent.putExtra("rotation_Angle", rotationAngle);
                }
                else {
                    if(orientationSensor.angleX >-75 && orientationSensor.angleX < -15 && orientationSensor.angleY > -73 && orientationSensor.angleY < 25){
                        intent.putExtra("rotation_Angle", 90);
                    }
                    else if(orientationSensor.angleX > 0 && orientationSensor.angleX < 85 && orientationSensor.angleY > 7 && orientationSensor.angleY < 84){
                        intent.putExtra("rotation_Angle", -270);
                    }
                    else
                        intent.putExtra("rotation_Angle", rotationAngle);

                }
				
				intent.putExtra("capturedImagePath", file.getAbsolutePath());
				
				UploadCapture.this.setResult(RESULT_OK, intent);
				finish();
			}else{
				UploadCapture.this.setResult(RESULT_CANCELED);
				finish();
			}
		} catch (Exception e) {
			UploadCapture.this.setResult(RESULT_CANCELED);
			finish();
		}
    }
    /**
     * The default of 90 holds until an edge callback fires; the front-camera branch rewrites it in
     * place when a result is built.
     */
    private int rotationAngle = 90;

    private CaptureAutoFocusCallback autoFocusCallback;


    // ================================================================
    // variables
    // ================================================================

    boolean previewRestarting;

    @Override
    protected void onDestroy() {
    	
        super.onDestroy();
        inflater = null;
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().close();
        try {
            CameraManager.getInstance().close();
        }catch (Exception ignored){}


        try {
            // Recycles the view tree under rootLayout; any failure is ignored because the activity
            // is already being destroyed.
            ViewRecycler.recycle(rootLayout);

        } catch (Exception ignored) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back cancels the capture: the preview stops, RESULT_CANCELED is set and the key is
        // consumed so the default handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Stop preview
            CameraManager.getInstance().stopPreview();
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        try {
        	// The preview is stopped and the camera closed on every pause; onResume starts the
        	// preview again, either directly or through surfaceCreated.
        	CameraManager.getInstance().stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
		}

        try {
            CameraManager.getInstance().close();
        } catch (final Exception e) {
            // Consume
        }
		// Paired with the registerReceiver call in onResume, which uses the filter built in
		// onCreate.
		this.unregisterReceiver(gcmReceiver);

    }

    @Override
    protected void onResume() {

        super.onResume();

        // The sensor is null after onStop, so it is recreated here; in both branches it is started
        // only when the device reports an orientation sensor.
        if(orientationSensor!=null)
        {
        	if(orientationSensor.hasOrientationSensor(getApplicationContext())){
        		 orientationSensor.startListening(this, getApplicationContext());
        	}
        }
        else
        {
        	orientationSensor = new OrientationSensor();
        	if(orientationSensor.hasOrientationSensor(getApplicationContext())){
        		 orientationSensor.startListening(this, getApplicationContext());
        	}
        }
        // If preview used for surfaceholder
        surfaceHolder = previewView.getHolder();
        previewView.setOnClickListener(new CaptureActionListener(this));
        // If the surface survived the pause, the preview starts now; otherwise this activity
        // registers for surfaceCreated, which starts it.
        if (surfaceReady) {
            startPreview(surfaceHolder);
        } else {
            // Add callback to get the alert when surface creates
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        previewView.requestLayout();
		this.registerReceiver(gcmReceiver, gcmFilter);

    }

    @Override
    public void updateSurface() {
        // Posts CaptureResumeRunnable to the UI thread, so the surface update runs there whichever
        // thread calls this method.
        runOnUiThread(new CaptureResumeRunnable(this));
    }



   

}
