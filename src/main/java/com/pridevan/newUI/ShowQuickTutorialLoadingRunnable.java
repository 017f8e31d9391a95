/*
 * UI-thread task that shows the quick tutorial's loading indicator: it sets a new process text if
 * it differs, and if the processing bar is invisible it shows it and starts the rotation on
 * processRotate.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowQuickTutorialLoadingRunnable implements Runnable
  {
  final QuickTutorialActivity activity;
  private final String text;

  ShowQuickTutorialLoadingRunnable(QuickTutorialActivity s, String s1)
    {
    activity = s;
    text = s1;
    }

  @Override
  public final void run()
    {
    // Text that matches the current one ignoring case is not set again.
    if (activity.processText != null && activity.processText.getText() != null && !activity.processText.getText().toString().equalsIgnoreCase(text))
      activity.processText.setText(text);
    // An already visible bar keeps its running animation; only a change from INVISIBLE starts a
    // fresh one.
    if (activity.processingBar != null && activity.processingBar.getVisibility() == View.INVISIBLE)
      {
      activity.processingBar.setVisibility(View.VISIBLE);
      activity.processRotate.clearAnimation();
      Animation an = AnimationUtils.loadAnimation(activity, com.pridevan.sandesh.R.anim.videoprocessingrotate);
      activity.processRotate.startAnimation(an);
      activity.processRotate.invalidate();
      }
    }
  }
