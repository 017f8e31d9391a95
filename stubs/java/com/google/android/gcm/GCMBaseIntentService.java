package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's GCMBaseIntentService: an IntentService that hands each
 * intent it receives to the subclass. A registration intent carrying an id stores it and calls
 * onRegistered, one saying "unregistered" clears it and calls onUnregistered, any other calls
 * onError; a message intent calls onMessage. Here registration intents come from
 * GCMRegistrar.register.
 */
public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String senderId) {
		super("GCMIntentService-" + senderId);
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
			String id = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
			if (id != null) {
				GCMRegistrar.storeRegistrationId(context, id);
				onRegistered(context, id);
			} else if (unregistered != null) {
				GCMRegistrar.storeRegistrationId(context, "");
				// Gets the extra's value; the real service passes the id it just cleared.
				onUnregistered(context, unregistered);
			} else {
				// Every error lands here; the real one retries SERVICE_NOT_AVAILABLE with backoff.
				onError(context, intent.getStringExtra(GCMRegistrar.EXTRA_ERROR));
			}
		} else if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
			onMessage(context, intent);
		}
	}
}
