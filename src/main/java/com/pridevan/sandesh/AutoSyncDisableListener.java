/*
 * Handles the No button of the auto-sync prompt. It recycles the shared closeAppLayout overlay,
 * detaches it from rootLayout and clears the field. It then saves auto sync as off and turns off
 * automatic sync for the activity's account. Finally it shows the location prompt when location is
 * off, or opens the next screen.
 */
package com.pridevan.sandesh;

import android.accounts.Account;
import android.content.ContentResolver;
import android.view.View;

import com.pridevan.util.AppPreferences;
import com.pridevan.util.ViewRecycler;

final class AutoSyncDisableListener implements View.OnClickListener {
    final AutoSyncPromptRunnable prompt;

    AutoSyncDisableListener(AutoSyncPromptRunnable autoSyncPromptRunnable) {
        super();
        prompt = autoSyncPromptRunnable;
    }

    @Override
    public final void onClick(View view) {
        ViewRecycler.recycle(prompt.activity.closeAppLayout);
        prompt.activity.rootLayout.removeView(prompt.activity.closeAppLayout);
        prompt.activity.closeAppLayout = null;
        AppPreferences.getInstance(prompt.activity).setAutoSyncEnabled(false);
        ContentResolver.setSyncAutomatically(new Account(prompt.activity.accountName,
                prompt.activity.accountPackage), prompt.activity.accountType, false);
        // If showLocationPrompt throws, the exception is printed and control falls through to
        // openNextScreen, so a failed prompt still moves on.
        if (!prompt.activity.locationEnabled) {
            try {
                prompt.activity.showLocationPrompt();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        prompt.activity.openNextScreen();
    }
}
