/*
 * Builds an update popup on a BaseActivity whose only choices are Update now and Exit. It inflates
 * a layout into activity.mPopup, sizes and centres it in the activity frame, fills the header
 * text, and attaches UpdateNowClickListener and UpdateExitClickListener to its two buttons. Both
 * listeners reach mPopup and the frame back through this runnable's activity field, so they act on
 * whatever popup that field holds when they are clicked.
 */
package com.pridevan.sandesh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class UpdatePopupRunnable implements Runnable
{
    final BaseActivity activity;
    private final Context context;
    private final String message;
    private final String updateUrl;
	
    UpdatePopupRunnable(final BaseActivity activity, final Context context, final String message, final String updateUrl)
    {
        this.activity = activity;
        this.context = context;
        this.message = message;
        this.updateUrl = updateUrl;
    }
	
    @Override
    public final void run()
    {
        try
        {
            activity.mPopup = (LinearLayout)activity.inflator.inflate(R.layout.closeapplayout, null);
            GpsManager.getInstance();
            // The saved value is also stored into activity.mWidth, replacing what was there
            // before.
            activity.mWidth = GpsManager.loadSavedValue2(context);
            // The height is 40% of the saved width and the width is that value minus 60, in
            // integer math. For example, a saved 720 gives a popup 660 wide and 288 high.
            final int height = (activity.mWidth)*40/100;
            activity.mPopup.setLayoutParams(new FrameLayout.LayoutParams((activity.mWidth)-60, height, Gravity.CENTER));
            activity.frame.addView(activity.mPopup);
            final TextView header = (TextView)activity.mPopup.findViewById(R.id.inline_header);
            // A null message falls back to the version_check_msg string resource. Any other text,
            // even an empty string, is shown as given.
            if(message==null)
            {
                header.setText(R.string.version_check_msg);
            }
            else
            {
                header.setText(message);
            }
            final Button btn1 = (Button)activity.mPopup.findViewById(R.id.closeappyes);
            btn1.setText("Update now");
            final Button btn2 = (Button)activity.mPopup.findViewById(R.id.closeappno);
            btn2.setText("Exit");
            btn1.setOnClickListener(new UpdateNowClickListener(this, context, updateUrl));
            btn2.setOnClickListener(new UpdateExitClickListener(this, context));
            activity.mPopup.setVisibility(View.VISIBLE);
        }
        catch(final Exception e)
        {
            e.printStackTrace();
        }
    }
}
