/*
 * Builds the GPS question as an overlay in the activity's closeAppLayout field, centered on
 * rootLayout. Yes is wired to GpsEnableListener and No to GpsSkipListener, and both reach the
 * activity through this runnable's field.
 */
package com.pridevan.sandesh;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GpsPromptRunnable implements Runnable {
    final BrowserActivity activity;

    GpsPromptRunnable(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.closeAppLayout = (LinearLayout) activity.inflater.inflate(R.layout.closeapplayout, null);
        // Height is 40% of the screen width with integer division, so a screen 720 wide gives a
        // box of 660 by 288.
        int height = activity.screenWidth * 40 / 100;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(activity.screenWidth - 60, height, Gravity.CENTER);
        activity.closeAppLayout.setLayoutParams(params);
        activity.rootLayout.addView(activity.closeAppLayout);

        TextView title = (TextView) activity.closeAppLayout.findViewById(R.id.inline_header);
        title.setText("Do you wish to use GPS to find location based engagements near you?");

        // Only the header text is set; the buttons keep whatever text the layout defines.
        Button closeAppYes = (Button) activity.closeAppLayout.findViewById(R.id.closeappyes);
        Button closeAppNo = (Button) activity.closeAppLayout.findViewById(R.id.closeappno);

        closeAppYes.setOnClickListener(new GpsEnableListener(this));
        closeAppNo.setOnClickListener(new GpsSkipListener(this));

        activity.closeAppLayout.setVisibility(View.VISIBLE);
    }
}
