/*
 * Never sets a content view; all its work happens in onCreate, which ends with finish.
 */
package com.pridevan.sandesh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Optional update: hands the link to DownloadService and closes at once, so the user stays in the
 * app while the update downloads in the background.
 */
public class StayBackUpdationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent download = new Intent(getApplicationContext(), DownloadService.class);
		// The link is forwarded as it is. A missing link reaches DownloadService as null and no
		// download starts, but the toast below still shows.
		download.putExtra(AppConstants.INTARCTIVE_UI_UPDATE_PATH, getIntent().getStringExtra(AppConstants.INTARCTIVE_UI_UPDATE_PATH));
		startService(download);
		Toast.makeText(this, "Downloading the update", Toast.LENGTH_SHORT).show();
		finish();
	}
}
