/*
 * Builds a version-check popup on a BaseActivity with Update now and Later buttons. It inflates a
 * layout into activity.mPopup, sizes and centres it in the activity frame, and sets the header. It
 * then wires VersionUpdateClickListener and VersionLaterClickListener, which read mPopup back
 * through this runnable's activity field. Its layout steps match UpdatePopupRunnable; only the
 * fallback text, the second button and its listener differ.
 */
package com.pridevan.sandesh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VersionCheckPopupRunnable implements Runnable
{
    final BaseActivity activity;
    private final Context context;
    private final String message;
    private final String updateUrl;
	
    VersionCheckPopupRunnable(final BaseActivity activity, final Context context, final String message, final String updateUrl)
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
            activity.mWidth = GpsManager.loadSavedValue2(context);
            // The width is the saved value minus 60 and the height is 40% of the saved value, in
            // integer math. A saved 480 gives a popup 420 wide and 192 high.
            final int height = (activity.mWidth)*40/100;
            activity.mPopup.setLayoutParams(new FrameLayout.LayoutParams((activity.mWidth)-60, height, Gravity.CENTER));
            activity.frame.addView(activity.mPopup);
            final TextView header = (TextView)activity.mPopup.findViewById(R.id.inline_header);
            if(message==null)
            {
                // A null message uses version_check_msg1, while UpdatePopupRunnable falls back to
                // version_check_msg.
                header.setText(R.string.version_check_msg1);
            }
            else
            {
                header.setText(message);
            }
            final Button btn1 = (Button)activity.mPopup.findViewById(R.id.closeappyes);
            btn1.setText("Update now");
            final Button btn2 = (Button)activity.mPopup.findViewById(R.id.closeappno);
            btn2.setText("Later");
            activity.mPopup.setVisibility(View.VISIBLE);
            btn1.setOnClickListener(new VersionUpdateClickListener(this, context, updateUrl));
            btn2.setOnClickListener(new VersionLaterClickListener(this, context));
        }
        catch(final Exception e)
        {
            e.printStackTrace();
        }
    }
}
