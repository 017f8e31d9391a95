/*
 * Records a short video with the device camera and returns its file path to the calling activity.
 * onCreate builds a preview surface under an inflated control overlay and registers itself as the
 * surface callback. surfaceCreated then opens and sizes the camera and starts the preview, and
 * surfaceDestroyed releases it. The record button calls startRecording, which unlocks the camera
 * into a MediaRecorder writing one MP4 file, or stopRecording followed by showReviewScreen. From
 * review the clip can be played, and finishWithResult hands back its path; the flags isRecording,
 * reviewMode and playbackMode hold the screen state that onKeyDown steps back through.
 */
package com.pridevan.camerarecording;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.camera.CameraManager;
import com.camera.util.AppState;
import com.camera.util.FileStore;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.sandesh.R;
import com.pridevan.util.BitmapCache;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

public class CameraRecording extends Activity implements SurfaceHolder.Callback {
	/** Variable declarations */
	private LinearLayout videoRecordingLayout = null;
	private RelativeLayout overlayLayout = null;
	private FrameLayout rootLayout;
	private LayoutInflater inflater;
	// Used to pull out the width and height when parsing to Size
	private static final Pattern commaPattern = Pattern.compile(",");
	
	PreviewSurfaceView previewView;
	Button cancelButton,saveButton;
	private LinearLayout controlsLayout;
	ImageView recordButton, capturedThumbnail, playButton;
	VideoView videoView;
	TextView timerText,totalDurationText;
	private SurfaceHolder surfaceHolder;
	/**
	 * Owned by this activity from surfaceCreated or switchCamera until releaseCamera;
	 * startRecording unlocks it so the recorder can use it.
	 */
	private Camera camera;
	private CountDownTimer countDownTimer = null;
	private MediaRecorder mediaRecorder;
	private File outputFile;
	private final String folderName = "Sandesh";
	/**
	 * Set in onCreate to the folderName folder under external storage, and every recording is
	 * written there.
	 */
	private String storageDir = "";
	String fileExtension = "";
	/**
	 * Once onCreate has read it, durationLimit is in milliseconds and drives both the recorder's
	 * maximum duration and the countdown.
	 */
	int videoQuality = 1, durationLimit = 30000;
	private Context appContext;
	private Point screenSize;
	private Point previewSize;
	String recordedPath;
	MediaController mediaController = null;
	Point defaultPreviewSize;
	/**
	 * Set only after mediaRecorder.start succeeds and cleared by stopRecording;
	 * RecordButtonListener reads it to choose between start and stop.
	 */
	boolean isRecording;
	CamcorderProfile profile;
	String playbackPath;
	/**
	 * Screen state read by onKeyDown: showReviewScreen sets reviewMode, and each flag is cleared
	 * when a key press steps out of that screen.
	 */
	boolean playbackMode = false;
	boolean reviewMode = false;
	int videoWidth, videoHeight;
	private int previewWidth,previewHeight;
	/**
	 * Cleared by switchCamera so that configureCamera recomputes the preview size for the newly
	 * opened camera.
	 */
	private boolean cameraConfigured,flashOn;
	boolean hasFrontCamera = false;
	/**
	 * Selects camera id 1 instead of the default camera when surfaceCreated reopens it, and
	 * selects the fixed front-camera video sizes in startRecording.
	 */
	boolean useFrontCamera = false;
	FileStore cameraOptions = null;
	private ImageView flashButton,frontCameraButton;
	/**
	 * Set only briefly inside selectVideoSize when 480P fails, and reset there before the fallback
	 * qualities are tried.
	 */
	boolean useFallbackSize = false;
	int widthHint = 0, heightHint = 0;
	private int previewFormat;
	private String previewFormatName;
	/**
	 * flashToggling guards toggleFlashSafely against being entered again while a switch is in
	 * progress.
	 */
	boolean pendingFlag,flashToggling = false,flashAvailable = false;
	/** Maximum size of a recorded file in bytes */
	private final long maxFileSize = 5000000L;
	/** Final int set to fream rate of video recording*/
	private final int frameRate = 20;
	
	
	/**
	 * Reads the comma-separated size list from the raw parameters, falling back to the single
	 * current-size key. When nothing parses, the screen size is rounded down to multiples of
	 * eight, so a 1366x768 screen gives 1360x768.
	 */
	private static Point choosePreviewSize(Camera.Parameters parameters, Point screenResolution) {
		Point bestSize=null;
		String sizeString = parameters.get("preview-size-values");
		if (sizeString == null) {
			sizeString = parameters.get("preview-size-value");
		}

		if (sizeString != null) {
			bestSize = parseBestSize(sizeString, screenResolution);
		}
		if (bestSize == null) {
			// Couldn't parse, use a conservative default
			bestSize = new Point((screenResolution.x >> 3) << 3, (screenResolution.y >> 3) << 3);
		}

		return bestSize;
	}

