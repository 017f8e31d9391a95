/*
 * Shows a web page for one widget of the current result, with a top bar and a horizontal strip of
 * widget tabs unless it is opened full screen. onCreate reads the launch extras (URL, orientation,
 * full-screen and navigation flags, widget index, previous screen id), builds a frame of nested
 * layouts with a "processing" overlay on top, and loads the URL. Tab clicks, the back key and the
 * options menu lead through onClick, keyback and finishActivity, which either return to an earlier
 * screen or open another widget through AppState. Page scripts reach the activity through two
 * registered script interfaces, and callWebJavaScript overloads answer them by loading javascript:
 * URLs on the UI thread. A video overlay can be laid over the page and removed again, while
 * widget, widId and web are the state most methods share.
 */
package com.pridevan.newUI.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.newUI.CameraLoading;
import com.pridevan.newUI.ContentItem;
import com.pridevan.newUI.DrawableCache;
import com.pridevan.newUI.ExpandedResultScreen;
import com.pridevan.newUI.ResultData;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.newUI.PVRShell;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.upload.StringSplitter;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.ImageLoader2;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;
import com.pridevan.web.api.IntaractJavascript;
import com.pridevan.web.api.JavaScriptCallBack;
import com.pridevan.web.api.WebVideoView;
import com.pridevan.web.api.WebapiWidget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

