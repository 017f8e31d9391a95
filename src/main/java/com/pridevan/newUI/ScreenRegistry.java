/*
 * Process-wide holder of references to live screens and helpers, so one screen can reach another
 * without passing them through intents. Each screen registers itself with a setter. The registry
 * keeps strong references, so a getter returns whatever was last set, even a screen that has since
 * finished, until the matching clear method runs. sio2Viewer, mediaHandler and context have no
 * clear method and change only through their setters.
 */
package com.pridevan.newUI;

import android.content.Context;

import com.camera.util.CameraActivity;
import com.garritor.staticmodel.Sio2Viewer;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.tracking.pose.PVRLoading;
import com.pridevan.tracking.pose.PoseDetection;

/**
 * A registry of system screens that needs reference passing to and fro multiple
 * system screens.
 */
public final class ScreenRegistry {

	/**
	 * Created on the first getInstance call and kept for the life of the process; the null check
	 * has no locking, so calls are expected from a single thread such as the UI thread.
	 */
	private static ScreenRegistry pinstance = null;
	private ExpandedResultScreen expandedResultScreen = null;
	private WebViewActivity webViewActivity = null;
	private MainResultScreen mainResultScreen = null;
	private PVRWait pvrWait = null;
	private PVRLoading pvrLoading = null;
	private CameraActivity cameraActivity = null;
	private PoseDetection poseDetection = null;
	private Sio2Viewer sio2Viewer = null;
	private MediaHandler mediaHandler = null;
	/**
	 * Held until replaced; no clear method exists for it.
	 */
	private Context context = null;
	private PanoramicLoading panoramicLoading = null;
	private ViewPanoramaActivity viewPanoramaActivity = null;
	
	public static ScreenRegistry getInstance() {
		if(pinstance == null) {
			pinstance = new ScreenRegistry();
		}
		return pinstance;
	}
	
	public final void setContext(Context context) {
		this.context = context;
	}
	
	public final void setCameraActivity(CameraActivity activity) {
		cameraActivity = activity;
	}
	
	public final void setExpandedResultScreen(ExpandedResultScreen screen) {
		expandedResultScreen = screen;
	}
	
	public final void setMainResultScreen(MainResultScreen screen) {
		mainResultScreen = screen;
	}
	
	public final void setMediaHandler(MediaHandler handler) {
		mediaHandler = handler;
	}
	
	public final void setPvrWait(PVRWait screen) {
		pvrWait = screen;
	}
	
	public final void setPanoramicLoading(PanoramicLoading mLoading) {
		panoramicLoading = mLoading;
	}
	
	public final void setViewPanoramaActivity(ViewPanoramaActivity mScreen) {
		viewPanoramaActivity = mScreen;
	}
	
	public final void setWebViewActivity(WebViewActivity webViewScreen) {
		webViewActivity = webViewScreen;
	}
	
	public final void setPvrLoading(PVRLoading loading) {
		pvrLoading = loading;
	}
	
	private PanoramicLoading getPanoramicLoading() {
		return panoramicLoading;
	}
	
	private ViewPanoramaActivity getViewPanoramaActivity() {
		return viewPanoramaActivity;
	}
	
	public final void setPoseDetection(PoseDetection pDetection_) {
		poseDetection = pDetection_;
	}

	/**
	 * The viewer can be set, but this registry gives no way to read it back.
	 */
	public final void setSio2Viewer(Sio2Viewer viewer) {
		sio2Viewer = viewer;
	}
	
	/**
	 * Every getter returns null until the matching setter runs, and again after the matching
	 * clear.
	 */
	public final WebViewActivity getWebViewActivity() {
		return webViewActivity;
	}
	
	public final PoseDetection getPoseDetection() {
		return poseDetection;
	}
	
	public final PVRLoading getPvrLoading() {
		return pvrLoading;
	}
	
	public final ExpandedResultScreen getExpandedResultScreen() {
		return expandedResultScreen;
	}
	
	public final MainResultScreen getMainResultScreen() {
		return mainResultScreen;
	}
	
	public final PVRWait getPvrWait() {
		return pvrWait;
	}
	
	public final CameraActivity getCameraActivity() {
		return cameraActivity;
	}
	
	public final MediaHandler getMediaHandler() {
		return mediaHandler;
	}
	
	
	/**
	 * Each clear method nulls its field without checking which instance is stored, so a late clear
	 * from an old screen also removes a newer one registered since.
	 */
	public final void clearPoseDetection() {
		poseDetection = null;
	}
	
	public final void clearExpandedResultScreen() {
		expandedResultScreen = null;
	}
	
	public final void clearWebViewActivity() {
		webViewActivity = null;
	}
	
	public final void clearMainResultScreen() {
		mainResultScreen = null;
	}
	
	public final void clearPvrWait() {
		pvrWait = null;
	}
	
	public final void clearCameraActivity() {
		cameraActivity = null;
	}
	
	public final void clearPvrLoading() {
		pvrLoading = null;
	}
	
	public final void clearPanoramicLoading() {
		panoramicLoading = null;
	}
	
	public final void clearViewPanoramaActivity() {
		viewPanoramaActivity = null;
	}
	
	/**
	 * Returns null until setContext has been called.
	 */
	public final Context getContext() {
		return context;
	}
}
