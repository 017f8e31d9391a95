/*
 * Shows the screen used when a search finds nothing: a header with a back button, a search box
 * pre-filled with a prompt, the last captured preview image and a "No Result Found." row, with a
 * processing bar overlay. Listener classes handle back taps, search taps, and key and touch events
 * on the box. Replies to action 15 either restart this screen, after storing a reference id when
 * the reply carries an error, or pass to ResultActions; replies to action 13 go to AppState.
 * goBack returns to ExpandedResultScreen while AppState still holds a result, otherwise to the
 * camera.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.config.AppConfig;
import com.camera.util.CameraActivity;
import com.camera.util.PreviewImageHolder;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;

public class Noresultfound extends BaseActivity 
{
	private LinearLayout mainLayout = null;
	LinearLayout processingLayout = null;
	private LinearLayout headerLayout = null;
	private LinearLayout contentLayout = null;

	EditText searchEditText = null;
	Typeface typeface = null;
	LinearLayout linearLayout4 = null;

	private boolean busy = false;
	com.pridevan.util.ResponseListener responseListener;
	ResultData cachedData = null;
	protected TextView processText;
	RelativeLayout processRotate;
	boolean screenVisible = false;

	/**
	 * Uses the sp unit, so the user's font-scale setting applies, e.g. 14 sp with a scaled density
	 * of 2 gives 28 px.
	 */
	private float spToPixels(int spValue) 
	{
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, dm);
	}

	/**
	 * Uses the display density, so 10 dp at density 2 gives 20 px.
	 */
	private float dipToPixels(int dipValue) 
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return pixels;
	}

	@Override
	protected void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		ScreenRegistry.getInstance().setContext(this);

		// Stored so response callbacks return to this screen's processResponse.
		this.responseListener = this;
		busy = false;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The font file must exist in assets, because createFromAsset fails when it is missing.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");
		inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// frame receives mainLayout first and the processing overlay last, so the overlay draws on
		// top.
		this.frame = new FrameLayout(this);
		this.frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		processingLayout = (LinearLayout) inflator.inflate(R.layout.showprocessing, null);
		processText = (TextView) processingLayout.findViewById(R.id.process_text);
		processRotate = (RelativeLayout) processingLayout.findViewById(R.id.process_rotate);

		processingLayout.setVisibility(View.INVISIBLE);
		isShowPopUpPresent = false;

		// Initialize main layout
		mainLayout = new LinearLayout(this);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		mainLayout.setBackgroundColor(0xFFFFFFFF);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutInflater linflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerLayout = (LinearLayout) linflater.inflate(R.layout.webtop_layout, null);
		mainLayout.addView(headerLayout);

		final ImageButton setting_back = (ImageButton)headerLayout.findViewById(R.id.back_button);

		// The header's back button is routed to the retry listener rather than to goBack directly.
		setting_back.setOnClickListener(new NoResultRetryListener(this));

		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// set the background based on the manufacturer
		if ((Build.MANUFACTURER.toLowerCase()).equalsIgnoreCase("Sony Ericsson"))
		{
			contentLayout.setBackgroundColor(Color.WHITE);
		}
		else 
		{
			contentLayout.setBackgroundResource(R.drawable.bg_pattern);
		}

		contentLayout.setGravity(Gravity.BOTTOM);
		// A weight of 1 lets the content area take all height left below the header.
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
		contentLayout.setLayoutParams(contentLayoutParams);

		// holds the image taken
		LinearLayout linearLayout1 = new LinearLayout(this);
		LinearLayout.LayoutParams linearLayout1_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);

		linearLayout1.setLayoutParams(linearLayout1_params);
		linearLayout1.setOrientation(LinearLayout.VERTICAL);
		linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);

		// The preview appears only when PreviewImageHolder holds a scaled bitmap; otherwise this
		// weighted area stays empty but still takes its share of height.
		if (PreviewImageHolder.getInstance().getScaledBitmap() != null)
		{
			ImageView capturedImage = new ImageView(this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			capturedImage.setLayoutParams(param);
			capturedImage.setImageBitmap(PreviewImageHolder.getInstance().getScaledBitmap());
			linearLayout1.addView(capturedImage);
		}

		// create the frame for the search box
		LinearLayout linearLayout2 = new LinearLayout(this);

		LinearLayout.LayoutParams linearLayout2_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout2.setLayoutParams(linearLayout2_params);
		linearLayout2.setGravity(Gravity.CENTER);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);

		// the search box for entering any text
		searchEditText = new EditText(this);

		// The prompt is set as real text, not as a hint, so it remains in the field until the user
		// replaces it.
		searchEditText.setText("What did you capture?");
		searchEditText.setTextColor(Color.BLACK);
		searchEditText.setTypeface(typeface);
		LinearLayout.LayoutParams editText_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		searchEditText.setLayoutParams(editText_params);
		searchEditText.setLines(1);
		searchEditText.setFocusable(true);

		linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
		searchEditText.setOnKeyListener(new NoResultKeyListener(this));
		linearLayout2.addView(searchEditText);

		// image for invoking the search
		ImageView searchImageView = new ImageView(this);
		// Get the background Drawable from cache, If present. Or get it from resources
		// and cache it, if not present in cache.
		if(DrawableCache.searchIcon == null){
			DrawableCache.searchIcon = getResources().getDrawable(R.drawable.search_icon);
			}
		searchImageView.setBackgroundDrawable(DrawableCache.searchIcon);
		searchImageView.setOnClickListener(new NoResultSearchClickListener(this));

		linearLayout2.addView(searchImageView);

		// touch listener for the search box
		searchEditText.setOnTouchListener(new NoResultTouchListener(this));

		// creates the frame with the text No Result Found. with the header icon
		LinearLayout linearLayout3 = new LinearLayout(this);
		LinearLayout.LayoutParams linearLayout3_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		linearLayout3.setLayoutParams(linearLayout3_params);
		linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout3.setGravity(Gravity.CENTER);
		if(DrawableCache.resultRowBackground == null){
			DrawableCache.resultRowBackground = getResources().getDrawable(R.drawable.bt_normal);
		}
		linearLayout3.setBackgroundDrawable(DrawableCache.resultRowBackground);

		ImageView headerImage = new ImageView(this);
		LinearLayout.LayoutParams headerImage_parameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		headerImage.setLayoutParams(headerImage_parameters);
		// Set the icon from cache.
		headerImage.setBackgroundDrawable(DrawableCache.cachedDrawable33);
		linearLayout3.addView(headerImage);

		TextView welcomeText = new TextView(this);
		// The row's text size comes from GpsManager's interval value passed through spToPixels.
		int interval=GpsManager.getInstance().getInterval();
		float textSize = spToPixels(interval);
		welcomeText.setTextSize(textSize);
		welcomeText.setTextColor(Color.BLACK);
		welcomeText.setTypeface(typeface);
		welcomeText.setText("No Result Found.");
		linearLayout3.addView(welcomeText);

		// register for the GCM notification
		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");

		// add the frames to the main screen
		contentLayout.addView(linearLayout2);
		contentLayout.addView(linearLayout1);
		contentLayout.addView(linearLayout3);
		mainLayout.addView(contentLayout);

		// add views to UI
		this.frame.addView(mainLayout);
		this.frame.addView(processingLayout);
		this.setContentView(this.frame);
		// The search box takes focus and the soft keyboard is requested as soon as the screen
		// opens.
		this.searchEditText.requestFocus();
		this.showKeyboard(searchEditText);
	}

	void showKeyboard(View focusView){
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
	}

	void hideKeyboard(View keyboardView) {
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active for that view.
		if (mgr.isActive(keyboardView))
			mgr.hideSoftInputFromWindow(keyboardView.getWindowToken(), 0);
	}

	/**
	 * Pops cached data from the stack store.
	 * 
	 * @return <code>true</code>, if cached data is present. Else
	 *         <code>false</code>.
	 */
	private boolean hasCachedData() 
	{
		// pop removes the top entry, so each call consumes a cached result even when only checking
		// for one.
		cachedData = HbStackStore.getInstance(this).pop();
		return (cachedData != null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handleEvent = false;
		switch(keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			// Only the first Back event is handled; auto-repeats from holding the key go to the
			// default handler.
			if(event.getRepeatCount() == 0)
			{
				goBack();
				handleEvent = true;
			}
		default:
		}
		if(!handleEvent)
			handleEvent = super.onKeyDown(keyCode, event);
		return handleEvent;
	}

	public final void goBack() 
	{
		// When AppState.finishing is set, the screen only closes; otherwise it moves to the
		// expanded results if a current result exists, or else to the camera.
		showProcessingBar("Loading...");
		if (com.camera.util.AppState.finishing)
		{
			finish();
		}
		else if (com.camera.util.AppState.getInstance(getApplicationContext()).currentResult != null)
		{
			Intent intent = new Intent(Noresultfound.this, ExpandedResultScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		else
		{
			Intent intent = new Intent(this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() 
	{
		// Shared drawables are released and the view tree recycled, and failures in either are
		// ignored.
		super.onDestroy();
		try
		{
			DrawableCache.getInstance();
			DrawableCache.releaseAll();
		}
		catch (Exception e) 
		{
		}
		try
		{
			ViewRecycler.recycle(this.frame);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		this.unregisterReceiver(this.gcmReceiver);
	}

	@Override
	protected void onResume() 
	{
		// Hides any processing bar left from goBack or a search, so returning to this screen does
		// not show a stale spinner.
		if (processingLayout != null) 
		{
			processingLayout.setVisibility(View.INVISIBLE);
		}
		super.onResume();
		this.registerReceiver(gcmReceiver, this.gcmFilter);
	}

	@Override
	public void processResponse(String result, int actionID) 
	{
		// busy is false after onCreate; while it is true, every reply is ignored.
		if (!busy)
		{
			if (actionID == 15) 
			{
				// Replies of "Network Error." or ones starting with "<html" fall through here with
				// nothing done for action 15.
				if (!(result.trim().equalsIgnoreCase("Network Error.") || result.trim().regionMatches(true, 0, "<html", 0, 5))) 
				{
					if (!result.trim().equalsIgnoreCase("NO RESULT FOUND")) 
					{
						// An "<err>" reply has its reference_id stored in AppConfig, then this
						// screen restarts itself over the same stack.
						if (result.trim().indexOf("<err>") != -1)
						{
							XmlParser xmlParser = new XmlParser();
							String reference_id = xmlParser.getTagValue(result, "reference_id");
							AppConfig.getInstance().referenceId = reference_id;
							Intent intent = new Intent(this, Noresultfound.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
						else
						{
							// Any other reply is treated as a real result and handed to
							// ResultActions.
							ResultActions.getInstance().handleResult(this, result);
						}
					}
					else 
					{
						// A literal "NO RESULT FOUND" reply reopens this same screen.
						Intent intent = new Intent(this, Noresultfound.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}
			}
			else if(actionID == 13)
			{
				// Action 13 replies go to AppState together with the inherited keyword field.
				com.camera.util.AppState.getInstance((Context) this).handleResponse(result, actionID, this, keyword);
			}
		}
	}

	@Override
	public void setActivityOrientation(int requiredScreenOrientation) 
	{
	}

	@Override
	public void showCustomToastMessage(String message) 
	{
	}

	@Override
	public void showProcessingBar(String message) 
	{
		// UI-thread posting lets background response handlers show the bar.
		runOnUiThread(new NoResultUpdateTask(this, message));
	}

	@Override
	public void showToastMessage(String message) 
	{
		runOnUiThread(new NoResultToastTask(this, message));
	}
	@Override
	public void hideProcessingBar()
	{
		runOnUiThread(new NoResultHideProgressTask(this));
	}
	@Override
	public void closeView() 
	{
	}
	@Override
	public void callWebJavaScript(String functionName, int x)
	{
	}
	@Override
	public void callWebJavaScript(String functionName, double x, double y, double timeTaken) 
	{
	}
	@Override
	public void callWebJavaScript(String functionName, String s) 
	{
	}
	@Override
	public void callWebJavaScript(String functionName, int x, String s)
	{
	}
	@Override
	public void callWebJavaScript(String functionName, int id, String x, String y) 
	{
	}
	@Override
	public void callWebJavaScript(String functionName, int startTime, String x, String y, int duration,String msCurrentTime, String msTotalTime)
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
	@Override
	public void disableWebZoom() 
	{
	}
}
