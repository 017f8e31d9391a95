/*
 * Draws a TextView turned a quarter turn: onMeasure and setFrame swap width and height, and draw
 * rotates the canvas before the normal TextView drawing. Bottom vertical gravity set in XML
 * selects counterclockwise rotation and is rewritten to top; any other gravity gives clockwise
 * rotation.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView
{
   final boolean rotatedClockwise;

   public VerticalTextView(Context context, AttributeSet attrs) 
   {
      super(context, attrs);
      final int gravity = getGravity();
      // Only bottom gravity flips the direction, and the horizontal bits are kept, so BOTTOM|RIGHT
      // becomes TOP|RIGHT.
      if(Gravity.isVertical(gravity) && (gravity&Gravity.VERTICAL_GRAVITY_MASK)==Gravity.BOTTOM)
      {
         setGravity((gravity&Gravity.HORIZONTAL_GRAVITY_MASK)
             | Gravity.TOP);
         rotatedClockwise = false;
      }
      else
      {
         rotatedClockwise = true;
      }
   }

   @Override
   public void draw(Canvas canvas) 
   {
      if(rotatedClockwise)
      {
         canvas.translate(getHeight(), 0);
         canvas.rotate(90);
      }
      else
      {
         canvas.translate(0, getWidth());
         canvas.rotate(-90);
      }  
      canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);          
      super.draw(canvas);
   }

   // Width and height are swapped because the text is drawn rotated
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
   {
      super.onMeasure(heightMeasureSpec, widthMeasureSpec);
      setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
   }

   @Override
   protected boolean setFrame(int l, int t, int r, int b) 
   {
      // Keeps left and top but swaps the extents, so a frame of 0,0,40,200 is stored as
      // 0,0,200,40.
      return super.setFrame(l, t, l+(b-t), t+(r-l));
   }

}
