/*
 * UI-thread task that hides the quick tutorial's processing bar and clears the rotation on
 * processRotate. When processingBar is null, nothing happens and processRotate is left alone.
 */
package com.pridevan.newUI;

final class HideQuickTutorialLoadingRunnable implements Runnable
  {
  final QuickTutorialActivity activity;

  HideQuickTutorialLoadingRunnable(QuickTutorialActivity quicktutorialactivity)
    {
    activity = quicktutorialactivity;
    }

  @Override
  public final void run()
    {
    if (activity.processingBar != null)
      {
      activity.processingBar.setVisibility(android.view.View.INVISIBLE);
      activity.processRotate.clearAnimation();
      }
    }
  }
