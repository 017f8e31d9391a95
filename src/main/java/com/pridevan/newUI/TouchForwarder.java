/*
 * Touch listener that hands every event on the view to the quick tutorial's gestureDetector and
 * returns its result, so the view consumes an event only when the detector does.
 */
package com.pridevan.newUI;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwarder implements View.OnTouchListener
  {
  final QuickTutorialActivity activity;

  TouchForwarder(QuickTutorialActivity quicktutorialactivity)
    {
    activity=quicktutorialactivity;
    }
  
  @Override
  public final boolean onTouch(View view, MotionEvent motionevent)
    {
    return activity.gestureDetector.onTouchEvent(motionevent);
    }
  }
