/*
 * Shows a loading screen while the assets for the current result load, then moves on to the
 * previous screen or the camera. onCreate reads the launch extras and shows a toolbar with its
 * controls hidden under a processing overlay. If external storage is mounted and the result is not
 * offline, it starts an asset loader thread. It also schedules a one-shot timeout task ten seconds
 * later. The back key and launchNextScreen choose the next screen and finish. onDestroy cancels
 * the timer, clears the registry entry and recycles the frame. hasValidContent checks that the
 * files a content item points to exist on external storage.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.FileStore;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.tracking.pose.PoseDetection;
import com.pridevan.util.ViewRecycler;

import java.util.Timer;
import java.util.Vector;

public class PVRWait extends BaseActivity{
	TextView processText;
	LinearLayout processingBar;
	RelativeLayout processRotate;
	/**
	 * Both stay -1 when the launch intent lacks the extra; hasValidContent needs widgetIndex to be
	 * a real index into the result's items.
	 */
	int widgetIndex=-1,contentIndex=-1;
	boolean showCameraConfig=false;
	private LinearLayout toolbarView = null;
	ResultData widgetManager=null;
	boolean dataLoaded=false, launched=false;
	Timer timeoutTimer=null;
	/**
	 * Defaults to -100 here and in onCreate when the extra is missing.
	 */
	public int nextWidgetId = -100;
	public boolean showNextWidget=false;
	TimeoutTask timeoutTask=null;
	Intent poseIntent=null;
	private boolean fromBookmark=false;
	private boolean fromHistory=false;
	@Override
	public void callWebJavaScript(String methodName, String url) {}
	@Override
	public void callWebJavaScript(String methodName, int xValue) {}
	@Override
	public void callWebJavaScript(String methodName, double xValue, double yValue, double angle) {}
	@Override
	public void callWebJavaScript(String methodName, int xValue,	String yValue) {}
	@Override
	public void callWebJavaScript(String methodName, int xValue,	String yValue, String zValue) {}
	@Override
	public void callWebJavaScript(String methodName, int xValue,	String yValue, String zValue, int r, String g, String b) {}
	@Override
	public void closeView() {}
	@Override
	public void disableScrolling() {}
	@Override
	public void disableWebZoom() {}
	@Override
	public void enableScrolling() {}
	@Override
	public void hideProcessingBar() {
		runOnUiThread(new HideLoadingRunnable2(this));
	}
	@Override
	public void showProcessingBar(String msg) {
		runOnUiThread(new ShowLoadingRunnable(this, msg));	
	}
	@Override
	public void showToastMessage(String msg) {
		runOnUiThread(new ToastRunnable(this, msg));
	}
	@Override
	public void setActivityOrientation(int requestedOrientation) 
	{}
	@Override
	public void showCustomToastMessage(String msg) {
		
	}
	
	public Handler handler = new WaitHandler(this);
	
	/**
	 * Does nothing unless external storage is mounted; the loader thread is started only for
	 * results that are not offline.
	 */
	private void loadContent(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			showProcessingBar("Loading...");
			if(!widgetManager.isOffline())
			{
				new AssetLoaderThread(this).start();
			}
		}
	}
	
	/**
	 * Copies three extras from the launch intent into a new intent for the pose screen, using
	 * defaults of -1 and false when they are missing.
	 */
	private Intent buildPoseIntent(Intent intent)
	{
		Intent i= new Intent(this, PoseDetection.class);
		i.putExtra("currentwidgetid", intent.getIntExtra("currentwidgetid",-1));
		i.putExtra("FROM_BOOKMARK",intent.getBooleanExtra("FROM_BOOKMARK", false));
		i.putExtra("FROM_HISTORY",intent.getBooleanExtra("FROM_HISTORY",false));
		
		return i;
	}
	
	void showTimeoutMessage()
	{

		// Runs the runnable on the UI thread, so this can be called from the timer's background
		// thread.
		runOnUiThread(new LaunchViewerRunnable(this));
	}
	
	/**
	 * widgetIndex must be valid: with the default -1, elementAt throws. Item and line rows are
	 * read together with their pair and block rows at the same index, so each second vector needs
	 * at least as many rows as the first.
	 */
	boolean hasValidContent()
	{
		ContentItem tempCItem= widgetManager.getItems().elementAt(widgetIndex);
		Vector blocks = new Vector();
		Vector pairs = new Vector();
		Vector items = new Vector();
		//Collecting all pairs
		for(int a=0;a<tempCItem.getItems().size();a++)
		{
			// For each row, every pair entry is taken except the one at the last index of the item
			// row; an item row of length 3 adds pair entries 0 and 1.
			String itemRowValue[] = tempCItem.getItems().elementAt(a);
			String dataRowValue[] = tempCItem.getPairs().elementAt(a);
			
			for(int b=0;b<itemRowValue.length;b++)
			{
				if(b!=itemRowValue.length-1)
					pairs.add(dataRowValue[b]);
			}
		}
		
		//Collecting all blocks
		for(int a=0;a<tempCItem.getLines().size();a++)
		{
			String itemRowValue[] = tempCItem.getLines().elementAt(a);
			String dataRowValue[] = tempCItem.getBlocks().elementAt(a);
			
			for(int b=0;b<itemRowValue.length;b++)
			{
				if(b!=itemRowValue.length-1 || b!=itemRowValue.length-2)
					blocks.add(dataRowValue[b]);
			}
		}
		
		
		FileStore fileStore = new FileStore();	
	
		for (int a=0; a<blocks.size();a++)
		{
			// After a removal the next element moves into index a, so a-- makes the loop check
			// that slot again rather than skip it.
			if(!fileStore.externalFileExists((String)blocks.elementAt(a)))
			{
				blocks.removeElementAt(a);
				a--;
			}
		}
	
		
		for (int a=0; a<pairs.size();a++)
		{
			// An entry equal to "camera" in any letter case is kept without a file check; every
			// other entry must exist as an external file.
			if(!((String)pairs.elementAt(a)).toLowerCase().equals("camera") && !fileStore.externalFileExists((String)pairs.elementAt(a)))
			{
				pairs.removeElementAt(a);
				a--;
			}
		}
	

		
		for (int a=0; a<items.size();a++)
		{
			if(!((String)items.elementAt(a)).toLowerCase().equals("camera") && !fileStore.externalFileExists((String)items.elementAt(a)))
			{
				items.removeElementAt(a);
				a--;
			}
		}
	
		
		boolean valid=false;
		// Content is valid when the caption file exists and at least one block and one pair are
		// left after filtering, or when more than one item is left. All three vectors are emptied
		// before returning.
		if((fileStore.externalFileExists(tempCItem.getCaption()) && blocks.size()>0 && pairs.size()>0) || items.size() >1)
		{
			valid=true;
			blocks.removeAllElements();
			items.removeAllElements();
			pairs.removeAllElements();
		}
		else
		{
			blocks.removeAllElements();
			items.removeAllElements();
			pairs.removeAllElements();
		}
		return valid;
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with ScreenRegistry. onDestroy clears it so the finished activity
        // is not kept.
        ScreenRegistry.getInstance().setContext(this);
        ScreenRegistry.getInstance().setPvrWait(this);
        
        isShowPopUpPresent= false;
        // Reads the current result shared through AppState; loadContent and hasValidContent rely
        // on it being set before this screen starts.
        widgetManager = AppState.getInstance(this.getApplicationContext()).currentResult;
        requestWindowFeature(Window.FEATURE_NO_TITLE);   
 		inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
 		Intent intent = getIntent();
 		widgetIndex=intent.getIntExtra("indexOfWidget2Launch", -1);
 		poseIntent = buildPoseIntent(getIntent());
 		contentIndex = intent.getIntExtra("indexOfContentIdInWidget", -1);
 		showNextWidget = intent.getBooleanExtra("showNextWidget", false);
 		nextWidgetId = intent.getIntExtra("nextWidgetId", -100);
 		showCameraConfig = intent.getBooleanExtra("showCameraConfig", false);
 		fromBookmark = intent.getBooleanExtra("FROM_BOOKMARK", false);
 		fromHistory= intent.getBooleanExtra("FROM_HISTORY", false);
		frame = new FrameLayout(this);
		
		
		toolbarView = (LinearLayout)inflator.inflate(R.layout.tobbarview, null);
		if(Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("Sony Ericsson"))
		{
			toolbarView.setBackgroundResource(R.drawable.white_bg);
			toolbarView.invalidate();
		}
		else
		{
			toolbarView.setBackgroundResource(R.drawable.bg_pattern);
			toolbarView.invalidate();
		}
		toolbarView.findViewById(R.id.linearLayout1).setVisibility(View.INVISIBLE);
		((ImageButton)toolbarView.findViewById(R.id.back_button)).setVisibility(View.INVISIBLE);	
		
		processingBar = (LinearLayout)inflator.inflate(R.layout.showprocessing, null);
		processText = (TextView)processingBar.findViewById(R.id.process_text);
		processRotate = (RelativeLayout)processingBar.findViewById(R.id.process_rotate);
				
		// runOnUiThread runs at once on the UI thread, and onCreate runs there, so the
		// processing-bar calls below take effect right away.
		processingBar.setVisibility(View.INVISIBLE);	// Hide Processing Bar Initially
		frame.addView(toolbarView);
		frame.addView(processingBar);
		setContentView(frame);
		showProcessingBar("Loading...");
		gcmFilter= new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");
		 // Same steps as loadContent.
		 if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		 {
				showProcessingBar("Loading...");
				if(!widgetManager.isOffline())
				{
					new AssetLoaderThread(this).start();
				}
		 }
    timeoutTimer = new Timer();
    timeoutTask = new TimeoutTask(this);
	// The task runs once, 10000 ms (ten seconds) after onCreate, on the timer's own thread unless
	// onDestroy cancels it first.
	timeoutTimer.schedule(timeoutTask,10000);
	}
	
	final void launchNextScreen()
	{
		AppState.getInstance((Context) this);
		if(!fromBookmark && !fromHistory)
		{
		}
		
		// The bookmark and history flags are forwarded to the previous screen; without a previous
		// screen intent the camera screen opens with CLEAR_TOP. Both paths finish this activity.
		Intent i = AppState.getPreviousScreenIntent((Context) this);
		if(i!=null)
		{
			i.putExtra("FROM_BOOKMARK" , fromBookmark);
			i.putExtra("FROM_HISTORY" , fromHistory);
			startActivity(i);
		}
		else
		{
			Intent startMain = new Intent(this,CameraActivity.class);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
		}
		finish();
	}
	  
	@Override
	protected void onDestroy()
	{
		// Clears this activity from the registry set in onCreate.
		ScreenRegistry.getInstance().clearPvrWait();
		// Cancelling the timer discards the pending task, so a timeout can't fire after the
		// activity is gone.
		if(timeoutTimer != null)
			timeoutTimer.cancel();
		if(timeoutTask != null)
			timeoutTask.cancel();
		if(processRotate!=null)
			processRotate.clearAnimation();
		try {ViewRecycler.recycle(frame);}catch(Exception e){}
		super.onDestroy();		
	}
	
							
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
        // Only the first event of a held back key leaves the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	launchNextScreen();
        	return true;
        }
        else
        {
        	return super.onKeyDown(keyCode, event);
        }
       
    }			

	@Override
	public void processResponse(String response, int requestType) {
		
			// A trimmed response equal to "Network Error." or starting with "<html" in any letter
			// case only hides the overlay and shows a toast. Type 15 is handled with an empty
			// keyword, type 13 with the keyword field, and other types are ignored.
			if(response.trim().equalsIgnoreCase("Network Error.") || response.trim().regionMatches(true, 0, "<html", 0, 5))
			{
				hideProcessingBar();
				showToastMessage("Network Error");
			}
			else
			{
				if(requestType == 15)
				{
					AppState.getInstance((Context) this).handleResponse(response, requestType, this,"");
				}
				else if(requestType == 13)
				{
					AppState.getInstance((Context) this).handleResponse(response, requestType, this, keyword);
				}
			}

	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with the registration in onResume; the two calls must stay matched, or the
		// unregister throws.
		unregisterReceiver(gcmReceiver);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		registerReceiver(gcmReceiver, gcmFilter);
	}

	
	
}
