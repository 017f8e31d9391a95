/*
 * An activity that shows a web page from the static url full screen, with a close button laid over
 * its top-right corner and a hidden "processing" overlay stacked above both. The page can call
 * into the app through a JavaScript bridge named "Telibrahma". eventCounts counts events by key;
 * sendClickLog turns it into a string, sends it with the seconds since onCreate, and then starts
 * the count again. saveScreenshot captures contentFrame without the close button, writes a PNG,
 * asks the media scanner to index it and posts a notification. Closing or pressing any key logs,
 * then navigateNext picks the next screen from the intent extras that onCreate reads.
 */
package com.pridevan.newUI;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.util.CameraActivity;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.tracking.pose.PVRLoading;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.ViewRecycler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class ModelView extends BaseActivity
{
	
	/**
	 * Holds webView and closeLayout; its drawing cache is the image that saveScreenshot saves.
	 */
	private FrameLayout contentFrame = null;
	private LinearLayout closeLayout = null;
	private WebView webView = null;
	
	/********************************
	 *Logging and related data.
	 *******************************/
	public HashMap<String, Integer> eventCounts = null ;
	/**
	 * Set in onCreate; sendClickLog measures elapsed seconds from it.
	 */
	private long startTime = -1l;
	public static String widgetId = "";
	
	/**
	 * Static, so it is shared by every instance; onCreate reads it once, so it has to be assigned
	 * before this activity starts.
	 */
	public static String url = null;
	private boolean showCameraConfig = false;
	
	private Vector<String> actionNames;

	public String backgroundKey;
	public String colourKey;
	public String captureKey;
	
	/**
	 * -100 is also the getIntExtra default, so it stays -100 when the extra is absent.
	 */
	public int nextWidgetId = -100;
	public boolean showNextWidget = false;
	
	/**************************
	 *Snapshot related data.
	 **************************/
	public static int notificationBase = 1;
	ImageView closeButton = null;
	ImageView imageView;

	private int screenId = -1;
	public static int fromWhichScreen = -1;
	/**
	 * Set in onCreate to the most recently created instance; navigateNext passes it to
	 * AppState.getInstance.
	 */
	public static ModelView activeInstance = null;
	private boolean fromBookmark = false;
	private boolean fromHistory = false;
	
	/*******************
	 *Processing bar
	 ******************/
	LinearLayout processingLayout;
	TextView processText;
	RelativeLayout processRotate;
	
	/**
	 * Taken from AppState.currentResult in onCreate; navigateNext looks up the next widget's
	 * ContentItem in its items.
	 */
	private ResultData screenData;
	
	/**
	 * Scales by the screen density, e.g. 10 dip at density 2.0 gives 20.0 pixels.
	 */
	private float dipToPixels(int dipValue) {
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	    return pixels;
	}
	
	/****************************************************
	 *The following methods are required for sending logs.
	 ****************************************************/
	final void sendClickLog() {
		/**************************
		 *Logging related data.
		 **************************/
		long clickTime = System.currentTimeMillis();
		// Integer division truncates, so 2500 ms since onCreate logs as 2.
		int seconds = (int)((clickTime - startTime) / 1000l);
		// Both iterators are advanced once per pass, size() times, so each pass takes one key and
		// one count from the same map.
		Iterator<String> keys = this.eventCounts.keySet().iterator();
		Iterator<Integer> values = this.eventCounts.values().iterator();
		String key = "";
		String data = "";
		
		for(int i = 0; i < this.eventCounts.size(); i++) {
			// For example, the entry "bg1,colour1" with count 1 becomes "[bg1,colour1,1]", and
			// entries are joined with no separator.
			key = "["+ keys.next() +"," + values.next() + "]";
			data += key;
		}
		
		this.eventCounts.clear();
		// The map is replaced, so counts restart after every log.
		this.eventCounts = new HashMap<String, Integer>();
		
		// The seconds are written straight before the encoded data, e.g. 2 and "[a,1]" give
		// "logdata=2%5Ba%2C1%5D".
		String logData = "methodname=log&widget_id=" + URLEncoder.encode(widgetId) + "&logdata=" + seconds + URLEncoder.encode(data);
		com.camera.util.AppState.getInstance((Context) this).sendLog(logData);
	}
	
	void onCloseClicked() {
		// Swaps to the pressed image, then logs and navigates in the same way as onKeyDown.
		closeButton.setImageResource(R.drawable.closerenderclicked);
		sendClickLog();
		navigateNext();
	}
	
	// Opens the PVR loading screen for the current widget.
	private void launchPvrLoading() {
		// Carries the same extras as the screenId 3 branch of returnToPrevious: the widget index
		// comes from "currentwidgetid", and the parent ids are forwarded with -1 as the default.
		Intent resultHandler = new Intent(this, PVRLoading.class);
		resultHandler.putExtra("indexOfWidget2Launch", this.getIntent().getIntExtra("currentwidgetid", -1));
		resultHandler.putExtra("indexOfContentIdInWidget", 0);
		resultHandler.putExtra("indexOfCustomWidget2Launch", -1);
		resultHandler.putExtra("fromCustomMenu", false);
		resultHandler.putExtra("wid", -1);
		resultHandler.putExtra("PARENT_SCREEN_ID", this.getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
		resultHandler.putExtra("PARENT_WIDGET_INDEX", this.getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
		this.showProcessingBar("Please wait..");
		startActivity(resultHandler);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState);
		ScreenRegistry.getInstance().setContext(this);
		// Android requires window features to be requested before setContentView, which is called
		// further down.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		isShowPopUpPresent = false;
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ModelView.activeInstance = this;
		/*************************************
		 *Initialising the logging related data.
		 *************************************/
		this.startTime = System.currentTimeMillis();
		// Read once; navigateNext uses this snapshot, not any later currentResult.
		this.screenData = com.camera.util.AppState.getInstance(getApplicationContext()).currentResult;
		
		Intent startingIntent = this.getIntent();
		showCameraConfig = startingIntent.getBooleanExtra("showCameraConfig", false);
		actionNames = new Vector<String>();
		actionNames.add("capture-screen");
		actionNames.add("texture-change");
		actionNames.add("background-change");
		
		// With no SCREEN_ID extra this is -1, which sends returnToPrevious down its
		// previous-screen branch.
		screenId = startingIntent.getIntExtra("SCREEN_ID", -1);
		nextWidgetId = startingIntent.getIntExtra("nextWidgetId", -100);
		showNextWidget = startingIntent.getBooleanExtra("showNextWidget", false);
		// Static, so the value from the most recent launch is visible to the whole app.
		fromWhichScreen = startingIntent.getIntExtra("FROM_WHICH_SCREEN", 1);
		fromBookmark = startingIntent.getBooleanExtra("FROM_BOOKMARK", false);
		fromHistory = startingIntent.getBooleanExtra("FROM_HISTORY", false);
		// initialize the container
		this.frame = new FrameLayout(this);
		this.contentFrame = new FrameLayout(this);
		
		//Initialise events count.
		this.eventCounts = new HashMap<String, Integer>();
		this.backgroundKey = "bg1";
		this.colourKey = "colour1";
		// The initial key is "bg1,colour1"; the map was just created, so the check below always
		// passes and the count starts at 1.
		this.captureKey = this.backgroundKey + "," + this.colourKey;
		if(!this.eventCounts.containsKey(captureKey)) {
			this.eventCounts.put(captureKey, 1);
		}
		
		//Closelayout
		this.contentFrame.setDrawingCacheEnabled(true);
		closeLayout = new LinearLayout(this);
		closeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// Places the close button in the top-right corner over the page.
		closeLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
		
		//closeButton - We will add right_up corner of closeLayout.
		closeButton = new ImageView(this);
		closeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		closeButton.setImageResource(R.drawable.closerender);
		
		closeButton.setOnClickListener(new ModelViewClickListener(this));
		closeLayout.addView(closeButton);
		/*************************************************
		 *The main webview holding the information screen. 
		 *************************************************/
		webView = new WebView(this);
		LinearLayout.LayoutParams linparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(linparam);
		webView.setWebChromeClient(new ModelViewChromeClient(this));
		webView.setWebViewClient(new ModelViewWebClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		// Replaces "Android 2.2" with "Android 2.1" in the user agent; any other user agent is
		// left as it is.
		String ua = webView.getSettings().getUserAgentString().replace("Android 2.2", "Android 2.1");
		webView.getSettings().setUserAgentString(ua);
		// Pages call this helper from JavaScript as the global object Telibrahma.
		webView.addJavascriptInterface(new ModelViewThreadHelper(this, this), "Telibrahma");
		
		// Loads the static url that must already be set.
		webView.loadUrl(url);
		webView.setBackgroundColor(0xff000000);
		
		contentFrame.addView(webView);
		contentFrame.addView(closeLayout);
		inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		processingLayout = (LinearLayout) inflator.inflate(R.layout.showprocessing, null);
		processText = (TextView) processingLayout.findViewById(R.id.process_text);
		processRotate = (RelativeLayout) processingLayout.findViewById(R.id.process_rotate);
		
		// Hidden until showProcessingBar makes it visible on the UI thread.
		processingLayout.setVisibility(View.INVISIBLE);
		frame.addView(contentFrame);
		frame.addView(processingLayout);
		setContentView(frame);
		// onResume registers gcmReceiver with this filter, so the filter must exist before the
		// first resume.
		this.gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");
	}//end of onCreate method
	/********************
	 *Action listeners.
	 ********************/
	Runnable runnable = new ModelViewRefreshTask(this) ;
	/************************
	 *Screenshot related data	
	 ************************/
	public final void saveScreenshot()
	{
		String fileState = "";
		Bitmap bitmap = null;		
		fileState = Environment.getExternalStorageState();
		if(fileState.equals(Environment.MEDIA_MOUNTED))
		{
			// The page's hidefooter runs before the capture, and showfooter runs after it.
			webView.loadUrl("javascript:hidefooter()");
			// For example, "capture,bg1,colour1"; an absent key is stored as 1, and a stored 1
			// becomes 2.
			this.captureKey = "capture" + "," + backgroundKey + "," + colourKey;
			int currentIndex = 0;
			if(this.eventCounts.containsKey(captureKey)) {
				Integer temp = this.eventCounts.get(captureKey);
				currentIndex = temp.intValue();
			}
			this.eventCounts.put(captureKey, (currentIndex + 1));
			System.gc();
			/************************
			 *Code for remove layout.
			 ************************/
			this.contentFrame.removeView(closeLayout);
			// The drawing cache is copied, so the copy can be recycled without touching the view's
			// cache.
			bitmap = Bitmap.createBitmap(this.contentFrame.getDrawingCache());
			String filenamewithPath;
			long timeStamp = System.currentTimeMillis();
			
			// A millisecond timestamp name, e.g. 1700000000000.png, under a fixed download folder.
			filenamewithPath = "/sdcard/download/" + timeStamp + ".png";
			FileOutputStream fileStream = null;
			boolean saved = false;
			try{
				fileStream = new FileOutputStream(filenamewithPath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
				fileStream.flush();
				fileStream.close();
				saved = true;
			}
			catch(FileNotFoundException fileNotFoundException)
			{
				fileNotFoundException.printStackTrace();
			}
			catch(IOException ioException)
			{
				ioException.printStackTrace();
			}
			// The copy is freed once it has been compressed, on success or failure alike.
			if(bitmap != null)
			{
				try
				{
					bitmap.recycle();
				}
				catch(Exception e){}
			}
			/******************************************
			 *Code to add the close layout back again.
			 ******************************************/
			this.contentFrame.addView(closeLayout);
			webView.loadUrl("javascript:showfooter()");
			// On failure only the toast is shown; the scan and the notification are skipped.
			if(!saved)
			{
				try
				{
					Toast.makeText(ModelView.this, "Image cant be saved", Toast.LENGTH_SHORT).show();
				}
				catch(Exception e)
				{
				}
				return;
			}
			//update media library
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filenamewithPath))));
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			String NOTIFICATION_TICKER_TEXT = getString(R.string.tickerText);
			String NOTIFICATION_TITLE = getString(R.string.contentTitle);
			String NOTIFICATION_BODY_TEXT = getString(R.string.contentText);
			long notificationTime = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.applogo, NOTIFICATION_TICKER_TEXT, notificationTime);
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Intent notificationIntent = new Intent();
			notificationIntent.setAction(android.content.Intent.ACTION_VIEW);
			notificationIntent.setDataAndType(Uri.fromFile(new File(filenamewithPath)), "image/*");	
			// Tapping the notification opens the saved PNG in any app that views images.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			notification.setLatestEventInfo(this, NOTIFICATION_TITLE, NOTIFICATION_BODY_TEXT, contentIntent);
			// Casting to int keeps the low 32 bits of the timestamp, so each save gets its own
			// notification id.
			notificationManager.notify(notificationBase + (int)timeStamp, notification);
			try
			{
				Toast.makeText(ModelView.this, "IMAGE SAVED", Toast.LENGTH_SHORT).show();
			}
			catch(Exception e)
			{
			}
		}//eof if(fileState.equals(Environment.MEDIA_MOUNTED)).
		else
		{
			try
			{
				Toast.makeText(ModelView.this, "SD Card not Mounted \n Image cant be saved", Toast.LENGTH_SHORT).show();
			}
			catch(Exception e)
			{
			}
		}
	}//eof saveScreenshot method.
	
	/******************************
	 *Dispatching the progress bar.
	 ******************************/
	@Override
	public void hideProcessingBar()
	{
		// Posts to the UI thread, so it can be called from other threads, such as a JavaScript
		// bridge thread.
		runOnUiThread(new ModelViewHideProgressTask(this));
	}
	
	final void navigateNext() {
		// Checked in order: the camera config flag wins, then showNextWidget, and otherwise
		// returnToPrevious.
		if(showCameraConfig) {
			// Clears the stored history before the camera screen opens with CLEAR_TOP.
			HbStackStore.getInstance(this).clear();
			Intent intent = new Intent(this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		else if (showNextWidget) {
			int indexsAt =  com.camera.util.AppState.getInstance((Context) this).findWidgetIndex(nextWidgetId);
			// When the widget id is not found (-1), this falls back to returnToPrevious.
			if (indexsAt != -1) {
				com.camera.util.AppState.getInstance((Context) ModelView.activeInstance).resetState();
				// Assumes screenData's items use the same indexes as findWidgetIndex.
				ContentItem item = screenData.getItems().elementAt(indexsAt);
				com.camera.util.AppState.getInstance((Context) this).openWidget(ModelView.this, item, indexsAt, false, this.getIntent());
			}
			else {
				returnToPrevious();
			}
		}
		else {
			returnToPrevious();
		}
	}
	
	private void returnToPrevious() {
		// Screens 2 and 4 just close; 3 reopens PVRLoading; any other id, including the default
		// -1, goes to the stored previous screen.
		if(screenId == 2 || screenId == 4) {
			this.finish();
		}
		else if(screenId == 3) {
			Intent resultHandler = new Intent(ModelView.this, PVRLoading.class);
			resultHandler.putExtra("indexOfWidget2Launch", this.getIntent().getIntExtra("currentwidgetid", -1));
			resultHandler.putExtra("indexOfContentIdInWidget", 0);
			resultHandler.putExtra("indexOfCustomWidget2Launch", -1);
			resultHandler.putExtra("fromCustomMenu", false);
			resultHandler.putExtra("wid", -1);
			resultHandler.putExtra("PARENT_SCREEN_ID", this.getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
			resultHandler.putExtra("PARENT_WIDGET_INDEX", this.getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
			// This branch shows the overlay and starts PVRLoading without calling finish.
			this.showProcessingBar("Please wait..");
			startActivity(resultHandler);
		}
		else {
			Intent intent =null;
			com.camera.util.AppState.getInstance((Context) this);
			intent = com.camera.util.AppState.getPreviousScreenIntent((Context) this);
				
			if(intent != null) {
				// Passes the bookmark and history flags back to the previous screen.
				intent.putExtra("FROM_BOOKMARK", fromBookmark);
				intent.putExtra("FROM_HISTORY", fromHistory);
				startActivity(intent);
				finish();
			}
			else {
				//Just incase there is no-history.
				intent = new Intent(ModelView.this,CameraActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	public void processResponse(String result, int actionID) {
			// Trims and ignores case, so "network error." or a body starting with "  <HTML" both
			// count as a network error.
			if(result.trim().equalsIgnoreCase("Network Error.") || result.trim().regionMatches(true, 0, "<html", 0, 5)) {
				/******************
				 * Network Error.
				 ******************/
				this.hideProcessingBar();
				this.showToastMessage("Network Error");
			}
			else if(actionID == 15 || actionID == 13 ){
				if(actionID == 15)
					com.camera.util.AppState.getInstance((Context) this).handleResponse(result, actionID, this,"");
				else if (actionID == 13)
					com.camera.util.AppState.getInstance((Context) this).handleResponse(result, actionID, this, keyword);
				
			}
	}
	@Override
	public void setActivityOrientation(int requiredScreenOrientation) {
	}
	@Override
	public void showCustomToastMessage(String message) {
	}
	@Override
	public void showProcessingBar(String message) {
		// Posts ModelViewUpdateTask to the UI thread with the message text.
		runOnUiThread(new ModelViewUpdateTask(this, message));
	}
	@Override
	public void showToastMessage(String message) {
		// Posted to the UI thread, like the processing bar calls.
		runOnUiThread(new ModelViewToastTask(this, message));
	}
	@Override
	public void disableScrolling() {
	}
	@Override
	public void enableScrolling() {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only Back, logs and navigates, and returning true consumes it.
		sendClickLog();
		navigateNext();
		return true;
	}
	@Override
	public void closeView() {
	}
	@Override
	public void callWebJavaScript(String functionName, int x) {
	}
	@Override
	public void callWebJavaScript(String functionName, double x, double y,
			double timeTaken) {
	}
	@Override
	public void callWebJavaScript(String functionName, String s) {
	}
	@Override
	public void callWebJavaScript(String functionName, int x, String s) {
	}
	@Override
	public void callWebJavaScript(String functionName, int id, String x,
			String y) {
	}
	@Override
	public void callWebJavaScript(String functionName, int startTime,
			String x, String y, int duration, String msCurrentTime,
			String msTotalTime) {
	}
	
	@Override
	public void disableWebZoom() {
	}
	
	@Override
	protected void onDestroy() {
		// Shows the overlay while the views are torn down; errors from recycling frame are
		// ignored.
		this.showProcessingBar("Loading...");
		try {
			if(this.frame != null)
				ViewRecycler.recycle(this.frame);
		}
		catch(Exception e) {
		}
		
		// With the camera config flag set, the camera screen is started again even when
		// navigateNext already started it.
		if(showCameraConfig) {
			Intent intent = new Intent(this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on resume and unregistered on pause, so broadcasts arrive only while this
		// screen is in front.
		this.registerReceiver(gcmReceiver, this.gcmFilter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Must pair with the registerReceiver call in onResume; an unpaired unregister throws.
		unregisterReceiver(this.gcmReceiver);
	}
}
