package com.evrabex.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AuthenticationService extends Service 
{
	private static final String TAG = "AuthenticationService";
	private SyncAccountAuthenticator authenticator;

	@Override
	public void onCreate() {
		if (Log.isLoggable(TAG, Log.VERBOSE))
			Log
					.v(TAG,
							"SampleSyncAdapter Authentication Service started.");
		authenticator = new SyncAccountAuthenticator(this);
	}

	@Override
	public void onDestroy() {
		if (Log.isLoggable(TAG, Log.VERBOSE))
			Log
					.v(TAG,
							"SampleSyncAdapter Authentication Service stopped.");
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (Log.isLoggable(TAG, Log.VERBOSE))
			Log
					.v(
							TAG,
							"getBinder()...  returning the AccountAuthenticator binder for intent "
									+ intent);
		return authenticator.getIBinder();
	}
}
