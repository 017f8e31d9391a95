/*
 * Builds and drives the settings screen: onCreate inflates the settings layout and a hidden
 * processing overlay into one frame. It wires the rows to onClick and seeds the history slider,
 * the auto-sync checkbox and the social status labels from AppPreferences. onClick dispatches on
 * view id to dialogs, in-app browser launches, external intents and the auto-sync toggle. The
 * Facebook and Twitter rows start SocialBrowserActivity for a result, and onActivityResult stores
 * the returned credentials before updating the status labels. onResume and onPause pair the
 * broadcast receiver registration, and onResume re-reads the system auto-sync flag so it overrides
 * the stored preference.
 */
package com.pridevan.newUI;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ViewRecycler;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Value sent under the "LAUNCHER_SCREEN" extra when openTutorial starts QuickTutorialActivity.
	 */
	public static final int LAUNCHER_SCREEN_TUTORIAL=1;
	

	private ImageButton backButton;
	private LinearLayout settingsLayout = null;
	private SeekBar historySeekBar;

	private RelativeLayout aboutUsButton;
	private RelativeLayout helpAndFaqButton;
	private RelativeLayout facebookButton;
	private RelativeLayout twitterButton;
	private RelativeLayout rateAppButton;
	private RelativeLayout facebookLikeUsButton;
	private RelativeLayout twitterLikeUsButton;
	private RelativeLayout feedbackButton;
	private ImageView infoButton;
	/**
	 * Row whose child at index 1 is the auto-sync CheckBox; onCreate, onResume and the auto_sync
	 * click all cast that position, so the row layout must keep the box second.
	 */
	private RelativeLayout autoSyncRowLayout;
	private RelativeLayout tutorialButton;
	TextView facebookStatusText = null;
	TextView twitterStatusText;

	TextView processText;
	LinearLayout processingLayout;
	RelativeLayout processRotateView;
	
	/**
	 * Read once in onCreate from AppState; when false the auto-sync row is hidden and onResume
	 * skips the system sync lookup.
	 */
	private boolean isAutoSyncSupported = false;

	private int dpToPx(final int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private float spToPx(final int sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}

	/**
	 * Loaded from string resources and used, in this order, as the Account name, the Account type
	 * and the sync authority that onResume reads and the auto_sync click writes.
	 */
	String autosyncAccountName;
	String autosyncPackageName;
	String autosyncType;

	/**
	 * Hold the most recently inflated dialog layouts so onDestroy can pass them to ViewRecycler;
	 * opening a dialog again replaces the reference with the new layout.
	 */
	LinearLayout aboutUsLayout = null;
	LinearLayout connectInfoLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ScreenRegistry.getInstance().setContext(this);
		AppState.getInstance(this);
		isAutoSyncSupported = AppState.isAutoSyncEnabled();
		autosyncAccountName = getString(R.string.autosync_account);
		autosyncPackageName = getString(R.string.autosync_pkg);
		autosyncType = getString(R.string.autosync_type);
		rateAppUrl = getString(R.string.rate_app_market);
		// The Facebook address is the facebook_url resource followed by the path from AppConfig.
		facebookUrl = getString(R.string.facebook_url) + AppConfig.getInstance().facebookPath;
		twitterUrl = AppState.getInstance(this).twitterUrl;

		// Listen for GCM broadcasts while the screen is shown.
		gcmFilter = new IntentFilter();
		// The filter is registered in onResume and unregistered in onPause, so broadcasts are only
		// received while the screen is in front.
		gcmFilter.addAction("GCM_RECEIVED_ACTION");
		isShowPopUpPresent = false;
		frame = new FrameLayout(this);
		this.inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.settingsLayout = (LinearLayout) inflator.inflate(R.layout.settings, null);
		isShowPopUpPresent = false;

		// The overlay is added to the frame after the settings layout, so it draws on top; it
		// starts INVISIBLE and showProcessingBar and hideProcessingBar switch it.
		processingLayout = (LinearLayout) inflator.inflate(R.layout.showprocessing, null);
		processRotateView = (RelativeLayout) processingLayout.findViewById(R.id.process_rotate);
		processText = (TextView) processingLayout.findViewById(R.id.process_text);
		processingLayout.setVisibility(View.INVISIBLE);
		frame = new FrameLayout(this);
		frame.addView(settingsLayout);
		frame.addView(processingLayout);
		// The findViewById calls below search this content view, so they must run after
		// setContentView.
		setContentView(frame);

		 // Devices reporting one particular manufacturer get a plain white background instead of
		 // the pattern; invalidate forces a redraw with the new drawable.
		 if (Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("Sony Ericsson")) {
			 ((LinearLayout)settingsLayout.findViewById(R.id.center_layout)).setBackgroundResource(R.drawable.white_bg);
			 ((LinearLayout)settingsLayout.findViewById(R.id.center_layout)).invalidate();
		 } else {
			 ((LinearLayout)settingsLayout.findViewById(R.id.center_layout)).setBackgroundResource(R.drawable.bg_pattern);
			 ((LinearLayout)settingsLayout.findViewById(R.id.center_layout)).invalidate();
		 }
		((TextView)settingsLayout.findViewById(R.id.settings_header)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-LtEx.otf"));

		((TextView) findViewById(R.id.version)).setText(getString(R.string.intaract_version) + " " + getString(R.string.display_version));

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		historySeekBar = (SeekBar) findViewById(R.id.history_seekbar);

		aboutUsButton = (RelativeLayout) findViewById(R.id.about_us);
		aboutUsButton.setOnClickListener(this);
		
		helpAndFaqButton = (RelativeLayout) findViewById(R.id.help_and_faq);
		helpAndFaqButton.setOnClickListener(this);
		
		infoButton = (ImageView)findViewById(R.id.info_btn);
		infoButton.setOnClickListener(this);
		
		facebookButton = (RelativeLayout) findViewById(R.id.facebook_button);
		twitterButton = (RelativeLayout) findViewById(R.id.twitter_button);
		twitterButton.setOnClickListener(this);

		rateAppButton = (RelativeLayout) findViewById(R.id.rate_app);
		rateAppButton.setOnClickListener(this);

		facebookLikeUsButton = (RelativeLayout) findViewById(R.id.facebook_like_us);
		facebookLikeUsButton.setOnClickListener(this);

		twitterLikeUsButton = (RelativeLayout) findViewById(R.id.twitter_like_us);
		twitterLikeUsButton.setOnClickListener(this);

		feedbackButton = (RelativeLayout) findViewById(R.id.feedback);
		feedbackButton.setOnClickListener(this);

		autoSyncRowLayout = (RelativeLayout) findViewById(R.id.auto_sync);
		
		if (isAutoSyncSupported) {
			autoSyncRowLayout.setOnClickListener(this);
			// The box is only ticked here from the stored preference; onResume then overwrites it
			// with the live system setting.
			CheckBox autoSyncCheckbox = (CheckBox) autoSyncRowLayout.getChildAt(1);
			if (AppPreferences.getInstance(this).isAutoSyncEnabled()) {
				autoSyncCheckbox.setChecked(true);
			}
		} else {
			autoSyncRowLayout.setVisibility(View.GONE);
		}

		tutorialButton = (RelativeLayout) findViewById(R.id.tutorial);
		tutorialButton.setOnClickListener(this);
		
		facebookStatusText = (TextView) findViewById(R.id.fb_status);
		// With a stored Facebook id the label is switched to connected and the row gets no click
		// listener here; otherwise tapping the row opens the login browser.
		if (AppPreferences.getInstance(this).hasFacebookId()) {
			onFacebookConnected();
		} else {
			facebookButton.setOnClickListener(this);
		}
		twitterStatusText = (TextView) findViewById(R.id.tw_status);
		// The Twitter row already got a listener above, so onClick's own credential check is what
		// keeps a connected account from reopening the browser.
		if (AppPreferences.getInstance(this).hasTwitterCredentials()) {
			onTwitterConnected();
		} else {
			twitterButton.setOnClickListener(this);
		}

		// Maps the stored retention to one of three slider stops: 15 days gives 0, 30 gives 50,
		// and any other value, such as 45 or 0, gives 100.
		int progressToSet = 0;
		int days = AppPreferences.getInstance(this).getHistoryRetainDays();
		if (days == 15) {
			progressToSet = 0;
		} else if (days == 30) {
			progressToSet = 50;
		} else {
			progressToSet = 100;
		}

		historySeekBar.setProgress(progressToSet);

		// The listener is attached after setProgress, so the initial position set above is never
		// reported to it.
		historySeekBar.setOnSeekBarChangeListener(new TimerSeekBarListener(SettingsActivity.this));
	}

	@Override
	public void showCustomToastMessage(String message) {

	}

	@Override
	public void showToastMessage(String message) {
		// Going through runOnUiThread lets this be called from any thread; on the UI thread the
		// runnable runs at once.
		runOnUiThread(new ShowToastRunnable3(this, message));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Balances the registerReceiver in onResume; the two must stay paired, because
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		unregisterReceiver(gcmReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(gcmReceiver, gcmFilter);

		if (isAutoSyncSupported) {
			// The system auto-sync flag wins: each resume copies it into both the checkbox and
			// AppPreferences, so a change made in system settings shows up here.
			if (ContentResolver.getSyncAutomatically(new Account(autosyncAccountName, autosyncPackageName), autosyncType)) {
				((CheckBox) autoSyncRowLayout.getChildAt(1)).setChecked(true);
				AppPreferences.getInstance(this).setAutoSyncEnabled(true);
			} else {
				((CheckBox) autoSyncRowLayout.getChildAt(1)).setChecked(false);
				AppPreferences.getInstance(this).setAutoSyncEnabled(false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the inflater and hands the last dialog layouts and the root frame to ViewRecycler
		// once the base class has been destroyed.
		inflator = null;
		
		ViewRecycler.recycle(aboutUsLayout); 
		aboutUsLayout = null;
		
		ViewRecycler.recycle(connectInfoLayout); 
		connectInfoLayout = null;
		
		ViewRecycler.recycle(frame);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only Back, leaves for the camera, and returning true consumes the event.
		goBackToCamera();
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back_button:
			goBackToCamera();
			break;

		case R.id.about_us:
			// A fresh layout and dialog are built on every tap; the field keeps only the latest
			// layout for onDestroy.
			aboutUsLayout = (LinearLayout) inflator.inflate(R.layout.about_us_layout, null);
			
			// Expand the close button's touch area.
			ImageView closeBtn = (ImageView) aboutUsLayout.findViewById(R.id.close_button);
			
			View parent = (View) closeBtn.getParent();
			// The runnable is posted rather than run directly, so it executes on a later UI-thread
			// pass, after the dialog below has been shown.
			parent.post(new ExpandTouchAreaRunnable2(SettingsActivity.this, closeBtn, parent));
			
			TextView tv = (TextView) this.aboutUsLayout.findViewById(R.id.aboutus_text);

			String source = getString(R.string.about_us_content);

			SpannableString spannedText = new SpannableString(source);

			tv.setText(spannedText);

			final AlertDialog dialogg = new AlertDialog.Builder(this).create();
			dialogg.setView(aboutUsLayout, 0, 0, 0, 0);
			dialogg.show();

			// Listeners are attached after show(), each holding this dialog instance.
			closeBtn.setOnClickListener(new DismissDialogListener(SettingsActivity.this, dialogg));
			tv.setOnClickListener(new OpenSocialBrowserListener(SettingsActivity.this, dialogg));

			break;

		case R.id.help_and_faq:
			openHelpAndFaq();
			break;
			
		case R.id.tutorial:
			openTutorial();
			break;
		
		case R.id.info_btn:
			// Built the same way as the about dialog: new layout per tap, deferred touch-target
			// runnable, then a close listener holding the dialog.
			connectInfoLayout = (LinearLayout) inflator.inflate(R.layout.connect_info_layout, null);
			
			ImageView cancel_close = (ImageView) connectInfoLayout.findViewById(R.id.close_button);
			
			// Expand the close button's touch target.
			View newparent = (View) cancel_close.getParent();
			newparent.post(new ExpandTouchTargetRunnable(SettingsActivity.this, cancel_close, newparent));
			
			final AlertDialog connectDialog = new AlertDialog.Builder(this).create();
			connectDialog.setView(connectInfoLayout, 0, 0, 0, 0);
			connectDialog.show();
			
			cancel_close.setOnClickListener(new ClearPanelDialogListener(SettingsActivity.this, connectDialog));
			break;

		case R.id.facebook_button:
			// Rechecked here because the row keeps its listener after a login completes during
			// this visit; a stored id makes the tap do nothing.
			if (!AppPreferences.getInstance(this).hasFacebookId()) {
				// onClick runs on the UI thread, so runOnUiThread runs the show and hide runnables
				// at once and the overlay only spans the launch call.
				showProcessingBar("Loading...");
				Intent facebookBrowserIntent = new Intent(this, SocialBrowserActivity.class);
				facebookBrowserIntent.putExtra(SocialBrowserActivity.EXTRA_URL, facebookUrl);
				// Request code REQUEST_CODE_BROWSER, which is 1, routes the result to the Facebook
				// branch of onActivityResult.
				startActivityForResult(facebookBrowserIntent, SocialBrowserActivity.REQUEST_CODE_BROWSER);
				hideProcessingBar();
			}
			break;

		case R.id.twitter_button:
			if (!AppPreferences.getInstance(this).hasTwitterCredentials()) {
				showProcessingBar("Loading...");
				Intent twitterBrowser = new Intent(this, SocialBrowserActivity.class);
				twitterBrowser.putExtra(SocialBrowserActivity.EXTRA_URL, twitterUrl);
				// The literal request code 2 must match the Twitter branch in onActivityResult.
				startActivityForResult(twitterBrowser, 2);
				hideProcessingBar();
			}
			break;

		case R.id.rate_app:
			showProcessingBar("Loading...");
			try {
				// clearAsync on the preferences runs before the market URL is opened; any
				// exception, such as having no app for the URL, is swallowed.
				AppPreferences.getInstance(this).clearAsync();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateAppUrl)));
				hideProcessingBar();
			} catch (Exception e) {
				// ignored
			}
			break;

		case R.id.twitter_like_us:
			// The like-us pages open in the in-app browser without asking for a result, and
			// exceptions are ignored.
			try {
				showProcessingBar("Loading...");
				Intent twitterLikeBrowserIntent = new Intent(this, SocialBrowserActivity.class);
				twitterLikeBrowserIntent.putExtra(SocialBrowserActivity.EXTRA_URL, getString(R.string.twitter_like_us));
				startActivity(twitterLikeBrowserIntent);
				hideProcessingBar();
			} catch (Exception e) {
				// ignored
			}
			break;

		case R.id.facebook_like_us:
			try {
				showProcessingBar("Loading...");
				Intent facebookLikeBrowserIntent = new Intent(this, SocialBrowserActivity.class);
				facebookLikeBrowserIntent.putExtra(SocialBrowserActivity.EXTRA_URL, getString(R.string.facebook_like_us));
				startActivity(facebookLikeBrowserIntent);
				hideProcessingBar();
			} catch (Exception e) {
				// ignored
			}
			break;

		case R.id.feedback:

			Intent intent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type narrows the chooser to apps that send email; the recipient
			// comes from the send_feedback string.
			intent.setType("message/rfc822");
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.send_feedback) });
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject of email");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, "body of email");
			try {
				startActivity(Intent.createChooser(intent, "Send mail..."));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(SettingsActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.auto_sync:
			CheckBox autoSyncCheckbox = (CheckBox) autoSyncRowLayout.getChildAt(1);
			// toggle flips the box first, and the new state then decides what is written, keeping
			// the preference and the system setting equal; an unchecked box becomes checked and
			// both are set true.
			autoSyncCheckbox.toggle();
			if (autoSyncCheckbox.isChecked()) {
				AppPreferences.getInstance(this).setAutoSyncEnabled(true);
				ContentResolver.setSyncAutomatically(new Account(autosyncAccountName, autosyncPackageName), autosyncType, true);
			} else {
				AppPreferences.getInstance(this).setAutoSyncEnabled(false);
				ContentResolver.setSyncAutomatically(new Account(autosyncAccountName, autosyncPackageName), autosyncType, false);
			}
			break;
		}

	}

	@Override
	public void processResponse(String response, int flag) {
		// Treats the trimmed text "Network Error." or any body starting with "<html" in any case,
		// such as "  <HTML><body>", as a failure. Flag 15 goes to AppState with an empty keyword
		// and flag 13 with the keyword field; other flags are ignored.
		if (response.trim().equalsIgnoreCase("Network Error.") || response.trim().regionMatches(true, 0, "<html", 0, 5)) {
			hideProcessingBar();
			showToastMessage("Network Error");
		} else if (flag == 15) {
			AppState.getInstance(this).handleResponse(response, flag, this, "");
		} else if (flag == 13) {
			AppState.getInstance(this).handleResponse(response, flag, this, keyword);
		}
	}

	@Override
	public void setActivityOrientation(int orientation) {

	}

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
	public void closeView() {

	}

	@Override
	public void showProcessingBar(String message) {
		// Callable from any thread; the overlay change always runs on the UI thread.
		runOnUiThread(new ShowProcessingRunnable(this, message));
	}

	@Override
	public void hideProcessingBar() {
		runOnUiThread(new HideProcessingRunnable(this));
	}

	@Override
	public void callWebJavaScript(String jsFunction, int scrollX, String value) {

	}

	@Override
	public void callWebJavaScript(String jsFunction, int scrollX) {

	}

	@Override
	public void callWebJavaScript(String jsFunction, double scrollX, double scrollY, double sqrtOf) {

	}

	@Override
	public void callWebJavaScript(String jsFunction, String originalUrl) {

	}

	@Override
	public void callWebJavaScript(String jsFunction, int imageQuality, String language, String value) {

	}

	@Override
	public void callWebJavaScript(String jsFunction, int imageQuality, String language, String value, int imageWidth, String imageHeight, String color) {

	}

	private void openTutorial(){
		Intent intent = new Intent(SettingsActivity.this,QuickTutorialActivity.class);
		intent.putExtra("LAUNCHER_SCREEN", LAUNCHER_SCREEN_TUTORIAL);
		startActivity(intent );
	}
	
	private void openHelpAndFaq(){
		startActivity(new Intent(this, HelpAndFAQActivity.class));
	}
	
	private void sendFeedbackEmail(){

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.send_feedback) });
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject of email");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "body of email");
		try {
			startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(SettingsActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private void showAboutUsDialog(){
		aboutUsLayout = (LinearLayout) inflator.inflate(R.layout.about_us_layout, null);
		
		// Expand the close button's touch area.
		ImageView closeBtn = (ImageView) aboutUsLayout.findViewById(R.id.close_button);
		
		View parent = (View) closeBtn.getParent();
		parent.post(new ExpandTouchAreaRunnable2(SettingsActivity.this, closeBtn, parent));
		
		TextView tv = (TextView) this.aboutUsLayout.findViewById(R.id.aboutus_text);

		String source = getString(R.string.about_us_content);

		SpannableString spannedText = new SpannableString(source);

		tv.setText(spannedText);

		final AlertDialog dialogg = new AlertDialog.Builder(this).create();
		dialogg.setView(aboutUsLayout, 0, 0, 0, 0);
		dialogg.show();

		closeBtn.setOnClickListener(new DismissDialogListener(SettingsActivity.this, dialogg));
		tv.setOnClickListener(new OpenSocialBrowserListener(SettingsActivity.this, dialogg));
	
	}
	
	private void showConnectInfoDialog(){
		connectInfoLayout = (LinearLayout) inflator.inflate(R.layout.connect_info_layout, null);

		ImageView cancel_close = (ImageView) connectInfoLayout.findViewById(R.id.close_button);
		
		// Expand the close button's touch target.
		View parent = (View) cancel_close.getParent();
		parent.post(new ExpandTouchTargetRunnable(SettingsActivity.this, cancel_close, parent));
		
		final AlertDialog connectDialog = new AlertDialog.Builder(this).create();
		connectDialog.setView(connectInfoLayout, 0, 0, 0, 0);
		connectDialog.show();
		
		cancel_close.setOnClickListener(new ClearPanelDialogListener(SettingsActivity.this, connectDialog));

	}
	
	private void openFacebookBrowser(){
		if (!AppPreferences.getInstance(this).hasFacebookId()) {
			showProcessingBar("Loading...");
			Intent facebookBrowserIntent = new Intent(this, SocialBrowserActivity.class);
			facebookBrowserIntent.putExtra(SocialBrowserActivity.EXTRA_URL, facebookUrl);
			startActivityForResult(facebookBrowserIntent, SocialBrowserActivity.REQUEST_CODE_BROWSER);
			hideProcessingBar();
		}
	}
	
	private void openTwitterBrowser(){
		if (!AppPreferences.getInstance(this).hasTwitterCredentials()) {
			showProcessingBar("Loading...");
			Intent twitterBrowser = new Intent(this, SocialBrowserActivity.class);
			twitterBrowser.putExtra(SocialBrowserActivity.EXTRA_URL, twitterUrl);
			startActivityForResult(twitterBrowser, 2);
			hideProcessingBar();
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the Twitter login: RESULT_OK with a non-blank token and secret stores
		// them and marks the account connected, while blank or missing values change nothing. Any
		// other result only refreshes the label when credentials were already stored.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				String oauth_token = data.getStringExtra("twitter_ot");
				String oauth_secret = data.getStringExtra("twitter_ots");
				if (oauth_token != null && oauth_token.trim().length() != 0 && oauth_secret != null && oauth_secret.trim().length() != 0) {
					AppPreferences.getInstance(this).setTwitterCredentials(oauth_token, oauth_secret);
					onTwitterConnected();
				}
			} else {
				if (AppPreferences.getInstance(this).hasTwitterCredentials()) {
					onTwitterConnected();
				}
			}
		} else if (requestCode == SocialBrowserActivity.REQUEST_CODE_BROWSER) {
			// The Facebook login stores a non-blank "fid"; a value such as "  " trims to length 0
			// and is ignored.
			if (resultCode == Activity.RESULT_OK) {
				String facebookID = data.getStringExtra("fid");
				if (facebookID != null && facebookID.trim().length() != 0) {
					AppPreferences.getInstance(this).setFacebookId(facebookID);
					onFacebookConnected();
				}
			} else {
				if (AppPreferences.getInstance(this).hasFacebookId()) {
					onFacebookConnected();
				}
			}
		}
	}

	private void onFacebookConnected() {
		// The label change goes through runOnUiThread; called from onCreate or onActivityResult,
		// which run on the UI thread, it runs at once.
		runOnUiThread(new ConnectedStatusUpdater(SettingsActivity.this));
	}

	private void onTwitterConnected() {
		runOnUiThread(new ConnectedLabelUpdater(SettingsActivity.this));
	}

	private void goBackToCamera() {

		// FLAG_ACTIVITY_CLEAR_TOP reuses a CameraActivity already in the task and drops the
		// activities above it; finish() closes this screen as well, so Back cannot return to it.
		showProcessingBar("Loading...");
		Intent intent = new Intent(this, CameraActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Resolved in onCreate and read by the click handlers: rateAppUrl is opened with ACTION_VIEW,
	 * and the other two are passed to SocialBrowserActivity as EXTRA_URL.
	 */
	String rateAppUrl;
	String facebookUrl;
	String twitterUrl;
}
