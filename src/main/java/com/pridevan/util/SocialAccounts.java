package com.pridevan.util;

import android.content.Context;

/**
 * The Twitter and Facebook logins kept in AppPreferences' social preference file, under the keys
 * AppPreferences reads them from. Unlike AppPreferences' setters, these writes are committed before
 * they return, so a value can be read back straight after it is saved.
 */
public final class SocialAccounts {
	private static SocialAccounts instance;
	private final Context context;

	private SocialAccounts(Context context) {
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
		prefs().prefs.edit().putString("TWITTER_AU", token).putString("TWITTER_AUS", tokenSecret).commit();
	}

	public final String getTwitterToken() {
		return prefs().getTwitterAu();
	}

	public final String getTwitterTokenSecret() {
		return prefs().getTwitterAus();
	}

	public final void clearTwitter() {
		prefs().prefs.edit().remove("TWITTER_AU").remove("TWITTER_AUS").commit();
	}

	public final void saveFacebookId(String facebookId) {
		prefs().prefs.edit().putString("FACEBOOK_ID", facebookId).commit();
	}

	public final String getFacebookId() {
		return prefs().getFacebookId();
	}

	public final void clearFacebook() {
		prefs().prefs.edit().remove("FACEBOOK_ID").commit();
	}
}
