/*
 * Methods marked @JavascriptInterface are what the page can call. Most either start a screen for a
 * result, storing the page's function name under its request code, or forward to the host when it
 * is the right kind of activity and do nothing otherwise. The host passes results back into
 * onActivityResult, which takes the stored function out of callbacks, so each is answered once,
 * and sends it a status and values through callWebJavaScript. The media and custom camera photo
 * functions live in their own fields because they can be answered more than once, and
 * cleanJavaScrpit drops everything when the host goes away.
 */
package com.pridevan.web.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import com.pridevan.camerarecording.CameraRecording;
import com.pridevan.newUI.AudioRecordActivity;
import com.pridevan.newUI.MediaPlayerActivity;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.upload.CaptureBackFrontPreview;
import com.pridevan.upload.UploadCapture;
import com.pridevan.upload.UploadCustomCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

/**
 * The "intARactAPI" JavaScript bridge of the web screens (WebViewActivity, PoseDetection and the
 * overlay page of UploadCustomCamera). A page starts the capture, recording, player and contact
 * screens through it, naming a JavaScript function; the screen's result comes back through the
 * host's onActivityResult and is passed to that function through the host's callWebJavaScript.
 * Photos answer (status, path, second path or "na"), recordings and contacts (status, value), and
 * media players one of the MEDIA_ codes; status 1 means done, 0 cancelled, -1 failed.
 */
public class IntaractJavascript {
	/**
	 * Sent to the media function by doJavaScriptCallback; MEDIA_USER_CLOSED is also what the
	 * player's result falls back to.
	 */
	public static final int MEDIA_STARTED = 1;
	public static final int MEDIA_COMPLETED = 2;
	public static final int MEDIA_ERROR = 3;
	public static final int MEDIA_USER_CLOSED = 4;

	/**
	 * These codes both start the screens and key callbacks, so two equal codes would share one
	 * stored function.
	 */
	public static final int REQUEST_CODE_CAPTURE = 201;
	public static final int REQUEST_CODE_BACK_FRONT_CAPTURE = 202;
	public static final int REQUEST_CODE_CUSTOM_CAMERA = UploadCustomCamera.REQUEST_CODE_CAMERA;
	public static final int REQUEST_CODE_VIDEO_RECORDING = 203;
	public static final int REQUEST_CODE_AUDIO_RECORDING = 204;
	public static final int REQUEST_CODE_MEDIA_PLAYER = 205;
	public static final int REQUEST_CODE_CONTACTS = 206;

	/**
	 * Null after cleanJavaScrpit; onActivityResult and doJavaScriptCallback check for that.
	 */
	private BaseActivity activity;
	/** JavaScript function to call with the result of each request code. */
	private final HashMap<Integer, String> callbacks = new HashMap<Integer, String>();
	/** Function told about the playing media (player screen or video overlay). */
	private String mediaCallback;
	/** Function told about photos taken by the custom camera of this page. */
	private String photoCallback;

	public IntaractJavascript(BaseActivity activity) {
		this.activity = activity;
	}

	private void startForResult(Intent intent, int requestCode, String callback) {
		// The function is stored before the screen starts; a second request of the same kind
		// before the first is answered replaces it, so only the latest function hears the result.
		callbacks.put(requestCode, callback);
		activity.startActivityForResult(intent, requestCode);
	}

	@JavascriptInterface
	public void capturePhoto(String callback) {
		startForResult(new Intent(activity, UploadCapture.class), REQUEST_CODE_CAPTURE, callback);
	}

	@JavascriptInterface
	public void captureBackFront(String callback) {
		startForResult(new Intent(activity, CaptureBackFrontPreview.class), REQUEST_CODE_BACK_FRONT_CAPTURE, callback);
	}

	@JavascriptInterface
	public void openCustomCamera(String overlayUrl, String callback) {
		Intent intent = new Intent(activity, UploadCustomCamera.class);
		intent.putExtra("overlayURL", overlayUrl);
		startForResult(intent, REQUEST_CODE_CUSTOM_CAMERA, callback);
	}

