/*
 * UI-thread task that shows the given message as a long toast on the quick tutorial activity and
 * silently drops any exception this throws.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class QuickTutorialToastRunnable implements Runnable
  {
  final QuickTutorialActivity activity;
  private final String message;

  QuickTutorialToastRunnable(QuickTutorialActivity s, String s1)
    {
    activity = s;
    message = s1;
    }

  @Override
  public final void run()
    {
    try
      {
      Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
      }
    catch (Exception exception)
      {
      return;
      }
    }
  }
