/*
 * Acts on the choice made in the contact options dialog. Each option index starts a different
 * platform activity for the phone number in MixView.categories, at the index captured when the
 * dialog was built.
 */
package com.pridevan.ar;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.config.AppConfig;

final class ContactActionListener implements DialogInterface.OnClickListener {
 
    @Override
        public final void onClick(DialogInterface dialogInterface, int selectedOption) {
		// The dialog is dismissed before any activity is started.
		dialogInterface.dismiss();
		// Index 0 matches "SMS" in ContactOptionsListener's list and opens a message composer
		// addressed through an smsto URI.
		if (selectedOption == 0) {
			Uri uri = Uri.parse("smsto:" + optionsListener.mixView.categories[contactIndex]);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		optionsListener.mixView.startActivity(intent);
		}
		if (selectedOption == 1) {
			// Only the call branch catches a missing handler; an ActivityNotFoundException from
			// the SMS or contact branch propagates.
			try {
			Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + optionsListener.mixView.categories[contactIndex]));
				optionsListener.mixView.startActivity(intent);
			} catch (ActivityNotFoundException activityException) {
			}
		}
		if (selectedOption == 2) {
			// Index 2 opens the insert-contact screen, with the current inline result's title as
			// the name and the number as the phone.
			Intent contactIntent = new Intent(Intent.ACTION_INSERT);
			contactIntent.setType("vnd.android.cursor.dir/contact");
			contactIntent.putExtra("name", AppConfig.getInstance().inlineResult.title);
			contactIntent.putExtra("phone", optionsListener.mixView.categories[contactIndex]);
			optionsListener.mixView.startActivity(contactIntent);
		}
	}
 
          ContactActionListener(ContactOptionsListener contactOptionsListener, int contactIndex) {
        optionsListener = contactOptionsListener;
        this.contactIndex = contactIndex;
    }
 
    private final int contactIndex;
    final ContactOptionsListener optionsListener;
}