	/**
	 * durationLimit is in seconds (or milliseconds from 1000 on) and quality 0 (low) or 1 (high),
	 * as CameraRecording reads them.
	 */
	@JavascriptInterface
	public void recordVideo(int durationLimit, int quality, String callback) {
		Intent intent = new Intent(activity, CameraRecording.class);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, quality);
		startForResult(intent, REQUEST_CODE_VIDEO_RECORDING, callback);
	}

	@JavascriptInterface
	public void recordAudio(int durationMillis, String callback) {
		Intent intent = new Intent(activity, AudioRecordActivity.class);
		intent.putExtra("duration", durationMillis);
		startForResult(intent, REQUEST_CODE_AUDIO_RECORDING, callback);
	}

	/**
	 * Plays url full screen; content is "video" or "audio".
	 */
	@JavascriptInterface
	public void playMedia(String url, String content, String callback) {
		mediaCallback = callback;
		// The url reaches the player through its static videoPath, set before the start, not
		// through the intent.
		MediaPlayerActivity.videoPath = url;
		Intent intent = new Intent(activity, MediaPlayerActivity.class);
		intent.putExtra("content", content);
		// The name goes both into mediaCallback, which receives the status, and into callbacks,
		// which only marks the request as pending.
		startForResult(intent, REQUEST_CODE_MEDIA_PLAYER, callback);
	}

	/**
	 * Lets the user pick up to count contacts; the names come back joined by commas.
	 */
	@JavascriptInterface
	public void pickContacts(int count, String callback) {
		Intent intent = new Intent(activity, ContactsPickerActivity.class);
		intent.putExtra("count", count);
		startForResult(intent, REQUEST_CODE_CONTACTS, callback);
	}

	/**
	 * Plays a video over the page of a WebViewActivity; callback hears MEDIA_STARTED, MEDIA_COMPLETED
	 * and MEDIA_ERROR.
	 */
	@JavascriptInterface
	public void drawVideoOverlay(int width, int height, String path, int orientation, boolean loop, int position, String callback) {
		// On any other host the call is ignored and mediaCallback keeps its old function; the
		// video and camera methods below follow the same ignore-on-other-host rule.
		if (activity instanceof WebViewActivity) {
			mediaCallback = callback;
			((WebViewActivity) activity).drawVideoOverlay(width, height, path, orientation, loop, position);
		}
	}

	@JavascriptInterface
	public void startVideo() {
		if (activity instanceof WebViewActivity) {
			((WebViewActivity) activity).startVideo();
		}
	}

	@JavascriptInterface
	public void pauseVideo() {
		if (activity instanceof WebViewActivity) {
			((WebViewActivity) activity).pauseVideo();
		}
	}

	@JavascriptInterface
	public void resumeVideo() {
		if (activity instanceof WebViewActivity) {
			((WebViewActivity) activity).resumeVideo();
		}
	}

	@JavascriptInterface
	public void stopVideo() {
		if (activity instanceof WebViewActivity) {
			((WebViewActivity) activity).stopVideo();
		}
	}

	@JavascriptInterface
	public void seekVideo(int position) {
		if (activity instanceof WebViewActivity) {
			((WebViewActivity) activity).seekVideo(position);
		}
	}

	@JavascriptInterface
	public void closeVideo() {
		if (activity instanceof WebViewActivity) {
			((WebViewActivity) activity).closeVideoOverlay();
		}
	}

	/**
	 * Custom camera page: takes a photo, which comes back to callback through
	 * processPhotoPickerCallback.
	 */
	@JavascriptInterface
	public void takePhoto(String callback) {
		if (activity instanceof UploadCustomCamera) {
			// Kept in a field rather than in callbacks, so the photo is answered without a request
			// code.
			photoCallback = callback;
			((UploadCustomCamera) activity).requestPhotoCapture(callback);
		}
	}

	/**
	 * Custom camera page: saves the camera frame merged with the page; callback gets (1, path) or
	 * (0, "na").
	 */
	@JavascriptInterface
	public void takeOverlayPhoto(String callback) {
		if (activity instanceof UploadCustomCamera) {
			((UploadCustomCamera) activity).requestOverlayCapture(callback);
		}
	}

	/** Custom camera page: 0 failed, 1 front, 2 back. */
	@JavascriptInterface
	public int switchCamera() {
		// A host that is not the custom camera answers 0, the same as a failed switch.
		return activity instanceof UploadCustomCamera ? ((UploadCustomCamera) activity).switchCamera() : 0;
	}

	/** Custom camera page: 0 no flash, 1 on, 2 off. */
	@JavascriptInterface
	public int toggleFlash() {
		return activity instanceof UploadCustomCamera ? ((UploadCustomCamera) activity).toggleFlash() : 0;
	}

	@JavascriptInterface
	public void autoFocus() {
		if (activity instanceof UploadCustomCamera) {
			((UploadCustomCamera) activity).autoFocusIfIdle();
		}
	}

	@JavascriptInterface
	public void selectCamera(int position) {
		if (activity instanceof UploadCustomCamera) {
			((UploadCustomCamera) activity).selectCamera(position);
		}
	}

	/** The back key, on the screen's UI thread (a page calls from the bridge's own thread). */
	@JavascriptInterface
	public void closeView() {
		final BaseActivity screen = activity;
		// The screen is copied to a final local, so the Runnable still has it if cleanJavaScrpit
		// clears the field before it runs.
		screen.runOnUiThread(new Runnable() {
			public void run() {
				screen.closeView();
			}
		});
	}

	@JavascriptInterface
	public void setActivityOrientation(int orientation) {
		activity.setActivityOrientation(orientation);
	}

	@JavascriptInterface
	public void showCustomToastMessage(String message) {
		activity.showCustomToastMessage(message);
	}

	@JavascriptInterface
	public void disableWebZoom() {
		activity.disableWebZoom();
	}

	@JavascriptInterface
	public void enableScrolling() {
		activity.enableScrolling();
	}

	@JavascriptInterface
	public void disableScrolling() {
		activity.disableScrolling();
	}

	/**
	 * Tells the page's media function how the playing media is doing (one of the MEDIA_ codes).
	 */
	public void doJavaScriptCallback(int status) {
		// Nothing is sent before playMedia or drawVideoOverlay has named a function, or after
		// cleanJavaScrpit.
		if (activity != null && mediaCallback != null) {
			activity.callWebJavaScript(mediaCallback, status);
		}
	}

	/**
	 * Turns the photo at path upright by rotation degrees, saves it under its name in the app's
	 * files and gives its path to the photo function of the page.
	 */
	public void processPhotoPickerCallback(String path, int rotation) {
		// A pending capturePhoto request takes the photo and is used up; otherwise the photo came
		// from takePhoto and goes to photoCallback, which is kept for the next one.
		String callback = callbacks.containsKey(REQUEST_CODE_CAPTURE) ? callbacks.remove(REQUEST_CODE_CAPTURE) : photoCallback;
		String saved = rotatePhoto(path, rotation);
		if (saved != null) {
			activity.callWebJavaScript(callback, 1, saved, "na");
		} else {
			// An unreadable photo answers -1 with na in both places.
			activity.callWebJavaScript(callback, -1, "na", "na");
		}
	}

	// Returns the path of the upright copy, or null when the photo cannot be read.
	private String rotatePhoto(String path, int rotation) {
		if (path == null) {
			return null;
		}
		Bitmap photo = BitmapFactory.decodeFile(path);
		if (photo == null) {
			return null;
		}
		// Whole turns such as 0, 360 or -360 skip the matrix; 90 rebuilds the bitmap turned by 90
		// degrees, with filtering on.
		if (rotation % 360 != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Saved as JPEG at quality 90, whatever the source format.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		new WebUtil().overWriteImageFile(activity, path, jpeg.toByteArray());
		// The returned path is built from the app's files folder and the part of path after its
		// last '/': /x/DCIM/a.jpg gives <files>/a.jpg.
		return new File(activity.getFilesDir(), path.substring(path.lastIndexOf('/') + 1)).getAbsolutePath();
	}

	/**
	 * Hands the result of a screen started by the page to the function the page named for it.
	 * Request codes the page did not start are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive after cleanJavaScrpit, or for codes with no stored function, are
		// dropped here.
		if (activity == null || !callbacks.containsKey(requestCode)) {
			return;
		}
		// A missing intent counts as a failure even with RESULT_OK.
		boolean ok = resultCode == Activity.RESULT_OK && data != null;
		switch (requestCode) {
		case REQUEST_CODE_CAPTURE:
			if (ok) {
				// processPhotoPickerCallback removes the stored function itself, which is why only
				// the failure branch removes it here.
				processPhotoPickerCallback(data.getStringExtra("capturedImagePath"), data.getIntExtra("rotation_Angle", 0));
			} else {
				activity.callWebJavaScript(callbacks.remove(requestCode), -1, "na", "na");
			}
			break;
		case REQUEST_CODE_BACK_FRONT_CAPTURE: {
			String callback = callbacks.remove(requestCode);
			// Each photo is turned by its own angle extra; one unreadable photo still answers 1
			// with na in its place, and only both missing, as after a cancel, answers -1.
			String rear = ok ? rotatePhoto(data.getStringExtra("rearCameraImagePath"), data.getIntExtra("file1_rotation_Angle", 0)) : null;
			String front = ok ? rotatePhoto(data.getStringExtra("frontCameraImagePath"), data.getIntExtra("file2_rotation_Angle", 0)) : null;
			if (rear == null && front == null) {
				activity.callWebJavaScript(callback, -1, "na", "na");
			} else {
				activity.callWebJavaScript(callback, 1, rear != null ? rear : "na", front != null ? front : "na");
			}
			break;
		}
		case REQUEST_CODE_VIDEO_RECORDING:
			// Recordings and contacts answer 1 with the value, or 0 with na for a cancel, a
			// failure or an empty value.
			sendValue(callbacks.remove(requestCode), ok ? data.getStringExtra("videoDataPath") : null);
			break;
		case REQUEST_CODE_AUDIO_RECORDING:
			sendValue(callbacks.remove(requestCode), ok ? data.getStringExtra("path") : null);
			break;
		case REQUEST_CODE_CONTACTS:
			sendValue(callbacks.remove(requestCode), ok ? data.getStringExtra("names") : null);
			break;
		case REQUEST_CODE_MEDIA_PLAYER:
			callbacks.remove(requestCode);
			// The player's STATUS goes to mediaCallback, the function last set by playMedia or
			// drawVideoOverlay; with no result it reads as MEDIA_USER_CLOSED.
			doJavaScriptCallback(ok ? data.getIntExtra("STATUS", MEDIA_USER_CLOSED) : MEDIA_USER_CLOSED);
			break;
		default:
			// Any other pending code answers only a status: 1 for RESULT_OK, else 0.
			activity.callWebJavaScript(callbacks.remove(requestCode), resultCode == Activity.RESULT_OK ? 1 : 0);
			break;
		}
	}

	private void sendValue(String callback, String value) {
		// A value made only of spaces counts as empty.
		if (value != null && value.trim().length() != 0) {
			activity.callWebJavaScript(callback, 1, value);
		} else {
			activity.callWebJavaScript(callback, 0, "na");
		}
	}

	/**
	 * Called when the host screen is destroyed: forgets the screen and the pending functions.
	 */
	public void cleanJavaScrpit() {
		// Clearing these lets the destroyed screen and the pending names go; any result that still
		// arrives is then ignored.
		callbacks.clear();
		mediaCallback = null;
		photoCallback = null;
		activity = null;
	}
}
