/*
 * A full-screen, portrait, title-less activity that shows a "Please Wait..." processing layout and
 * consumes every key press. onCreate inflates the layout hidden, loads the rotation animation and
 * passes the message to showProcessingBar, which posts a ShowCameraLoadingRunnable to the UI
 * thread. The static instance field lets other code reach the most recently created activity. The
 * BaseActivity hooks for scrolling, orientation, web JavaScript, zoom, responses and toasts are
 * left empty.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

public class CameraLoading extends BaseActivity {

	/**
	 * Set to the newest activity in onCreate; nothing in this class resets it.
	 */
	public static CameraLoading instance = null;
	LinearLayout rootLayout;
	RelativeLayout rotateLayout;
	Animation rotateAnimation;
	protected TextView messageText;

	/**
	 * This and the following empty overrides mean calls made through the BaseActivity type do
	 * nothing on this screen.
	 */
	@Override
	public void disableScrolling() {

	}

	@Override
	public void enableScrolling() {

	}

	@Override
	public void setActivityOrientation(int orientation) {

	}

	@Override
	public void closeView() {

	}

	@Override
	public void callWebJavaScript(String functionName, double firstValue,
			double secondValue, double thirdValue) {

	}

	@Override
	public void callWebJavaScript(String functionName, String value) {

	}

	@Override
	public void callWebJavaScript(String functionName, int code) {

	}

	@Override
	public void callWebJavaScript(String functionName,
			int code, String value) {

	}

	@Override
	public void callWebJavaScript(String functionName,
			int code, String firstValue, String secondValue) {

	}

	@Override
	public void callWebJavaScript(String functionName,
			int code, String firstValue, String secondValue,
			int secondCode, String thirdValue, String fourthValue) {

	}

	@Override
	public void disableWebZoom() {

	}

	@Override
	public void processResponse(String response, int requestCode) {

	}

	@Override
	public void showCustomToastMessage(String message) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		instance = this;
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window flags and the no-title feature are applied before setContentView, while the
		// window can still change them.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		rootLayout = ((LinearLayout) inflater.inflate(
				R.layout.showprocessing, null));
		try {

			// The color is parsed from a fixed string, and the layout falls back to black if
			// parsing throws.
			rootLayout.setBackgroundColor(Color.parseColor("#404040"));
		} catch (Exception exception) {
			rootLayout.setBackgroundColor(Color.BLACK);
		}
		messageText = ((TextView) rootLayout.findViewById(R.id.process_text));
		rotateLayout = ((RelativeLayout) rootLayout
				.findViewById(R.id.process_rotate));
		// Starts hidden; restartSpinner does nothing until rootLayout becomes visible.
		rootLayout.setVisibility(View.INVISIBLE);
		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.processingrotation1);
		// onCreate runs on the UI thread, so runOnUiThread executes this runnable immediately,
		// before setContentView attaches the layout.
		showProcessingBar("Please Wait...");
		setContentView(rootLayout);
	}

	/**
	 * Clears any running animation on messageText before starting the rotation again, so it begins
	 * from the start. Nothing happens while the layout is missing or not visible.
	 */
	void restartSpinner() {
		if ((rootLayout != null)
				&& (rootLayout.getVisibility() == View.VISIBLE)) {
			messageText.clearAnimation();
			messageText.startAnimation(rotateAnimation);
			messageText.invalidate();
		}
	}

	@Override
	public void showProcessingBar(String messageValue) {
		runOnUiThread(new ShowCameraLoadingRunnable(this, messageValue));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for every key, Back included, consumes each key press, so this screen is
		// not left through keys.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the root layout to ViewRecycler after the base teardown has run.
		ViewRecycler.recycle(rootLayout);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
