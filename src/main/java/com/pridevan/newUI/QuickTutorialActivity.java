/*
 * Runs an eight-page tutorial in which each page is a full background image, shown with a tooltip
 * on some pages and a row of pagination dots. showNextScreen and showPreviousScreen wrap around
 * between pages 0 and 7, swap the background drawable and call updatePagination to move the
 * selected dot. The skip button finishes the tutorial; when the camera launched it, the button
 * first records the welcome state, opens the camera and starts an update check. Touches on the
 * page are handed to a TouchForwarder, and a SwipeGestureListener drives a GestureDetector.
 * Between onResume and onPause a receiver for GCM_RECEIVED_ACTION is registered.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.sandesh.R;
import com.pridevan.sandesh.SyncStarter;
import com.pridevan.util.AppPreferences;

public class QuickTutorialActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout tutorialScreen;
	Button skipButton;
	TextView tooltip;

	public static final String LAUNCHER_SCREEN_KEY = "LAUNCHER_SCREEN";

	private LinearLayout layout = null;
	private LinearLayout indicatorGallery;
	GestureDetector gestureDetector;
	private SwipeGestureListener gestureListener;
	Drawable background = null;
	/**
	 * Page images in order. Pages run from 0 to 7, and currentPage indexes this array directly.
	 */
	int[] screenDrawables = new int[] { R.drawable.screen1, R.drawable.screen2, R.drawable.screen3, R.drawable.screen4, R.drawable.screen5, R.drawable.screen6,
			R.drawable.screen7, R.drawable.screen8 };

	/**
	 * Tooltip string per page, aligned with screenDrawables. A 0 marks pages 0, 5, 6 and 7, which
	 * have no tooltip and hide it instead.
	 */
	int[] tooltipIds = new int[] { 0, R.string.screen1_tooltip, R.string.screen3_tooltip, R.string.screen4_tooltip, R.string.screen5_tooltip, 0, 0, 0 };

	int currentPage = 0;
	/**
	 * -1 means no dot has been selected yet, so updatePagination has nothing to clear.
	 */
	int previousPage = -1;

	LinearLayout processingBar = null;
	private LayoutInflater processingInflater = null;
	private LayoutInflater inflater;
	private static final int DEFAULT_SCREEN = 0;
	// Screen that launched this activity (0: camera, 1: preferences)
	private int launcherScreen;
	boolean skipped = false;

	TextView processText;
	RelativeLayout processRotate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ScreenRegistry.getInstance().setContext(this);
		
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layout = (LinearLayout) inflater.inflate(R.layout.quick_tutorial_layout, null);

		setContentView(layout);

		processingInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		launcherScreen = getIntent().getIntExtra(LAUNCHER_SCREEN_KEY, DEFAULT_SCREEN);

		currentPage = 0;
		previousPage = -1;
		// isShowPopUpPresent, gcmFilter, gcmReceiver and keyword are not declared in this class,
		// so they come from BaseActivity.
		isShowPopUpPresent = false;

		skipButton = (Button) findViewById(R.id.skip_button);
		skipButton.setOnClickListener(this);
		// When opened from preferences (1), the button reads "Done" and closing returns to
		// preferences, not the camera.
		if (launcherScreen == 1) {
			skipButton.setText("Done");
		}

		View parent = (View) skipButton.getParent();
		// Posted so it runs after onCreate returns, once the parent is attached and laid out.
		parent.post(new TouchAreaExpander(this, parent));

		TextView headerTextView = (TextView) layout.findViewById(R.id.header);
		// The font is loaded from the app's assets each time the activity is created.
		headerTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-LtEx.otf"));

		tutorialScreen = (LinearLayout) findViewById(R.id.tutorial_screen);
		// Page 0's image is the first one shown. The drawable is kept in a field so its callback
		// can be cleared when the page changes or the activity is destroyed.
		background = getResources().getDrawable(screenDrawables[currentPage]);
		tutorialScreen.setBackgroundDrawable(background);
		tutorialScreen.invalidate();

		processingBar = (LinearLayout) processingInflater.inflate(R.layout.showprocessing, null);
		processText = (TextView) processingBar.findViewById(R.id.process_text);
		processRotate = (RelativeLayout) processingBar.findViewById(R.id.process_rotate);

		// Hidden until showProcessingBar is called.
		processingBar.setVisibility(View.INVISIBLE);

		indicatorGallery = (LinearLayout) findViewById(R.id.indicator_gallery);
		tooltip = (TextView) findViewById(R.id.tooltip);

		gestureListener = new SwipeGestureListener(this);
		gestureDetector = new GestureDetector(gestureListener);
		TouchForwarder forwarder = new TouchForwarder(this);
		// Touches on the page area go to the forwarder, which is built with this activity.
		tutorialScreen.setOnTouchListener(forwarder);

		// previousPage is -1 here, so only dot 0 is selected.
		updatePagination();
		// currentPage is 0 at this point, so the tooltip always starts hidden.
		if (currentPage == 0 || currentPage == 5 || currentPage == 6 || currentPage == 7) {
			tooltip.setVisibility(View.GONE);
		}

		
		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");
	}

	@Override
	protected void onDestroy() {
		// Detaching the callback stops the drawable from referring to the view before the fields
		// are cleared and the superclass tears down.
		if (background != null) {
			background.setCallback(null);
			background = null;
		}
		screenDrawables = null;
		inflater = null;
		tutorialScreen = null;
		indicatorGallery = null;
		layout = null;
		super.onDestroy();
	}

	void showPreviousScreen() {
		// The old page is recorded first, so updatePagination can reset its dot.
		previousPage = currentPage;
		// Stepping back from page 3 shows page 2 with tooltipIds[2], the screen3 tooltip. From
		// page 0 the tutorial wraps to page 7, which hides the tooltip.
		if (currentPage > 0) {
			currentPage--;
			if (background != null) {
				background.setCallback(null);
			}
			background = null;
			try {
				background = getResources().getDrawable(screenDrawables[currentPage]);
				tutorialScreen.setBackgroundDrawable(background);
				tutorialScreen.invalidate();
				if (currentPage != 0 && currentPage != 5 && currentPage != 6 && currentPage != 7) {
					tooltip.setVisibility(View.VISIBLE);
					tooltip.setText(tooltipIds[currentPage]);
				} else {
					tooltip.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// Any Exception or Error while loading or setting the image, such as running out
				// of memory, ends the activity and does not crash it.
				this.finish();
			} catch (Error error) {
				this.finish();
			}
		} else {
			currentPage = 7;
			if (background != null) {
				background.setCallback(null);
			}
			background = null;
			try {
				background = getResources().getDrawable(screenDrawables[currentPage]);
				tutorialScreen.setBackgroundDrawable(background);
				tutorialScreen.invalidate();
				if (currentPage != 0 && currentPage != 5 && currentPage != 6 && currentPage != 7) {
					tooltip.setVisibility(View.VISIBLE);
					tooltip.setText(tooltipIds[currentPage]);
				} else {
					tooltip.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				this.finish();
			} catch (Error error) {
				this.finish();
			}
		}
		updatePagination();
	}

	void showNextScreen() {
		previousPage = currentPage;
		// From page 7 the tutorial wraps to page 0. Otherwise it moves forward one page, for
		// example from 4 to 5, which hides the tooltip.
		if (currentPage == 7) {
			currentPage = 0;
			if (background != null) {
				background.setCallback(null);
			}
			background = null;
			try {
				background = getResources().getDrawable(screenDrawables[currentPage]);
				tutorialScreen.setBackgroundDrawable(background);
				tutorialScreen.invalidate();
				if (currentPage != 0 && currentPage != 5 && currentPage != 6 && currentPage != 7) {
					tooltip.setVisibility(View.VISIBLE);
					tooltip.setText(tooltipIds[currentPage]);
				} else {
					tooltip.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				this.finish();
			} catch (Error error) {
				this.finish();
			}
		} else {
			currentPage++;
			if (background != null) {
				background.setCallback(null);
			}
			background = null;
			try {
				background = getResources().getDrawable(screenDrawables[currentPage]);
				tutorialScreen.setBackgroundDrawable(background);
				tutorialScreen.invalidate();
				if (currentPage != 0 && currentPage != 5 && currentPage != 6 && currentPage != 7) {
					tooltip.setVisibility(View.VISIBLE);
					tooltip.setText(tooltipIds[currentPage]);
				} else {
					tooltip.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				this.finish();
			} catch (Error error) {
				this.finish();
			}

		}
		updatePagination();
	}

	/**
	 * indicatorGallery must have an ImageView child for each page index from 0 to 7. The old dot
	 * is reset to unselected before the current dot is marked as selected.
	 */
	final void updatePagination() {
		if (previousPage != -1) {
			ImageView imageView = (ImageView) indicatorGallery.getChildAt(previousPage);
			imageView.setImageResource(R.drawable.pagination_dot_unsel);
		}
		ImageView imageView = (ImageView) indicatorGallery.getChildAt(currentPage);
		imageView.setImageResource(R.drawable.pagination_dot_sel);
	}

	@Override
	public void processResponse(String responseString, int actionId) {
		// A trimmed response equal, ignoring case, to the error marker or starting with an HTML
		// opening is treated as a network failure. Otherwise only action 15, with an empty
		// keyword, and action 13, with the current keyword, are passed on. Other ids are ignored.
		if (responseString.trim().equalsIgnoreCase("Network Error.") || responseString.trim().regionMatches(true, 0, "<html", 0, 5)) {
			// Both calls go through runOnUiThread in this order, so the bar is hidden before the
			// toast is shown.
			hideProcessingBar();
			showToastMessage("Network Error");

		} else if (actionId == 15) {
			AppState.getInstance((Context) this).handleResponse(responseString, actionId, this, "");
		} else if (actionId == 13) {
			AppState.getInstance((Context) this).handleResponse(responseString, actionId, this, keyword);

		}
	}

	/**
	 * These BaseActivity callbacks, up to closeView, have no effect in the tutorial.
	 */
	@Override
	public void enableScrolling() {
	}

	@Override
	public void disableScrolling() {

	}

	@Override
	public void disableWebZoom() {

	}

	@Override
	public void callWebJavaScript(String str, int i) {

	}

	@Override
	public void callWebJavaScript(String str, double d1, double d2, double d3) {

	}

	@Override
	public void callWebJavaScript(String str, String slString) {

	}

	@Override
	public void callWebJavaScript(String str, int i, String slString) {
	}
	
	@Override
	public void callWebJavaScript(String str, int i, String slString, String playerId) {
	}

	@Override
	public void callWebJavaScript(String str, int i, String slString, String playerId, int videoSize, String videoExt, String videoName) {
	}
	
	@Override
	public void closeView() {

	}

	@Override
	public void showToastMessage(String str) {
		// Callable from any thread. The runnable does the UI work on the main thread, as do the
		// processing bar methods below.
		runOnUiThread(new QuickTutorialToastRunnable(this, str));
	}

	@Override
	public void showProcessingBar(String str) {
		runOnUiThread(new ShowQuickTutorialLoadingRunnable(this, str));
	}

	@Override
	public void hideProcessingBar() {
		runOnUiThread(new HideQuickTutorialLoadingRunnable(this));

	}

	@Override
	public void setActivityOrientation(int Orientation) {
	}

	@Override
	public void showCustomToastMessage(String str) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.skip_button:
			// The skipped flag makes a second tap do nothing, so the camera and the update check
			// start at most once.
			if (!skipped) {
				skipped = true;
				if (launcherScreen == 0) {
					// Only when launched from the camera is the welcome state stored as "success",
					// the camera brought forward with CLEAR_TOP and an update check started. From
					// preferences the activity just finishes.
					AppPreferences.getInstance(getApplicationContext()).setWelcomeId("success");
					Intent intent = new Intent(this, CameraActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					new SyncStarter(getApplicationContext()).startUpdateCheck();
				}
				this.finish();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back from preferences just closes the tutorial. In either case the key event is
			// still passed to the superclass, and its result is returned.
			if (launcherScreen == 1) {
				finish();
			} else {
				// Launched from the camera, so stop the location updates
				if (GpsManager.getInstance().isLocationEnabled()) {
					GpsManager.getInstance().locationManager.removeUpdates(GpsManager.getInstance().locationListener);
				}
				// Location is marked as enabled again after the updates have been removed.
				GpsManager.getInstance().setLocationEnabled(true);
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistered in onPause and registered again in onResume, so each unregister matches an
		// earlier register and the receiver only runs while the activity is in the foreground.
		unregisterReceiver(gcmReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the filter built in onCreate, which matches only GCM_RECEIVED_ACTION.
		registerReceiver(gcmReceiver, gcmFilter);
	}
}
