/*
 * A GLSurfaceView renderer that, while mIsActive is set, asks the tracking JNI layer for matrices
 * each frame and draws the camera video. It then draws the textured Square over the video, using
 * the tracked pose when track is 1 and an identity model-view otherwise. The per-frame detection
 * result drives the tooltip, the default view, the audio and the timer on the shared PoseDetection
 * activity. onSurfaceCreated must run first, since it stores that activity for onDrawFrame. When
 * PoseDetection.captureScreen is set, the frame's pixels are read into tmp and handed to a
 * ScreenshotSaver thread.
 */
package com.pridevan.tracking.pose;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;

import com.qualcomm.QCAR.QCAR;
import com.pridevan.util.jni.TrackingJNIHandler;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ImageRenderer implements GLSurfaceView.Renderer {
	public boolean mIsActive = false;
	public Square square = null;
	/**
	 * Becomes true on the first detected frame and stays true; it starts the timer once and lets
	 * the default view reappear when tracking is lost.
	 */
	private boolean alreadyDetected = false;
	private Context context;
	private float[] projection = null;
	private float[] modelview = null;
	private float[] identity = null;
	boolean isDrawProcess = false;
	boolean isFrameDetected = false;
	Buffer screenshotBuffer = null;
	int[] tmp = new int[0];
	PoseDetection poseActivity;

	public ImageRenderer(Context context, boolean isScaleFactorAvailable,
			Bitmap bit) {
		this.context = context;
		square = new Square(isScaleFactorAvailable);
		square.bitmap = bit;
		projection = new float[16];
		modelview = new float[16];
		identity = new float[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0,
				1 };
	}

	private void drawTexture(GL10 gl) {
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(FloatBuffer.wrap(projection));
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Any track value other than 1 pins the square with the identity matrix instead of the
		// tracked pose.
		if (poseActivity.track == 1) {
			gl.glLoadMatrixf(FloatBuffer.wrap(modelview));
		} else {
			gl.glLoadMatrixf(FloatBuffer.wrap(identity));
		}
		square.draw(gl);
	}

	private void initTexture(GL10 gl) {
		square.loadGLTexture(gl, context);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	public void handleAudio() {
		if (isFrameDetected) {
			poseActivity.playAudio();
		} else {
			poseActivity.stopAudio();
		}
	}

	public void handleDefaultView() {

		if (isFrameDetected) {
			poseActivity.hideDefaultView();
		} else {

			// When nothing is detected, the default view returns only after some earlier
			// detection, or at once when defaultNodeVal is 1.
			if (alreadyDetected
					|| poseActivity.defaultNodeVal.equalsIgnoreCase("1")) {
				poseActivity.showDefaultView();
			}
		}

	}

	public void onDrawFrame(GL10 gl) {
		/*
		 * Drawing is going on here once it over, its freed up here
		 */
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		if (mIsActive) {
			isDrawProcess = true;

			// The returned flag is stored as this frame's detection; modelview and projection are
			// the same arrays that drawTexture loads afterward.
			isFrameDetected = TrackingJNIHandler.getInstance()
					.getModelViewMatrix(modelview, projection, 0);
			if (isFrameDetected) {
				if (!alreadyDetected) {
					alreadyDetected = true;
					if (poseActivity.playSequence)
						poseActivity.startTimer();
				}

			}
			TrackingJNIHandler.getInstance().drawVideo();
			// With track 0 the square is drawn every frame, detected or not, and the tooltip stays
			// hidden.
			if (isFrameDetected || poseActivity.track == 0) {
				PoseDetection.getDetectActivity().hideToolTipView();

				drawTexture(gl);
			} else {
				PoseDetection.getDetectActivity().showToolTipView();
			}

			TrackingJNIHandler.getInstance().endCurrentFrame();
			if (!poseActivity.defaultNodeVal.equalsIgnoreCase("0"))
				handleDefaultView();

			if (poseActivity.playAudio)
				handleAudio();
			isDrawProcess = false;

			if (PoseDetection.captureScreen) {
				takeScreenShot(gl);
			}
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		TrackingJNIHandler.getInstance().updateRendering(width, height);
		PoseDetection.getDetectActivity().hideIndefnetProgressbar();
		QCAR.onSurfaceChanged(width, height);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		QCAR.onSurfaceCreated();
		initTexture(gl);
		poseActivity = PoseDetection.getDetectActivity();
	}

	
	
	public Bitmap overlay(Bitmap bmp1) {
		Bitmap bmOverlay = null;
		try {
			bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(),
					bmp1.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmp1, new Matrix(), null);
			canvas.save();
		} catch (Exception ex) {
			bmOverlay = null;
		} catch (OutOfMemoryError e) {
			bmOverlay = null;
		}
		return bmOverlay;

	}

	public void takeScreenShot(GL10 gl) {
		if (PoseDetection.captureScreen) {
			try {
				// A fresh array of dispWidth times dispHeight ints is allocated per capture, so
				// 800 by 480 gives 384000 ints. glReadPixels has to run here on the GL thread, and
				// the saver thread then reorders the rows and channels.
				tmp = new int[PoseDetection.dispHeight
						* PoseDetection.dispWidth];
				screenshotBuffer = IntBuffer.wrap(tmp);
				screenshotBuffer.position(0);

				gl.glReadPixels(0, 0, PoseDetection.dispWidth,
						PoseDetection.dispHeight, GL10.GL_RGBA,
						GL10.GL_UNSIGNED_BYTE, screenshotBuffer);
				(new ScreenshotSaver(this)).start();
			} catch (Exception e) {
                e.printStackTrace();
				PoseDetection.getDetectActivity().showToastMessage(
						"Low Memory\nTry Reloading");
				PoseDetection.captureInProgress = false;
			} catch (OutOfMemoryError e) {
				PoseDetection.getDetectActivity().showToastMessage(
						"Low Memory\nTry Reloading");
				PoseDetection.captureInProgress = false;
			}

		}
	}

	
}
