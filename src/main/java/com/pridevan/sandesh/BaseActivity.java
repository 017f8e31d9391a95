package com.pridevan.sandesh;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.config.AppConfig;
import com.camera.util.CameraActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultCodes;
import com.pridevan.util.TrackInfo;
import com.pridevan.web.api.JavaScriptCallBack;

import java.util.regex.Pattern;

public abstract class BaseActivity extends YouTubeBaseActivity implements ResponseListener,ResultCodes,JavaScriptCallBack  {
	public EasyTracker tracker ;
	public boolean is3dTrackingClicked=false;
	public boolean is3Dclicked=false;
	public boolean isWidgetAsResult=false;
	public boolean is3dStarted=false;
	public long startTime=-1;
	public String broadcastMessage="No notification message";
	public boolean isShowPopUpPresent=false;
	public String keyword="";
	public int wid_id=-1;
	public boolean isVersionCheckPopUp=false;
	public LayoutInflater inflator;
	public IntentFilter gcmFilter ;
	public BroadcastReceiver gcmReceiver = new GcmBroadcastReceiver(BaseActivity.this);
	public long activityStartTime=0;
	int mWidth=0;
	public FrameLayout frame = null;
	public LinearLayout mPopup;
	/**
	 * No-op by default. Subclasses override the hooks they need.
	 */
	public void showProcessingBar(String text)
	{
		
	}
	public void hideProcessingBar()
	{
	}
	
	public void cancelTimer()
	{
		
	}
	public void showToastMessage(String message)
	{
		
	}
	
	public void updateProgressPercentage(int totalSize)
	{
	}

	public void showCustom(final Context context, final TrackInfo trackInfo) {

		isShowPopUpPresent = true;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		// The later call wins, so this dialog can be cancelled.
		builder.setCancelable(true);

		builder.setNeutralButton("Cancel", new PushCancelClickListener(this,trackInfo));
		builder.setTitle(trackInfo.getNotes());
		builder.setIcon(R.drawable.applogo);
		builder.setMessage(trackInfo.getCoverUrl());

		AlertDialog dialog = builder.create();

		dialog.show();

	}

	public void pushWaitScreen() {
	}

	public void showCustomPopUp(Intent intent,
		Context context,final TrackInfo trackInfo) {

		isShowPopUpPresent = true;

		// context must be an Activity and the intent must carry extras. The dialog text and button
		// labels come from the "Desc", "Header", "B1" and "B2" extras.
		AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
		builder.setCancelable(false);
		builder.setMessage(intent.getExtras().getString("Desc"));
		builder.setTitle(intent.getExtras().getString("Header"));


		builder.setNeutralButton((intent.getExtras().getString("B1")), new PushOkClickListener(this, trackInfo ,context));
		
			builder.setNegativeButton((intent.getExtras().getString("B2")), new PushLaterClickListener(this, trackInfo,context));

		builder.show();
	}

	/**
	 * Returns the last device account name that is an e-mail address, or an empty string.
	 */
	private String getEmailId(BaseActivity ctx) {

		final Pattern emailPattern = Patterns.EMAIL_ADDRESS;

		Account[] accounts = AccountManager.get(ctx).getAccounts();
		String email = "";
		for (Account account : accounts) {

			if (emailPattern.matcher(account.name).matches()) {
				email = account.name;
			}
		}
		
		return email;
	}
	
	public void logDeviceDtailsInGA(BaseActivity ctx) {
		
		String uniqueID = AppConfig.getInstance().uniqueId;
		String emailId = getEmailId(ctx);
		
		// The label is "uniqueId,email". With no matching account it ends in a bare comma. tracker
		// must already be set in onCreate.
		String _GAStringVal = uniqueID+","+emailId;
		
		 System.out.println("BaseActivity.logDeviceDtailsInGA() _GAStringVal "+_GAStringVal);
		tracker.send(MapBuilder
			    .createEvent("Log unique id",     // Event category (required)
			                 "Log unique id",  // Event action (required)
			                 _GAStringVal,   // Event label
			                 null)            // Event value
			    .build());
		
	}
	
	public void ForceUpdate(String url, String message, Context _context) {
		isVersionCheckPopUp = true;
		
		// When the caller is a CameraActivity, its preview is released before the popup is shown.
		if(_context instanceof CameraActivity){
			((CameraActivity) _context).releaseCameraPreview();
		}
		
		// runOnUiThread allows calls from any thread. It runs at once when already on the UI
		// thread.
		runOnUiThread(new UpdatePopupRunnable(this, _context, message, url));
	}
	
	
	public void ForceUpdateNot(String url, String message, Context _context) {
		isVersionCheckPopUp = true;
		if(_context instanceof CameraActivity){
			((CameraActivity) _context).releaseCameraPreview();
		}
		runOnUiThread(new VersionCheckPopupRunnable(this, _context, message, url));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = EasyTracker.getInstance(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			EasyTracker.getInstance(this).activityStart(this);
			// This is recorded only if activityStart did not throw. Otherwise onStop measures from
			// the previous start, or from 0.
			activityStartTime=System.currentTimeMillis();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		EasyTracker.getInstance(this).activityStop(this);
		PackageManager packageManager = getPackageManager();
		ActivityInfo info ;
		// This stays empty if the activity info lookup fails. The event is still sent.
		String simpleName="";
		try {
			info = packageManager.getActivityInfo(getComponentName(), 0);
			simpleName=info.name ;
			System.out.println("BaseActivity.onDestroy() info"+info.name);
		} catch (Exception e) {
			System.out.println("BaseActivity.onStop() error");
			e.printStackTrace();
		}
		
		// The label is "uniqueId,className,elapsedMs". For example, a start at 10000 ms and a stop
		// at 15230 ms gives 5230.
		String _GAStringVal = AppConfig.getInstance().uniqueId+","+simpleName+","+(System.currentTimeMillis()-activityStartTime); 
		System.out.println("BaseActivity.onStop() _GAStringVal "+_GAStringVal);
		
		tracker.send(MapBuilder
			    .createEvent("Sandesh log",     // Event category (required)
			                 "Log time spent",  // Event action (required)
			                 _GAStringVal,   // Event label
			                 null)            // Event value
			    .build());
		
		
	}
}
