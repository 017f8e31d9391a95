/*
 * Manages a single Camera through a lazily created instance, where a null camera field means
 * closed. configure must come first: it creates the instance, sets the screen size and picks the
 * back camera. setPreviewDisplay opens the camera if needed, and open picks the preview size and
 * writes width and height. CameraPreviewCallback reads width and height on every frame, and
 * getFramingRect derives the decoder area from them. The front flag decides which camera the next
 * open uses, and close releases the camera and clears the torch flag.
 */
package com.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.camera.util.CameraActivity;

import java.io.IOException;
import java.util.List;

/**
 * The app's camera: one android.hardware.Camera shared by the camera screens. A screen calls
 * configure with its screen size in onCreate, which creates the instance; until then getInstance
 * returns null. open picks the preview size nearest the screen size, and the frames then arrive
 * through CameraPreviewCallback with that size.
 */
public final class CameraManager {
	/**
	 * Only configure assigns this, so screens that skip configure see null from getInstance.
	 */
	private static CameraManager instance = null;

	/** Preview frame size of the open camera. */
	public int width = 0;
	/**
	 * Both keep the last opened camera's size after close, and they start at 0, which
	 * getFramingRect treats as not yet known.
	 */
	public int height = 0;

	/**
	 * Set by configure, then used twice: for matching in nearestPreviewSize and, before any open,
	 * in getFramingRect.
	 */
	private final Point screenResolution = new Point();
	/**
	 * Non-null exactly between a successful open and close, and every camera call below checks for
	 * null first.
	 */
	private Camera camera = null;
	private PreviewFrameListener frameListener = null;
	/**
	 * Chooses the camera for the next open. switchCamera flips it and configure resets it to the
	 * back camera.
	 */
	private boolean front = false;
	/**
	 * Mirrors the flash mode that toggleTorch last set. close clears it so that the next camera
	 * starts with the flag off.
	 */
	private boolean torchOn = false;
	private int previewFormat = 0;
	private String previewFormatString = null;

	private CameraManager() {
	}

	public static CameraManager getInstance() {
		return instance;
	}

	/**
	 * Keeps the screen size the preview size is matched to. Each screen starts on the back camera.
	 */
	public static void configure(int screenWidth, int screenHeight) {
		if (instance == null) {
			instance = new CameraManager();
		}
		instance.screenResolution.set(screenWidth, screenHeight);
		instance.front = false;
	}

	/**
	 * The listener is told through updateSurface when an opened camera's preview size is known.
	 */
	public void setFrameListener(PreviewFrameListener listener) {
		frameListener = listener;
	}

	/**
	 * Null while the camera is closed.
	 */
	public Camera getCamera() {
		return camera;
	}

	/**
	 * Opens the selected camera unless one is open. A camera in use elsewhere throws
	 * RuntimeException, as Camera.open does.
	 */
	public void open() {
		// A second open while a camera is held is a no-op, so setPreviewDisplay and switchCamera
		// can both call it.
		if (camera != null) {
			return;
		}
		// front only becomes true when frontCameraId found a front camera, so the id passed here
		// is never -1.
		camera = front ? Camera.open(frontCameraId()) : Camera.open();
		if (camera == null) {
			// Camera.open() gives null on a device without a back camera.
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		// The size is matched to the screen size that configure stored.
		Camera.Size best = nearestPreviewSize(parameters.getSupportedPreviewSizes());
		if (best != null) {
			parameters.setPreviewSize(best.width, best.height);
			try {
				// A rejected size leaves the camera on its previous size, which the second
				// getParameters below reads back.
				camera.setParameters(parameters);
			} catch (RuntimeException e) {
				// The camera keeps its own preview size, read back below.
			}
		}
		// Parameters are read again so that width, height and format describe what the camera
		// really uses, whether or not the set call succeeded.
		parameters = camera.getParameters();
		width = parameters.getPreviewSize().width;
		height = parameters.getPreviewSize().height;
		previewFormat = parameters.getPreviewFormat();
		previewFormatString = parameters.get("preview-format");
		// The same size is published to CameraActivity for screens that read it from there.
		CameraActivity.previewSize = new Point(width, height);
		if (frameListener != null) {
			// The listener runs after the fields are updated, so a layout done in updateSurface
			// sees the new size.
			frameListener.updateSurface();
		}
	}

	/**
	 * Shows the preview on the holder's surface, opening the camera first if it is closed.
	 */
	public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
		// open is a no-op on an already open camera, so only the first call actually opens one.
		open();
		if (camera != null) {
			camera.setPreviewDisplay(holder);
		}
	}

