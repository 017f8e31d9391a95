/*
 * Click handler that closes the about-us dialog and clears its layout, then opens
 * SocialBrowserActivity with a fixed web address passed as the url extra.
 */
package com.pridevan.newUI;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class OpenSocialBrowserListener implements View.OnClickListener {

	final SettingsActivity settingsActivity;
	private final AlertDialog dialog;

	OpenSocialBrowserListener(SettingsActivity settingsActivity,
			AlertDialog dialog) {
		this.settingsActivity = settingsActivity;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		if (settingsActivity.aboutUsLayout != null) {
			settingsActivity.aboutUsLayout.removeAllViews();
			settingsActivity.aboutUsLayout = null;
		}
		try {
			dialog.dismiss();
			dialog.cancel();
		} catch (Exception e) {
		}
		// startActivity returns without waiting for the new screen, so hideProcessingBar runs
		// right after showProcessingBar, within the same click.
		settingsActivity.showProcessingBar("Loading...");
		Intent banner_url_intent = new Intent(settingsActivity,
				SocialBrowserActivity.class);
		banner_url_intent.putExtra("url", "http://www.vendor.example/");
		settingsActivity.startActivity(banner_url_intent);
		settingsActivity.hideProcessingBar();	
	}
}
