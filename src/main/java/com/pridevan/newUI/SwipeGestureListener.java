/*
 * Gesture listener for the quick tutorial that turns horizontal flings into next-screen and
 * previous-screen calls on the activity and reports every other gesture as handled.
 */
package com.pridevan.newUI;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
  {
  private static final int SWIPE_MIN_DISTANCE = 20;
  private static final float SWIPE_MIN_VELOCITY = 0.0F;
  final QuickTutorialActivity activity;
  /**
   * These start at -1, 0 and 7, and nothing in this class changes them.
   */
  int lastIndex;
  int currentIndex;
  int maxIndex;

  SwipeGestureListener(QuickTutorialActivity quicktutorialactivity)
    {
    lastIndex = -1;
    currentIndex = 0;
    maxIndex = 7;
    activity=quicktutorialactivity;
    }

  private static void resetGesture()
    {
    }

  @Override
  public final boolean onDoubleTap(MotionEvent motionevent)
    {
    return true;
    }

  /**
   * Returning true on the down event lets the detector go on to report the fling that follows.
   */
  @Override
  public final boolean onDown(MotionEvent motionevent)
    {
    return true;
    }

  @Override
  public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
    try
      {
      // The first event is where the touch began. A move of more than 20 px to the left goes to
      // the next screen and one to the right goes back, provided the horizontal velocity is not
      // zero. For example, a start at x 300 and an end at x 250 gives 50 > 20, so the next screen
      // opens.
      if (motionevent.getX() - motionevent1.getX() > 20F && Math.abs(f) > 0.0F)
        {
        activity.showNextScreen();
        return true;
        }
      else if (motionevent1.getX() - motionevent.getX() > 20F && Math.abs(f) > 0.0F) activity.showPreviousScreen();
      }
    catch (Exception exception)
      {
      return true;
      }
    // Every path returns true, so a fling is always reported as handled, even when it moved too
    // little or threw.
    return true;
    }

  @Override
  public final void onLongPress(MotionEvent motionevent)
    {
    }

  @Override
  public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
    return true;
    }

  @Override
  public final void onShowPress(MotionEvent motionevent)
    {
    }

  @Override
  public final boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
    return true;
    }
  }
