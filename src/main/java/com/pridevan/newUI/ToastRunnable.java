/*
 * UI-thread task that shows the given text as a long toast on the PVRWait screen and silently
 * drops any exception this throws.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class ToastRunnable implements Runnable
  {
  final PVRWait waiter; 
  private final String text;
  ToastRunnable(PVRWait pvrwait1, String as)
    {
    waiter=pvrwait1;
    text = as;
    }
  
  @Override
  public final void run()
    {
    try
      {
      Toast.makeText(waiter, text, Toast.LENGTH_LONG).show();
      }
    catch (Exception _ex)
      {
      return;
      }
    }
  }
