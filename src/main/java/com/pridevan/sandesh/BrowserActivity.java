/*
 * Shows a splash screen with a loading row, then routes the user to the tutorial or the camera
 * screen. When it is started by anything other than the launcher action, it instead shows the
 * pushed message, either as an inline two-button panel or as an alert dialog. onCreate does all
 * the setup: it stores the display size and location objects on the GpsManager singleton,
 * registers a sync account when auto sync is on, and stores geocoded text for the last known fix
 * in PreviewImageHolder. openStartScreen picks between the sync prompt, the location prompt and
 * openNextScreen. processResponse dispatches server replies by request type.
 */
package com.pridevan.sandesh;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.PreviewImageHolder;
import com.app.config.AppConfig;
import com.pridevan.newUI.DrawableCache;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.newUI.QuickTutorialActivity;
import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * The main application activity which is invoked when user clicks on the app icon.
 * This activity is also supposed to take care of notifications etc.
 */
public class BrowserActivity extends BaseActivity{

	/**
	 * Created only for launcher starts, where it runs DelayedStartTask once after 2000 ms.
	 */
	Timer timer;
	/**
	 * Content view for the activity. The splash background, the loading row and any inline panel
	 * are stacked on it in the order they are added, so later views draw on top. onDestroy
	 * recycles it.
	 */
	public FrameLayout rootLayout = null;
	private LinearLayout backgroundLayout = null; 
    private LinearLayout loadingLayout = null;
    LinearLayout closeAppLayout = null;
    LayoutInflater inflater;
    /**
     * True once the network or GPS provider has been seen enabled. While it is false,
     * openStartScreen shows the location prompt instead of moving on.
     */
    boolean locationEnabled = false;
    /**
     * header, description and the two button texts are filled from push extras. getStringExtra
     * returns null for a missing extra, so a push intent replaces the "Go" and "Cancel" defaults
     * even when B1 or B2 is absent.
     */
    private String header = null;
    private String description = null;
    String keyword = null;
    private String button1Text = "Go";
    private String button2Text = "Cancel";
    private String widgetId= null;
   
    ResponseListener host;
    /**
     * Set from the PUSH_ID extra and may become null. Only its nullness is checked, in onCreate.
     */
    String pushId = "";
    /**
     * -1 means no ACTION extra arrived. It chooses between the alert dialog and the inline panel.
     */
    int action = -1;
    /**
     * Written only through setStatus and read only through getStatus.
     */
    public int status = -1;
    long itemId = -1;
    public String message = "";
    public String tickerText = "";
    Typeface typeface = null;
    boolean flag=false;
    
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_ALTERNATE = 3;
    public static final int REQUEST_LOCATION = 1;
    public String title = "";
    public String[] buttonTexts = null;
    /**
     * Width of the default display in pixels, captured in onCreate. The inline panels are sized
     * from it.
     */
    int screenWidth = 0;
    
    /**
     * Copied from AppState in onCreate. It gates both addSyncAccount and the auto-sync prompt in
     * openStartScreen.
     */
    boolean syncEnabled = false;
    
    /**
     * These four values come from string resources in onCreate and must be loaded before
     * addSyncAccount runs.
     */
    String accountName;
    String accountPackage;
    String accountType;
    String appPackageName;
    
    String uniqueIdFilename;
    
    /**
     * Scales by the current display density. For example, 60 dp at density 2.0 gives 120 px, which
     * is the bottom padding of the loading row.
     */
    private float dpToPx(int dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }
    