	// Picks the listed preview size closest to the screen resolution
	private static Point parseBestSize(CharSequence previewSizeValueString, Point screenResolution) {
		int bestX = 0;
		int bestY = 0;
		int diff = Integer.MAX_VALUE;
		 String[] previewSizeStrings = commaPattern.split(previewSizeValueString);
		    int len = previewSizeStrings.length;
		    int index = 0;
		
				 while (index < len){
				String previewSize = previewSizeStrings[index].trim();
				// Entries without an 'x' are skipped without error.
				int dimPosition = previewSize.indexOf('x');
	    if (dimPosition >= 0) {
			try {
				int newX = Integer.parseInt(previewSize.substring(0, dimPosition));
				int newY = Integer.parseInt(previewSize.substring(dimPosition + 1));
				// Distance is the sum of the absolute width and height differences. For an 800x480
				// screen, 640x480 scores 160 and 800x600 scores 120, so 800x600 wins; the strict
				// less-than keeps the earlier entry on a tie.
				int newDiff = Math.abs(newX - screenResolution.x) + Math.abs(newY - screenResolution.y);
				// An exact match cannot be beaten, so the scan stops there.
				if (newDiff == 0) {
					bestX = newX;
					bestY = newY;
					break;
				} else if (newDiff < diff) {
					bestX = newX;
					bestY = newY;
					diff = newDiff;
				}
			} catch (NumberFormatException nfe) {
				// skip entries that are not numbers
			}
		}
		index++;
		}
		// Zeros remain only when no entry parsed, and null then tells choosePreviewSize to use its
		// rounded default.
		if (bestX > 0 && bestY > 0) {
			return new Point(bestX, bestY);
		}
		return null;
	}

	/**
	*  Sets up the layout, the preview surface and the controls.
	*/
	@Override
	@SuppressLint("NewApi") public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// The display size is stored in the shared AppState so that configureCamera and
		// startRecording can read it later.
		AppState.getInstance(getApplicationContext()).screenHeight = display.getHeight();
		AppState.getInstance(getApplicationContext()).screenWidth = display.getWidth();

		// If the display width equals loadSavedValue2, the stored width is taken from the display
		// height; likewise the height comes from the width for loadSavedValue1. The two checks run
		// independently.
		if (display.getWidth() == GpsManager.getInstance().loadSavedValue2(CameraRecording.this))
			AppState.getInstance(getApplicationContext()).screenWidth = display.getHeight();
		if (display.getHeight() == GpsManager.getInstance().loadSavedValue1(CameraRecording.this))
			AppState.getInstance(getApplicationContext()).screenHeight = display.getWidth();

		appContext = this.getApplicationContext();
		cameraOptions = new FileStore();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		overlayLayout = (RelativeLayout) inflater.inflate(R.layout.camerarecording, null);
		rootLayout = new FrameLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The preview surface is added first so the overlay, added after it, draws on top within
		// the FrameLayout.
		previewView = new PreviewSurfaceView(this, this);
		rootLayout.addView(previewView);
		rootLayout.addView(overlayLayout);
		setContentView(rootLayout);
		storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;

		  videoQuality =  getIntent().getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
	        // Values under 1000 are taken as seconds, so 30 becomes 30000 ms; a missing extra
	        // gives 10000 ms.
	        durationLimit = getIntent().getIntExtra(MediaStore.EXTRA_DURATION_LIMIT,10000);
	        if (durationLimit < 1000) {
			durationLimit *= 1000;
		}

