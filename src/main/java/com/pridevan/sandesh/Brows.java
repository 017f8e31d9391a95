/*
 * Startup screen that shows a splash image with a loading row, stores screen size and the last
 * known location in GpsManager, and may register a sync account. A launcher start then offers auto
 * sync once, asks about location, or asks AppState for cache expiry. A start from an intent with
 * extras shows that message as an overlay or an alert. Server replies come back through
 * processResponse, which switches on a response code to chain the next request or move to the
 * tutorial, camera, no-result, bookmark or update screens. Each overlay is inflated from one
 * layout, centred in rootLayout and held in dialogView until a click handler removes or replaces
 * it.
 */
package com.pridevan.sandesh;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.FileStore;
import com.camera.util.PreviewImageHolder;
import com.pridevan.newUI.DrawableCache;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.newUI.QuickTutorialActivity;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class Brows extends BaseActivity {
	/**
	 * Listener passed to every AppState request so that replies come back to processResponse;
	 * onCreate sets it to this activity.
	 */
	ResponseListener host;
	/**
	 * FrameLayout that stacks the splash, then the progress row, then any overlay added later on
	 * top; onDestroy recycles it.
	 */
	FrameLayout rootLayout = null;
	private LinearLayout progressLayout = null;
	private LinearLayout splashLayout = null;

	/**
	 * True when the network provider is on or, failing that, the GPS provider; decides between
	 * asking about location and requesting cache expiry directly.
	 */
	boolean locationEnabled = false;
	private String dialogHeader = null;

	private String dialogDesc = null;
	String keyword = null;
	/**
	 * Default labels that hold only on a launcher start; the intent path overwrites both with the
	 * B1/B2 extras, which are null when absent.
	 */
	private String button1Text = "Go";
	private String button2Text = "Cancel";
	private String widgetId = null;
	String pushId = "";
	/**
	 * -1 means no ACTION extra was sent; any other value selects the in-layout overlay over an
	 * AlertDialog.
	 */
	int action = -1;
	/**
	 * onActivityResult acts only on REQUEST_CODE_ONE; the other two codes are not read in this
	 * class.
	 */
	public int pendingCode = -1;
	public static final int REQUEST_CODE_TWO = 2;
	public static final int REQUEST_CODE_THREE = 3;
	public static final int REQUEST_CODE_ONE = 1;
	/**
	 * Stays -1 when the intent carries no "id" extra.
	 */
	long notificationId = -1L;
	private String message = "";
	private String tickerText = "";
	private String title = "";
	private String[] buttonTexts = null;
	Typeface typeface = null;
	LinearLayout dialogView;
	private LayoutInflater inflater;
	String accountName;
	String accountPackage;
	String syncType;
	String appPackageName;
	String uniqueIdFileName;
	/**
	 * Chooses launchHome over storeSession at most ends of the flow; onCreate resets it to false.
	 */
	boolean autoSyncRequested = false;
	/**
	 * Display width in pixels; each overlay is sized from it.
	 */
	int screenWidth = 0;
	/**
	 * Builds the splash, seeds shared singletons, then branches on the intent action to choose the
	 * first dialog or request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		CameraActivity.sRotationLocked = true;

		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		// Clears every notification this app has posted each time the screen is created.
		notificationManager.cancelAll();

		Display display = ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

		screenWidth = display.getWidth();
			
		// Width and height go to GpsManager with this context so that other screens can read them
		// later.
		GpsManager.getInstance().saveValue1(display.getWidth(), this);
		GpsManager.getInstance().saveValue2(display.getHeight(), this);	
		// The user agent is built here, before any request in this method can need it.
		CameraActivity.sUserAgent = CameraActivity.buildUserAgent();

		// Creates a font from the assets folder for the loading text; Typeface.createFromAsset
		// throws if the file is missing.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");

		autoSyncRequested = false;
		// AppState is initialised with the application context before any AppState call below.
		AppState.getInstance(getApplicationContext()).initialize(getApplicationContext());
		host = this;

		accountName = getString(R.string.autosync_account);
		accountPackage = getString(R.string.autosync_pkg);
		syncType = getString(R.string.autosync_type);
		appPackageName = getString(R.string.app_pkg_name);
		uniqueIdFileName = getString(R.string.unique_id_filename);

		// Fullscreen, together with the no-title feature requested earlier, which must come before
		// setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		rootLayout = new FrameLayout(getApplicationContext());

		progressLayout = new LinearLayout(getApplicationContext());
		progressLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		progressLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// 60dp of bottom padding lifts the progress row off the screen edge; dpToPx converts it
		// for the current density.
		progressLayout.setPadding(0, 0, 0, (int) dpToPx(60));

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ProgressBar progressBar = (ProgressBar) inflater.inflate(R.layout.customwidgetprogressbar, null);
		progressLayout.addView(progressBar);

		progressLayout.setVisibility(LinearLayout.VISIBLE);

		TextView vlay = new TextView(this);
		vlay.setText("Loading application ...");
		vlay.setTextSize(16);
		vlay.setTextColor(Color.BLACK);
		vlay.setTypeface(typeface);

		vlay.setPadding((int) dpToPx(10), 0, 0, 0);

		progressLayout.addView(vlay);

		splashLayout = new LinearLayout(getApplicationContext());
		splashLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		// The splash drawable is kept in a static cache, so later launches reuse it rather than
		// loading the resource again.
		if (DrawableCache.splash == null) {
			DrawableCache.splash = getApplicationContext().getResources().getDrawable(R.drawable.splash);
		}
		splashLayout.setBackgroundDrawable(DrawableCache.splash);
		splashLayout.setGravity(Gravity.BOTTOM);
		rootLayout.addView(splashLayout);

		rootLayout.addView(progressLayout);

		setContentView(rootLayout);

		// Parses the SDK string; values above 5 mark GpsManager as requested, and a non-numeric
		// string is ignored.
		if (Build.VERSION.SDK != null || !Build.VERSION.SDK.isEmpty()) {
			try {
				int sdk = Integer.parseInt(Build.VERSION.SDK);
				if (sdk > 5) {
					GpsManager.getInstance().markRequested();
				}
			} catch (NumberFormatException e) {

			}
		}
		AppState.getInstance(this);
		boolean autoSyncEnabled = AppState.isAutoSyncEnabled();
		// With auto sync on, the account is added and marked syncable for syncType;
		// AccountManager.addAccountExplicitly returns false when the account already exists.
		if (autoSyncEnabled) {
			Account account = new Account(accountName, accountPackage);
			AccountManager accountManager = AccountManager.get(this);
			accountManager.addAccountExplicitly(account, "password", null);
			ContentResolver.setIsSyncable(account, syncType, 1);
		}
		// GpsManager keeps the manager and listener, so the requestLocationUpdates and
		// removeUpdates calls in this class all use the same listener.
		GpsManager.getInstance().locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		GpsManager.getInstance().locationListener = new BrowsLocationListener(this);
		locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// The network provider is tried first; otherwise the GPS flag is re-read and the last GPS
		// fix is fetched whether or not GPS is on, and either lookup may return null.
		Location location = null;
		if (locationEnabled) {
			location = GpsManager.getInstance().locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			
		} else {
			locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			location = GpsManager.getInstance().locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		}
		if(location != null){
			PreviewImageHolder.getInstance().setLocation(location);
		}
		// Displays wider than 320 pixels get the smaller set of four values (12, 8, 9, 6); the
		// rest get (18, 15, 12, 10).
		if (display.getWidth() > 320) {
			GpsManager.getInstance().setInterval(12);
			GpsManager.getInstance().setRadius(8);
			GpsManager.getInstance().setMinTime(9);
			GpsManager.getInstance().setMinDistance(6);
		} else {
			GpsManager.getInstance().setInterval(18);
			GpsManager.getInstance().setRadius(15);
			GpsManager.getInstance().setMinTime(12);
			GpsManager.getInstance().setMinDistance(10);
		}

		Intent intent = getIntent();

		String intentAction = intent.getAction();
		// A launcher start takes this branch; any other action falls through to reading the
		// message extras.
		if (Intent.ACTION_MAIN.equals(intentAction)) {
			boolean autoSync = AppPreferences.getInstance(getApplicationContext()).isShowAutoSyncPopup();
			if (autoSync && autoSyncEnabled) {
				dialogView = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null);
				// Overlay height is 40% of the width and its width is the screen width less 60; a
				// 480-pixel screen gives 420 by 192, centred.
				int closeappMeasureHeight = screenWidth * 40 / 100;
				android.view.ViewGroup.LayoutParams chlayParam = new FrameLayout.LayoutParams(screenWidth - 60, closeappMeasureHeight, Gravity.CENTER);
				dialogView.setLayoutParams(chlayParam);

				rootLayout.addView(dialogView);
				TextView header = (TextView) dialogView.findViewById(R.id.inline_header);
				header.setText("Do you want to enable auto sync?");
				TextView header2 = (TextView) dialogView.findViewById(R.id.inline_header2);
				header2.setVisibility(View.VISIBLE);
				header2.setText(getString(R.string.toggle_sync));
				Button yes = (Button) dialogView.findViewById(R.id.closeappyes);
				yes.setText("Yes");
				Button no = (Button) dialogView.findViewById(R.id.closeappno);
				no.setText("No");

				yes.setOnClickListener(new BrowsSyncClickListener(this));
				no.setOnClickListener(new BrowsSyncOffClickListener(this));
				dialogView.setVisibility(View.VISIBLE);
				// The popup is hidden for later launches, so it appears at most once while both
				// settings stay on.
				AppPreferences.getInstance(getApplicationContext()).hideAutoSyncPopup();
			} else {
				// With location available the flow goes straight to the cache-expiry request, and
				// its reply arrives in processResponse.
				if (locationEnabled) {
					AppState.getInstance(getApplicationContext()).cacheUpdateEnabled = true;
					AppState.getInstance(getApplicationContext()).requestCacheExpiry(host);
				} else {
					try {
						showLocationPrompt();

					} catch (Exception e) {
						e.printStackTrace();
						AppState.getInstance(getApplicationContext()).cacheUpdateEnabled = true;
						AppState.getInstance(getApplicationContext()).requestCacheExpiry(host);
					}
				}
			}
		} else {
			// Resets AppState before reading extras; a string extra that is absent leaves its
			// field null.
			AppState.getInstance(getApplicationContext()).resetState();
			
			dialogHeader = intent.getStringExtra("Header");
			dialogDesc = intent.getStringExtra("Desc");
			keyword = intent.getStringExtra("KEYWORD");
			action = intent.getIntExtra("ACTION", -1);
			button1Text = intent.getStringExtra("B1");
			button2Text = intent.getStringExtra("B2");
			widgetId = intent.getStringExtra("WIDGET_ID");
			pushId = intent.getStringExtra("PUSH_ID");
			message = intent.getStringExtra("message");
			tickerText = intent.getStringExtra("TickerText");
			notificationId = intent.getLongExtra("id", -1);
			title = intent.getStringExtra("title");
			buttonTexts = intent.getStringArrayExtra("Buttontext");

			// When PUSH_ID is present, the WIDGET_ID value, which may be null, is stored under
			// "push"; otherwise an empty string is stored.
			if (pushId != null) {
				AppState.getInstance(getApplicationContext()).putValue("push", widgetId);
			} else {
				AppState.getInstance(getApplicationContext()).putValue("push", "");
			}

			if (action != -1) {
				dialogView = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null);
				int closeappMeasureHeight = screenWidth * 40 / 100;
				android.view.ViewGroup.LayoutParams chlayParam = new FrameLayout.LayoutParams(screenWidth - 60, closeappMeasureHeight,Gravity.CENTER);
				dialogView.setLayoutParams(chlayParam);

				rootLayout.addView(dialogView);
				TextView header = (TextView) dialogView.findViewById(R.id.inline_header);
				header.setText(dialogDesc);

				Button yes = (Button) dialogView.findViewById(R.id.closeappyes);
				yes.setText(button1Text);
				Button no = (Button) dialogView.findViewById(R.id.closeappno);
				no.setText(button2Text);

				yes.setOnClickListener(new BrowsOpenClickListener(this));
				no.setOnClickListener(new BrowsCancelClickListener(this));
				dialogView.setVisibility(View.VISIBLE);

			} else {
				// Without an action, only a Cancel button is offered, and AlertOkListener handles
				// it.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setNeutralButton("Cancel", new AlertOkListener());
				builder.setTitle(dialogHeader);
				builder.setIcon(R.drawable.applogo);
				builder.setMessage(dialogDesc);
				builder.create().show();
			}
		}

		// Install time is stored once: while the saved value is 0, the APK file's last-modified
		// time in milliseconds is written.
		if (AppPreferences.getInstance(getApplicationContext()).getAppInstalledTime() == 0) {
			PackageManager packageManager = this.getPackageManager();
			ApplicationInfo applicationInfo = null;
			try {
				applicationInfo = packageManager.getApplicationInfo(appPackageName, 0);
			} catch (final PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			File apkFile = new File(applicationInfo.sourceDir);
			AppPreferences.getInstance(getApplicationContext()).setAppInstalledTime(apkFile.lastModified());
		}
	}

	/**
	 * Converts dp to pixels with the display density; at density 2.0, 60dp gives 120px.
	 */
	private float dpToPx(int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private void storeSession(ResponseListener host) {
		AppState.getInstance(getApplicationContext()).storeSession(host);
	}

	/**
	 * Scans the installed applications and returns true at the first exact package-name match; an
	 * empty list or no match gives false.
	 */
	private boolean isAppInstalled(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(uri)) {
				app_installed = true;
				return app_installed;
			} else {
				app_installed = false;
			}
		}
		return app_installed;
	}

	/**
	 * Drops the reference to the overlay that a click listener has just recycled and removed.
	 */
	static void dismissDialogView(Brows brows) {
		brows.dialogView = null;
	}

	private void setPendingCode(int code) {
		pendingCode = code;
	}

	private int getPendingCode() {
		return pendingCode;
	}

	/**
	 * True only when the stored interact uid is exactly "first"; null gives false.
	 */
	private boolean isFirstLaunch() {
		String state = AppPreferences.getInstance(getApplicationContext()).getInteractUid();
		return state != null && state.equals("first");
	}

	private void cancelNotifications() {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/**
	 * Builds the same auto-sync overlay as the launcher branch, but does not call
	 * hideAutoSyncPopup itself.
	 */
	private void showAutoSyncDialog() {
		dialogView = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null);
		int closeappMeasureHeight = screenWidth * 40 / 100;
		android.view.ViewGroup.LayoutParams chlayParam = new FrameLayout.LayoutParams(screenWidth - 60, closeappMeasureHeight, Gravity.CENTER);
		dialogView.setLayoutParams(chlayParam);

		rootLayout.addView(dialogView);
		TextView header = (TextView) dialogView.findViewById(R.id.inline_header);
		header.setText("Do you want to enable auto sync?");
		TextView header2 = (TextView) dialogView.findViewById(R.id.inline_header2);
		header2.setVisibility(View.VISIBLE);
		header2.setText(getString(R.string.toggle_sync));
		Button yes = (Button) dialogView.findViewById(R.id.closeappyes);
		yes.setText("Yes");
		Button no = (Button) dialogView.findViewById(R.id.closeappno);
		no.setText("No");

		yes.setOnClickListener(new BrowsSyncClickListener(this));
		no.setOnClickListener(new BrowsSyncOffClickListener(this));
		dialogView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the intent's description with the B1/B2 labels; Yes and No go to the package's open
	 * and cancel listeners.
	 */
	private void showActionDialog() {
		dialogView = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null);
		int closeappMeasureHeight = screenWidth * 40 / 100;
		android.view.ViewGroup.LayoutParams chlayParam = new FrameLayout.LayoutParams(screenWidth - 60, closeappMeasureHeight, Gravity.CENTER);
		dialogView.setLayoutParams(chlayParam);

		rootLayout.addView(dialogView);
		TextView header = (TextView) dialogView.findViewById(R.id.inline_header);
		header.setText(dialogDesc);

		Button yes = (Button) dialogView.findViewById(R.id.closeappyes);
		yes.setText(button1Text);
		Button no = (Button) dialogView.findViewById(R.id.closeappno);
		no.setText(button2Text);

		yes.setOnClickListener(new BrowsOpenClickListener(this));
		no.setOnClickListener(new BrowsCancelClickListener(this));
		dialogView.setVisibility(View.VISIBLE);
	}

	private void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setNeutralButton("Cancel", new AlertOkListener());
		builder.setTitle(dialogHeader);
		builder.setIcon(R.drawable.applogo);
		builder.setMessage(dialogDesc);
		builder.create().show();
	}

	/**
	 * An expiration that is missing or not numeric leaves -1, and then nothing happens. A value of
	 * 900000 (15*60*1000) or more asks for a cache update. A smaller value such as 600000 goes
	 * home or stores the session and clears CameraActivity.sPendingResult.
	 */
	private void handleCacheExpiration() {
		int numericCacheExpiration = -1;
		try {
			numericCacheExpiration = Integer.parseInt(AppState.getInstance(getApplicationContext()).getCacheExpiration());
		} catch (Exception e) {

		}
		try {
			if (numericCacheExpiration != -1) {
				if (numericCacheExpiration >= 15 * 60 * 1000) {
					AppState.getInstance(getApplicationContext()).requestCacheUpdate(host);
				} else {
					if (autoSyncRequested) {
						launchHome();
					} else {
						storeSession(host);
					}
					CameraActivity.sPendingResult = false;
				}
			}
		} catch (NumberFormatException e) {

		}
	}

	/**
	 * Switches on responseCode; codes not matched below are ignored.
	 */
	@Override
	public void processResponse(String response, int responseCode) {

		// Blank, "Network Error.", "no update" or "na" set the unique id to "na"; any other reply
		// is trimmed, saved to the external file and used. Both branches then request a config
		// update, so the chain continues either way.
		if (responseCode == 0) {
			if (response == null || response.trim().length() == 0 || response.trim().equalsIgnoreCase("Network Error.")
					|| response.trim().equalsIgnoreCase("no update") || response.trim().equalsIgnoreCase("na")) {
				AppConfig.getInstance().uniqueId = "na";
				AppState.getInstance(getApplicationContext()).requestConfigUpdate(host);
			} else {
				FileStore fileStore = new FileStore();
				fileStore.saveExternalFile(uniqueIdFileName, response.trim().getBytes());
				AppConfig.getInstance().uniqueId = response.trim();
				AppState.getInstance(getApplicationContext()).requestConfigUpdate(host);
			}

		} else if (responseCode == 20) {

			// The reply is URL-decoded once; if decoding throws, cache updates are turned off and
			// the raw text is used.
			String decodedResponse = null;
			if (response != null) {
				try {
					decodedResponse = URLDecoder.decode(response, "UTF-8");
				} catch (Exception e) {
					AppState.getInstance(getApplicationContext()).cacheUpdateEnabled = false;
					decodedResponse = response;
				}
			}

			// An empty or network-error reply ends the chain by storing the session.
			if (decodedResponse == null || decodedResponse.trim().length() == 0 || decodedResponse.trim().equalsIgnoreCase("Network Error.")) {
				storeSession(host);
			} else if (decodedResponse.trim().startsWith("<xml>") || decodedResponse.trim().startsWith("<XML>")) {
				try {
					// A second decode handles text encoded twice: %253C becomes %3C after the
					// first pass and < after this one.
					decodedResponse = URLDecoder.decode(decodedResponse, "UTF-8");
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}

				XmlParser parser = new XmlParser();

				// A cache_update of "0" turns cache updates off and finishes. Any other value runs
				// the same expiration check as handleCacheExpiration. A missing tag skips both,
				// and only the values below are stored.
				String cacheUpdationFlag = parser.getTagValue(decodedResponse, "cache_update");
				if (cacheUpdationFlag != null) {
					if (cacheUpdationFlag.trim().equals("0")) {
						AppState.getInstance(getApplicationContext()).cacheUpdateEnabled = false;
						if (autoSyncRequested) {
							launchHome();
						} else {
							storeSession(host);
						}
					} else {
						String expiration = null;
						int numericCacheExpiration = -1;
						try {
							expiration = AppState.getInstance(getApplicationContext()).getCacheExpiration();
							numericCacheExpiration = Integer.parseInt(expiration);
						} catch (Exception e) {

						}
						try {
							if (numericCacheExpiration != -1) {
								if (numericCacheExpiration >= 15 * 60 * 1000) {
									AppState.getInstance(getApplicationContext()).requestCacheUpdate(host);
								} else {
									if (autoSyncRequested) {
										launchHome();
									} else {
										storeSession(host);
									}
									CameraActivity.sPendingResult = false;
								}
							}
						} catch (NumberFormatException e) {

						}

					}
				}
				// Boolean.parseBoolean returns false for null or any text other than "true",
				// ignoring case, so a missing tag stores false.
				boolean syncing = Boolean.parseBoolean(parser.getTagValue(decodedResponse, "first_time"));
				AppPreferences.getInstance(getApplicationContext()).setSyncing(syncing);
				String numSuccess = parser.getTagValue(decodedResponse, "num_success_scan");
				int congestionFactor = 0;
				// Each count defaults to 0 when its tag is absent.
				if (numSuccess != null) {
					congestionFactor = Integer.parseInt(numSuccess);
				}
				AppPreferences.getInstance(getApplicationContext()).setRetries(congestionFactor);
				String numTotal = parser.getTagValue(decodedResponse, "num_total_scan");
				int priPackingFactor = 0;
				if (numTotal != null) {
					priPackingFactor = Integer.parseInt(numTotal);
				}
				AppPreferences.getInstance(getApplicationContext()).setPriority(priPackingFactor);
				
				String numMinutes = parser.getTagValue(decodedResponse, "num_minutes");
				int secPackingFactor = 0;
				if (numMinutes != null) {
					secPackingFactor = Integer.parseInt(numMinutes);
				}
				AppPreferences.getInstance(getApplicationContext()).setSessionLimit(secPackingFactor);
				
				try {
					// A missing open_app tag counts as "false"; only "true", in any case, sets the
					// notified flag.
					String notify = parser.getTagValue(decodedResponse, "open_app");
					if (notify == null) {
						notify = "false";
					}
					AppPreferences.getInstance(getApplicationContext()).setNotified(notify.equalsIgnoreCase("true"));
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// A non-empty reply that is not XML still moves on, either home or to the stored
				// session.
				if (autoSyncRequested) {
					launchHome();
				} else {
					storeSession(host);
				}
			}
		} else if (responseCode == 21) {

			// Both branches end the same way; only a reply other than "Network Error." or "NO
			// UPDATE" is stored first, with sPendingResult set.
			if (response.trim().equalsIgnoreCase("Network Error.") || response.trim().equalsIgnoreCase("NO UPDATE")) {
				if(autoSyncRequested){
					launchHome();
				}else{
					storeSession(host);
				}
				
			} else {
				CameraActivity.sPendingResult = true;
				AppState.getInstance(getApplicationContext()).storeUpdateData(response);
				if(autoSyncRequested){
					launchHome();
				}else{
					storeSession(host);
				}
				
			}

		} else if (responseCode == 35) {
			// The five-character regionMatches with ignoreCase catches any reply that starts with
			// "<html", whatever its case, so it is treated like an empty bookmark list.
			if (response.trim().equalsIgnoreCase("Network Error.") || response.trim().equalsIgnoreCase("EMPTY BOOKMARK")
					|| response.trim().regionMatches(true, 0, "<html", 0, 5)) {
				showToastMessage("No bookmarks added");
			} else {
				ResultActions resultAction = ResultActions.getInstance();
				resultAction.openBookmarks(this, response, responseCode);
				storeSession(host);
			}
		} else if (responseCode == 1) {
			// A blank or failed version reply opens the tutorial until it has been shown, and then
			// the camera; this activity is finished in both cases.
			if (response == null || response.trim().length() == 0 || response.trim().equalsIgnoreCase("NO UPDATE") || response.trim().equalsIgnoreCase("Network Error.")) {
				if (!AppState.getInstance(getApplicationContext()).isTutorialShown()
						) {
					Intent quickintent = new Intent(this, QuickTutorialActivity.class);
					quickintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(quickintent);
					finish();

				} else {
					Intent intent = new Intent(this, CameraActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			}  else if (response.trim().startsWith("<xml>") || response.trim().startsWith("<XML>") || response.trim().startsWith("<applink>")) {
				XmlParser parser = new XmlParser();
				String updateLink = parser.getTagValue(response.trim(), "applink");
				String installFlag = parser.getTagValue(response.trim(), "installflag");
				String versionMessage = null;
				// version_message is trimmed, and a blank one is treated as absent so that the
				// dialog falls back to its string resource.
				if (parser.getTagValue(response.trim(), "version_message") != null) {
					versionMessage = parser.getTagValue(response.trim(), "version_message").toString().trim();
				}
                if(versionMessage !=null && versionMessage.trim().length() == 0){
                	versionMessage = null;
                }
				// An installflag of exactly "1" gives the Update now / Exit overlay; anything
				// else, including a missing flag, gives Update now / Later. runOnUiThread runs at
				// once when already on the UI thread and posts otherwise.
				if ("1".equals(installFlag)) {
					runOnUiThread(new UpdateNowListener(updateLink, versionMessage));
				} else {
					runOnUiThread(new UpdateNowAltListener(updateLink, versionMessage));
				}
				
			} else {
				// Any other reply goes straight to the camera screen.
				Intent qicintent = new Intent(this, CameraActivity.class);
				qicintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(qicintent);
				finish();

			}
		} else if (responseCode == 15) {
			// Network errors and HTML replies are dropped silently. "NO RESULT FOUND", or an
			// "<err>" anywhere, opens the no-result screen, and the latter first stores
			// reference_id. Any other reply goes to ResultActions.
			if (!response.trim().equalsIgnoreCase("Network Error.") && !response.trim().regionMatches(true, 0, "<html", 0, 5)) {
				if (response.trim().equalsIgnoreCase("NO RESULT FOUND")) {
					Intent noresultintent = new Intent(this, Noresultfound.class);
					noresultintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(noresultintent);
					finish();
				} else if (response.trim().indexOf("<err>") != -1) {
					XmlParser parser = new XmlParser();
					String refId = parser.getTagValue(response, "reference_id");
					AppConfig.getInstance().referenceId = refId;
					Intent noresultintent = new Intent(this, Noresultfound.class);
					noresultintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(noresultintent);
					finish();
				} else {
					ResultActions resultAction = ResultActions.getInstance();
					resultAction.handleResult(this, response);
				}
			}
		} else if (responseCode == 13) {
			// Prepares a search and sends the keyword from the intent extra; the reply comes back
			// through processResponse.
			AppState.getInstance(this).prepareSearch();
			AppState.getInstance(this).searchKeyword(keyword, host);
		}
	}

	/**
	 * This and the other empty callbacks down to the last callWebJavaScript do nothing in this
	 * activity.
	 */
	@Override
	public void disableScrolling() {

	}

	@Override
	public void enableScrolling() {
		
	}

	@Override
	public void closeView() {
		
	}

	@Override
	public void setActivityOrientation(int orientation) {
		
	}

	@Override
	public void showCustomToastMessage(String customMessage) {
	}

	@Override
	public void showToastMessage(String message) {
		// The toast is posted through runOnUiThread, so it can be called from a reply on any
		// thread.
		runOnUiThread(new BrowsToastTask(this, message));
	}

	@Override
	public void cancelTimer() {
		

	}
	@Override
	public void callWebJavaScript(String function, int param) {
		
	}

	@Override
	public void callWebJavaScript(String function, int param1, String params2, String param3) {
		
	}

	@Override
	public void callWebJavaScript(String function, int param1, String param2) {
		
	}

	@Override
	public void callWebJavaScript(String function, double param1, double param2, double param3) {
		
	}

	@Override
	public void disableWebZoom() {
		
	}

	@Override
	public void callWebJavaScript(String function, int param1, String param2, String param3, int param4, String param5, String param6) {
		
	}

	@Override
	public void callWebJavaScript(String function, String params) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops location updates when GpsManager marks them on, then finishes, and still
		// returns the superclass result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (GpsManager.getInstance().isLocationEnabled()) {
				GpsManager.getInstance().locationManager.removeUpdates(GpsManager.getInstance().locationListener);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hands this activity to AppState.launchHome.
	 */
	private void launchHome() {
		Context context = this;
		AppState.getInstance(context).launchHome((Brows)context);
	}

	/**
	 * Records the user's choice and registers the sync account on API levels above ECLAIR. With
	 * location on it starts updates; otherwise it swaps this overlay for the location prompt and
	 * falls back to starting updates if that throws.
	 */
	private class SyncYesListener implements OnClickListener {
		public void onClick(View v) {
			AppPreferences.getInstance(getApplicationContext()).setUserSelection(true);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) {
				registerSyncAccount();
			}
			if (locationEnabled) {
				enableLocationUpdates();
			} else {
				try {
					rootLayout.removeView(dialogView);
					dialogView = null;
					showLocationPrompt();

				} catch (Exception e) {
					e.printStackTrace();
					enableLocationUpdates();
				}
			}
		}
	}

	void registerSyncAccount() {
		Account account = new Account(accountName, accountPackage);
		AccountManager accountManager = AccountManager.get(this);
		accountManager.addAccountExplicitly(account, "password", null);
		ContentResolver.setIsSyncable(account, syncType, 1);
	}

	/**
	 * Starts the cache-expiry request first, then registers for updates from the network provider
	 * or else GPS, with a 10 ms minimum time and a 1 m minimum distance. When neither provider is
	 * on, nothing is registered and GpsManager is not marked enabled.
	 */
	void enableLocationUpdates() {
		AppState.getInstance(getApplicationContext()).cacheUpdateEnabled = true;
		AppState.getInstance(getApplicationContext()).requestCacheExpiry(host);
		locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (locationEnabled) {
			GpsManager.getInstance().locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10, 1,
					GpsManager.getInstance().locationListener);

			GpsManager.getInstance().setLocationEnabled(true);

		} else {
			locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (locationEnabled) {
				GpsManager.getInstance().locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 1,
						GpsManager.getInstance().locationListener);

				GpsManager.getInstance().setLocationEnabled(true);

			}
		}
	}

	/**
	 * Moves on without sync and records that the user made a choice.
	 */
	private class SyncNoListener implements OnClickListener {
		public void onClick(View v) {
			if(autoSyncRequested){
				launchHome();
			}else{
				storeSession(host);
			}
			AppPreferences.getInstance(getApplicationContext()).setUserSelection(true);
		}
	}

	/**
	 * Goes on to the home screen as "Later" does, then opens the background update screen with
	 * the link on top of it. Cache updates are switched off first.
	 */
	private class LaterYesListener implements OnClickListener {
		private final String updateLink;

		public LaterYesListener(String updateLink) {
			this.updateLink = updateLink;

		}

		public void onClick(View v) {
			AppState.getInstance(getApplicationContext()).cacheUpdateEnabled = false;
			// The overlay is removed before launchHome, so the update activity is started last.
			rootLayout.removeView(dialogView);
			dialogView = null;
			launchHome();
			Intent updIntent = new Intent(getApplicationContext(), StayBackUpdationActivity.class);
			updIntent.putExtra(AppConstants.INTARCTIVE_UI_UPDATE_PATH, updateLink);
			startActivity(updIntent);
			return;
		}
	}

	/**
	 * Branches the opposite way from SyncNoListener: storeSession when auto sync was requested and
	 * launchHome when it was not.
	 */
	private class LaterNoListener implements OnClickListener {
		public void onClick(View v) {
			if(autoSyncRequested){
				  storeSession(host);
			}else{
				   launchHome();
			}
			 
			AppPreferences.getInstance(getApplicationContext()).setUserSelection(true);
		}
	}

	private class AlertOkListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int i) {
			// For the keyword "my account" (trimmed, any case) the flow continues and the dialog
			// is left as it is. Otherwise the dialog is cancelled, location updates are stopped
			// and the activity finishes.
			if (keyword != null && keyword.trim().equalsIgnoreCase("my account")) {
				if(autoSyncRequested){
					launchHome();
				}else{
					storeSession(host);
				}
				
				return;
			} else {
				dialog.cancel();
				if (GpsManager.getInstance().isLocationEnabled()) {
					GpsManager.getInstance().locationManager.removeUpdates(GpsManager.getInstance().locationListener);

				}
				CameraActivity.sRotationLocked = true;
				Brows.this.finish();
				return;
			}

		}
	}

	@Override
	protected void onActivityResult(int reqcode, int resultCode, Intent data) {
		super.onActivityResult(reqcode, resultCode, data);
		// The steps match enableLocationUpdates; results for any other request code are ignored.
		if (reqcode == REQUEST_CODE_ONE) {
			AppState.getInstance(getApplicationContext()).cacheUpdateEnabled = true;
			AppState.getInstance(getApplicationContext()).requestCacheExpiry(host);
			locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (locationEnabled) {
				GpsManager.getInstance().locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10, 1,
						GpsManager.getInstance().locationListener);

				GpsManager.getInstance().setLocationEnabled(true);

			} else {
				locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				if (locationEnabled) {
					GpsManager.getInstance().locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 1,
							GpsManager.getInstance().locationListener);
					GpsManager.getInstance().setLocationEnabled(true);

				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Failures while recycling views are only logged, so onDestroy still completes.
		try {
			ViewRecycler.recycle(rootLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class ActionYesListener implements OnClickListener {
		public void onClick(View v) {
			// A non-blank keyword resets state and starts a search; otherwise the flow moves on
			// home or to the stored session.
			if (keyword != null && keyword.trim().length() != 0) {
				AppState.getInstance(getApplicationContext()).resetState();
				AppState.getInstance(getApplicationContext()).searchKeyword(keyword, host);
			} else {
				
				if(autoSyncRequested){
					  launchHome();
				}else{
					 storeSession(host);
				}
				
			}
		}
	}

	/**
	 * Like LaterNoListener, it stores the session when auto sync was requested and goes home
	 * otherwise.
	 */
	private class ActionNoListener implements OnClickListener {
		public void onClick(View v) {
			
			if(autoSyncRequested){
				  storeSession(host);
			}else{
				   launchHome();
			}
			AppPreferences.getInstance(getApplicationContext()).setUserSelection(true);
		}
	}

	private class GpsNoListener implements OnClickListener {
		public void onClick(View v) {
			
			if(autoSyncRequested){
				  storeSession(host);
			}else{
				  launchHome();
			}
		}
	}

	/**
	 * Moves on first, then removes the overlay and drops the reference to it.
	 */
	private class LocationSettingsListener implements OnClickListener {
		public void onClick(View v) {
			
			if(autoSyncRequested){
				  storeSession(host);
			}else{
				  launchHome();
			}
			rootLayout.removeView(dialogView);
			dialogView = null;
		}
	}

	private class UpdateDialogYesListener implements OnClickListener 
	{
		private final String updateLink;

		public UpdateDialogYesListener(String updateLink)
		{
			
			this.updateLink = updateLink;
		}

		/**
		 * Clears notifications, starts DownloadService with the link, removes the overlay and
		 * finishes this activity.
		 */
		public void onClick(View v)
		{
			

			((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
			Intent intent = new Intent(getApplicationContext(), DownloadService.class);
			intent.putExtra(AppConstants.INTARCTIVE_UI_UPDATE_PATH, this.updateLink);
			rootLayout.removeView(dialogView);
			dialogView=null;
			startService(intent);
			finish();
		}
	}

	private class UpdateNowListener implements Runnable
	{
		private final String updateLink;
		private final String versionMessage;

		public UpdateNowListener(String updateLink, String versionMessage)
		{
			
			this.updateLink = updateLink;
			this.versionMessage=versionMessage;
		}

		/**
		 * Moves on first and then draws the update overlay on this activity; UpdateNowAltListener
		 * follows the same order.
		 */
		public void run()
		{
			if(autoSyncRequested){
				  launchHome();
			}else{
				  storeSession(host);
			}
			showUpdateDialog(this.updateLink, this.versionMessage);
		}
	}

	private class UpdateNowAltListener implements Runnable
	{
		private final String updateLink;
		private final String versionMessage;

		public UpdateNowAltListener(String updateLink, String versionMessage)
		{
			
			this.updateLink = updateLink;
			this.versionMessage=versionMessage;
		}

		public void run()
		{
			if(autoSyncRequested){
				  launchHome();
			}else{
				   storeSession(host);
			}
			showLaterUpdateDialog(this.updateLink,this.versionMessage);
		}
	}

	public final void showUpdateDialog(String updateLink, String versionMessage)
	{
		dialogView = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null);
		int closeappMeasureHeight = screenWidth * 40 / 100;
		android.view.ViewGroup.LayoutParams chlayParam = new FrameLayout.LayoutParams(screenWidth - 60, closeappMeasureHeight,Gravity.CENTER);
		dialogView.setLayoutParams(chlayParam);

		rootLayout.addView(dialogView);
		TextView header = (TextView) dialogView.findViewById(R.id.inline_header);
		// A null message falls back to the version_check_msg string resource.
		if(versionMessage == null){
			header.setText(R.string.version_check_msg);
		}else{
			header.setText(versionMessage);
		}
		
		

		Button yes = (Button) dialogView.findViewById(R.id.closeappyes);
		yes.setText("Update now");
		Button no = (Button) dialogView.findViewById(R.id.closeappno);
		no.setText("Exit");

		yes.setOnClickListener(new UpdateDialogYesListener(updateLink));
		// Exit goes to the package's close listener, which receives this activity.
		no.setOnClickListener(new BrowsCloseClickListener(this));
		dialogView.setVisibility(View.VISIBLE);
	}

	public final void showLocationPrompt()
	{
		
		// The buttons keep the layout's own labels, since no setText is called here.
		dialogView = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null);
		int closeappMeasureHeight = screenWidth * 40 / 100;
		android.view.ViewGroup.LayoutParams chlayParam = new FrameLayout.LayoutParams(screenWidth - 60, closeappMeasureHeight,Gravity.CENTER);
		dialogView.setLayoutParams(chlayParam);

		rootLayout.addView(dialogView);
		TextView header = (TextView) dialogView.findViewById(R.id.inline_header);
		header.setText("Do you wish to use GPS to find location based engagements near you?");

		Button yes = (Button) dialogView.findViewById(R.id.closeappyes);
		Button no = (Button) dialogView.findViewById(R.id.closeappno);

		yes.setOnClickListener(new BrowsRefreshClickListener(this));
		no.setOnClickListener(new BrowsDismissClickListener(this));
		dialogView.setVisibility(View.VISIBLE);
	}

	/**
	 * The optional Later variant: Yes uses LaterYesListener with the link, and No uses
	 * LaterNoListener.
	 */
	public final void showLaterUpdateDialog(String updateLink, String versionMessage)
	{
		
		dialogView = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null);
		int closeappMeasureHeight = screenWidth * 40 / 100;
		android.view.ViewGroup.LayoutParams chlayParam = new FrameLayout.LayoutParams(screenWidth - 60, closeappMeasureHeight,Gravity.CENTER);
		dialogView.setLayoutParams(chlayParam);

		rootLayout.addView(dialogView);
		TextView header = (TextView) dialogView.findViewById(R.id.inline_header);
		if(versionMessage == null){
			header.setText(R.string.version_check_msg1);
		}else{
			header.setText(versionMessage);
		}
		
		

		Button yes = (Button) dialogView.findViewById(R.id.closeappyes);
		yes.setText("Update now");
		Button no = (Button) dialogView.findViewById(R.id.closeappno);
		no.setText("Later");

		yes.setOnClickListener(new LaterYesListener(updateLink));
		no.setOnClickListener(new LaterNoListener());
		dialogView.setVisibility(View.VISIBLE);
	}

	/**
	 * Offers the location settings screen; Cancel uses the same dismiss listener as the location
	 * prompt.
	 */
	public final void showLocationSettingsDialog()
	{
		dialogView = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null);
		int closeappMeasureHeight = screenWidth * 40 / 100;
		android.view.ViewGroup.LayoutParams chlayParam = new FrameLayout.LayoutParams(screenWidth - 60, closeappMeasureHeight,Gravity.CENTER);
		dialogView.setLayoutParams(chlayParam);

		rootLayout.addView(dialogView);
		TextView header = (TextView) dialogView.findViewById(R.id.inline_header);
		header.setText("Your location services is currently disabled!\nPlease click 'Location settings' to enable");

		Button yes = (Button) dialogView.findViewById(R.id.closeappyes);
		yes.setText("Location Settings");
		Button no = (Button) dialogView.findViewById(R.id.closeappno);
		no.setText("Cancel");

		yes.setOnClickListener(new BrowsLocationSettingsListener(this));
		no.setOnClickListener(new BrowsDismissClickListener(this));
		dialogView.setVisibility(View.VISIBLE);
	}

}
