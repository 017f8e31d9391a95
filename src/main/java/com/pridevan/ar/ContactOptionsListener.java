/*
 * Shows a dialog of contact actions for the clicked button. The button's view id is used as the
 * index into MixView.categories, which supplies the dialog title and is handed to
 * ContactActionListener.
 */
package com.pridevan.ar;

import android.app.AlertDialog;
import android.view.View;

final class ContactOptionsListener implements View.OnClickListener {
 
    @Override
        public final void onClick(View button) {
		int contactIndex = button.getId();
		// ContactActionListener depends on this order, mapping indices 0, 1 and 2 to these
		// entries.
		String[] options = {"SMS", "Call", "Add To Contacts"};
		AlertDialog.Builder builder = new AlertDialog.Builder(mixView);
		builder.setTitle(mixView.categories[contactIndex]);
		builder.setItems(options, new ContactActionListener(this, contactIndex));
		builder.setCancelable(true);
		builder.show();
	}
 
            ContactOptionsListener(MixView mixView) {
        this.mixView = mixView;
    }
 
    final MixView mixView;
}
