package com.evrabex.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service to handle Account sync. It instantiates the sync adapter and
 * returns its IBinder.
 */
public class SyncService extends Service 
{

	private static final Object lock = new Object();
	private static SyncAdapter adapter = null;

	@Override
	public void onCreate() 
	{
		synchronized (lock) 
		{
			if (adapter == null) 
			{
				adapter = new SyncAdapter(getApplicationContext());
			}
		}
	}

	@Override
	public IBinder onBind(final Intent intent) 
	{
		IBinder ret = null;
		ret = adapter.getSyncAdapterBinder();
		return ret;
	}
}
