/*
 * Acts as a short hand-off screen. onCreate reads the widget position and origin flags from the
 * launching intent, finds the chosen ContentItem in the shared AppState result, and builds a
 * hidden toolbar with a processing overlay on top. The pendingLaunch flag is set in onCreate and
 * cleared in onPause, so onResume forwards these values, the parent ids and a content-type hint to
 * PVRWait at most once, then finishes. The empty overrides only satisfy BaseActivity.
 */
package com.pridevan.newUI;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.XmlParser;

/* Shows a "Loading..." screen and, on the first resume, launches PVRWait
 * for the selected widget, then finishes itself.
 */
public class IntermediateScreen extends BaseActivity {

	private Intent intent= null;
	private LinearLayout toolbarLayout =null;
	FrameLayout rootLayout=null;
	private ContentItem widget = null;

	private boolean fromCustomMenu = false;
	private boolean fromBookmark = false; 
	private boolean fromHistory = false;

	/**
	 * Never changed here, so PVRWait always receives 0 as indexOfContentIdInWidget.
	 */
	private int contentIndex =0;
	/**
	 * Only a resume that follows creation with no pause in between finds this true and launches
	 * PVRWait.
	 */
	private boolean pendingLaunch = false;
	private ResultData screenData = null;
	/**
	 * Position of the widget in screenData's items, or -1 when the extra is missing.
	 */
	private int widgetIndex = -1;
	private int customWidgetIndex = -1;
	private int selectedIndex =-1;
	private String contentType="";


	LinearLayout processLayout;
	RelativeLayout processRotate;
	TextView processText;
	private LayoutInflater inflater;

