/*
 * Handles the cancel control of the Brows dialog. It recycles and detaches the dialog view and has
 * Brows dismiss it, then logs a push dismissal with the push id (an empty string when it is null)
 * and the keyword, and finishes the Brows activity.
 */
package com.pridevan.sandesh;

import android.view.View;

import com.camera.util.AppState;
import com.pridevan.util.ViewRecycler;

final class BrowsCancelClickListener implements View.OnClickListener
{
    final Brows brows;
	
    BrowsCancelClickListener(final Brows brows)
    {
        this.brows = brows;
    }
	
    @Override
    public final void onClick(final View arg0)
    {
        ViewRecycler.recycle(brows.dialogView);
        brows.rootLayout.removeView(brows.dialogView);
        Brows.dismissDialogView(brows);
        if(brows.pushId!=null)
        {
            AppState.getInstance(brows.getApplicationContext()).logPushDismiss("push", brows.pushId, brows.keyword);
        }
        else
        {
            AppState.getInstance(brows.getApplicationContext()).logPushDismiss("push", "", brows.keyword);
        }
        brows.finish();
    }

}
