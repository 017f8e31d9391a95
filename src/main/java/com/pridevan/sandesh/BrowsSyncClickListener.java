package com.pridevan.sandesh;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Build;
import android.view.View;

import com.camera.util.AppState;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ViewRecycler;

final class BrowsSyncClickListener implements View.OnClickListener
{
    final Brows brows;
	
    BrowsSyncClickListener(final Brows brows)
    {
        this.brows = brows;
    }
	
    /**
     * Turns on auto sync both in AppPreferences and for the account through ContentResolver. When
     * location is off, a prompt that shows returns without proceeding; if the prompt throws, it
     * falls through and proceeds anyway, starting location updates as Brows' own listener did.
     */
    @Override
    public final void onClick(final View v)
    {
        ViewRecycler.recycle(brows.dialogView);
        brows.rootLayout.removeView(brows.dialogView);
        Brows.dismissDialogView(brows);
        AppPreferences.getInstance(brows).setAutoSyncEnabled(true);
        AppPreferences.getInstance(brows.getApplicationContext()).setUserSelection(true);
        // Accounts are registered only above ECLAIR.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR)
        {
            brows.registerSyncAccount();
        }
        Account account = new Account(brows.accountName, brows.accountPackage);
        ContentResolver.setSyncAutomatically(account, brows.syncType, true);
        if(!brows.locationEnabled)
        {
            try
            {
                brows.showLocationPrompt();
                return;
            }
            catch(final Exception e)
            {
                e.printStackTrace();
            }
        }
        AppState.getInstance(brows.getApplicationContext()).popupHandled = true;
        brows.enableLocationUpdates();
    }
}
