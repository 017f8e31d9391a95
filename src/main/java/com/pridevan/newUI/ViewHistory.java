/*
 * Shows history results as a pull-to-refresh list backed by BookmarkListAdapter, with a processing
 * overlay stacked over it in one FrameLayout. Tapping a row stores that result in
 * AppState.currentResult, opens a result screen chosen from the result and finishes this activity.
 * The clear button shows an inline yes/no panel. Back first dismisses that panel and otherwise
 * returns to CameraActivity. Server replies arrive in processResponse, whose UI changes go through
 * runOnUiThread wrappers.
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
import com.pridevan.sandesh.adapters.BookmarkListAdapter;
import com.pridevan.util.ViewRecycler;

import java.util.Vector;

public class ViewHistory extends BaseActivity implements View.OnClickListener
{
	private ImageButton backButton;
	ImageButton clearButton;
	private ListView listView;
	protected TextView processTextView;
	private Typeface lightFont;
	
	/**
	 * closeAppLayout is the clear-history confirmation panel. It is non-null only while the panel
	 * is attached to frame, and goBack uses this to decide whether back closes the panel or leaves
	 * the screen.
	 */
	LinearLayout historyLayout = null, closeAppLayout;
	LinearLayout processingLayout = null;
	
	private static final int HISTORY_PAGE_SIZE = 7;
	/**
	 * Page last requested from the adapter; onCreate pre-increments it from 0, so the first load
	 * asks for page 1.
	 */
	protected int pageNumber;
	
	PullToRefreshListView pullToRefreshListView;
	BookmarkListAdapter adapter;
	/**
	 * Set when goBack leaves for the camera screen so that the next server response is dropped;
	 * onResume and processResponse clear it.
	 */
	private boolean navigatingAway = false;
	RelativeLayout processRotateLayout;
	
	
	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
			case R.id.back_button:
			{
				goBack();
				break;
			}
			case R.id.clear_button:
			{
				// The panel is inflated and added only once; later taps just make the existing one
				// visible again.
				if(closeAppLayout == null)
				{
					closeAppLayout = (LinearLayout) inflator.inflate(R.layout.closeapplayout, null);
					TextView header = (TextView) closeAppLayout.findViewById(R.id.inline_header);
					header.setText("Do you want to clear history?");
					Button buttonYes = (Button)closeAppLayout.findViewById(R.id.closeappyes);
					Button buttonNo = (Button)closeAppLayout.findViewById(R.id.closeappno);
					buttonYes.setOnClickListener(new ViewHistoryDeleteClickListener(this));
					buttonNo.setOnClickListener(new ViewHistoryClearClickListener(this));			 
					// The panel is centred, 40% of the screen width tall and 60 pixels narrower
					// than the screen; a 720-wide screen gives 660 by 288.
					int height = AppState.getInstance(this).screenWidth*40/100;
					FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(AppState.getInstance(this).screenWidth - 60,height, Gravity.CENTER);
					closeAppLayout.setLayoutParams(layoutParam);
					frame.addView(closeAppLayout);
				}	
				closeAppLayout.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * This and the empty BaseActivity overrides below do nothing on this screen.
	 */
	@Override
	public void closeView()
	{
	}

	@Override
	public void hideProcessingBar()
	{
		// Posted to the UI thread so that callers on other threads can toggle the overlay; the two
		// methods below work the same way for the overlay text and toasts.
		runOnUiThread(new ViewHistoryHideLoading(this));
	}

	@Override
	public void showProcessingBar(String s)
	{
		runOnUiThread(new ViewHistoryShowLoading(this, s));
	}

	@Override
	public void showToastMessage(String s)
	{
		runOnUiThread(new ViewHistoryToast(this, s));		
	}

	@Override
	public void setActivityOrientation(int orientation)
	{
	}

	@Override
	public void callWebJavaScript(String methodName, double param1, double param2, double param3)
	{
	}

	@Override
	public void callWebJavaScript(String methodName, String option)
	{
	}

	@Override
	public void callWebJavaScript(String methodName, int param1)
	{
	}

	@Override
	public void callWebJavaScript(String methodName, int param1, String param2)
	{
	}

	@Override
	public void callWebJavaScript(String methodName, int param1, String param2, String param3)
	{
	}

	@Override
	public void callWebJavaScript(String methodName, int param1, String param2, String param3, int param4, String param5,
			String param6)
	{
	}

	@Override
	public void showCustomToastMessage(String message)
	{
	}

	@Override
	public void disableWebZoom()
	{
	}

	@Override
	public void disableScrolling()
	{
	}

	@Override
	public void enableScrolling()
	{
	}

	/**
	 * position indexes adapter.items. When AppState.getResultScreenId gives a screen index, the
	 * intent comes from createResultIntent. Otherwise a result without a main result opens
	 * ExpandedResultScreen and one with it opens MainResultScreen. Every path marks the launch as
	 * from history, adds FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
	 */
	void openHistoryItem(int position)
	{
		try
		{
			showProcessingBar("Loading...");
			if (AppState.getInstance(this.getApplicationContext()).currentResult != null)
				AppState.getInstance(this.getApplicationContext()).currentResult = null;
			AppState.getInstance(this.getApplicationContext()).currentResult = adapter.items.elementAt(position);
			AppState.getInstance(this);
			int showScreenIndex = AppState.getResultScreenId(AppState.getInstance(this.getApplicationContext()).currentResult);
			if (showScreenIndex != -1)
			{
				Intent scorecardTabActivity = AppState.getInstance(this).createResultIntent(showScreenIndex, AppState.getInstance(this.getApplicationContext()).currentResult,
						ViewHistory.this);
				scorecardTabActivity.putExtra("SCREEN_ID", 113);
				scorecardTabActivity.putExtra("FROM_HISTORY", true);
				scorecardTabActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(scorecardTabActivity);
				finish();
			}
			else
			{
				if (!AppState.getInstance(this.getApplicationContext()).currentResult.hasMainResult())
				{
					AppState.getInstance(this.getApplicationContext()).currentResult.expanded = true;
					Intent myIntent = new Intent(ViewHistory.this, ExpandedResultScreen.class);
		
					AppState.getInstance(this.getApplicationContext()).currentResult.fromScan = false;
					AppState.getInstance(this.getApplicationContext()).currentResult.fromSearch = false;
					AppState.getInstance(this.getApplicationContext()).currentResult.fromHistory = true;
		
					myIntent.putExtra("SCREEN_ID", 113);
					myIntent.putExtra("FROM_HISTORY", true);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myIntent);
					finish();
				}
				else
				{
					Intent myIntent = new Intent(ViewHistory.this, MainResultScreen.class);
		
					AppState.getInstance(this.getApplicationContext()).currentResult.expanded = false;
					AppState.getInstance(this.getApplicationContext()).currentResult.fromScan = false;
					AppState.getInstance(this.getApplicationContext()).currentResult.fromSearch = false;
					AppState.getInstance(this.getApplicationContext()).currentResult.fromHistory = true;
		
					myIntent.putExtra("SCREEN_ID", 113);
		
					myIntent.putExtra("FROM_HISTORY", true);
		
					myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
					startActivity(myIntent);
					finish();
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure, such as a position outside adapter.items, is only printed, and the
			// loading overlay shown above stays visible.
			ex.printStackTrace();
		}
		
	}
	
	void goBack()
	{
		// Back acts in two steps. An open confirmation panel is removed and recycled first, and
		// only a later back leaves for CameraActivity.
		if(closeAppLayout != null)
		{
			frame.removeView(closeAppLayout);
			ViewRecycler.recycle(closeAppLayout);
			closeAppLayout = null;
		}
		else
		{
			// Set before leaving so that a response arriving after finish is ignored by
			// processResponse.
			navigatingAway = true;
			showProcessingBar("Loading...");
			Intent intent = new Intent(ViewHistory.this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	private void showClearDialog()
	{
		if(closeAppLayout == null)
		{
			closeAppLayout = (LinearLayout) inflator.inflate(R.layout.closeapplayout, null);
			((TextView) closeAppLayout.findViewById(R.id.inline_header)).setText("Do you want to clear history?");
			Button buttonYes = (Button)closeAppLayout.findViewById(R.id.closeappyes);
			Button buttonNo = (Button)closeAppLayout.findViewById(R.id.closeappno);
			buttonYes.setOnClickListener(new ViewHistoryDeleteClickListener(this));
			buttonNo.setOnClickListener(new ViewHistoryClearClickListener(this));
			int height = AppState.getInstance(this).screenWidth*40/100;
			closeAppLayout.setLayoutParams(new FrameLayout.LayoutParams(AppState.getInstance(this).screenWidth - 60, height, Gravity.CENTER));
			frame.addView(closeAppLayout);
		}
		closeAppLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first event of a held key counts, so holding back does not close the panel and
		// leave the screen in one press.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		// Tears down after the framework's onDestroy: releases the adapter, recycles the views and
		// clears the view and font fields. The inner try blocks let a failure in the drawable
		// cache or in frame recycling still reach the field clearing below. The outer catch
		// swallows anything else.
		super.onDestroy();
		
		try
		{
			if(adapter != null)
				adapter.release();
			adapter = null;	
			ViewRecycler.recycle(pullToRefreshListView);
			pullToRefreshListView = null;
			
			try{DrawableCache.detachCallbacks(); DrawableCache.releaseAll();} catch (Exception e){}
			
			try{ViewRecycler.recycle(frame);} catch (Exception e){}				
			lightFont = null;
			backButton = null;
			clearButton = null;
			processTextView = null;
			inflator = null;
			processRotateLayout = null;
			closeAppLayout  = null;
			listView = null;
			historyLayout = null;
			processingLayout = null;
			frame = null;
		}
		catch(Exception e)
		{
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ScreenRegistry.getInstance().setContext(ViewHistory.this);
		// Must come before setContentView, which runs at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lightFont = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeueLTPro-LtEx.otf");
		isShowPopUpPresent = false;
		pageNumber = 0;
				
		// The frame gets the history layout and then the processing overlay; FrameLayout draws
		// later children on top, so the overlay covers the list when it is shown.
		frame = new FrameLayout(this);
		processingLayout = (LinearLayout) inflator.inflate(R.layout.showprocessing, null);
		processTextView = (TextView) processingLayout.findViewById(R.id.process_text);
		processRotateLayout = (RelativeLayout) processingLayout.findViewById(R.id.process_rotate);
		processingLayout.setVisibility(View.INVISIBLE);

		historyLayout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.history_layout, null);
		
		// One manufacturer gets a plain white background instead of the pattern.
		if (Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("Sony Ericsson"))
		{
			historyLayout.setBackgroundResource(R.drawable.white_bg);
		}
		else
		{
			historyLayout.setBackgroundResource(R.drawable.bg_pattern);
		}

		TextView header = (TextView) historyLayout.findViewById(R.id.history_header);
		header.setTypeface(lightFont);

		backButton = (ImageButton) historyLayout.findViewById(R.id.back_button);
		clearButton = (ImageButton) historyLayout.findViewById(R.id.clear_button);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		pullToRefreshListView = new PullToRefreshListView(this, (byte) 0);
		pullToRefreshListView.setId(301);
		
		// Weight 1 gives the list the space left over in historyLayout.
		LinearLayout.LayoutParams listLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		pullToRefreshListView.setLayoutParams(listLayoutParam);
		// The same transparent drawable serves as both row divider and selector.
		Drawable d = getResources().getDrawable(R.drawable.transparentselection);
				
		historyLayout.addView(pullToRefreshListView);
		pullToRefreshListView.setOnRefreshListener(new ViewHistoryRefreshListener(this));
		listView = pullToRefreshListView.getRefreshableView();
		listView.setDivider(d);
		listView.setSelector(d);
		listView.setOnItemClickListener(new ViewHistoryItemClickListener(this));
		
		if (adapter == null)
		{
			adapter = new BookmarkListAdapter(this);
			adapter.setPage(++pageNumber);
			listView.setAdapter(adapter);
		}
		
		frame.addView(historyLayout);
		frame.addView(processingLayout);
	
		setContentView(frame);		
		
		// The filter is registered in onResume and unregistered in onPause, so the receiver only
		// runs while the screen is resumed.
		gcmFilter = new IntentFilter(); 
		gcmFilter.addAction("GCM_RECEIVED_ACTION");		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		unregisterReceiver(gcmReceiver);
	}
	
	@Override
	protected void onRestart()
	{
		// Keeps the soft keyboard hidden when the activity comes back from the stopped state.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onRestart();
	}
	
	@Override
	protected void onResume()
	{
		// Coming back to this screen re-enables response handling and hides any overlay left
		// visible by a launch that was started before pausing.
		navigatingAway = false;
		if (processingLayout != null)
			processingLayout.setVisibility(View.INVISIBLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
		super.onResume();
		
		registerReceiver(gcmReceiver, gcmFilter);
	}
	
	private static final int DELETE_ALL_HISTORY = 30;

	@Override
	public void processResponse(String responseJson, int requestCode)
	{
		// A response arriving after leaving the screen is ignored once
		if (navigatingAway)
		{
			navigatingAway = false;
			return;
		}
		
		// A literal network-error reply, or any body starting with <html in any letter case such
		// as an error page, is reported as a network error.
		if (responseJson.trim().equalsIgnoreCase("Network Error.") || responseJson.trim().regionMatches(true, 0, "<html", 0, 5))
		{
			hideProcessingBar();
			showToastMessage("Network Error");
			return;
		}
		
		if (requestCode == DELETE_ALL_HISTORY)
		{
			if (responseJson.trim().equalsIgnoreCase("Success"))
			{
				// On success a loader thread is started, each listed item's source id is removed
				// from the config history, and the list is emptied on the UI thread.
				new ViewHistoryLoaderThread(ViewHistory.this).start();	
				Vector<ResultData> items = adapter.items;
				for(int i = 0 ; i < items.size() ; i++){
					String sourceId = items.elementAt(i).getSourceId();
					com.app.config.AppConfig.getInstance().history.removeItem(sourceId);
				}					
				runOnUiThread(new ViewHistoryEmptyRunnable(this));					
				showToastMessage("History deleted successfully.");
				hideProcessingBar();
			}
			else
			{
				showToastMessage("Unable to delete history.");
				hideProcessingBar();
			}
		}
		else if (requestCode == 15)
		{
			// Codes 15 and 13 go to AppState.handleResponse with this activity. Code 13 also
			// passes the inherited keyword, and code 15 passes an empty string.
			AppState.getInstance(this).handleResponse(responseJson, requestCode, ViewHistory.this, "");
		}
		else if (requestCode == 13)
		{
			AppState.getInstance(this).handleResponse(responseJson, requestCode, ViewHistory.this, keyword);
		}
		else
		{
			// Any other request code is treated like a failed network call.
			hideProcessingBar();
			showToastMessage("Network Error");
		}
	}
	

}