    /**
     * Scans every installed application and stops at the first exact package-name match. It
     * returns false when nothing matches.
     */
    private boolean isPackageInstalled(String pkg) {
    	boolean installed = false;
    	PackageManager pm = getPackageManager();
    	List<ApplicationInfo> apps = pm.getInstalledApplications(0);
    	
    	for (ApplicationInfo app : apps) {
    		if (app.packageName.equals(pkg)) {
    			installed = true;
    			break;
    		}
    	}   
    	return installed;
    }
    
   
	private void setStatus(int status){
    	this.status = status;
    }
    
     
    /**
     * The sync prompt wins only when the preference asks for it and sync is enabled. The
     * preference is then cleared, so the prompt appears once. Otherwise, with no enabled provider,
     * the location prompt is posted and the method returns without moving on. If posting throws,
     * control falls through to openNextScreen.
     */
    final void openStartScreen() {
    	if (AppPreferences.getInstance(getApplicationContext()).isShowAutoSyncPopup() && syncEnabled) {
	    	runOnUiThread(new AutoSyncPromptRunnable(this));
	    	AppPreferences.getInstance(getApplicationContext()).hideAutoSyncPopup();
    	} else {
	    	if (!locationEnabled) {
	    		try {
	    			showLocationPrompt();
	    			return;
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	} 
		    openNextScreen();
    	}
    	
    }
    
    /**
     * Both branches clear the top of the task and finish this activity, so Back does not return to
     * the splash.
     */
    final void openNextScreen(){
    	if (!AppState.getInstance(getApplicationContext()).isTutorialShown()) {
        		Intent selectLanguageIntent = new Intent(this, QuickTutorialActivity.class); 
        		selectLanguageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(selectLanguageIntent);
        		finish();		
    	} else {
    				Intent startScreenIntent = new Intent(this, CameraActivity.class);
    				startScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				startActivity(startScreenIntent);
    				finish();
    	            // The update check starts only on the camera branch, after that screen has
    	            // been launched.
    	            new SyncStarter(getApplicationContext()).startUpdateCheck();
    	}
    }
    
    /**
     * Adds an account named accountName whose type is accountPackage. It then marks the account
     * syncable (value 1) for the authority held in accountType.
     */
    private void addSyncAccount() {
    	 Account account = new Account(accountName, accountPackage);
         AccountManager am = AccountManager.get(this);
         am.addAccountExplicitly(account, "password", null);
         ContentResolver.setIsSyncable(account, accountType, 1);
    }
    
    /**
     * True only when the stored interact uid is exactly "first". A null id gives false.
     */
    private boolean isFirstLaunch() {
    	boolean isFirstLaunch = false;
    	String id = AppPreferences.getInstance(getApplicationContext()).getInteractUid();
    	if (null != id)
    		isFirstLaunch = id.equals("first");
		return isFirstLaunch;
    }
    
    /**
     * Moves on first and then requests updates. The network provider is preferred and GPS is the
     * fallback, with a minimum of 10 ms and 1 m between updates. If neither provider is enabled,
     * no updates are requested and the GpsManager flag is left alone.
     */
    private void enableLocationUpdates() {
    	openNextScreen();
        
        locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (locationEnabled) {
        	GpsManager.getInstance().locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10, 1, GpsManager.getInstance().locationListener);
	    	GpsManager.getInstance().setLocationEnabled(true);
        } else {
        	locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        	if (locationEnabled) {
        		GpsManager.getInstance().locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 1, GpsManager.getInstance().locationListener);
    	    	GpsManager.getInstance().setLocationEnabled(true);
        	}
        }         
	           
    }
    
    /**
     * Posts the auto-sync prompt with no preference or sync check, unlike openStartScreen.
     */
    private void runStartupCheck() {
    	runOnUiThread(new AutoSyncPromptRunnable(this));
    }

	private void openTutorial() {
		Intent selectLanguageIntent = new Intent(this, QuickTutorialActivity.class); 
		selectLanguageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(selectLanguageIntent);
		finish();	
	}

	/**
	 * Builds the same panel as the push branch of onCreate: height is 40% of the screen width,
	 * width is the screen width minus 60, and it is centred. For example, a width of 480 gives a
	 * 420 by 192 panel.
	 */
	private void showCloseAppDialog() {
    	closeAppLayout = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null); 
        int height = (screenWidth * 40) / 100;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth-60, height, Gravity.CENTER);
        closeAppLayout.setLayoutParams(lp);        
        rootLayout.addView(closeAppLayout);
        
        TextView header = (TextView) closeAppLayout.findViewById(R.id.inline_header);
        header.setText(description);
     
        Button openButton = (Button) closeAppLayout.findViewById(R.id.closeappyes);
        openButton.setText(button1Text);
        Button cancelButton = (Button) closeAppLayout.findViewById(R.id.closeappno);
        cancelButton.setText(button2Text);
                
        openButton.setOnClickListener(new PushOpenListener(this));
        cancelButton.setOnClickListener(new PushCloseListener(this));

        closeAppLayout.setVisibility(View.VISIBLE);
    }
	
 
	/**
	 * A cancelable dialog with a single neutral Cancel button. Its title, icon and message come
	 * from the header and description push extras.
	 */
	private void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setNeutralButton("Cancel", 
				new PushDialogCancelListener(this));

		builder.setTitle(header);
		builder.setIcon(R.drawable.applogo);
		builder.setMessage(description);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Same route as the tutorial-done branch of openNextScreen, without checking the tutorial
	 * flag.
	 */
	private void openCamera() {
		Intent intent = new Intent(this, CameraActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
        new SyncStarter(getApplicationContext()).startUpdateCheck();
	}
	/**
	 * Clears every notification this app has posted, so opening the app from a push leaves nothing
	 * behind in the tray.
	 */
	private void cancelNotifications() {
		NotificationManager mNotificationManager =
		        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
	}
	
	private int getStatus(){
		return status;
	}
	

	 /**
	  * Builds the splash UI and collects device, sync and location state. It then either schedules
	  * the delayed start (launcher action) or shows the pushed message (any other action), and
	  * records the install time on first run.
	  */
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 ScreenRegistry.getInstance().setContext(this);
		 cancelNotifications(); 
		 // Must run before setContentView below; Android rejects window features requested after
		 // content is set.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 CameraActivity.sRotationLocked=true;
	     isShowPopUpPresent = false;
		 WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		 Display display = wm.getDefaultDisplay();
		 screenWidth = display.getWidth();
		 // Width and height go to GpsManager through saveValue1 and saveValue2 before any location
		 // work.
		 GpsManager.getInstance().saveValue1(display.getWidth(), this); GpsManager.getInstance().saveValue2(display.getHeight(), this);
		 CameraActivity.sUserAgent = CameraActivity.buildUserAgent(); 
		 typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");
		 		 
		 accountName = getString(R.string.autosync_account);
		 accountPackage = getString(R.string.autosync_pkg);
		 accountType = getString(R.string.autosync_type);
		 appPackageName = getString(R.string.app_pkg_name);
		 
		 uniqueIdFilename = getString(R.string.unique_id_filename);
    
    	 flag=false;  
    	
		 // AppState is initialised here, before the later calls in this method that read it:
		 // isAutoSyncEnabled, markPushLaunch and putValue.
		 AppState.getInstance(getApplicationContext()).initialize(getApplicationContext());
        
		 // Kept as the listener passed to searchKeyword when a request type 13 reply arrives.
		 host = this;
    	
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    	
        
        // The background is added before the loading row, so the progress bar and label draw over
        // the splash image.
        rootLayout = new FrameLayout(getApplicationContext());
        
        loadingLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
        		LayoutParams.FILL_PARENT);
        loadingLayout.setLayoutParams(lp);
        loadingLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        loadingLayout.setPadding(0, 0, 0, (int)dpToPx(60));
        
        inflater = (LayoutInflater) getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE); 
        
        ProgressBar progressBar = (ProgressBar) inflater.inflate(R.layout.customwidgetprogressbar, 
        		null); 
        
        loadingLayout.addView(progressBar);
        loadingLayout.setVisibility(View.VISIBLE);
        
        TextView txtLabel = new TextView(this);
        txtLabel.setText("Loading application ...");
        txtLabel.setTextSize(16);
        txtLabel.setTextColor(Color.BLACK);
        txtLabel.setTypeface(typeface);
        txtLabel.setPadding((int) dpToPx(10), 0, 0, 0);
        
        loadingLayout.addView(txtLabel);
        
        backgroundLayout = new LinearLayout(getApplicationContext());
        lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
        		LayoutParams.FILL_PARENT);
        backgroundLayout.setLayoutParams(lp);
        // The splash drawable is cached in a static field, so later creations of this activity
        // reuse the loaded image.
        if (DrawableCache.splash == null)
        	DrawableCache.splash = getResources().getDrawable(R.drawable.splash);
        Drawable d = DrawableCache.splash;
        backgroundLayout.setBackgroundDrawable(d);
        backgroundLayout.setGravity(Gravity.BOTTOM);

        
        rootLayout.addView(backgroundLayout);
        
        rootLayout.addView(loadingLayout);
        
        setContentView(rootLayout);
        
        // Stays 0 when the SDK string cannot be parsed as an integer.
        int value = 0;
        if (android.os.Build.VERSION.SDK != null || !android.os.Build.VERSION.SDK.isEmpty()) {
			try {
				value = Integer.parseInt(android.os.Build.VERSION.SDK);
			} catch (NumberFormatException e) {
				// unparsable SDK string: leave value at 0
			}
		}

        // Only API levels above ECLAIR (5) call markRequested; a parse failure, which leaves value
        // at 0, never does.
        if (value > Build.VERSION_CODES.ECLAIR) {
        	GpsManager.getInstance().markRequested();
        }
        
        AppState.getInstance((Context) this);
        syncEnabled = AppState.isAutoSyncEnabled(); 
        if (syncEnabled)
        	addSyncAccount();
 
       
        // The manager and listener live on the GpsManager singleton. enableLocationUpdates,
        // onActivityResult and onKeyDown all reuse them.
        GpsManager.getInstance().locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        GpsManager.getInstance().locationListener = new BrowserLocationListener(this);
        // The network provider is tried first. Only when it is disabled is GPS checked, and its
        // last known fix is read whether or not GPS is enabled.
        locationEnabled =GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (locationEnabled)
        	location = GpsManager.getInstance().locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        else {
	        locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	        location = GpsManager.getInstance().locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        
        // With a fix, both geocoder lookups run here in onCreate. The fix and the two texts are
        // stored in PreviewImageHolder.
        if (location != null) {
        	PreviewImageHolder.getInstance().setLocation(location);
        	String titleText  = getAddress(location);
        	String descText = getLocality2(location);
        	PreviewImageHolder.getInstance().setTitle(titleText);
        	PreviewImageHolder.getInstance().setDescription(descText);
        }

        
        // Screens wider than 320 px get 12, 8, 9 and 6; others get 18, 15, 12 and 10. For example,
        // a 480 px display takes the first set.
        if (display.getWidth() > 320) {
        	GpsManager.getInstance().setInterval(12);
        	GpsManager.getInstance().setRadius(8);
        	GpsManager.getInstance().setMinTime(9);
        	GpsManager.getInstance().setMinDistance(6);
        }        else {
        	GpsManager.getInstance().setInterval(18);
        	GpsManager.getInstance().setRadius(15);
        	GpsManager.getInstance().setMinTime(12);
        	GpsManager.getInstance().setMinDistance(10);
        }
    	 
        Intent intent = getIntent();
        // Only the launcher action gets the delayed start. Every other intent is treated as a push
        // launch and reads the message extras below.
        if(Intent.ACTION_MAIN.equals(intent.getAction())) {
            timer = new Timer();
            timer.schedule(new DelayedStartTask(this), 2000);
        } else {
        	AppState.getInstance(getApplicationContext()).markPushLaunch();
        	header = intent.getStringExtra("Header");
        	description = intent.getStringExtra("Desc");
        	keyword = intent.getStringExtra("KEYWORD");
        	action = intent.getIntExtra("ACTION", -1);
        	button1Text = intent.getStringExtra("B1");
        	button2Text = intent.getStringExtra("B2");
        	widgetId = intent.getStringExtra("WIDGET_ID");
        	pushId = intent.getStringExtra("PUSH_ID");
        	message = intent.getStringExtra("message");
        	tickerText = intent.getStringExtra("TickerText");
        	itemId = intent.getLongExtra("id", -1);
        	title = intent.getStringExtra("title");
        	buttonTexts = intent.getStringArrayExtra("Buttontext");
        	
        	// When PUSH_ID is present, the stored value is the WIDGET_ID extra, which may itself
        	// be null. Otherwise an empty string is stored.
        	if (pushId != null) {
        		AppState.getInstance(getApplicationContext()).putValue("push", widgetId);
        	} else {
        		AppState.getInstance(getApplicationContext()).putValue("push", "");
        	}
        		
        	// An ACTION extra selects the inline panel with the B1 and B2 texts; without one, the
        	// alert dialog is shown.
        	if (action != -1) {
        		 
        	        closeAppLayout = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null); 
        	        // 40% of the screen width; a 480 px screen gives 192 px of height and a 420 px
        	        // wide panel.
        	        int height = (screenWidth * 40) / 100;
        	        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(screenWidth-60, height, Gravity.CENTER);
        	        closeAppLayout.setLayoutParams(lp1);        
        	        rootLayout.addView(closeAppLayout);
        	        
        	        TextView header = (TextView) closeAppLayout.findViewById(R.id.inline_header);
        	        header.setText(description);
        	     
        	        Button openButton = (Button) closeAppLayout.findViewById(R.id.closeappyes);
        	        openButton.setText(button1Text);
        	        Button cancelButton = (Button) closeAppLayout.findViewById(R.id.closeappno);
        	        cancelButton.setText(button2Text);
        	                
        	        openButton.setOnClickListener(new PushOpenListener(this));
        	        cancelButton.setOnClickListener(new PushCloseListener(this));

        	        closeAppLayout.setVisibility(View.VISIBLE);
        	} else {
        		showAlertDialog ();
        	}
        	
        	
        }
        
        // Runs only while the stored install time is 0. It stores the last-modified time, in
        // milliseconds, of the package's source file, so later launches skip this block.
        if (AppPreferences.getInstance(getApplicationContext()).getAppInstalledTime() == 0) {
        	PackageManager pm = getPackageManager();
        	ApplicationInfo appInfo = null;
			try {
				appInfo = pm.getApplicationInfo(appPackageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			File srcFile = new File(appInfo.sourceDir);
			long installedTime = srcFile.lastModified();
			AppPreferences.getInstance(getApplicationContext()).setAppInstalledTime(installedTime);
        }
	 
	 }
	
	
	 /**
	  * Views are recycled after the superclass teardown; any exception is only logged.
	  */
	 @Override
	protected void onDestroy() {
		
		super.onDestroy();
		 try {
			ViewRecycler.recycle(rootLayout);
		 } catch (Exception e) {
			e.printStackTrace();
		 }
		 	
	}
	/**
	 * Back stops location updates only when GpsManager reports them enabled, then finishes. The
	 * key is still passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (GpsManager.getInstance().isLocationEnabled())
				GpsManager.getInstance().locationManager.removeUpdates(GpsManager.getInstance().locationListener);
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume(){
		super.onResume();
		
	}
	
	
	public final String getAddress(Location location) {
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        List<Address> addresses = null;
        try {
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                
        } catch (IOException e) {
                e.printStackTrace();
        }
        // joins the first address lines of the nearest match
        String addressText = "No Address returned!";
 
        if (addresses != null && addresses.size() > 0) {
        	String addressText_temp;
        	addressText_temp = addresses.get(0).getAddressLine(0);
        	addressText=addressText_temp;
        	if(addresses != null && addresses.size() > 0){
                addressText = addressText + ", " + addresses.get(0).getAddressLine(1);
        	}
        	if(addresses != null && addresses.size() >= 2){
                addressText = addressText + ", " + addresses.get(0).getAddressLine(2);
        	}
        }
        
         
        return addressText;
}
	
	
	/**
	 * Same lookup as getAddress, but it returns only the locality of the first match. The
	 * placeholder text is returned when there is no match.
	 */
	public final String getLocality2(Location location) {
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        List<Address> addresses = null;
        try {
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                
        } catch (IOException e) {
                e.printStackTrace();
        }
        String addressText = "No Address returned!";

        if (addresses != null && addresses.size() > 0) {
        	String addressText_temp;
        	
        	addressText_temp = addresses.get(0).getLocality();
        	
        	addressText=addressText_temp;
        	
        }

        return addressText;
	}

	/**
	 * Posts to the UI thread, so it may be called from a thread that cannot touch views.
	 */
	public final void showLocationPrompt() {
		runOnUiThread(new GpsPromptRunnable(this));
	}
	
	/**
	 * Same panel sizing as showCloseAppDialog, but with fixed texts. Its buttons go to
	 * BrowserLocationSettingsListener and BrowserDismissListener.
	 */
	public final void showLocationDisabledDialog(){
		closeAppLayout = (LinearLayout) inflater.inflate(R.layout.closeapplayout, null); 
        int height = (screenWidth * 40) / 100;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth-60, height, Gravity.CENTER);
        closeAppLayout.setLayoutParams(lp);        
        rootLayout.addView(closeAppLayout);
        
        TextView header = (TextView) closeAppLayout.findViewById(R.id.inline_header);
        header.setText("Your location services is currently disabled!\n" +
        		"Please click 'Location settings' to enable");
     
        Button openButton = (Button) closeAppLayout.findViewById(R.id.closeappyes);
        openButton.setText("Location Settings");
        Button cancelButton = (Button) closeAppLayout.findViewById(R.id.closeappno);
        cancelButton.setText("Cancel");
                
        openButton.setOnClickListener(new BrowserLocationSettingsListener(this));
        cancelButton.setOnClickListener(new BrowserDismissListener(this));

        closeAppLayout.setVisibility(View.VISIBLE);
		
	}
	/**
	 * For REQUEST_LOCATION, whatever the result code, it moves on and then re-checks the providers
	 * exactly as enableLocationUpdates does, network first and then GPS.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);            
	    if (requestCode == BrowserActivity.REQUEST_LOCATION) {
    		openNextScreen();
            locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (locationEnabled) {
            	GpsManager.getInstance().locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10, 1, GpsManager.getInstance().locationListener);
            	GpsManager.getInstance().setLocationEnabled(true);
            } else {
            	locationEnabled = GpsManager.getInstance().locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            	if (locationEnabled) {
                		GpsManager.getInstance().locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 1,GpsManager.getInstance().locationListener);
                		GpsManager.getInstance().setLocationEnabled(true);
            	}
      		}         
                
	    } 
	}

	/**
	 * Posts a ToastRunnable so the toast is shown on the UI thread.
	 */
	@Override
	public void showToastMessage(String amessage) {
		runOnUiThread(new ToastRunnable(this,amessage));
	}


	/**
	 * This and the following interface callbacks through cancelTimer have empty bodies in this
	 * activity.
	 */
	@Override
	public void disableScrolling() {
		
	}


	@Override
	public void disableWebZoom() {
		
	}


	@Override
	public void callWebJavaScript(String string, int i, String string2,
			String string3, int ii, String upArrow, String dnArrow) {
		
	}


	@Override
	public void callWebJavaScript(String string, int i, String string2,
			String string3) {
		
	}


	@Override
	public void callWebJavaScript(String string, String noOfAdvice) {
		
	}


	@Override
	public void closeView() {
		
	}


	@Override
	public void setActivityOrientation(int screenLandscape) {
		
	}


	@Override
	public void showCustomToastMessage(String body) {
		
	}


	@Override
	public void enableScrolling() {
		
	}
	
	@Override
	public void callWebJavaScript(String string, int i, String string2) {
		
	}
	


	@Override
	public void callWebJavaScript(String string,double d, double e, double f) {
		
	}
	@Override
	public void callWebJavaScript(String string, int i) {
		
	}
	
	@Override
	public void cancelTimer(){
		
	}


	/**
	 * Handles three request types; any other type is ignored. Each reply is compared after
	 * trimming and with case ignored.
	 */
	@Override
	public void processResponse(String response, int requestType) {
		// bookmark list
		if (requestType == 35) {
			// A reply counts as empty when it is "EMPTY BOOKMARK" or "Network Error.", or when its
			// first five characters match "<html". For example, "<HTML><body>" shows the
			// no-bookmarks toast.
			if (response.trim().equalsIgnoreCase("EMPTY BOOKMARK") || 
					response.trim().equalsIgnoreCase("Network Error.") ||
					response.trim().regionMatches(true, 0, "<html", 0, 5) ){
				showToastMessage("No bookmarks added");
			} else {
				ResultActions.getInstance().openBookmarks(this, response, requestType);
			}
			
		}  
		// query result
		else if(requestType == 15){
			if (response.trim().equalsIgnoreCase("Network Error.") || 
					response.trim().regionMatches(true, 0, "<html", 0, 5)  ){
				// network failure: nothing to show
			}  
			else if(!response.trim().equalsIgnoreCase("NO RESULT FOUND")){
				// An error reply still carries a reference_id, stored in AppConfig before the
				// no-result screen opens.
				if (response.trim().indexOf("<err>") != -1) {

					XmlParser parser = new XmlParser();
					String referenceId = parser.getTagValue(response, "reference_id");
					AppConfig.getInstance().referenceId = referenceId;
					Intent ResultPage= new Intent(this,Noresultfound.class);
					ResultPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(ResultPage); 		  		
					finish();
				}
				else	{
					// Any other non-error reply is handed to ResultActions together with this
					// activity.
					ResultActions.getInstance().handleResult(this, response);
				}
			}
			else {
				// An exact "NO RESULT FOUND" opens the no-result screen without touching the
				// stored reference id.
				Intent ResultPage= new Intent(this,Noresultfound.class);
				ResultPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  		startActivity(ResultPage); 
		  		finish();
			}

		}
		else if(requestType == 13) {
			// Marks registration first and then searches the stored keyword. That keyword comes
			// only from the KEYWORD extra, so it is null after a launcher start.
			AppState.getInstance((Context) this).markRegistered();
			AppState.getInstance((Context) this).searchKeyword(keyword, host);
		}
		
	}
	
}
