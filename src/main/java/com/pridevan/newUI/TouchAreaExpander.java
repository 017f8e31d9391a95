/*
 * Makes the skip button's touch area 20 px larger on every side by installing a TouchDelegate on
 * the given view for the widened hit rectangle. The rectangle is in the coordinates of the
 * button's parent, as getHitRect returns it.
 */
package com.pridevan.newUI;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable
  {
  final QuickTutorialActivity activity;
  private final View view;

  TouchAreaExpander(QuickTutorialActivity quicktutorialactivity, View view1)
    {
    activity = quicktutorialactivity;
    view=view1;
    }

  @Override
  public final void run()
    {
    Rect rect=new Rect();
    activity.skipButton.getHitRect(rect);
    rect.top -=20;
    rect.bottom +=20;
    rect.left -=20;
    rect.right +=20;
    
    view.setTouchDelegate(new TouchDelegate(rect, activity.skipButton));
    }
  }