public class WebViewActivity extends BaseActivity implements
		OnClickListener, JavaScriptCallBack {
	// Request code used when returning from the video player
	final int youtubeRequest = 100;
	final int mediaplayerrequest = 101;
	// full Screen web application
	public static final String FULLSCREEN_SUPPORT = "FULLSCREEN";
	/**
	 * Intent extra key for the page URL, read in onCreate and written again by refreshWebBrowser
	 * when it relaunches this activity.
	 */
	public static final String BROWSER_URL_EXTRA = "BROWSER_URL";
	/**
	 * When true, leaving an inline page just finishes, so the user returns to whatever activity
	 * lies below.
	 */
	public static final String LOAD_EXTERNAL = "EXTERNAL_WEB_LOAD";
	public static int AUDIO_RECORD = 212;
	/**
	 * When set, leaving clears HbStackStore and returns to CameraActivity with CLEAR_TOP instead
	 * of going to the previous screen.
	 */
	private boolean showCameraConfig = false;
	/**
	 * When set, leaving opens the widget whose id is nextWidgetId instead of going back; it also
	 * turns off usage tracking in finishActivity.
	 */
	private boolean showNextWidget = false;
	/**
	 * An inline page is always treated as full screen (onCreate forces isFullScreen) and takes its
	 * own return path in finishActivity.
	 */
	private boolean inlineweb = false;
	int count = 0;
	private int prevScreen = -1;
	private boolean isFullScreen = false;
	/**
	 * Index of the selected item in widget.getItems(), or -1 when the launch intent gave none. It
	 * also serves as that item's tab view id, and menuBar.getChildAt(widId) finds the tab only
	 * while every item has bar flag "1", so tab positions match item indexes.
	 */
	int widId = -1;
	/**
	 * Set by refreshWebBrowser from the tag of the item at mPreviousWidgetId.
	 */
	private String currentId = "-1";
	private boolean launch = false;
	private int mPreviousWidgetId;
	public TextView textView;
	private Timer timer;
	private Timer timer2;
	WebView web;
	String webUrl = "";
	int progressValue = 0;
	/**
	 * The Layout that contains all the views of the WebView
	 */
	private LinearLayout topLayout;
	private LinearLayout midLayout;
	private FrameLayout webviewContainer = null;
	int buildId;
	/**
	 * Raw "ORIENTATION" extra, parsed as an int only when AppState has no orientation stored for
	 * the URL.
	 */
	private String widgetOrientation = null;
	/**
	 * Widget id opened on leave when showNextWidget is set; -100 when the extra is absent.
	 */
	private int nextWidgetId = -100;

	/**
	 * Index into the next widget's flags that picks its type in finishActivity; onClick resets it
	 * to 0.
	 */
	private int contenId;
	private boolean isFromBookMark = false;
	private boolean isFromHostory = false;

	IntaractJavascript mJavascript = null;

	/**
	 * These three values are the ones setActivityOrientation tells apart; any other value,
	 * including -1, ends up as portrait.
	 */
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_SENSOR = 2;
	// Screen orientation
	private int orientationValue = SCREEN_ORIENTATION_SENSOR;

	private boolean isLoadExternalView = false;
	private boolean isForCustomMenu = false;

	/**
	 * Read only when isForCustomMenu is set; it picks the parent item whose children are indexed
	 * by widId.
	 */
	private int parentIndex;
	private String _callBack;

	private static final int HELLO_ID = 1;

	MediaRecorder mRecorder;
	ImageLoader2 mResultImageLoader;
	WebVideoView mWebVideoView = null;
	/**
	 * Last position read from the video view, or -1 when it could not be read.
	 */
	int playingPosition = -1;

	/**
	 * Posted to the UI thread because WebView settings must be changed there, so this may be
	 * called from another thread.
	 */
	public void disableWebZoom() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				web.getSettings().setBuiltInZoomControls(false);
			}
		});
	}

	public Handler mHandler = new WebViewMessageHandler(this);

	/**
	 * Rebuilds the tab strip from widget's items. Each item whose bar flag is "1" gets a tab: a
	 * LinearLayout holding an icon and a label, with the item index as its view id so onClick can
	 * tell which item was chosen. Only the tab at widId shows its label and uses the selected
	 * background.
	 */
	private void showview() {
		// Without a widget or item list the strip is left exactly as it was.
		if (widget == null || widget.getItems() == null)
			return;
		// Old tabs are cleared only when there are items to replace them and the strip exists.
		if (widget.getItems() != null && widget.getItems().size() > 0
				&& menuBar != null)
			menuBar.removeAllViews();

		for (int j = 0; j < widget.getItems().size(); j++) {

			// Items not flagged "1" get no tab; the flags vector must have at least as many
			// entries as the items vector.
			if (widget.getWidgetBarFlags().elementAt(j).trim().equalsIgnoreCase("1")) {
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setPadding(getPixelfromdip(5), getPixelfromdip(5),
						getPixelfromdip(5), getPixelfromdip(5));

				final ImageView imageView = new ImageView(this);
				// Loads the widget icon in the background
				Thread thread = new Thread(new WidgetIconLoadTask(this, j, imageView));
				thread.start();

				linearLayout.addView(imageView, new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				TextView textView = new TextView(this);
				// The label drops the first and last character of the groups' string form, so
				// "[News]" becomes "News".
				textView.setText(widget
						.getItems()
						.elementAt(j)
						.getGroups()
						.toString()
						.substring(
								1,
								widget.getItems().elementAt(j).getGroups()
										.toString().length() - 1));
				textView.setTextColor(Color.WHITE);
				textView.setPadding(getPixelfromdip(5), 0, getPixelfromdip(5), 0);
				// The three properties set here are the same ones onClick swaps when the selection
				// moves.
				if (j == widId) {
					linearLayout.setBackgroundResource(R.drawable.widget_icon_sel);
					linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				} else {
					textView.setVisibility(View.GONE);
					linearLayout.setBackgroundResource(R.drawable.widget_icon);
					linearLayout.setGravity(Gravity.CENTER);

				}
				linearLayout.addView(textView, new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				// The id equals the item index j, and onClick compares it with widId.
				linearLayout.setId(j);
				linearLayout.setOnClickListener(this);
				LayoutParams lParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lParams.leftMargin = getPixelfromdip(5);
				lParams.rightMargin = getPixelfromdip(5);
				menuBar.addView(linearLayout, lParams);

			}
		}

		menuBar.invalidate();
	}

	/**
	 * Converts dp to px using the display density and truncates the result: at density 2.0, 5 dp
	 * gives 10 px; at 1.5 it gives 7 (7.5 cut down).
	 */
	public int getPixelfromdip(int dip) {
		Resources r = getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, r.getDisplayMetrics());
		return px;
	}

	/**
	 * Unlike getPixelfromdip, this also applies the user's font scale and keeps the fraction.
	 */
	public float getPixelfromsp(int sp) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				r.getDisplayMetrics());
		return px;
	}

	TextView alertHeader;
	TextView mProcessTextView;
	RelativeLayout mProcessRotate;



	/*
	 * returns true if Package already installed
	 */
	public boolean isPackageExists(String targetPackage) {
		List<ApplicationInfo> packages;
		PackageManager pm;

		pm = getPackageManager();
		packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(targetPackage))
				return true;
		}
		return false;
	}

	/**
	 * Called when the activity is first created.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mResultImageLoader = new ImageLoader2(WebViewActivity.this);
		// Registers this activity with ScreenRegistry, and onDestroy clears it again.
		ScreenRegistry.getInstance().setContext(WebViewActivity.this);
		ScreenRegistry.getInstance().setWebViewActivity(WebViewActivity.this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The current result from AppState may be null; the title and the tab strip are then
		// skipped.
		widget = AppState.getInstance(getApplicationContext()).currentResult;
		Intent launchIntent = getIntent();
		webUrl = launchIntent.getStringExtra(BROWSER_URL_EXTRA);
		isLoadExternalView = launchIntent.getBooleanExtra(LOAD_EXTERNAL, false);
		// launch a widget of this id
		nextWidgetId = launchIntent.getIntExtra("nextWidgetId", -100);
		showCameraConfig = launchIntent.getBooleanExtra("showCameraConfig",
				false);
		showNextWidget = launchIntent.getBooleanExtra("showNextWidget", false);
		widgetOrientation = launchIntent.getStringExtra("ORIENTATION"); // Add orientation in widget view.
		launch = launchIntent.getBooleanExtra("LAUNCH", false);
		isFromBookMark = launchIntent.getBooleanExtra("FROM_BOOKMARK", false);
		isFromHostory = launchIntent.getBooleanExtra("FROM_HISTORY", false);
		inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// ID of the screen from which this screen was launched; used when
		// going back from the web view
		prevScreen = launchIntent.getIntExtra("SCREEN_ID", -1);
		AppState.getInstance(this);
		// Orientation comes first from AppState for this URL; -1 means none is stored, and then
		// the "ORIENTATION" extra is used, or portrait when that extra is missing or empty.
		orientationValue = AppState.getOrientation(webUrl);
		mJavascript = new IntaractJavascript(this);

		if (orientationValue == -1) {
			if (widgetOrientation == null || widgetOrientation.equals("")) {
				orientationValue = SCREEN_ORIENTATION_PORTRAIT;
			} else {
				orientationValue = Integer.parseInt(widgetOrientation);
			}
		}

		isFullScreen = launchIntent.getBooleanExtra(FULLSCREEN_SUPPORT, false);
		inlineweb = launchIntent.getBooleanExtra("INLINEWEB", false);
		// Inline pages are forced to full screen, and full-screen mode sets the inherited
		// isShowPopUpPresent flag.
		if (inlineweb)
			isFullScreen = true;
		if (isFullScreen)
			isShowPopUpPresent = true;
		else
			isShowPopUpPresent =  false;
		buildId = Build.VERSION.SDK_INT;
		try {
			// Stays -1 when the extra is absent, which means no item is selected.
			widId = launchIntent.getIntExtra("indexOfWidget2Launch", -1);
		} catch (Exception e) {
		}
		isForCustomMenu = launchIntent.getBooleanExtra("forCustomMenu", false);
		// parentIndex is read only for custom-menu launches, where widId indexes that parent's
		// children.
		if(isForCustomMenu){
			parentIndex = launchIntent.getIntExtra("parentWidgetIndex", -1);
		}

		try {
			// If setting the orientation throws for any reason, the screen falls back to portrait.
			setActivityOrientation(orientationValue);
		} catch (Exception e) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// startTime is handed to trackWidgetUsage when the page is left, to measure time spent
		// here.
		startTime = System.currentTimeMillis();

		// View tree: frame holds baseLayout with showProcessing over it; baseLayout holds the
		// optional top bar and a weighted RelativeLayout around midLayout > webLayout, which holds
		// the tab strip and web, or a container holding web when full screen.
		frame = new FrameLayout(this);
		frame.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		baseLayout = new LinearLayout(this);
		baseLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		baseLayout.setBackgroundColor(Color.WHITE);

		midLayout = new LinearLayout(this);
		midLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		midLayout.setOrientation(LinearLayout.VERTICAL);

		webLayout = new LinearLayout(this);
		webLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		webLayout.setOrientation(LinearLayout.VERTICAL);

		webviewContainer = new FrameLayout(this);
		webviewContainer.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		web = new WebView(this);
		// Registering for a context menu sends long presses on the page to onCreateContextMenu.
		registerForContextMenu(web);
		ViewGroup.LayoutParams webviewparams2 = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		web.setLayoutParams(webviewparams2);
		web.setWebViewClient(new TeliWebClient(this));
		web.setWebChromeClient(new TeliWebChromeClient(this));
		WebSettings s = web.getSettings();
		s.setJavaScriptEnabled(true);
		web.getSettings().setGeolocationEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		// Page scripts can reach these two objects under the names intARactAPI and
		// intaractandroid.
		web.addJavascriptInterface(mJavascript, "intARactAPI");
		web.addJavascriptInterface(new JavaScriptInterface(this), "intaractandroid");
		web.getSettings().setBuiltInZoomControls(true);
		web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// Add User Agent name to the webview
		web.getSettings().setUserAgentString(CameraActivity.sUserAgent);
		web.getSettings().setDomStorageEnabled(true);
		web.getSettings().setAllowFileAccess(true);
		web.getSettings().setPluginsEnabled(true);
		web.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setLoadWithOverviewMode(true);

		web.getSettings().setSavePassword(true);
		web.getSettings().setSaveFormData(true);
		web.getSettings().setPluginState(WebSettings.PluginState.ON);

		// Only outside full screen: a top bar with the category title and a back button, and, when
		// a widget is known, the tab strip above the page.
		if (!isFullScreen) {
			topLayout = (LinearLayout) inflator.inflate(
					R.layout.webtop_layout, null);
			baseLayout.addView(topLayout);

			if (widget != null) {
				TextView textView = (TextView) topLayout.findViewById(R.id.widget_name);
				Typeface tf = Typeface.createFromAsset(getAssets(),
						"fonts/HelveticaNeueLTCom-Md.ttf");
				textView.setTypeface(tf);
				textView.setText(widget.getCategory());
			}

			ImageButton backButton = (ImageButton) topLayout
					.findViewById(R.id.back_button);
			backButton.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// The top-bar back button leaves the same way as the options-menu Results
					// item, through keyback(false).
					keyback(false);
				}
			});

			if (widget != null) {
				final HorizontalScrollView scrollView = (HorizontalScrollView) inflator
						.inflate(R.layout.scroll1, null);
				menuBar = (LinearLayout) scrollView.findViewById(R.id.menu_bar);
				if (!isFullScreen) {
					webLayout.addView(scrollView);
					showview();
					// Posted with a 10 ms delay so it runs after the new tabs have been laid out,
					// when getLeft gives their real position; the strip then scrolls so the
					// selected tab starts at its left edge. With a single item there is nothing to
					// scroll.
					Handler handler = new Handler();// to scroll to the selected
													// widget
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							scrollView.postInvalidate();
							if (widget.getItems().size() > 1) {
								mScrollOffset = menuBar.getChildAt(widId)
										.getLeft();
								scrollView.scrollTo(mScrollOffset, 0);
							}

						}
					}, 10L);
				}
			}
			webLayout.addView(web);
			midLayout.addView(webLayout);
		} else {
			webviewContainer.addView(web);
			webLayout.addView(webviewContainer);
			midLayout.addView(webLayout);
		}

		RelativeLayout mRelLayout = new RelativeLayout(this);
		mRelLayout.setId(5000);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		mRelLayout.setLayoutParams(lParams);

		mRelLayout.addView(midLayout);
		baseLayout.addView(mRelLayout);

		// Show Process
		showProcessing = (LinearLayout) inflator.inflate(
				R.layout.showprocessing, null);
		mProcessTextView = (TextView) showProcessing
				.findViewById(R.id.process_text);
		mProcessRotate = (RelativeLayout) showProcessing
				.findViewById(R.id.process_rotate);
		showProcessing.setVisibility(View.INVISIBLE);

		frame.addView(baseLayout);
		frame.addView(showProcessing);

		// Filter for receiving GCM messages
		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");

		setContentView(frame);
		// Apply colors passed as URL parameters
		try {
			// Reads colors from the URL query: a parameter whose lowercased name contains
			// intaract_proc_color colors the base layout, and one containing
			// intaract_viewport_color colors the page background. For
			// "...?intaract_proc_color=FF0000" the base becomes #FF0000. Any exception here, such
			// as a value Color.parseColor rejects, is swallowed and the page still loads with
			// default colors.
			String[] values = StringSplitter.split(webUrl, "?", 1);
			if (values != null) {
				values = StringSplitter.split(values[1], "&",
						StringSplitter.countOccurrences(values[1], "&"));
				if (values != null) {
					String[] paramName = new String[values.length];
					String[] paramValue = new String[values.length];
					for (int i = 0; i < values.length; i++) {
						String[] val = StringSplitter.split(values[i], "=", 1);
						paramName[i] = val[0];
						if (val[1] != null && paramName[i] != null) {
							if (paramName[i].toLowerCase().contains(
									"intaract_proc_color"))
								baseLayout.setBackgroundColor(Color
										.parseColor("#" + val[1]));
							if (paramName[i].toLowerCase().contains(
									"intaract_viewport_color"))
								web.setBackgroundColor(Color.parseColor("#"
										+ val[1]));
							paramValue[i] = val[1];
							baseLayout.refreshDrawableState();
						}
					}
				}

			}

		} catch (Exception exception) {
		}
		try {
			web.loadUrl(webUrl);
		} catch (java.lang.NullPointerException e) {

		}
	}

	/**
	 * Turns a widget id into an item index through AppState and opens that item at its own
	 * selected index; the id must belong to one of widget's items, because the index is used
	 * directly.
	 */
	public void findWidgetWithId(int widgetId) {
		int widgetIndex = AppState.getInstance(this).findWidgetIndex(widgetId);
		AppState.getInstance(this).openWidget(this,
				widget.getItems().elementAt(widgetIndex),
				widget.getItems().elementAt(widgetIndex)
						.getSelectedIndex(), false, getIntent());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android
	 * .view.ContextMenu, android.view.View,
	 * android.view.ContextMenu.ContextMenuInfo)
	 */
	private static final int ID_SAVEIMAGE = 0;
	/**
	 * Menu item ids that SaveImageMenuListener receives when an entry is picked.
	 */
	private static final int ID_VIEWIMAGE = 2;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Uses the hit test of the last touch and stops loading first; only image hits get a menu,
		// with the image's URL as its header.
		WebView.HitTestResult result = web.getHitTestResult();
		web.stopLoading();
		OnMenuItemClickListener listener = new SaveImageMenuListener(this, result);
		if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
				|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			menu.setHeaderTitle(result.getExtra());
			menu.add(0, ID_SAVEIMAGE, 0, "Save Image").setOnMenuItemClickListener(
					listener);
			menu.add(0, ID_VIEWIMAGE, 0, "Cancel").setOnMenuItemClickListener(
					listener);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// From API 14 on the items show text labels; older builds get icon-only items whose
		// drawables are kept in static DrawableCache fields, so later menu creations reuse them.
		// Item ids 1, 2 and 3 are handled in onOptionsItemSelected.
		if (buildId >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			menu.add(0, 1, 0, "Back");
			menu.add(0, 2, 0, "Forward");
			menu.add(0, 3, 0, "Results");
		} else {
			MenuItem menuItem = menu.add(0, 1, 0, "");
			if (DrawableCache.menuBackIcon == null) {
				DrawableCache.menuBackIcon = getResources().getDrawable(
						R.drawable.menuback);
				menuItem.setIcon(DrawableCache.menuBackIcon);
			} else
				menuItem.setIcon(DrawableCache.menuBackIcon);

			menuItem = menu.add(0, 2, 0, "");

			if (DrawableCache.menuForwardIcon == null) {
				DrawableCache.menuForwardIcon = getResources().getDrawable(
						R.drawable.menuforward);
				menuItem.setIcon(DrawableCache.menuForwardIcon);
			} else
				menuItem.setIcon(DrawableCache.menuForwardIcon);

			menuItem = menu.add(0, 3, 0, "");

			if (DrawableCache.menuHomeIcon == null) {
				DrawableCache.menuHomeIcon = getResources().getDrawable(
						R.drawable.menuhome);
				menuItem.setIcon(DrawableCache.menuHomeIcon);
			} else
				menuItem.setIcon(DrawableCache.menuHomeIcon);
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	protected void onDestroy() {
		// Teardown releases the image loader, tab icons, script interface, context menu
		// registration and recycled views, and releases DrawableCache, so the next options menu
		// loads its icons again.
		super.onDestroy();
		if (mResultImageLoader != null)
			mResultImageLoader.release();
		mResultImageLoader = null;

		if (widgetIcon != null) {
			widgetIcon.clear();
		}

		widgetIcon = null;

		if (mJavascript != null)
			mJavascript.cleanJavaScrpit();

		mJavascript = null;

		try {
			unregisterForContextMenu(web);
		} catch (Exception e) {
		}

		try {
			web.getSettings().setBuiltInZoomControls(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		web.setVisibility(View.GONE);
		try {
			DrawableCache.getInstance();
			DrawableCache.releaseAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (web != null)
				ViewRecycler.recycle(web);
		} catch (Exception e) {

		}

		try {
			if (frame != null) {
				ViewRecycler.recycle(frame);
			}
		} catch (Exception e) {
		}
		// Set by pushWaitScreen: once this page is destroyed, CameraActivity is brought back to
		// the top with CLEAR_TOP.
		if (isLaunchCamera) {
			Intent back = new Intent(this, CameraActivity.class);
			back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(back);
		}
		ScreenRegistry.getInstance().clearWebViewActivity();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here; repeats from a held key go to super. When 3D
		// tracking is on, that press only turns it off and hides the overlay; otherwise loading
		// stops and the page is left.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (is3dTrackingClicked) {
				is3dTrackingClicked = false;
				if (null!=showProcessing)
				showProcessing.setVisibility(View.INVISIBLE);
			} else {
				if (web != null) {
					web.stopLoading();
				}
				keyback(true);
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Closes any video overlay, clears both 3D flags and shows "Loading..." before finishActivity
	 * picks where to go.
	 */
	public void keyback(boolean isBackByKey) {
		if (mWebVideoView != null) {
			closeVideoOverlay();
		}
		mWebVideoView = null;
		is3Dclicked = false;
		is3dTrackingClicked = false;
		showProcessingBar("Loading...");
		finishActivity();
	}

	/**
	 * Decides where leaving goes, in this order: inline page, showCameraConfig, showNextWidget,
	 * and otherwise the previous screen. Usage is tracked only for pages that are neither inline
	 * nor chained to a next widget.
	 */
	public void finishActivity() {
		ContentItem cItem = null;

		if (!inlineweb && !showNextWidget) {
			if(isForCustomMenu) {
				// In a custom menu the item is child widId of parent parentIndex; otherwise it is
				// top-level item widId, and nothing is tracked while widId is -1.
				cItem = widget.getItems().elementAt(parentIndex).getChildren().elementAt(widId);
			} else if(widId != -1)
				cItem = widget.getItems().elementAt(widId);
			if(cItem != null)
				AppState.getInstance(this).trackWidgetUsage(startTime, this, cItem);
		}

		if (inlineweb) {
			// External loads and previous screens 2 and 4 just finish; everything else starts the
			// previous-screen intent from AppState with the bookmark and history flags, or
			// CameraActivity with CLEAR_TOP when there is none.
			if (isLoadExternalView || prevScreen == 2 || prevScreen == 4) {
				finish();
			} else {
				AppState.getInstance(this);
				Intent camera;
				if (isFromBookMark || isFromHostory) {
					camera = AppState.getPreviousScreenIntent(this);
				}
				else{
				camera = AppState.getPreviousScreenIntent(this);
				}
				if (camera != null) {
					camera.putExtra("FROM_BOOKMARK", isFromBookMark);
					camera.putExtra("FROM_HISTORY", isFromHostory);
					startActivity(camera);
					finish();
				} else {
					camera = new Intent(this, CameraActivity.class);
					camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(camera);
					finish();
				}

			}
		} else if (showCameraConfig) {
			// The stack store is cleared and the expanded result screen is finished, so returning
			// to the camera leaves no result screens behind.
			HbStackStore.getInstance(this).clear();
			Intent back = new Intent(this, CameraActivity.class);
			back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(back);
			ExpandedResultScreen.finishActive();
			finish();
		} else if (showNextWidget) {
			int indexOfWidget = AppState.getInstance(this).findWidgetIndex(
					nextWidgetId);
			// An id that no item has falls back to the normal way back.
			if (indexOfWidget == -1) {
				goBackToPreviousActivity();
			} else {
				AppState.getInstance(this).resetState();
				ScreenRegistry.getInstance().setWebViewActivity(this);
				ContentItem menuItem = widget.getItems()
						.elementAt(indexOfWidget);
				// The next widget's type comes from its flag at contenId. In tabbed mode a
				// web-type widget is opened by clicking its tab, so onClick updates the strip and
				// selection; any other widget is opened directly, with the old selection kept in
				// wid_id.
				String type = menuItem.getFlags().elementAt(
						contenId).toString().toLowerCase().trim();
				if (!isFullScreen && (type.equalsIgnoreCase("web") || type.contains("web/"))) {
					LinearLayout v = ((LinearLayout) menuBar
							.getChildAt(indexOfWidget));
					v.performClick();
				} else {
					wid_id = widId;
					widId = indexOfWidget;
					AppState.getInstance(this).openWidget(this,
							menuItem, indexOfWidget, false, getIntent());
				}
			}
		} else
			goBackToPreviousActivity();
	}

	/**
	 * Previous screen 3 goes to PVRShell and screens 2 and 4 simply finish; any other value starts
	 * the previous-screen intent from AppState, or CameraActivity with CLEAR_TOP when there is
	 * none, and then finishes.
	 */
	public void goBackToPreviousActivity() {
		if (prevScreen == 3) {
			launchPVRShellFor3D();
		} else if (prevScreen == 2 || prevScreen == 4) {
			finish();
		} else {
			AppState.getInstance(this);
			Intent camera;
			if (isFromBookMark
					|| isFromHostory) {
				camera = AppState.getPreviousScreenIntent(this);
			} else {
				camera = AppState.getPreviousScreenIntent(this);
			}
			if (camera != null) {

				camera.putExtra("FROM_BOOKMARK", isFromBookMark);
				camera.putExtra("FROM_HISTORY", isFromHostory);
				startActivity(camera);
			} else {
				camera = new Intent(this, CameraActivity.class);
				camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(camera);
			}
			finish();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		 
		// A result for youtubeRequest (100) fakes a back press, so the page is left through
		// onKeyDown once the player returns. Every other result goes to the script interface,
		// unless onDestroy has already dropped it.
		if (requestCode == youtubeRequest) {
			showProcessingBar("Loading...");
			dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else {
			if(mJavascript!=null)
			mJavascript.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Handles a tab click. A click on the selected tab does nothing. Otherwise the old tab is
	 * restyled as unselected, the clicked one as selected, and the widget at the new index is
	 * opened through AppState. Any failure while restyling is ignored, and the widget at widId is
	 * opened all the same.
	 */
	public void onClick(View v) {
		is3Dclicked = false;

		if (v.getId() == widId)
			return;

		// The previous selection is kept in the inherited wid_id before widId changes.
		wid_id = widId;
		try {
			((LinearLayout) menuBar.getChildAt(widId))
					.getChildAt(1).setVisibility(View.GONE);
			((LinearLayout) menuBar.getChildAt(widId))
					.setBackgroundResource(R.drawable.widget_icon);
			((LinearLayout) menuBar.getChildAt(widId))
					.setGravity(Gravity.CENTER);
			((LinearLayout) v).setBackgroundResource(R.drawable.widget_icon_sel);
			((LinearLayout) v).setGravity(Gravity.CENTER_VERTICAL);
			((LinearLayout) v).getChildAt(1).setVisibility(View.VISIBLE);
			int currId = v.getId();

			// The strip scrolls so the tab before the clicked one sits at the left edge; clicking
			// tab 3 scrolls to tab 2's left. Clicking tab 0 while a later tab is selected matches
			// neither branch, so the strip does not move.
			if (currId > widId) {
				mScrollOffset = menuBar.getChildAt(currId - 1).getLeft();
				((HorizontalScrollView) menuBar.getParent()).scrollTo(
						mScrollOffset, 0);
			} else if ((currId) > 0) {
				mScrollOffset = menuBar.getChildAt(currId - 1).getLeft();
				((HorizontalScrollView) menuBar.getParent()).scrollTo(
						mScrollOffset, 0);
			}
			widId = v.getId();
			contenId = 0;

			web.stopLoading();
		} catch (Exception e) {
		}
		AppState.getInstance(this).openWidget(this,
				widget.getItems().elementAt(widId), widId, false,
				getIntent());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids 1 and 2 step through the page history when possible, and 3 leaves the page; the menu
		// event always counts as handled.
		switch (item.getItemId()) {
		case 1:
			if (web.canGoBack()) {
				web.goBack();
			}
			break;
		case 2:
			if (web.canGoForward()) {
				web.goForward();
			}
			break;

		case 3:
			keyback(false);
			break;
		}
		return true;
	}

	/**
	 * Items 0 and 1 are Back and Forward in the order onCreateOptionsMenu adds them, and they are
	 * enabled only when the history allows that step.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.getItem(0).setEnabled(web.canGoBack());
		menu.getItem(1).setEnabled(web.canGoForward());
		return true;
	}

	/**
	 * onResume and onPause are paired: the video resumes or pauses and the receiver is registered
	 * or unregistered each time, so the two calls must stay balanced.
	 */
	protected void onResume() {
		super.onResume();
		if (mWebVideoView != null) {
			mWebVideoView.resumeVideoView();
		}
		registerReceiver(gcmReceiver, gcmFilter);
	}

	protected void onPause() {
		super.onPause();
		if (mWebVideoView != null) {
			mWebVideoView.pauseVideoView();
		}
		unregisterReceiver(gcmReceiver);
	}

	public void processResponse(String xml, int responseKey) {
		// A body of "Network Error." or one starting with "<html" in any case is treated as a
		// network failure: a toast is shown and the overlay is hidden.
		if (xml.trim().equalsIgnoreCase("Network Error.")
				|| xml.trim().regionMatches(true, 0, "<html", 0, 5)) {
			showToastMessage("Network Error.");
			hideProcessingBar();
		} else {
			// Key 15 carries a result. Usage of the previous item is tracked first, unless
			// mPreviousWidgetId was set to -1 (an unset field is 0, so item 0 gets tracked). "NO
			// RESULT FOUND" or a body containing <err> opens Noresultfound, the latter after
			// storing its reference_id in AppConfig; anything else goes to ResultActions.
			if (responseKey == 15) {
				if (mPreviousWidgetId != -1) {
					AppState.getInstance(this).trackWidgetUsage(startTime, this,
							widget.getItems().elementAt(
									mPreviousWidgetId));
				}
				if (xml.trim().equalsIgnoreCase("NO RESULT FOUND")) {
					Intent camera = new Intent(this, Noresultfound.class);
					camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(camera);
					finish();
				} else if (xml.trim().indexOf("<err>") != -1) {
					XmlParser xmlParser = new XmlParser();
					String referenceId = xmlParser.getTagValue(
							xml, "reference_id");
					AppConfig
							.getInstance().referenceId = referenceId;
					Intent camera = new Intent(this, Noresultfound.class);
					camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(camera);
					finish();
				} else {
					// When the current widget is itself the result, it is pushed onto HbStackStore
					// once and the flag is cleared, so it can be returned to.
					if(isWidgetAsResult){
						isWidgetAsResult = false;
						HbStackStore.getInstance(this).push(widget);
					}
					ResultActions.getInstance().handleResult(this, xml);
				}
			} else if (responseKey == 13) {
				// Key 13 goes to AppState with the inherited keyword, key 58 launches a
				// WebapiWidget and hides the overlay, and any other key opens Noresultfound.
				AppState.getInstance(this).handleResponse(xml, responseKey,
						this, keyword);
			} else if (responseKey == 58) {
				WebapiWidget web = new WebapiWidget(this);
				web.launchWidgetWebAPI(xml.trim());
				hideProcessingBar();
			} else {
				Intent camera = new Intent(this, Noresultfound.class);
				camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(camera);
				finish();
			}
		}
	}

	/**
	 * Posted with runOnUiThread, so a toast can be requested from any thread.
	 */
	public void showToastMessage(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(WebViewActivity.this, message,
						Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	/**
	 * Shows the custom_toast layout near the bottom, raised 100 px from the edge, and is posted to
	 * the UI thread for the same reason.
	 */
	public void showCustomToastMessage(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Create layout inflator object to inflate toast.xml file
				LayoutInflater inflater = getLayoutInflater();
				// Call toast.xml file for toast layout
				View toastRoot = inflater.inflate(R.layout.custom_toast, null);
				TextView toastTextView = (TextView) toastRoot
						.findViewById(R.id.toast_text);
				toastTextView.setText(message);
				Toast toast = new Toast(WebViewActivity.this);
				toast.setGravity(Gravity.BOTTOM, 0, 100);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(toastRoot); // Set custom view in toast.
				toast.show();
			}
		});
	}

	/**
	 * Captures the whole frame from its drawing cache, compresses it to JPEG at quality 100 and
	 * writes it to the public Pictures folder, or Downloads or DCIM when that folder does not
	 * exist. The file is named after the current time in milliseconds. After a successful write a
	 * media-scan broadcast lists the file; the same path is returned even when the write failed.
	 */
	public String takeScreenShot() {
		Bitmap tempBM = null;
		try {
			frame.setDrawingCacheEnabled(true);
			tempBM = Bitmap.createBitmap(frame.getDrawingCache());
			frame.setDrawingCacheEnabled(false);
		} catch (Exception e) {
		} catch (Error error) {
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		tempBM.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		if (tempBM != null && !tempBM.isRecycled())
			tempBM.recycle();
		String imageName = System.currentTimeMillis() + "";

		// Use the pictures folder, else downloads, else DCIM
		String path = Environment.DIRECTORY_PICTURES;
		File pictureDirs= Environment.getExternalStoragePublicDirectory(path);
		String imagePath =pictureDirs+ "";

		try {
			File filePath = new File(imagePath);
			// Each fallback is tried only when the directory picked before it does not exist on
			// the device.
			if (!filePath.exists()){
				path = Environment.DIRECTORY_DOWNLOADS;
				pictureDirs=Environment.getExternalStoragePublicDirectory(path);
				imagePath =pictureDirs+ "";
			}
			filePath=new File(imagePath);
			if (!filePath.exists()){
				path = Environment.DIRECTORY_DCIM;
				pictureDirs=Environment.getExternalStoragePublicDirectory(path);
				imagePath =pictureDirs+ "";
			}

		} catch (Exception ex) {

		}

		boolean success = false;
		try {
			FileOutputStream stream = new FileOutputStream(imagePath + "/"
					+ imageName + ".jpg");
			stream.write(bytes.toByteArray());
			stream.flush();
			stream.close();
			success = true;
		} catch (Exception e) {
			success = false;
		} finally {
			try {
				bytes.close();
			} catch (Exception e) {
			}
		}
		if (success) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.fromFile(new File(imagePath + "/" + imageName + ".jpg")));
			sendBroadcast(intent);
		}
		return imagePath + "/" + imageName + ".jpg";
	}

	/**
	 * Sends a back-key press through dispatchKeyEvent, so closing follows onKeyDown: it clears 3D
	 * tracking if that is on, and otherwise leaves through keyback.
	 */
	public void closeView() {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK);
		dispatchKeyEvent(down);
	}

	/**
	 * The listener consumes move events so the page cannot be dragged, while taps and other events
	 * still reach it; enableScrolling removes the listener.
	 */
	public void disableScrolling() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (null!=web)
				web.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// Swallow move events so the page does not scroll
						return event.getAction() == MotionEvent.ACTION_MOVE;
					}
				});
			}
		});
	}

	public void enableScrolling() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (null!=web)

				web.setOnTouchListener(null);
			}
		});
	}

	/**
	 * Loads the first path of item widgetIndex. A URL containing both "?" and "$" is resolved by
	 * AppState with the result's source id and the index; a null or empty result keeps the raw
	 * URL. Orientation is worked out as in onCreate, except that an empty "ORIENTATION" extra
	 * fails parseInt here and falls to portrait through the catch.
	 */
	public void refreshWebBrowser(final int widgetIndex) {
		
		currentId = widget.getItems().elementAt(mPreviousWidgetId)
				.getTag();
		webUrl = widget.getItems().elementAt(
				widgetIndex).getPaths().elementAt(0).trim();
		String pUrl = "";
		if (webUrl.contains("?") && webUrl.contains("$"))
			pUrl = AppState
					.getInstance(this)
					.resolveUrlParams(
							webUrl,
							AppState.getInstance(this).currentResult.getSourceId(),
							String.valueOf(widgetIndex));
		if (pUrl != null && !pUrl.equals(""))
			webUrl = pUrl;

		runOnUiThread(new Runnable() {
			public void run() {
				web.stopLoading();
			}
		});

		try {
			widgetOrientation = getIntent().getStringExtra("ORIENTATION");
			AppState.getInstance(this);
			orientationValue = AppState.getOrientation(webUrl);
			if (orientationValue == -1) {
				if (widgetOrientation != null) {
					orientationValue = Integer.parseInt(widgetOrientation);
				} else {
					orientationValue = SCREEN_ORIENTATION_PORTRAIT;
				}
			}

			try {
				setActivityOrientation(orientationValue);
			} catch (Exception e) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} catch (Exception e) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		startTime = System.currentTimeMillis();
		// The item's value flag chooses the mode. True relaunches this activity full screen with
		// the navigation extras carried over and finishes this one. False reloads the navigation
		// fields from the intent and loads the URL in place.
		Boolean isFullScreenOption = widget.getValueFlags()
				.elementAt(widgetIndex);
		if (isFullScreenOption) {
			Intent internalBrowser = new Intent(this, WebViewActivity.class);
			internalBrowser.putExtra("SCREEN_ID", prevScreen);
			internalBrowser.putExtra(WebViewActivity.FULLSCREEN_SUPPORT,
					isFullScreenOption);
			internalBrowser.putExtra("FROM_BOOKMARK", isFromBookMark);
			internalBrowser.putExtra("FROM_HISTORY", isFromHostory);
			internalBrowser.putExtra(WebViewActivity.BROWSER_URL_EXTRA, webUrl);
			internalBrowser.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			internalBrowser.putExtra("showCameraConfig", getIntent()
					.getBooleanExtra("showCameraConfig", false));
			internalBrowser.putExtra("indexOfWidget2Launch",
					widgetIndex);
			internalBrowser.putExtra("showNextWidget", getIntent()
					.getBooleanExtra("showNextWidget", false));
			internalBrowser.putExtra("nextWidgetId", getIntent()
					.getIntExtra("nextWidgetId", -100));
			startActivity(internalBrowser);
			finish();
		} else {
			nextWidgetId = getIntent().getIntExtra("nextWidgetId", -100);
			prevScreen = getIntent().getIntExtra("SCREEN_ID", -1);
			showCameraConfig = getIntent().getBooleanExtra("showCameraConfig",
					false);
			showNextWidget = getIntent()
					.getBooleanExtra("showNextWidget", false);
			runOnUiThread(new Runnable() {
				public void run() {
					web.loadUrl(webUrl);
				}
			});
		}

	}

	/**
	 * Opens PVRShell for the widget index in the "currentwidgetid" extra, with content index 0, no
	 * custom widget and no custom menu, and passes on the parent screen and parent widget index.
	 */
	public void launchPVRShellFor3D() {
		Intent launch_stereoview = new Intent(this, PVRShell.class);
		launch_stereoview
				.putExtra("indexOfWidget2Launch", getIntent()
						.getIntExtra("currentwidgetid", -1));
		launch_stereoview.putExtra("indexOfContentIdInWidget", 0);
		launch_stereoview.putExtra("indexOfCustomWidget2Launch", -1);
		launch_stereoview.putExtra("fromCustomMenu", false);
		launch_stereoview.putExtra("wid", -1);
		launch_stereoview.putExtra("PARENT_SCREEN_ID", getIntent()
				.getIntExtra("PARENT_SCREEN_ID", -1));
		launch_stereoview.putExtra("PARENT_WIDGET_INDEX", getIntent()
				.getIntExtra("PARENT_WIDGET_INDEX", -1));
		showProcessingBar("Please wait..");
		startActivity(launch_stereoview);
		finish();
	}

	@Override
	public void callWebJavaScript(final String methodName, final double lat,
			final double lng, final double alt) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Builds a call like "javascript:onLoc(12.5,77.0,900.0)" for methodName onLoc;
				// doubles always print with a decimal point. Nothing is sent once web is null.
				String str = "javascript:" + methodName + "(" + lat + "," + lng
						+ "," + alt + ")";
				if(null!=web)
				web.loadUrl(str);
			}
		});
	}
	
	@Override
	public void callWebJavaScript(final String methodName, final int targetCount, final String targetUrl) {

		// Like the other overloads, the arguments are given to a task object posted with
		// runOnUiThread, so the page is called on the UI thread whatever thread the caller is on.
		runOnUiThread(new JsCallbackIntStringTask(this, methodName, targetCount, targetUrl));
	}

	@Override
	public void callWebJavaScript(final String methodName,
			final int targetCount, final String targetUrl, final String callBack) {

		runOnUiThread(new JsCallbackIntKeyValueTask(this, methodName, targetCount, targetUrl, callBack));
	}

	@Override
	public void callWebJavaScript(final String methodName,
			final int targetCount, final String driver, final String load,
			final int microSecond, final String targetData,
			final String sessionId) {
		runOnUiThread(new JsCallbackTwoResultsTask(this, methodName, targetCount, driver, load, microSecond, targetData, sessionId));
	}

	@Override
	public void callWebJavaScript(final String methodName,
			final String targetData) {
		runOnUiThread(new JsCallbackStringTask(this, methodName, targetData));
	}

	public void callWebJavaScript(final String methodName,
			final String firstData, final String secondData) {
		runOnUiThread(new JsCallbackKeyValueTask(this, methodName, firstData, secondData));
	}

	@Override
	public void callWebJavaScript(final String methodName, final int value) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// An int value of 5 with methodName f gives "javascript:f(5)".
				String str = "javascript:" + methodName + "(" + value + ")";
				if(null!=web)
				web.loadUrl(str);
			}
		});
	}

	/**
	 * Read by processResponse, refreshWebBrowser and retainCurrentWidgetView as the index of the
	 * item shown before.
	 */
	public void setPreviousWidgetId(int id) {
		mPreviousWidgetId = id;
	}

	public int getPreviousWidgetId() {
		return mPreviousWidgetId;
	}

	/**
	 * Clicks the tab of the previous item again, so onClick selects and reopens it; this needs the
	 * tab strip, which exists only outside full screen and when a widget was known.
	 */
	public void retainCurrentWidgetView() {
		((LinearLayout) menuBar.getChildAt(mPreviousWidgetId)).performClick();
	}

	@Override
	public void showProcessingBar(final String message) {
		// ShowProcessingTask runs on the UI thread, so callers on any thread can show the overlay.
		runOnUiThread(new ShowProcessingTask(this, message));
	}

	@Override
	public void hideProcessingBar() {
		runOnUiThread(new HideProcessingTask(this));
	}

	@Override
	public void pushWaitScreen() {
		// Setting isLaunchCamera makes onDestroy start CameraActivity later; CameraLoading is
		// shown in the meantime.
		hideProcessingBar();
		isLaunchCamera = true;
		Intent p = new Intent(this, CameraLoading.class);
		p.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(p);
	}

	@Override
	public void setActivityOrientation(int orientationValue2) {
		// 2 gives full sensor rotation, 1 landscape, and every other value, including 0 and -1,
		// portrait.
		if (orientationValue2 == SCREEN_ORIENTATION_SENSOR) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		} else if (orientationValue2 == SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Cleared and set to null in onDestroy.
	 */
	private Vector<ImageView> widgetIcon = new Vector<ImageView>();
	int mScrollOffset;
	LinearLayout menuBar;
	LinearLayout baseLayout;
	ProgressBar progressBar;
	LinearLayout progressbarLayout;
	LinearLayout webLayout;
	LinearLayout showProcessing;
	Runnable action = new Runnable() {
		public void run() {
			showProcessing.setVisibility(View.INVISIBLE);
		}
	};
	ResultData widget;

	boolean isLaunchCamera = false;

	/**
	 * The view now laid over the page inside frame; after drawVideoOverlay it is the same object
	 * as mWebVideoView.
	 */
	View mCustomView;

	/**
	 * Told that the custom view is gone and then cleared whenever closeVideoOverlay runs.
	 */
	WebChromeClient.CustomViewCallback mCustomViewCallback;

	public void drawVideoOverlay(final int offsetX, final int offsetY,
			final String path, final int orientation, final boolean looping,
			final int pingInterval) {
		// Orientation uses the same 0/1/2 mapping as setActivityOrientation, but it is set
		// straight away rather than on the UI thread.
		if (orientation == 2) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		} else if (orientation == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mWebVideoView != null)
					closeVideoOverlay();
				if (mCustomView != null) {
					if (mCustomView.getParent() != null)
						frame.removeView(mCustomView);
					mCustomView = null;
				}

				// The new video view gets the path, offsets and looping flag and is moved to
				// pingInterval before it is added full size on top of everything in frame.
				mCustomView = mWebVideoView = new WebVideoView(WebViewActivity.this, mJavascript);
				mWebVideoView.setPath(offsetX, offsetY, path, looping);
				mWebVideoView.seekVideo(pingInterval);
				ViewGroup.LayoutParams cParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);

				frame.setVisibility(View.VISIBLE);
				frame.addView(mCustomView, cParams);

				// Hide the page while the video is shown
				for (int i = 0; i < midLayout.getChildCount(); i++) {
					View view = midLayout.getChildAt(i);
					// Only children with no tag are hidden, so a view tagged with a String stays
					// visible, and closeVideoOverlay shows exactly the untagged ones again.
					String data = (String) view.getTag();
					if (data == null)
						view.setVisibility(View.GONE);
				}

				((ImageView) mWebVideoView
						.findViewById(R.id.webVideoFullScreenLable))
						.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								closeVideoOverlay();
							}
						});
				mWebVideoView.setLoggedInflag(true);
			}
		});

	}

	/**
	 * Like pauseVideo, stopVideo and resumeVideo, this is posted to the UI thread and does nothing
	 * while no video overlay exists.
	 */
	public void startVideo() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mWebVideoView != null)
					mWebVideoView.startVideo();
			}

		});

	}

	public void pauseVideo() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mWebVideoView != null)
					mWebVideoView.pauseVideoView();
			}

		});

	}

	public void stopVideo() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mWebVideoView != null)
					mWebVideoView.stopVideo();
			}

		});

	}

	public void resumeVideo() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mWebVideoView != null)
					mWebVideoView.resumeVideoView();
			}

		});

	}

	public void closeVideoOverlay() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mWebVideoView != null) {
					mWebVideoView.stopVideo();
					// The position is read after stopping and kept in playingPosition for later
					// use.
					playingPosition = getVideoPlayingTime();
				}
				if (mCustomView != null && mCustomView.getParent() != null)
					frame.removeView(mCustomView);
				mWebVideoView = null;
				mCustomView = null;
				// Show the page again
				for (int i = 0; i < midLayout.getChildCount(); i++) {
					View view = midLayout.getChildAt(i);
					String data = (String) view.getTag();
					if (data == null)
						view.setVisibility(View.VISIBLE);
				}
				// The chrome callback is told the custom view is gone and then cleared, so it is
				// told only once.
				if (mCustomViewCallback != null) {
					mCustomViewCallback.onCustomViewHidden();
					mCustomViewCallback = null;
				}
			}

		});

	}

	/**
	 * Returns -1 when no video view exists; the resulting NullPointerException, or any other
	 * failure, is caught.
	 */
	public int getVideoPlayingTime() {
		playingPosition = -1;
		try {
			playingPosition = mWebVideoView.getVideoPosition();
		} catch (Exception exception) {
		}

		return playingPosition;
	}

	/**
	 * Posted to the UI thread, and ignored when no video overlay exists.
	 */
	public void seekVideo(final int position) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mWebVideoView != null)
					mWebVideoView.seekVideo(position);
			}

		});

	}
}
