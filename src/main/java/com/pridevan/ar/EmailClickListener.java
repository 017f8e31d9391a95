/*
 * Opens an email composer when a view is clicked. The clicked view's id selects the recipient from
 * the emails array, so ids must be valid indices, and the subject is the current inline result's
 * title.
 */
package com.pridevan.ar;

import android.content.Intent;
import android.view.View;

import com.app.config.AppConfig;

final class EmailClickListener implements View.OnClickListener {
      EmailClickListener(MixView mixView, String[] emails) {
        this.mixView = mixView;
        this.emails = emails;
    }
 
    @Override
        public final void onClick(View view) {
		int email = view.getId();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {emails[email]});
		intent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.getInstance().inlineResult.title);
		mixView.startActivity(intent);
	}    private final String[] emails;
 
    final MixView mixView;
}
