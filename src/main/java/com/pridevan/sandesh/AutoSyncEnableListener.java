/*
 * Handles the Yes button of the auto-sync prompt. It tears down the closeAppLayout overlay, saves
 * auto sync as on, and turns on automatic sync for the activity's account. It then shows the
 * location prompt when location is off, falling back to openNextScreen if that prompt throws, or
 * opens the next screen directly.
 */
package com.pridevan.sandesh;

import android.accounts.Account;
import android.content.ContentResolver;
import android.view.View;

import com.pridevan.util.AppPreferences;
import com.pridevan.util.ViewRecycler;

final class AutoSyncEnableListener implements View.OnClickListener {
    final AutoSyncPromptRunnable prompt;

    AutoSyncEnableListener(AutoSyncPromptRunnable runnable) {
        super();
        prompt = runnable;
    }

    @Override
    public final void onClick(View view) {
        ViewRecycler.recycle(prompt.activity.closeAppLayout);
        prompt.activity.rootLayout.removeView(prompt.activity.closeAppLayout);
        prompt.activity.closeAppLayout = null;
        AppPreferences.getInstance(prompt.activity).setAutoSyncEnabled(true);
        ContentResolver.setSyncAutomatically(new Account(prompt.activity.accountName,
                prompt.activity.accountPackage), prompt.activity.accountType, true);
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
