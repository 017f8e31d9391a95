/*
 * Holds a list of ServerResponse items and, while active, draws them as a popup menu anchored at
 * the first item's screen point. draw rebuilds a MenuBox from the items' titles and highlight
 * flags and wraps it in a MenuWheel. It paints the wheel rotated to the bearing from the anchor's
 * base point to its screen point, plus 90 degrees. handleTouch maps a touch into that rotated
 * frame and sets highlight flags row by row. handleTouch uses the wheel and popupMenu left by the
 * most recent draw, so a draw has to happen first.
 */
package com.pridevan.ar;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;

import com.pridevan.ar.render.ArScene;
import com.pridevan.ar.render.MenuBox;
import com.pridevan.ar.render.Vector2;

import java.util.ArrayList;

public final class MarkerSet {
 
   /**
    * Index 0 is the anchor used for placement and touch mapping; reset sets the list to null.
    */
   public ArrayList<ServerResponse> items = new ArrayList<ServerResponse>();
 
   /**
    * draw paints nothing until this is true; setItems sets it and reset clears it.
    */
   public boolean active = false;
 
   /**
    * Replaced on each draw that gets past its early returns, and null before the first one.
    */
   MenuWheel wheel = null;
 
   MenuBox popupMenu = null;
 
   /**
    * Returns null only when the list itself is null; an out-of-range index still throws from
    * ArrayList.get.
    */
   private ServerResponse getItem(int index) {
 
      if (items != null)
         return items.get(index);
      return null;
   }
 
   private void setItems(ArrayList<ServerResponse> remoteState) {
      active = true;
      this.items = remoteState;
   }
 
   /**
    * Shows the message in a dialog whose OK button cancels it, and returns true.
    */
   private boolean showMessage(Context ctx, String message) {
 
      AlertDialog ad = new AlertDialog.Builder(ctx).create();
      ad.setMessage(message);
      ad.setTitle("Robin");
      ad.setButton("Ok", new DialogOkListener(this, ad));
 
      ad.show();
      return true;
   }
 
   /**
    * The size check covers an empty list; an index past the end still throws.
    */
   private void selectItem(int index) {
      if (items != null && items.size() > 0)
         items.get(index).setHighlighted(true);
   }

/**
 * Applies the same mapping and row highlighting as handleTouch.
 */
private boolean pickAtTouch(float px, float py) {
      ServerResponse anchor = getItem(0);
 
      float objectBearing = MixView.angleBetween(anchor.basePoint.x,
            anchor.basePoint.y, anchor.screenPoint.x, anchor.screenPoint.y);
 
      if (anchor.isVisible() && anchor.expanded) {
         Vector2 touch = new Vector2();
         touch.x = px - anchor.screenPoint.x;
         touch.y = py - anchor.screenPoint.y;
         // rotate the touch point into the menu's own frame
         touch.rotate(Math.toRadians(-(90.0F + objectBearing)));
         touch.x += wheel.getWidth() / 2.0F;
 
         float ox = wheel.getOriginX();
         float oy = wheel.getOriginY();
         float ow = wheel.getWidth();
         float oh = wheel.getHeight();
         if (touch.x >= ox && touch.x <= ox + ow && touch.y >= oy && touch.y <= oy + oh) {
            float top = popupMenu.padding * 2.0F + popupMenu.lineHeight;
            // highlight the row under the touch, clear the others
            for (int i = 0; i < popupMenu.labels.length; i++) {
               if (touch.y > top && touch.y < popupMenu.padding * 3.0F / 2.0F + top + popupMenu.lineHeight) {
                  if (items != null && items.size() > 0)
                     items.get(i).setHighlighted(true);
               } else {
                  if (items != null && items.size() > 0)
                     items.get(i).setHighlighted(false);
               }
               float rowEnd = popupMenu.padding * 3.0F / 2.0F + top;
               top = popupMenu.lineHeight + rowEnd;
            }
            return true;
         }
      }
      return false;
   }
 
   private void deselectItem(int index) {
      if (items != null && items.size() > 0)
         items.get(index).setHighlighted(false);
   }
 
   private boolean isActive() {
      return active;
   }
 
