/*
 * Shows the saved push notifications as a pull-to-refresh list inside a frame, with a processing
 * overlay and a confirmation dialog for clearing. onCreate builds the view tree once and registers
 * the listener objects, which call back into this activity. Tapping a row goes to
 * openNotification, which marks the item as read, saves the store, logs the event and then opens
 * the home screen, content or a search based on the item's rank. Back or the back button first
 * closes an open clear dialog and only otherwise returns to the camera screen. The broadcast
 * receiver is registered in onResume and unregistered in onPause, so the two calls stay paired.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.pulltorefresh.PullToRefreshListView;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.sandesh.adapters.SavedItemsAdapter;
import com.pridevan.util.PushNotificationStore;
import com.pridevan.util.TrackInfo;
import com.pridevan.util.ViewRecycler;

public class NotificationListActivity extends BaseActivity implements View.OnClickListener{

	protected TextView processText;
	ImageButton clearButton;
	FrameLayout rootFrame=null;
	LinearLayout processingBar = null;
	LinearLayout clearDialog;
	RelativeLayout processRotate;
	LinearLayout historyLayout = null;
	
	/**
	 * Set to 0 in onCreate.
	 */
	protected int selectedIndex;
	
	PullToRefreshListView refreshList;
	private ListView listView;
	private ImageButton backButton;
	private LayoutInflater inflater;
	private Typeface typeface = null;
	private static final int DEFAULT_ITEM_COUNT = 7;
	/**
	 * Reads the adapter item at the given list position, so position must be within the adapter's
	 * current item count.
	 */
	void openNotification(int position)
	{
		TrackInfo track = (TrackInfo) adapter.getItem(position);
		track.setSelected(true);
		
		// The selected flag is set before the save, so the saved state records the item as opened.
		PushNotificationStore.getInstance(getApplicationContext()).saveInBackground();		
		int id = track.getPosition();
		String appId;
		// A track position of -1 is logged with an empty app id, and any other value is logged as
		// its decimal text, for example 5 becomes "5".
		if(id!=-1)
		{
			appId = id+"";
		}
		else
		{
			appId = "";
		}
		AppState.getInstance(getApplicationContext()).logPushEvent( "push", appId, track.getArtist());
		
		// Rank 1 and any unknown rank go home. Rank 2 passes the artist field to openContent, and
		// rank 3 passes it to searchKeyword, as a push action does.
		if(track.getRank() ==1)
		{
			//home
			Intent startMain = new Intent(this,CameraActivity.class);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			finish();
		}
		else if(track.getRank() ==2)
		{
			// Stores the artist field in keyword so that a later type-13 response in
			// processResponse is handled with the same keyword.
			keyword = track.getArtist();
			AppState.getInstance(getApplicationContext()).openContent(track.getArtist(), this);
		}
		else if(track.getRank() ==3)
		{
			AppState.getInstance(getApplicationContext()).searchKeyword(track.getArtist(), this);
		}
		else
		{
			//home
			Intent startMain = new Intent(this,CameraActivity.class);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			finish();	
		}
		
	}

	/**
	 * Created in onCreate only if still null, released and nulled in onDestroy.
	 */
	SavedItemsAdapter adapter;
	
	/**
	 * Closes the clear dialog if it is open, otherwise returns to the camera screen
	 */
	private void dismissOrExit()
	{
		// A non-null clearDialog means the dialog is attached to rootFrame, so this branch
		// detaches and recycles it. Nulling it makes the next clear request inflate a fresh
		// dialog.
		if(clearDialog != null)
		{			
			rootFrame.removeView(clearDialog);
			ViewRecycler.recycle(clearDialog);
			clearDialog = null;
		}
		else
		{
			// Shows the overlay before starting the camera screen; onResume hides it again if this
			// activity comes back.
			showProcessingBar("Loading...");	
				
			Intent startMain = new Intent(this,CameraActivity.class);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			finish();
		}
	}
	
	/**
	 * Shows the dialog asking to clear the notifications
	 */
	private void showClearDialog()
	{
		// The dialog is inflated and attached only once while it is non-null, so repeated calls
		// just make the same view visible again.
		if(clearDialog == null)
		{
			clearDialog = (LinearLayout)inflater.inflate(R.layout.closeapplayout, null);
			((TextView)clearDialog.findViewById(R.id.inline_header)).setText("Do you want to clear notifications?");
			
			Button yesButton = (Button)clearDialog.findViewById(R.id.closeappyes);
			Button noButton = (Button)clearDialog.findViewById(R.id.closeappno);
			
			yesButton.setOnClickListener(new NotificationClearListener(this));
			noButton.setOnClickListener(new NotificationClearButtonListener(this));
			
			// Both sides come from the screen width with integer math: a 480-pixel-wide screen
			// gives a 420 x 192 dialog, 60 pixels narrower than the screen and 40 percent of its
			// width in height.
			int dialogHeight = (AppState.getInstance((Context) this).screenWidth * 40)/100;
			
			clearDialog.setLayoutParams(new FrameLayout.LayoutParams(AppState.getInstance((Context) this).screenWidth-60,dialogHeight,Gravity.CENTER));
			
			// Added after historyLayout and processingBar, so the frame draws it on top of both.
			rootFrame.addView(clearDialog);
		}
		
		clearDialog.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void callWebJavaScript(String methodName, String url) {}
	@Override
	public void callWebJavaScript(String methodName, int xValue) {}
	@Override
	public void callWebJavaScript(String methodName, double xValue, double yValue, double angle) {}
	@Override
	public void callWebJavaScript(String methodName, int xValue,
			String yValue) {
		
	}
	@Override
	public void callWebJavaScript(String methodName, int xValue,
			String yValue, String zValue) {
		
	}
	@Override
	public void callWebJavaScript(String methodName, int xValue,
			String yValue, String zValue, int r, String g, String b) {
		
	}
	@Override
	public void closeView() {
		
	}
	@Override
	public void disableScrolling() {
		
	}
	@Override
	public void disableWebZoom() {
		
	}
	@Override
	public void enableScrolling() {
		
	}
	@Override
	public void hideProcessingBar() {
		// Work goes through runOnUiThread so that callers on background threads can change the
		// overlay and show toasts without touching views off the UI thread.
		runOnUiThread(new NotificationHideProgressTask(this));
	}
	@Override
	public void showProcessingBar(String msg) {
		runOnUiThread(new NotificationUpdateTask(this, msg));
	}
	@Override
	public void showToastMessage(String msg) {
		runOnUiThread(new NotificationToastTask(this,msg));
	}
	@Override
	public void setActivityOrientation(int requestedOrientation) {
		
	}
	@Override
	public void showCustomToastMessage(String msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Takes the same path as the hardware back key in onKeyDown.
		case R.id.back_button:
			dismissOrExit();
			break;
            case R.id.clear_button:
			// Builds the dialog the same way as showClearDialog: one inflation while clearDialog
			// is null, centered in rootFrame and sized from the screen width.
			if(clearDialog == null)
			{
				 clearDialog = (LinearLayout)inflater.inflate(R.layout.closeapplayout, null);
				 ((TextView)clearDialog.findViewById(R.id.inline_header)).setText("Do you want to clear notifications?");
				
				 Button yesButton = (Button)clearDialog.findViewById(R.id.closeappyes);
				 Button noButton = (Button)clearDialog.findViewById(R.id.closeappno);

				 yesButton.setOnClickListener(new NotificationClearListener(this));			 
				 noButton.setOnClickListener(new NotificationClearButtonListener(this));
					
				 int dialogHeight = (AppState.getInstance((Context) this).screenWidth * 40)/100;
				 
				 clearDialog.setLayoutParams(new FrameLayout.LayoutParams(AppState.getInstance((Context) this).screenWidth-60,dialogHeight,Gravity.CENTER));
			
				 rootFrame.addView(clearDialog);	
			}	
			
			clearDialog.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
   
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-LtEx.otf");
        
        // Lets the confirmation dialog hide the processing overlay, which starts invisible,
        // without affecting the list.
        isShowPopUpPresent = false;
        
		selectedIndex = 0;
		rootFrame = new FrameLayout(this);
		
	
		processingBar = (LinearLayout)inflater.inflate(R.layout.showprocessing, null);
		processText = (TextView)processingBar.findViewById(R.id.process_text);
		processRotate = (RelativeLayout)processingBar.findViewById(R.id.process_rotate);
		
		
		processingBar.setVisibility(View.INVISIBLE);	// Hide Processing Bar Initially
		
        
		LayoutInflater inf = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        historyLayout = (LinearLayout)inf.inflate(R.layout.history_layout,null);
        
        // Lower-casing first has no effect, since the comparison already ignores case; the one
        // matching manufacturer gets a plain background and every other device gets the patterned
        // one.
        if(Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("Sony Ericsson"))
		{
			historyLayout.setBackgroundResource(R.drawable.white_bg);
		}
		else
		{
			historyLayout.setBackgroundResource(R.drawable.bg_pattern);
		}
        ((TextView)historyLayout.findViewById(R.id.history_header)).setTypeface(typeface);
        ((TextView)historyLayout.findViewById(R.id.history_header)).setText("Notifications");
        
        backButton = (ImageButton)historyLayout.findViewById(R.id.back_button);
        clearButton = (ImageButton)historyLayout.findViewById(R.id.clear_button);
        
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        
        // The id 201 lets the framework find this view when saving and restoring view state.
        refreshList = new PullToRefreshListView(this, (byte) 0);
		refreshList.setId(201);
		
        // A weight of 1 makes the list take the space historyLayout has left over after the
        // header.
        refreshList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Drawable d = getResources().getDrawable(R.drawable.transparentselection); 
		
        historyLayout.addView(refreshList);
        
        refreshList.setOnRefreshListener(new NotificationRefreshListener(this));
		
		   // The inner ListView holds the rows; the same drawable serves as divider and selector,
		   // so rows have no visible separator or highlight.
		   listView = refreshList.getRefreshableView();
		   listView.setDivider(d);
		   listView.setSelector(d);
           listView.setOnItemClickListener(new NotificationItemClickListener(this));
          
           // The adapter is created and attached only while it is null.
           if(adapter == null)
           {	
        	   adapter = new SavedItemsAdapter(this);		        
        	   listView.setAdapter(adapter); 
           }
		   // Order matters: the processing overlay is added after the list layout, so the frame
		   // draws it on top.
		   rootFrame.addView(historyLayout);
		   rootFrame.addView(processingBar);
		   setContentView(rootFrame);		
		   
		 
		   // Only broadcasts with this action string reach gcmReceiver once onResume registers it.
		   gcmFilter= new IntentFilter();
		   gcmFilter.addAction("GCM_RECEIVED_ACTION");
		  
		
	}
	
	/**
	 * Tells the list to redraw its rows from the adapter's current data, for example after the
	 * store has been cleared or refreshed.
	 */
	public final void refreshAdapter()
	{
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Matches the registration in onResume; unregistering a receiver that is not registered
		// throws, so the two calls must stay paired.
		unregisterReceiver(gcmReceiver);
	}

	@Override
	protected void onRestart()
	{
		// Keeps the soft keyboard hidden when the activity comes back from being stopped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onRestart();
	}
	
	@Override
	protected void onResume()
	{
		if(processingBar != null)
			processingBar.setVisibility(View.INVISIBLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Registered on each resume because onPause unregisters it.
		registerReceiver(gcmReceiver, gcmFilter);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Resources are released after the superclass teardown; each release step sits in a try
		// block, so a failure leaves fields non-null but never escapes onDestroy.
		super.onDestroy();
		try
		{
			if(adapter != null)
				adapter.release();
			adapter = null;
			ViewRecycler.recycle(refreshList);
			refreshList = null;
				// Has its own try block, so a failure while clearing the drawable cache still lets
				// rootFrame be recycled.
				try
				{
					DrawableCache.getInstance();
					DrawableCache.releaseAll();
				}
				catch(Exception ex){}
			
			try 
				 {
					ViewRecycler.recycle(rootFrame);					
				 } 
			catch (Exception e) 
				{}
			
			typeface = null;
			backButton = null;
			clearButton = null;
			processText = null;
			inflater = null;
			processRotate = null;
			 clearDialog = null;
			 listView = null;
				historyLayout = null;
				processingBar = null;
			rootFrame = null;
		}
		catch(Exception e){}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first event of a held key, so holding back does not close the dialog
		// and then leave the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			dismissOrExit();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void processResponse(String response, int requestType) {
		// A response that, after trimming, equals "Network Error." or starts with "<html" in any
		// letter case counts as a failure and only produces a toast.
		if(response.trim().equalsIgnoreCase("Network Error.") || response.trim().regionMatches(true, 0, "<html", 0, 5))
		{
			hideProcessingBar();
			showToastMessage("Network Error");
		}
		else
		{
			// Type 15 is passed on with an empty keyword, type 13 with the keyword saved by
			// openNotification, and every other request type is ignored.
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

}
