/*
 * Closes the Brows dialog without finishing the activity. It recycles, detaches and dismisses the
 * dialog view, then sets the shared AppState popupHandled flag and asks AppState to expire the
 * cache for brows.host.
 */
package com.pridevan.sandesh;

import android.view.View;

import com.camera.util.AppState;
import com.pridevan.util.ViewRecycler;

final class BrowsDismissClickListener implements View.OnClickListener
{
    final Brows brows;
	
    BrowsDismissClickListener(final Brows brows)
    {
        this.brows = brows;
    }
	
    @Override
    public final void onClick(final View arg0)
    {
        ViewRecycler.recycle(brows.dialogView);
        brows.rootLayout.removeView(brows.dialogView);
        Brows.dismissDialogView(brows);
        AppState.getInstance(brows.getApplicationContext()).popupHandled = true;
        AppState.getInstance(brows.getApplicationContext()).requestCacheExpiry(brows.host);
    }
}
