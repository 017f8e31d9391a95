package com.pridevan.util;

import android.content.Context;

/**
 * The Twitter and Facebook logins kept in AppPreferences. Unlike AppPreferences' setters, these
 * run its writers on the caller's thread, so a value can be read back straight after it is saved.
 */
public final class SocialAccounts {
	/**
	 * Built on the first getInstance call; later calls get that same object, whatever context they
	 * pass.
	 */
	private static SocialAccounts instance;
	private final Context context;

	private SocialAccounts(Context context) {
		// Keeps the application context when there is one, so the shared instance does not hold on
		// to an Activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static SocialAccounts getInstance(Context context) {
		if (instance == null) {
			instance = new SocialAccounts(context);
		}
		return instance;
	}

	private AppPreferences prefs() {
		return AppPreferences.getInstance(context);
	}

	public final void saveTwitterTokens(String token, String tokenSecret) {
		new TwitterCredentialsWriter(prefs(), token, tokenSecret).run();
	}

	public final String getTwitterToken() {
		return prefs().getTwitterAu();
	}

	public final String getTwitterTokenSecret() {
		return prefs().getTwitterAus();
	}

	public final void clearTwitter() {
		// commit() writes before it returns, so a cleared value reads as gone at once, as the
		// writers' saved values read back at once.
		prefs().prefs.edit().remove(AppPreferences.twitterAuKey).remove(AppPreferences.twitterAusKey).commit();
	}

	public final void saveFacebookId(String facebookId) {
		new FacebookIdWriter(prefs(), facebookId).run();
	}

	public final String getFacebookId() {
		return prefs().getFacebookId();
	}

	public final void clearFacebook() {
		prefs().prefs.edit().remove(AppPreferences.facebookIdKey).commit();
	}
}
