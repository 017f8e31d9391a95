/*
 * Handles gestures on one bookmark row. A leftward fling reveals the row's swipe button through
 * slideIn, and a rightward fling hides it through slideOut. A single tap also hides the button if
 * it is showing; otherwise the tap opens the touched bookmark. To open it, the tap stores the item
 * as AppState.currentResult, picks a target screen from that result, starts that activity and
 * finishes the current one. The remaining callbacks do nothing, and those that return a boolean
 * return true.
 */
package com.pridevan.sandesh.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.camera.util.AppState;
import com.pridevan.newUI.ExpandedResultScreen;
import com.pridevan.newUI.MainResultScreen;
import com.pridevan.newUI.Viewbookmark;

/**
 * Gesture callbacks for a bookmark row. Every callback works on adapter.pressedLayout, whose child
 * at index 3 is the swipe button ImageView.
 */
final class BookmarkGestureListener
extends GestureDetector.SimpleOnGestureListener {

    /**
     * The adapter's pressedLayout, touchedPosition, items and context must already be set when a
     * gesture arrives.
     */
    final BookmarkAdapter adapter;

    BookmarkGestureListener(BookmarkAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Minimum horizontal travel in pixels for a fling to count. For example, a fling starting at x
     * 120 and ending at x 105 has travelled 15, which is more than 10, so it is a left swipe.
     */
    private static final int SWIPE_THRESHOLD = 10;
    /**
     * With a limit of 0, any nonzero horizontal velocity passes, so in practice only the distance
     * decides the direction.
     */
    private static final float MIN_VELOCITY = 0.0F;

    private static void noOp()
    {
    }

    @Override
    public final boolean onDoubleTap(MotionEvent evt)
    {
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent evt)
    {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Any exception here, such as a null pressedLayout or a child at index 3 that is not an
        // ImageView, is swallowed, and the fling still reports true.
        try
        {
            // e1 is where the fling started and e2 where it ended, so a positive start-minus-end
            // means the finger moved left.
            if ((e1.getX() - e2.getX() > SWIPE_THRESHOLD) && (Math.abs(velocityX) > MIN_VELOCITY))
            {
                // Only an INVISIBLE button is revealed, so repeated left flings do not call
                // slideIn again on a button that is already VISIBLE.
                if (adapter.pressedLayout.getChildAt(3).getVisibility() == View.INVISIBLE)
                {
                    adapter.pressedLayout.getChildAt(3).setVisibility(View.VISIBLE);
                    BookmarkAdapter.slideIn((ImageView) adapter.pressedLayout.getChildAt(3));
                }
            }
            else if ((e2.getX() - e1.getX() > SWIPE_THRESHOLD) && (Math.abs(velocityX) > MIN_VELOCITY))
            {
                // A rightward fling calls slideOut whatever the button's current visibility.
                adapter.slideOut((ImageView) adapter.pressedLayout.getChildAt(3));
            }

            return true;
        }
        catch (Exception e)
        {
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent evt)
    {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent evt)
    {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent evt)
    {
        // While the swipe button is showing, a tap only hides it and does not open the bookmark.
        if (adapter.pressedLayout.getChildAt(3).getVisibility() == View.VISIBLE)
        {
            adapter.slideOut((ImageView) adapter.pressedLayout.getChildAt(3));
        }
        else
        {
            try
            {
                ((Viewbookmark)adapter.context).showProcessingBar("Loading...");
                // touchedPosition must be a valid index into items, or elementAt throws and the
                // catch below ends the tap.
                AppState.getInstance(adapter.context.getApplicationContext()).currentResult = adapter.items.elementAt(adapter.touchedPosition);
                AppState.getInstance(adapter.context);
                // A value of -1 means the result has no dedicated screen, and the choice falls
                // through to the main or expanded screen below. Any other id is passed to
                // createResultIntent.
                int screenId = AppState.getResultScreenId(AppState.getInstance(adapter.context.getApplicationContext()).currentResult);
                if (screenId != -1)
                {
                    Intent intent = AppState.getInstance(adapter.context).createResultIntent(screenId, AppState.getInstance(adapter.context.getApplicationContext()).currentResult, adapter.context);
                    // All three branches add the same SCREEN_ID and FROM_BOOKMARK extras and
                    // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance
                    // of the target in the task.
                    intent.putExtra("SCREEN_ID", 108);
                    intent.putExtra("FROM_BOOKMARK", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ((Activity)adapter.context).startActivity(intent);
                    ((Activity)adapter.context).finish();
                }
                else
                {
                    // Results without a main result open ExpandedResultScreen with expanded set to
                    // true; the others open MainResultScreen with expanded set to false. Both
                    // paths mark the bookmark as the source and clear the history and camera
                    // flags.
                    if (!AppState.getInstance(adapter.context.getApplicationContext()).currentResult.hasMainResult())
                    {
                        AppState.getInstance(adapter.context.getApplicationContext()).currentResult.expanded = true;
                        Intent intent = new Intent(adapter.context, ExpandedResultScreen.class);
                        AppState.getInstance(adapter.context.getApplicationContext()).currentResult.fromBookmark = true;
                        AppState.getInstance(adapter.context.getApplicationContext()).currentResult.fromHistory = false;
                        AppState.getInstance(adapter.context.getApplicationContext()).currentResult.fromCamera = false;
                        intent.putExtra("SCREEN_ID", 108);
                        intent.putExtra("FROM_BOOKMARK", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((Activity)adapter.context).startActivity(intent);
                        ((Activity)adapter.context).finish();
                    }
                    else
                    {
                        Intent intent = new Intent(adapter.context, MainResultScreen.class);
                        AppState.getInstance(adapter.context.getApplicationContext()).currentResult.expanded = false;
                        AppState.getInstance(adapter.context.getApplicationContext()).currentResult.fromBookmark = true;
                        AppState.getInstance(adapter.context.getApplicationContext()).currentResult.fromHistory = false;
                        AppState.getInstance(adapter.context.getApplicationContext()).currentResult.fromCamera = false;
                        intent.putExtra("SCREEN_ID", 108);
                        intent.putExtra("FROM_BOOKMARK", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((Activity)adapter.context).startActivity(intent);
                        ((Activity)adapter.context).finish();
                    }
                }
            }
            catch (Exception e)
            {
                // A failed cast of the context, a bad index or a failed start is printed, and the
                // tap still returns true.
                e.printStackTrace();
            }
        }
        return true;
    }
}
