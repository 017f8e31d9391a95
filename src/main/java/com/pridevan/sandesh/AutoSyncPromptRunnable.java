/*
 * Builds the auto-sync question as an overlay. It inflates closeapplayout into the activity's
 * closeAppLayout field, sizes it and centers it on rootLayout, and sets the header, message and
 * button texts. Yes is wired to AutoSyncEnableListener and No to AutoSyncDisableListener, and both
 * reach the activity through this runnable's field.
 */
package com.pridevan.sandesh;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AutoSyncPromptRunnable implements Runnable {
    final BrowserActivity activity;

    AutoSyncPromptRunnable(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.closeAppLayout = (LinearLayout) activity.inflater.inflate(R.layout.closeapplayout, null);
        // Height is 45% of the screen width with integer division. For a width of 720 the box is
        // 660 by 324 pixels, 60 narrower than the screen.
        int height = activity.screenWidth * 45 / 100;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(activity.screenWidth - 60, height, Gravity.CENTER);
        activity.closeAppLayout.setLayoutParams(params);
        try {
            // An addView failure is ignored, and the texts and listeners are still set on the
            // layout.
            activity.rootLayout.addView(activity.closeAppLayout);
        } catch (Exception e) {
        }

        TextView title = (TextView) activity.closeAppLayout.findViewById(R.id.inline_header);
        title.setText("Do you want to enable auto sync?");

        TextView message = (TextView) activity.closeAppLayout.findViewById(R.id.inline_header2);
        message.setVisibility(View.VISIBLE);
        message.setText(activity.getString(R.string.toggle_sync));

        Button closeAppYes = (Button) activity.closeAppLayout.findViewById(R.id.closeappyes);
        closeAppYes.setText("Yes");

        Button closeAppNo = (Button) activity.closeAppLayout.findViewById(R.id.closeappno);
        closeAppNo.setText("No");

        closeAppYes.setOnClickListener(new AutoSyncEnableListener(this));
        closeAppNo.setOnClickListener(new AutoSyncDisableListener(this));

        activity.closeAppLayout.setVisibility(View.VISIBLE);
    }
}
