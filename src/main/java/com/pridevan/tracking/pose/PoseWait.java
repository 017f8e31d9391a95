/*
 * Full-screen landscape waiting screen that shows a spinning progress panel with a "Loading..."
 * label and consumes every key press. onCreate inflates the panel, picks a background by
 * manufacturer, loads the text rotation animation, and then calls showProcessingBar. That call
 * posts a PoseWaitMessageUpdater, which shows the panel and then calls
 * rotateProcessingBarLandscape. The instance is exposed through the static mLoading, and the
 * BaseActivity callbacks do nothing here.
 */
package com.pridevan.tracking.pose;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;

public class PoseWait extends BaseActivity {
	
	RelativeLayout mProcessRotate;
	protected TextView mProcessTextView;
	public static PoseWait mLoading = null;
	private Animation rotateLandscape;
	
	LinearLayout showProcessing;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLoading = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		showProcessing = (LinearLayout) layoutInflater.inflate(R.layout.showprocessing, null);
		
		// One manufacturer string gets a white background; all others get the patterned one.
		if(Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("Sony Ericsson"))
		{
			showProcessing.setBackgroundResource(R.drawable.white_bg);
			showProcessing.invalidate();
		}
		else
		{
			showProcessing.setBackgroundResource(R.drawable.bg_pattern);
			showProcessing.invalidate();
		}
		
		
		mProcessTextView = (TextView) showProcessing.findViewById(R.id.process_text);
		mProcessRotate = (RelativeLayout) showProcessing.findViewById(R.id.process_rotate);
		showProcessing.setVisibility(View.INVISIBLE);
		// Loaded before showProcessingBar because the updater runs synchronously here and calls
		// rotateProcessingBarLandscape, which starts this animation.
		rotateLandscape = AnimationUtils.loadAnimation(this, R.anim.processingrotation1);
		showProcessingBar("Loading...");
		setContentView(showProcessing);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewRecycler.recycle(showProcessing);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Returning true consumes every key, including back, so the user cannot leave this screen with
	 * the keys.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return true;
	}
	

	@Override
	public void showProcessingBar(String text) {
		runOnUiThread(new PoseWaitMessageUpdater(this, text));
	}
	
	
	/**
	 * Acts only while the panel is visible, and restarts the rotation on the label each time it is
	 * called.
	 */
	final void rotateProcessingBarLandscape(){
		if (showProcessing != null && showProcessing.getVisibility() == View.VISIBLE) {

			mProcessTextView.clearAnimation();
			mProcessTextView.startAnimation(rotateLandscape);
			mProcessTextView.invalidate();
		}
	}


	/**
	 * These BaseActivity callbacks do nothing on this screen.
	 */
	@Override
	public void showCustomToastMessage(String message) {
		
	}

	@Override
	public void setActivityOrientation(int orientation) {
		
	}

	@Override
	public void processResponse(String url, int id) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, String value) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, int value) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, int value1, String value2) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, int value1, String value2, String value3) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, double value1, double value2, double value3) {
		
	}

	@Override
	public void callWebJavaScript(String methodName, int value1,
			String value2, String value3, int value4, String value5, String value6) {
		
	}

	@Override
	public void disableWebZoom() {
		
	}

	@Override
	public void enableScrolling() {
		
	}

	@Override
	public void disableScrolling() {
		
	}

	@Override
	public void closeView() {
		
	}
}