   /**
    * Drops the list and deactivates, so draw stops painting until new items are set.
    */
   public final void reset() {
      items = null;
      active = false;
   }

public final void draw(ArScene scene) {
      // These early returns leave wheel and popupMenu from the previous draw in place.
      if (!active)
         return;
      if (items == null)
         return;
      float objectBearing = 0;
      float bearingOffset = 0;
 
      ServerResponse anchor = getItem(0);
      if (!anchor.expanded)
         return;

objectBearing = MixView.angleBetween(anchor.basePoint.x,
            anchor.basePoint.y, anchor.screenPoint.x, anchor.screenPoint.y);
      // One label and one highlight flag per item, in list order, so menu row i corresponds to
      // item i.
      String[] texts = new String[getCount()];
      boolean[] states = new boolean[getCount()];
      for (int i = 0; i < texts.length; i++) {
         texts[i] = getItem(i).getTitle();
         states[i] = getItem(i).highlighted;
      }

popupMenu = new MenuBox(texts, MixView.TEXT_SIZE_LARGE,
            MixView.LABEL_WIDTH, scene, states);
      popupMenu.setBackgroundColor(Color.argb(128, 52, 52, 52));
      popupMenu.setHighlightColor(Color.rgb(255, 104, 91));
      // The wheel is rebuilt each draw and takes the box's full size at origin 0,0.
      wheel = new MenuWheel(this);
      bearingOffset = 90;
      float bearing = objectBearing + bearingOffset;
      wheel.attachTo(popupMenu);
      scene.setStrokeWidth(1f);
      scene.setFill(true);
      // Painting starts half the wheel's width left of the anchor, centring the menu on it; for
      // example, a 200-wide wheel at anchor x 500 starts at x 400.
      scene.paintObject(wheel, anchor.screenPoint.x
            - (wheel.getWidth() / 2), anchor.screenPoint.y, bearing);
   }
 
   /**
    * Returns true when the mapped touch falls inside the wheel, false otherwise. It needs an item
    * at index 0 and a wheel from an earlier draw.
    */
   public final boolean handleTouch(float px, float py) {
      ServerResponse anchor = getItem(0);
 
      float objectBearing = MixView.angleBetween(anchor.basePoint.x,
            anchor.basePoint.y, anchor.screenPoint.x, anchor.screenPoint.y);
 
      if (anchor.isVisible() && anchor.expanded) {
         Vector2 touch = new Vector2();
         // Translates the touch so the anchor is the origin, matching the point draw rotates
         // about.
         touch.x = px - anchor.screenPoint.x;
         touch.y = py - anchor.screenPoint.y;
         // rotate the touch point into the menu's own frame
         touch.rotate(Math.toRadians(-(90.0F + objectBearing)));
         // Adding half the width reverses draw's leftward shift, so x is 0 at the menu's left
         // edge; with width 200, a touch 30 left of the anchor maps to x 70.
         touch.x += wheel.getWidth() / 2.0F;
 
         float ox = wheel.getOriginX();
         float oy = wheel.getOriginY();
         float ow = wheel.getWidth();
         float oh = wheel.getHeight();
         // The wheel's origin is 0,0 and its size equals the popup box, so this is a bounds check
         // against the box.
         if (touch.x >= ox && touch.x <= ox + ow && touch.y >= oy && touch.y <= oy + oh) {
            // The first row begins below a header band of height 2*padding + lineHeight.
            float top = popupMenu.padding * 2.0F + popupMenu.lineHeight;
            // highlight the row under the touch, clear the others
            for (int i = 0; i < popupMenu.labels.length; i++) {
               // Row i spans from top to top + 1.5*padding + lineHeight, exclusive at both ends.
               // With padding 10 and lineHeight 20, row 0 is 40 to 75 and row 1 is 75 to 110, so a
               // touch at exactly 75 highlights neither.
               if (touch.y > top && touch.y < popupMenu.padding * 3.0F / 2.0F + top + popupMenu.lineHeight) {
                  if (items != null && items.size() > 0)
                     items.get(i).setHighlighted(true);
               } else {
                  if (items != null && items.size() > 0)
                     items.get(i).setHighlighted(false);
               }
               // The next row starts where this one ends, so rows follow each other with no gap.
               float rowEnd = popupMenu.padding * 3.0F / 2.0F + top;
               top = popupMenu.lineHeight + rowEnd;
            }
            // Returns true for any touch inside the box, including the header band, where every
            // item ends up unhighlighted.
            return true;
         }
      }
      return false;
 
   }

/**
 * Reports 0 for both a null and an empty list.
 */
public final int getCount() {
      if (items != null && items.size() > 0) {
         return items.size();
      } else {
         return 0;
      }
   }
 
}