	public void startPreview() {
		if (camera != null) {
			camera.startPreview();
		}
	}

	public void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	/**
	 * Releases the camera; it can be opened again. Closing a closed camera does nothing. The torch
	 * goes off with the camera.
	 */
	public void close() {
		if (camera != null) {
			// The field is nulled after release so that the next open creates a fresh Camera and
			// does not return early.
			camera.release();
			camera = null;
		}
		torchOn = false;
	}

	/**
	 * Reopens on the other camera and shows its preview on the holder. Without a front camera the
	 * back camera is opened again.
	 */
	public void switchCamera(SurfaceHolder holder) throws IOException {
		close();
		// With no front camera and front false, the flag stays false and the back camera is simply
		// reopened. From the front camera it always flips back.
		if (front || hasFrontCamera()) {
			front = !front;
		}
		open();
		// The preview is attached here but not started, so the caller must call startPreview
		// afterwards.
		setPreviewDisplay(holder);
	}

	public boolean hasFrontCamera() {
		return frontCameraId() >= 0;
	}

	public boolean isFrontCamera() {
		return front;
	}

	/**
	 * Switches the torch on or off. The state stays as it was if the camera refuses the mode.
	 */
	public void toggleTorch() {
		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				// The flash mode requested is the opposite of what the flag currently says.
				parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				// The flag flips only after setParameters succeeded, so a refused mode lands in
				// the catch with the flag unchanged.
				torchOn = !torchOn;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isFlashOn() {
		return torchOn;
	}

	public void releaseFlashLight() {
		// The torch is switched off through the camera only while a camera is open and the torch
		// is on.
		if (camera != null && torchOn) {
			toggleTorch();
		}
		// The flag is forced off even when no camera was open or the toggle failed.
		torchOn = false;
	}

	/**
	 * The area of a preview frame the barcode decoder reads: the centred three quarters of the
	 * frame, in frame coordinates. Before a camera is opened the screen size stands in for the
	 * frame size.
	 */
	public Rect getFramingRect() {
		// For a 1280x720 frame: rectWidth 960, rectHeight 540, left 160, top 90, which gives
		// Rect(160, 90, 1120, 630).
		int frameWidth = width > 0 ? width : screenResolution.x;
		int frameHeight = height > 0 ? height : screenResolution.y;
		int rectWidth = frameWidth * 3 / 4;
		int rectHeight = frameHeight * 3 / 4;
		int left = (frameWidth - rectWidth) / 2;
		int top = (frameHeight - rectHeight) / 2;
		return new Rect(left, top, left + rectWidth, top + rectHeight);
	}

	/**
	 * The ImageFormat of the preview frames, e.g. 17 for NV21.
	 */
	public int getPreviewFormat() {
		return previewFormat;
	}

	/**
	 * The camera's own "preview-format" value, e.g. "yuv420sp".
	 */
	public String getPreviewFormatString() {
		return previewFormatString;
	}

	private static int frontCameraId() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// The first front-facing camera id wins, and -1 means the device has none.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Preview sizes are landscape, so the screen size is compared long side to long side. The
	 * distance is |dx| + |dy|; the first of equal sizes wins.
	 */
	private Camera.Size nearestPreviewSize(List<Camera.Size> sizes) {
		if (sizes == null) {
			// Without a size list, open leaves the camera on its default preview size.
			return null;
		}
		// A portrait screen of 720x1280 gives long 1280 and short 720, so a 1280x720 size scores 0
		// and a 1920x1080 size scores 640 + 360 = 1000.
		int screenLong = Math.max(screenResolution.x, screenResolution.y);
		int screenShort = Math.min(screenResolution.x, screenResolution.y);
		Camera.Size best = null;
		int bestDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			int diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
			// Because the comparison is strict, a later size with an equal score never replaces
			// the earlier one.
			if (diff < bestDiff) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}
}