	/**
	 * Builds the same PVRWait intent as onResume and starts it, but leaves this activity running.
	 */
	private void launchPvrWait() {
		Intent intent = new Intent(this,PVRWait.class);
		// From a custom menu, both widget-index extras carry the child's selected index; otherwise
		// the parent index is sent and the custom index is -1.
		intent.putExtra("indexOfWidget2Launch", fromCustomMenu ? widget.getSelectedIndex() : widgetIndex);
		intent.putExtra("indexOfContentIdInWidget", contentIndex);
		intent.putExtra("indexOfCustomWidget2Launch", fromCustomMenu ? widget.getSelectedIndex() : -1);
		intent.putExtra("fromCustomMenu", fromCustomMenu);
		intent.putExtra("wid", widget.getTag());
		intent.putExtra("PARENT_SCREEN_ID", getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
		intent.putExtra("PARENT_WIDGET_INDEX", getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
		intent.putExtra("currentwidgetid",widgetIndex);
		AppState.getInstance(getApplicationContext());
		intent.putExtra("FROM_BOOKMARK", fromBookmark);
		AppState.getInstance(getApplicationContext());
		intent.putExtra("FROM_HISTORY", fromHistory);
		// The camera check comes first, so a type such as "x/camera" sets only showCameraConfig
		// and is never parsed for a widget id; any other type containing a slash asks PVRWait to
		// open the parsed next widget.
		if (contentType.contains("/camera")){
			intent.putExtra("showCameraConfig", true);
		}else if(contentType.contains("/")){
			int nextWidgetId= XmlParser.parseWidgetId(contentType);
			intent.putExtra("showNextWidget", true);
			intent.putExtra("nextWidgetId", nextWidgetId);
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the result shared through AppState, which must already hold the items that the
		// intent's indexes point into.
		screenData = AppState.getInstance(getApplicationContext()).currentResult;
		pendingLaunch = true;

		intent = getIntent();
		// Must come before setContentView below, since Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//removing title bar

		inflater = (LayoutInflater)this.getSystemService(this.LAYOUT_INFLATER_SERVICE);

		rootLayout= new FrameLayout(this);
		toolbarLayout = (LinearLayout) inflater.inflate(R.layout.tobbarview, null);

		fromCustomMenu = intent.getBooleanExtra("fromCustomMenu", false);
		fromBookmark = intent.getBooleanExtra("FROM_BOOKMARK", false);
		fromHistory = intent.getBooleanExtra("FROM_HISTORY", false);			


		widgetIndex = intent.getIntExtra("indexOfWidget2Launch", -1);
		customWidgetIndex = intent.getIntExtra("indexOfCustomWidget2Launch", -1);
		// onResume calls contains on this value, so the launching intent has to supply it.
		contentType=intent.getStringExtra("WidgetContent_type");


		selectedIndex = widgetIndex;

		// Custom-menu launches pick a child of the item at widgetIndex using
		// indexOfCustomWidget2Launch, so both indexes must be valid positions.
		if (!fromCustomMenu) {
			widget = screenData.getItems().elementAt(selectedIndex);
		}else{
			widget = screenData.getItems().elementAt(selectedIndex).getChildren().elementAt(customWidgetIndex);
		}

		// Chooses the toolbar background by device manufacturer; invalidate requests a redraw with
		// the new drawable.
		if (Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("Sony Ericsson")) {
			toolbarLayout.setBackgroundResource(R.drawable.white_bg);
			toolbarLayout.invalidate();
		}else{
			toolbarLayout.setBackgroundResource(R.drawable.bg_pattern);
			toolbarLayout.invalidate();
		}
		// The toolbar and its back button are inflated but kept invisible, so the screen shows no
		// navigation.
		View toolbar		= toolbarLayout.findViewById(R.id.linearLayout1);
		toolbar.setVisibility(android.view.View.INVISIBLE);
		ImageButton imageButtonBack = (ImageButton)toolbarLayout.findViewById(R.id.back_button);
		imageButtonBack.setVisibility(android.view.View.INVISIBLE);

		processLayout  = (LinearLayout) inflater.inflate(R.layout.showprocessing, null);
		processText=(TextView)processLayout.findViewById(R.id.process_text);
		processRotate=(RelativeLayout)processLayout.findViewById(R.id.process_rotate);
		// Starts hidden; showProcessingBar is called at the end of onCreate with the Loading
		// message.
		processLayout.setVisibility(android.view.View.INVISIBLE);



		// FrameLayout draws later children on top, so the processing layout sits over the toolbar.
		rootLayout.addView(toolbarLayout);
		rootLayout.addView(processLayout);

		setContentView(rootLayout);


		showProcessingBar("Loading...");


	}

	@Override
	protected void onPause() {
		super.onPause();
		// A resume that follows this pause finds the flag false and launches nothing.
		pendingLaunch = false;
	};
	@Override
	protected void onResume() {
		super.onResume();
		if (pendingLaunch){
			// finish after startActivity removes this screen from the back stack, so going back
			// from PVRWait skips it.
			hideProcessingBar();


			Intent intent = new Intent(this,PVRWait.class);
			intent.putExtra("indexOfWidget2Launch", fromCustomMenu ? widget.getSelectedIndex() : widgetIndex);
			intent.putExtra("indexOfContentIdInWidget", contentIndex);
			intent.putExtra("indexOfCustomWidget2Launch", fromCustomMenu ? widget.getSelectedIndex() : -1);
			intent.putExtra("fromCustomMenu", fromCustomMenu);
			intent.putExtra("wid", widget.getTag());
			// Parent screen id and parent widget index are copied from the incoming intent,
			// defaulting to -1.
			intent.putExtra("PARENT_SCREEN_ID", getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
			intent.putExtra("PARENT_WIDGET_INDEX", getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
			intent.putExtra("currentwidgetid",widgetIndex);
			AppState.getInstance(getApplicationContext());
			intent.putExtra("FROM_BOOKMARK", fromBookmark);
			AppState.getInstance(getApplicationContext());
			intent.putExtra("FROM_HISTORY", fromHistory);						
			if (contentType.contains("/camera")){
				intent.putExtra("showCameraConfig", true);
			}else if(contentType.contains("/")){
				int nextWidgetId= XmlParser.parseWidgetId(contentType);
				intent.putExtra("showNextWidget", true);
				intent.putExtra("nextWidgetId", nextWidgetId);
			}
			startActivity(intent);
			finish();
		}
	}

	/**
	 * This override and the other empty ones below have no effect on this screen.
	 */
	@Override
	public void disableWebZoom(){

	}

	@Override
	public void processResponse(String url, int statusCode) {

	}

	@Override
	public void showProcessingBar(String message){
		// runOnUiThread runs the runnable at once when called on the UI thread, as from onCreate,
		// and posts it to that thread otherwise.
		runOnUiThread(new IntermediateScreenProgressRunnable(this, message));
	}



	@Override
	public void hideProcessingBar(){

		runOnUiThread(new IntermediateScreenHideProgressRunnable(this));
	}



	@Override
	public void showCustomToastMessage(String message) {

	}

	@Override
	public void closeView() {

	}

	@Override
	public void callWebJavaScript(String function, int arg1) {

	}

	@Override
	public void callWebJavaScript(String function, int arg1, String arg2,
			String arg3, int arg4, String arg5, String arg6) {

	}

	@Override
	public void callWebJavaScript(String function, double arg1,
			double arg2, double arg3) {

	}

	@Override
	public void callWebJavaScript(String function, int arg1, String arg2) {

	}

	@Override
	public void callWebJavaScript(String function, int arg1, String arg2,
			String arg3) {

	}

	@Override
	public void callWebJavaScript(String function, String value) {

	}

	@Override
	public void setActivityOrientation(int selectedOrientation) {

	}

	@Override
	public void enableScrolling() {

	}

	@Override
	public void disableScrolling() {

	}

}