	        videoRecordingLayout = (LinearLayout) findViewById(R.id.videorecording);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		saveButton = (Button) findViewById(R.id.saveButton);
		controlsLayout = (LinearLayout) findViewById(R.id.linearLayout);
		timerText = (TextView) findViewById(R.id.textView);
		totalDurationText = (TextView) findViewById(R.id.totalDuration);
		recordButton = (ImageView) findViewById(R.id.recording);
		capturedThumbnail = (ImageView) findViewById(R.id.captured_video_thumbnail);
		playButton = (ImageView) findViewById(R.id.iplaybutton);
		videoView = (VideoView) findViewById(R.id.captured_video);
		flashButton = (ImageView) findViewById(R.id.flash);
		frontCameraButton = (ImageView) findViewById(R.id.frontCamera);
		 // More than one camera is taken to mean a front camera exists, which is offered through
		 // the switch button.
		 if (Camera.getNumberOfCameras() > 1) 
		        hasFrontCamera = true; 
		if (hasFrontCamera) {
			frontCameraButton.setVisibility(View.VISIBLE);
		} else{
			frontCameraButton.setVisibility(View.GONE);
		}
		isRecording = false;
		recordButton.setOnClickListener(new RecordButtonListener(this));

		saveButton.setOnClickListener(new ControlClickListener(this));
       cancelButton.setOnClickListener(new StopClickListener(this));
       // Because this activity is the holder callback, the camera is opened only once the surface
       // exists, in surfaceCreated.
       surfaceHolder = previewView.getHolder();
       surfaceHolder.addCallback(this);
       surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
		// Created here; releaseCamera sets it to null, and the camera-opening paths create a new
		// one whenever it is null.
		mediaRecorder = new MediaRecorder();
		frontCameraButton.setOnClickListener(new ActionClickListener(this));
	}
	
	
	

	 /**
	  * The argument is treated as whole seconds: 125 gives mins 2 and secs 5, printed as "02:05",
	  * and values under 60 keep mins at zero.
	  */
	 static String formatDuration(final long miliseconds) {
	        int mins = 0;
	        int secs = (int) (miliseconds);
	        if (secs >= 60) {
	            mins = secs / 60;
	            secs -= mins * 60;
	        }
	        return String.format("%02d", mins) + ":" + String.format("%02d", secs);
	    }
	 /**
	  * The three branches match QUALITY_480P, QUALITY_QVGA and QUALITY_LOW, the only
	  * values selectVideoSize passes. An exception from CamcorderProfile.get lets selectVideoSize
	  * move on to the next quality.
	  */
	 private void setVideoProfile(int quality){
	    	profile = CamcorderProfile.get(quality);
 			 if(quality == CamcorderProfile.QUALITY_480P){
 					 videoWidth = profile.videoFrameWidth;
 					 videoHeight = profile.videoFrameHeight;
 			 }else if(quality == CamcorderProfile.QUALITY_QVGA){
 					 videoWidth = profile.videoFrameWidth;
 					 videoHeight = profile.videoFrameHeight;
 			 }else if(quality == CamcorderProfile.QUALITY_LOW){
 					 videoWidth = profile.videoFrameWidth;
 					 videoHeight = profile.videoFrameHeight;
 			 }else{
 				mediaRecorder.setVideoSize(320, 240); 
 			 }
 		// Applied after the branch, so for the three handled qualities the recorder gets the frame
 		// size of the chosen profile.
 		mediaRecorder.setVideoSize(videoWidth, videoHeight);
	 }
	/**
	* Back from playback returns to the review screen, back from the review screen returns to recording.
	* */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Any key, not only back, is consumed while either mode is set; only when neither is set
		// does the default handling decide.
		boolean keyProcessed = true;

		if (playbackMode) {
			playbackMode = false;
			if (videoView != null) {
				try {
					// Errors from stopping playback are ignored so that the review screen is still
					// shown.
					videoView.stopPlayback();
				} catch (Exception e) {
					// pass
				}

			}

			showReviewScreen();
		} else if (reviewMode) {
			reviewMode = false;
			showRecordScreen();
		} else {
			keyProcessed = super.onKeyDown(keyCode, msg);
		}

		return keyProcessed;
	}

	
	
   /**
	* @SelectVideoSize method is used to configure the MediaRecorder video size from the first available camcorder profile.  
	*   
	*/
	@SuppressLint("InlinedApi") private void selectVideoSize() {

		 // 480P is tried first; an exception moves on to QVGA, then LOW, then a fixed 320x240.
		 if(!useFallbackSize){
			 try{ 		
				setVideoProfile(CamcorderProfile.QUALITY_480P);
            }catch(Exception e){
            	useFallbackSize = true;
            }
		}if(useFallbackSize){
			 try{
       		 // Reset before the fallback, so the next call tries 480P again instead of starting at
       		 // QVGA.
       		 useFallbackSize = false;
       		 setVideoProfile(CamcorderProfile.QUALITY_QVGA);
       	 }catch(Exception e){
       		 try{
       			setVideoProfile(CamcorderProfile.QUALITY_LOW);
       		 }catch(Exception e1){
       			 mediaRecorder.setVideoSize(320, 240);
       		 }
       	 }
		}	    	
	}

	
