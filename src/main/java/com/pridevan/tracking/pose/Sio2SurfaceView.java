/*
 * Both action methods get the activity from PoseDetection.getDetectActivity and do nothing when it
 * is null. performActionOnbuttonClick and doRelaunch3D keep SubScreen's stack and
 * pose.currentSubScreen in step, setting both when a screen opens and when it closes. Both end in
 * the private show pair, which sets CommonRenderer._trackableForCurrentModel and sends a content
 * type to one of PoseDetection's setUrlFor methods. createBitmap reaches the renderer only through
 * the static captureScreen and catpuredImage fields.
 */
package com.pridevan.tracking.pose;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.camera.util.AppState;

import java.util.Locale;

/**
 * OpenGL view of the pose screen, drawn by CommonRenderer or ImageRenderer over the tracker's
 * camera picture. It takes the actions of the scene's buttons and of the pose screen's sub screens
 * (another model, video or page shown on the same target), and asks the renderer for screen shots.
 */
public class Sio2SurfaceView extends GLSurfaceView {

	public Sio2SurfaceView(Context context) {
		super(context);
	}

	/** A translucent surface with alpha and depth, so the scene draws over the camera picture. */
	public void init() {
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// RGBA at 8 bits each, a 16-bit depth buffer and no stencil; GLSurfaceView needs this
		// before setRenderer, so init must run first.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
	}

	/**
	 * Asks the renderer to capture its next frame (it saves the picture to the gallery) and
	 * returns the last captured picture, or null.
	 */
	public Bitmap createBitmap() {
		// requestRender only queues a frame on the GL thread, so the bitmap returned is from an
		// earlier capture, or null before the first one.
		PoseDetection.captureScreen = true;
		requestRender();
		return PoseDetection.catpuredImage;
	}

	/**
	 * The tracked scene takes no touches from Java: the tracking library has no touch entry (the
	 * static viewer's has, see Sio2SurfaceViewStatic), so events are left to the views.
	 */
	public void passTouchEvent2Sio2(MotionEvent event) {
	}

	/**
	 * Runs the action of a scene button: exitapp, intaractkeyword, intaractapi and wid (open
	 * widget contentUrl) act at once; change_current_tracking_model opens a sub screen
	 * ("type@link[@trackable[@tooltip]]") over the current content; 3d-model, video, web and
	 * web_cached show contentUrl on the target instead of the current content.
	 */
	public void performActionOnbuttonClick(String content, String contentUrl) {
		PoseDetection pose = PoseDetection.getDetectActivity();
		// A blank contentUrl ends here even for exitapp, which does not use it.
		if (pose == null || content == null || contentUrl == null || contentUrl.trim().length() == 0) {
			return;
		}
		// Lower-cased with the default locale and matched by substring in the order below, so a
		// key holding two action words takes the first one, such as exitapp before wid.
		String key = content.toLowerCase(Locale.getDefault());
		if (key.contains("exitapp")) {
			pose.showProcessingBar("Loading...");
			pose.closeActivity();
		} else if (key.contains("intaractkeyword")) {
			pose.showProcessingBar("Loading...");
			AppState.getInstance(pose).searchKeyword(contentUrl, pose);
		} else if (key.contains("intaractapi")) {
			pose.showProcessingBar("Loading...");
			AppState.getInstance(pose).callInteractApi(contentUrl, pose);
		} else if (key.contains("wid")) {
			pose.showProcessingBar("Loading...");
			// contentUrl must be a decimal id such as 42; other text makes parseInt throw
			// NumberFormatException out of this method.
			pose.findWidgetWithId(Integer.parseInt(contentUrl.trim()));
		} else if (key.contains("change_current_tracking_model")) {
			SubScreen screen = new SubScreen(contentUrl.trim());
			// The stack and currentSubScreen are set together, and doRelaunch3D relies on them
			// matching.
			SubScreen.push(screen);
			pose.currentSubScreen = screen;
			pose.isSubScreenBackPressed = false;
			show(pose, screen);
		} else {
			// Any other content replaces what shows without touching the stack or
			// currentSubScreen.
			show(pose, content, contentUrl.trim());
		}
	}

	/**
	 * After closeSubScreen: the closed sub screen leaves the stack and the one below it, or the
	 * screen's own content when there is none, shows again.
	 */
	public void doRelaunch3D() {
		PoseDetection pose = PoseDetection.getDetectActivity();
		if (pose == null) {
			return;
		}
		SubScreen screen = SubScreen.pop();
		pose.currentSubScreen = screen;
		pose.isSubScreenBackPressed = false;
		// Null means no screen was left to return to, so the top-level content, its trackable and
		// the close button come back.
		if (screen == null) {
			SubScreen.subScreenStack.clear();
			pose.mBackButton.setVisibility(View.INVISIBLE);
			pose.mCloseView.setVisibility(View.VISIBLE);
			// The top-level trackable is restored before show, so the content tracks the original
			// target again.
			CommonRenderer._trackableForCurrentModel = pose.trackableName;
			pose.setInstructionText(pose.getInstructionText());
			show(pose, pose.contentType, pose.contentLink);
		} else {
			show(pose, screen);
		}
		// Runs on both paths, after the content has been chosen.
		pose.setRenderStateActive(true);
	}

	/** Shows a sub screen: the back button instead of close, its trackable, tooltip and content. */
	private static void show(PoseDetection pose, SubScreen screen) {
		pose.mBackButton.setVisibility(View.VISIBLE);
		pose.mCloseView.setVisibility(View.INVISIBLE);
		// A null trackable or tooltip keeps the current one, so a sub screen can reuse the
		// previous target and text.
		if (screen.getTrackableName() != null) {
			CommonRenderer._trackableForCurrentModel = screen.getTrackableName().trim();
		}
		if (screen.getTooltipText() != null) {
			pose.setInstructionText(screen.getTooltipText());
		}
		show(pose, screen.getContentType(), screen.getContentLink());
	}

	/** Shows content of a type on the target, in place of what shows now. */
	private static void show(PoseDetection pose, String type, String link) {
		// Without a renderer nothing changes, not even isPreviousScreen3d.
		if (pose.commonRenderer == null) {
			return;
		}
		String kind = type.toLowerCase(Locale.getDefault());
		// Recorded before the switch, so it tells whether the screen being left was 3D; an unknown
		// type changes nothing else.
		pose.isPreviousScreen3d = PoseDetection.is3D;
		// The order matters: web_cached is tested before web because it also contains web.
		if (kind.contains("3d-model")) {
			pose.setUrlForAnotherModel(link);
		} else if (kind.contains("web_cached")) {
			pose.setUrlForWebCached(link);
		} else if (kind.contains("web")) {
			pose.setUrlForAnotherWeb(link);
		} else if (kind.contains("video")) {
			pose.setUrlForAnotherVideo(link);
		}
	}
}
