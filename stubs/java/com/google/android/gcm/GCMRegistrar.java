package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stand-in for the GCM client library's GCMRegistrar (not served by any registry). There is no
 * GCM server here: register() makes a local registration id and hands it to the app's
 * GCMIntentService (the class GCMIntentService in the app's package) as a registration intent,
 * so the app's own onRegistered runs. The id is kept in SharedPreferences.
 */
public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String KEY_REGISTRATION_ID = "regId";
	private static final String KEY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Any device can hold a local registration id, so every device passes. */
	public static void checkDevice(Context context) {
	}

	/** Throws IllegalStateException unless the manifest declares the service register() uses. */
	public static void checkManifest(Context context) {
		// Checks only the service; the real one also checks the C2D_MESSAGE permission and
		// receivers.
		try {
			context.getPackageManager().getServiceInfo(serviceName(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Service not declared in the manifest: "
					+ serviceName(context).getClassName());
		}
	}

	/** The stored id, or "" when not registered. */
	public static String getRegistrationId(Context context) {
		// No app-version check; the real one returns "" once the app's version changes.
		return preferences(context).getString(KEY_REGISTRATION_ID, "");
	}

	/** Delivers the stored id, or a new local one, to the app's GCMIntentService. */
	public static void register(Context context, String senderId) {
		// Never contacts GCM; the real register asks Google's service, and the id arrives by
		// broadcast.
		String id = getRegistrationId(context);
		if (id.length() == 0) {
			id = UUID.randomUUID().toString();
		}
		Intent intent = new Intent(ACTION_REGISTRATION).setComponent(serviceName(context));
		intent.putExtra(EXTRA_REGISTRATION_ID, id);
		context.startService(intent);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
	}

	static void storeRegistrationId(Context context, String id) {
		preferences(context).edit().putString(KEY_REGISTRATION_ID, id).commit();
	}

	private static ComponentName serviceName(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