/**
 * @SurfaceCreated method is the interface for the Callback being received whenever a new Surface 
 * has been created and first rendered to
 * @param holder :The SurfaceHolder whose surface has been created 
 *  */
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera id 1 serves as the front camera, as in switchCamera. Camera.open throws when
			// the camera is busy, and the catch below turns that into a toast and finish.
			camera = useFrontCamera ? android.hardware.Camera.open(1) : android.hardware.Camera.open();
			
			if (camera == null) {
				Toast.makeText(getApplicationContext(), "Camera is not available!", Toast.LENGTH_SHORT).show();
				finish();
			}
			if (mediaRecorder == null) {
				mediaRecorder = new MediaRecorder();
			}
			if (hasFlash()) {
				if (flashOn) {
					flashButton.setImageBitmap(BitmapCache.getInstance(getApplicationContext()).getBitmap(
							R.drawable.flash_btn_record_sel));
				} else {
					flashButton
							.setImageBitmap(BitmapCache.getInstance(getApplicationContext()).getBitmap(R.drawable.flash_btn_record));
				}
				flashButton.setOnClickListener(new ButtonClickListener(this));
			} else {
				flashButton.setVisibility(View.INVISIBLE);
			}
			// configureCamera runs once per camera choice; later surface recreations reuse the
			// stored previewSize.
			if (!cameraConfigured) {
				cameraConfigured = true;
				configureCamera(camera);
			}

			// The preview size is written before startPreview attaches the surface and starts the
			// preview.
			applyPreviewSize(camera);
			postUiUpdate();
			startPreview();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Camera is not available!", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Records the preview format and picks the preview size nearest to the screen size held in
	 * AppState. It only computes the size; applyPreviewSize later writes it to the camera.
	 */
	private void configureCamera(Camera camera2) {
		
		Camera.Parameters cameraParameters = camera2.getParameters();

		previewFormat = cameraParameters.getPreviewFormat();
		previewFormatName = cameraParameters.get("preview-format");

	
	
		screenSize = new Point(AppState.getInstance(this).screenWidth, AppState.getInstance(this).screenHeight);

		// Set preview size only so that camera preview fits the screen
		Point bestPreviewSize = choosePreviewSize(cameraParameters, screenSize);
		previewSize = bestPreviewSize;
		defaultPreviewSize = previewSize;

	}
		
	/**
	 * Writes the current parameters back, then attaches the holder and starts the preview. An
	 * IOException while attaching is logged, and the preview is not started.
	 */
	private void startPreview() {
		Camera.Parameters parameters = camera.getParameters();
		camera.setParameters(parameters);
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	* @onResume() method is called right before activity is going to start interacting with the user.
	*
	*/
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Order matters: a running recording is stopped through stopRecording, which also stops the
	 * preview. Then the recorder and camera are released and set to null, so the next open creates
	 * fresh ones.
	 */
	private void releaseCamera() {

		if (isRecording) {
			stopRecording();
		} else if (camera != null) {
			camera.stopPreview();
		}
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
		if (camera != null) {
			camera.release();
			camera = null;
		}

	}

	 /**
	  * If setting the chosen size fails, previewSize is replaced by the size the camera currently
	  * reports.
	  */
	 private void applyPreviewSize(Camera camera){
	    	 try{
	    		 Camera.Parameters cameraParameters = camera.getParameters();
	            cameraParameters.setPreviewSize(previewSize.x, previewSize.y);
				previewWidth = previewSize.x;
				previewHeight = previewSize.y;
	            camera.setParameters(cameraParameters);
	    	 }catch(Exception e){
	    		 previewSize = new Point(camera.getParameters().getPreviewSize().width,camera.getParameters().getPreviewSize().height);
	    	 }
	}

	/**
	 * Looks up the same overlay views that onCreate binds.
	 */
	private void findViews() {
		videoRecordingLayout = (LinearLayout) findViewById(R.id.videorecording);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		saveButton = (Button) findViewById(R.id.saveButton);
		controlsLayout = (LinearLayout) findViewById(R.id.linearLayout);
		timerText = (TextView) findViewById(R.id.textView);
		totalDurationText = (TextView) findViewById(R.id.totalDuration);
		recordButton = (ImageView) findViewById(R.id.recording);
		capturedThumbnail = (ImageView) findViewById(R.id.captured_video_thumbnail);
		playButton = (ImageView) findViewById(R.id.iplaybutton);
		videoView = (VideoView) findViewById(R.id.captured_video);
		flashButton = (ImageView) findViewById(R.id.flash);
		frontCameraButton = (ImageView) findViewById(R.id.frontCamera);
	}

	/**
	 * Cancels any earlier timer so only one countdown exists, then builds a new one for
	 * durationLimit + 1 without starting it.
	 */
	private void createCountDownTimer() {
		if(countDownTimer !=null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new RecordingCountDownTimer(this, durationLimit + 1);
	}

	/**
	 * Same opening sequence as surfaceCreated, but always with the default camera.
	 */
	private void openCamera() {
		try {
			camera = android.hardware.Camera.open();

			if (camera == null) {
				Toast.makeText(getApplicationContext(), "Camera is not available!", Toast.LENGTH_SHORT).show();
				finish();
			}
			if (mediaRecorder == null) {
				mediaRecorder = new MediaRecorder();
			}
			if (hasFlash()) {
				if (flashOn) {
					flashButton.setImageBitmap(BitmapCache.getInstance(getApplicationContext()).getBitmap(
							R.drawable.flash_btn_record_sel));
				} else {
					flashButton
							.setImageBitmap(BitmapCache.getInstance(getApplicationContext()).getBitmap(R.drawable.flash_btn_record));
				}
				flashButton.setOnClickListener(new ButtonClickListener(this));
			} else {
				flashButton.setVisibility(View.INVISIBLE);
			}
			if (!cameraConfigured) {
				cameraConfigured = true;
				configureCamera(camera);
			}
			
			applyPreviewSize(camera);
			postUiUpdate();
			startPreview();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Camera is not available!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Runs the layout refresh on the UI thread even when called from another thread.
	 */
	private void postUiUpdate() {
		runOnUiThread(new LayoutRefreshRunnable(this));
	}

	/**
	 * Shows the selected icon when the torch is on and the plain one otherwise. Without flash the
	 * button is made invisible but keeps its space in the layout.
	 */
	private void updateFlashButton() {
		if (hasFlash()) {
			if (flashOn) {
				flashButton.setImageBitmap(BitmapCache.getInstance(getApplicationContext()).getBitmap(
						R.drawable.flash_btn_record_sel));
			} else {
				flashButton
						.setImageBitmap(BitmapCache.getInstance(getApplicationContext()).getBitmap(R.drawable.flash_btn_record));
			}
			flashButton.setOnClickListener(new ButtonClickListener(this));
		} else {
			flashButton.setVisibility(View.INVISIBLE);
		}
	}

	final void stopRecording() {
		timerText.setVisibility(View.INVISIBLE);
		totalDurationText.setVisibility(View.INVISIBLE);
		try {
			if (mediaRecorder != null) {
				try {
					// stop throws a RuntimeException when no valid data was recorded, for example
					// right after start. It is caught so that reset still returns the recorder to
					// its initial state for the next startRecording.
					mediaRecorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				mediaRecorder.reset();
			}
			if (camera != null) {
				camera.stopPreview();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		  // The flag and the timer are cleared even when stopping failed, so the next button press
		  // starts a new recording.
		  isRecording = false;
		  if(countDownTimer !=null){
			  countDownTimer.cancel();
			  countDownTimer = null;
		  }
}
	
	/**
	 * releaseCamera sets both camera and recorder to null, so each branch opens a camera and
	 * creates a new recorder. Flash is hidden for the front camera and restored, switched off, for
	 * the back camera.
	 */
	protected final void switchCamera() {
		this.releaseCamera();
		this.cameraConfigured = false;	

		if (!useFrontCamera) {
			flashButton.setVisibility(View.INVISIBLE);
			useFrontCamera = true; 
			 try {
				 camera = android.hardware.Camera.open(1);
				 
				 if (camera == null) {
						Toast.makeText(getApplicationContext(), "Camera is not available!", Toast.LENGTH_SHORT).show();
						finish();
					}
					if (mediaRecorder == null) {
						mediaRecorder = new MediaRecorder();
					}
					
			        
			    } catch (Exception e){ 
			    	Toast.makeText(getApplicationContext(), "Camera is not available!", Toast.LENGTH_SHORT).show();
					finish();
					return;
			    }
		} else{
			if (hasFlash()) {
				flashButton.setVisibility(View.VISIBLE);
				flashButton.setImageBitmap(BitmapCache.getInstance(getApplicationContext()).getBitmap(R.drawable.flash_btn_record));
			}
			useFrontCamera = false;		
			 try {
				 camera = android.hardware.Camera.open();
				 if (camera == null) {
						Toast.makeText(getApplicationContext(), "Camera is not available!", Toast.LENGTH_SHORT).show();
						finish();
					}
					if (mediaRecorder == null) {
						mediaRecorder = new MediaRecorder();
					}
					
			        
			    } catch (Exception e){ 
			    	Toast.makeText(getApplicationContext(), "Camera is not available!", Toast.LENGTH_SHORT).show();
					finish();
					return;
			    }
			// Preview sizing runs only in the back-camera branch; the front branch goes straight
			// to startPreview without applyPreviewSize.
			if (!cameraConfigured) {
				cameraConfigured = true;
				configureCamera(camera);
			}

			applyPreviewSize(camera);
			postUiUpdate();
		}
		this.startPreview();
	}
	
	/**
	 * Calls made while a toggle is in progress are dropped. When setParameters fails, flashOn is
	 * set back to its previous value, so the icon chosen below follows the last mode the camera
	 * accepted.
	 */
	public final void toggleFlashSafely() {
		if (flashToggling) {
			return;
		}
		flashToggling = true;

		if (!flashOn) {
			try {

				Camera.Parameters p = camera.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(p);
				flashOn = true;
			} catch (Exception ex) {
				ex.printStackTrace();
				flashOn = false;
			}

		} else {
			try {
				Camera.Parameters p = camera.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(p);
				flashOn = false;
			} catch (Exception ex) {
				ex.printStackTrace();
				flashOn = true;
			}

		}
		if (flashOn) {
			flashButton.setImageBitmap(BitmapCache.getInstance(getApplicationContext()).getBitmap(R.drawable.flash_btn_record_sel));
		} else {
			flashButton.setImageBitmap(BitmapCache.getInstance(getApplicationContext()).getBitmap(R.drawable.flash_btn_record));
		}

		flashToggling = false;
	}

	
	 /**
	  * hasFrontCamera is never set back to false in this class, so once the switch is shown it
	  * stays shown.
	  */
	 private void updateCameraSwitchVisibility() {
	        if (Camera.getNumberOfCameras() > 1) 
	            hasFrontCamera = true;

	        if (hasFrontCamera)
	            frontCameraButton.setVisibility(View.VISIBLE);
	        else
	            frontCameraButton.setVisibility(View.GONE);
	    }
	/**
	 * Same torch switch as toggleFlashSafely, but without the re-entry guard or the icon update.
	 */
	private void toggleTorch() {
		if (!flashOn) {
			try {

				Camera.Parameters p = camera.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(p);
				flashOn = true;
			} catch (Exception ex) {
				ex.printStackTrace();
				flashOn = false;
			}

		} else {
			try {
				Camera.Parameters p = camera.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(p);
				flashOn = false;
			} catch (Exception ex) {
				ex.printStackTrace();
				flashOn = true;
			}

		}
	}

	/**
	 * First asks the package manager for the flash feature. If that holds and CameraManager has an
	 * open camera, torch must also be among its supported modes. An exception while reading the
	 * modes leaves the feature answer in place, and the result is also kept in flashAvailable.
	 */
	private boolean hasFlash() {
		try {
			flashAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
				
		} catch (Exception ex) {
			flashAvailable = false;
		}
		if (flashAvailable && CameraManager.getInstance() != null && CameraManager.getInstance().getCamera() != null)
			try {
				List<String> flashModes = CameraManager.getInstance().getCamera().getParameters().getSupportedFlashModes();
				if (flashModes != null && flashModes.size() > 0 && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
					flashAvailable = true;
				} else {
					flashAvailable = false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		return flashAvailable;
	}

	private void clearFlashState() {
		flashOn = false;
	}

	private boolean isFlashOn() {
		return flashOn;
	}

	/**
	 * On failure flashOn is set to true, the same rule toggleTorch follows for a failed
	 * switch-off.
	 */
	private void turnFlashOff() {
		try {
			Camera.Parameters p = camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(p);
			flashOn = false;
		} catch (Exception ex) {
			ex.printStackTrace();
			flashOn = true;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the countdown that holds a reference to this activity.
		if(countDownTimer !=null){
			  countDownTimer.cancel();
			  countDownTimer = null;
		  }
		super.onDestroy();
	}

	/**
	 * A running recording is restarted so new options take effect, and it writes again to the same
	 * fixed output path.
	 */
	private void notifyOptionsChanged() {	
	if (isRecording) {
		 stopRecording();
		 startRecording();
		 Toast.makeText(appContext, "Recording restarted with new options!", Toast.LENGTH_SHORT).show();	
	}else{
		Toast.makeText(appContext, "Recording options updated!", Toast.LENGTH_SHORT).show();	
	}
	}
	
	final void showRecordScreen() {
		previewView.setVisibility(View.VISIBLE);
		recordButton.setVisibility(View.VISIBLE);
		if (hasFlash()) {
			flashButton.setVisibility(View.VISIBLE);
			flashButton.setImageBitmap(BitmapCache.getInstance(getApplicationContext()).getBitmap(R.drawable.flash_btn_record));
		}
       // Only the next statement depends on hasFrontCamera; hiding videoView and the review
       // controls always runs, whatever the indentation suggests.
       if (hasFrontCamera) 
          frontCameraButton.setVisibility(View.VISIBLE);
          videoView.setVisibility(View.GONE);
		capturedThumbnail.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		saveButton.setVisibility(View.GONE);
		timerText.setText("00:00");
		timerText.setVisibility(View.VISIBLE);
		totalDurationText.setVisibility(View.VISIBLE);
		recordButton.setImageResource(R.drawable.startrecord_icon);
		
	}

	private Bitmap createThumbnail() {
        
        return ThumbnailUtils.createVideoThumbnail(playbackPath, MediaStore.Images.Thumbnails.MINI_KIND);
        }
	
	/**
	 * Sets reviewMode so a key press returns to the record screen, and hides the camera controls.
	 * It then shows a thumbnail of the clip at playbackPath, set by the last startRecording,
	 * together with the play, cancel and save buttons.
	 */
	final void showReviewScreen() {
		controlsLayout.setVisibility(View.VISIBLE);
	
		reviewMode = true;
		previewView.setVisibility(View.GONE);
		recordButton.setVisibility(View.GONE);
		flashButton.setVisibility(View.GONE);
		frontCameraButton.setVisibility(View.GONE);
		if(videoView != null){
			videoView.setVisibility(View.GONE);
		}
		capturedThumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(playbackPath, MediaStore.Images.Thumbnails.MINI_KIND));
		capturedThumbnail.setVisibility(View.VISIBLE);
		capturedThumbnail.setOnClickListener(new UiThreadClickListener(this));
		playButton.setVisibility(View.VISIBLE);
		playButton.setOnClickListener(new ScreenClickListener(this));
		cancelButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
	}

	final boolean startRecording() {
		 boolean successFlag = true;
		 // The preview is stopped and the camera unlocked before the recorder takes it. The
		 // recorder calls follow MediaRecorder's required order: camera and sources, output
		 // format, encoders, file and size, then prepare and start.
		 camera.stopPreview();
		 try {
			 frontCameraButton.setVisibility(View.GONE);
			 recordButton.setImageResource(R.drawable.stoprecord_icon);
			 camera.unlock();
			 if(countDownTimer!=null){
				 countDownTimer.cancel();
				 countDownTimer = null;
			 }
			 // The countdown starts before prepare, so the failure path below must cancel it.
			 countDownTimer = new RecordingCountDownTimer(this, durationLimit + 1);
			 countDownTimer.start();
			 mediaRecorder.setCamera(camera);
			
			 mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

			 mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			 fileExtension = ".mp4";
			 mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			 mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
			 mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                	
			 // The file name is fixed, so every recording uses videorecorded.mp4 in storageDir,
			 // and playbackPath follows it for review.
			 recordedPath = storageDir+"/videorecorded"+fileExtension;
			 playbackPath = recordedPath;
			 outputFile = new File(recordedPath);
			 mediaRecorder.setOutputFile(outputFile.getPath());
			 // Front-camera sizes depend on screen width: 1280 or wider gives 720x480, 800 to 1279
			 // gives 320x240, and narrower gives 176x144. The back camera goes through
			 // selectVideoSize in every case.
			 if(AppState.getInstance(getApplicationContext()).screenWidth >= 1280){
				 if(useFrontCamera){ 
					 mediaRecorder.setVideoSize(720, 480); 
				  }else{
					  selectVideoSize();
				  }
				 }else if(AppState.getInstance(getApplicationContext()).screenWidth >= 800 && AppState.getInstance(getApplicationContext()).screenWidth < 1280){
					 if(useFrontCamera){
						 mediaRecorder.setVideoSize(320, 240);
					 }else{
						 selectVideoSize();
					 }
				 }else{
					 if(useFrontCamera){
						  mediaRecorder.setVideoSize(176, 144); 
					 }else{
						 selectVideoSize(); 
					 }
					  
				 }
			mediaRecorder.setVideoFrameRate(frameRate);
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			// The recorder stops on its own at durationLimit milliseconds or at maxFileSize bytes,
			// whichever comes first.
			mediaRecorder.setMaxDuration(durationLimit);
			mediaRecorder.setMaxFileSize(maxFileSize);
			mediaRecorder.prepare();
			mediaRecorder.start();
			
			// Set only after start returns, so a failed start leaves isRecording false.
			isRecording = true;
		} catch (IOException e) {
			// Handles an IOException from prepare: the timer is cancelled, the recorder reset, the
			// camera locked back and the start icon restored. The method then returns false.
			successFlag = false;
			e.printStackTrace();
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			mediaRecorder.reset();
			camera.lock();
			recordButton.setImageResource(R.drawable.startrecord_icon);
			if (hasFrontCamera) {
				frontCameraButton.setVisibility(View.VISIBLE);
			}
		}

        return successFlag;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here frees the camera whenever the surface goes away, and surfaceCreated
		// reopens it when the surface returns.
		releaseCamera();
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		 // Only asks the preview view to lay out again; the camera is not reconfigured for the new
		 // size.
		 previewView.requestLayout();
		
	}

	/**
	 * Stops the preview and removes any frame callback; errors are logged.
	 */
	private void clearPreviewCallback(){
		
        try{ 
        	if(camera != null){ 
        		 camera.stopPreview();
        		camera.setPreviewCallback(null);
        	} 
        
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	/**
    *  required fields to use to play a video file in a view
    *
    */
    private void setupVideoPlayer() 
    {
    	
    	// Uses the same listeners as startPlayback, but leaves the visibility of views unchanged.
    	videoView.setOnErrorListener(new VideoErrorListener(this));

        videoView.setVideoPath(playbackPath);
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);

        // listener for readying the video capture
        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        // listener for any needed clean up on video completion
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        // FocusStartRunnable is posted to the UI thread after the path and controller are set.
        runOnUiThread(new FocusStartRunnable(this));
    }
    
    /**
     * Hides the review controls and shows the video view, then loads playbackPath with a new
     * MediaController. The error, prepared and completion listeners each receive this activity.
     */
    void startPlayback(){
    	
    	
    	capturedThumbnail.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.VISIBLE);
    	videoView.setOnErrorListener(new VideoErrorListener(this));

        videoView.setVideoPath(playbackPath);
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);

        // listener for readying the video capture
        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        // listener for any needed clean up on video completion
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        runOnUiThread(new FocusStartRunnable(this));
    }
    /**
     * Returns the recorded path under the extra videoDataPath with RESULT_OK; before any recording
     * has started, recordedPath is null.
     */
    public final void finishWithResult(){
    	try { 
    		Intent returnStoredVideo = new Intent();
    		returnStoredVideo.putExtra("videoDataPath", recordedPath);
    		setResult(RESULT_OK, returnStoredVideo);
    		this.finish();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
	
}
