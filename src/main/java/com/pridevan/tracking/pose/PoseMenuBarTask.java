/*
 * Runs as a Runnable with PoseDetection serving as the Context, the inflater source and the click
 * listener of every tile. It reads customMenuItemWidgetContainer, gets a shared width from
 * getButtonTextSize and dip conversions from getPixelfromdip, and writes tiles into menuBar. Each
 * tile's view id is its index in the item list, which lets the activity's click handler map a tap
 * back to an item.
 */
package com.pridevan.tracking.pose;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.util.FileStore;
import com.pridevan.sandesh.R;

/**
 * Rebuilds the menu bar from customMenuItemWidgetContainer, one clickable tile of icon and label
 * per item.
 */
class PoseMenuBarTask implements Runnable
{
	final  PoseDetection poseDetection;
	private final FileStore store;		
	

	PoseMenuBarTask(PoseDetection poseDetection, FileStore store){
		this.poseDetection = poseDetection;
		this.store = store;
	}


	public void run(){
		try {


			// A null list does nothing, leaving any earlier tiles in place.
			if (poseDetection.customMenuItemWidgetContainer != null) {
				// The menu bar is inflated on first use and emptied on later runs, but only when
				// items exist.
				if (poseDetection.customMenuItemWidgetContainer.size() > 0) {
					if (poseDetection.menuBar != null)
						poseDetection.menuBar.removeAllViews();
					else {
						// Inflated with a null parent, so the root's XML layout params are dropped
						// and addView's defaults apply.
						View view = poseDetection.inflator.inflate(R.layout.pose_estimation_menu_bar, null);
						poseDetection.mButtonMenuContainer.addView(view);
						// Tiles go into this inner LinearLayout, not into the inflated root.
						poseDetection.menuBar = (LinearLayout) view.findViewById(R.id.menu_bar);
					}
				}
				// Frees spare capacity only; the item count is unchanged.
				poseDetection.customMenuItemWidgetContainer.trimToSize();
				// Computed once for the whole list, so every label gets the same width.
				int fontSize = poseDetection.getButtonTextSize(poseDetection.customMenuItemWidgetContainer);
				for (int i = 0; i < poseDetection.customMenuItemWidgetContainer.size(); i++) {
					// Each tile is a LinearLayout, horizontal by default, holding the icon and
					// then the label.
					LinearLayout layout = new LinearLayout(poseDetection);
					ImageView cover = new ImageView(poseDetection);
					// A null item, or one with null values, gets no tile, but its index is still
					// used, so tile ids can have gaps: items 0 and 2 with 1 null give ids 0 and 2.
					if (poseDetection.customMenuItemWidgetContainer.elementAt(i) != null) {
						if (poseDetection.customMenuItemWidgetContainer.elementAt(i).getValues() != null) {
							// A null first value, or an icon that fails to load, shows the noimage
							// drawable.
							if (poseDetection.customMenuItemWidgetContainer.elementAt(i).getValues().get(0) == null)
								cover.setImageResource(R.drawable.noimage);
							else {
								// get(0) and elementAt(0) read the same slot; an empty values
								// vector throws ArrayIndexOutOfBoundsException here, ending the
								// rebuild.
								String icon = poseDetection.customMenuItemWidgetContainer.elementAt(i).getValues().elementAt(0);
								// The icon string is resolved with the application context rather
								// than the activity.
								Bitmap objBMPDisplay = FileStore.loadBitmap(icon, poseDetection.getApplicationContext());
								if (objBMPDisplay == null)
									cover.setImageResource(R.drawable.noimage);
								else {

									// Icons are scaled to 30x30 pixels regardless of source size,
									// with filtering.
									objBMPDisplay = Bitmap.createScaledBitmap(objBMPDisplay, 30, 30, true);
									cover.setImageBitmap(objBMPDisplay);
								}
							}
							// 4 dp of padding on the left and 2 dp above and below, none on the
							// right; the label adds 5 dp of its own on each side.
							cover.setPadding((int) poseDetection.getPixelfromdip(4), (int) poseDetection.getPixelfromdip(2), 0, (int) poseDetection.getPixelfromdip(2));
							layout.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							TextView description = new TextView(poseDetection);
							// The label is the first group's string form, trimmed; an empty groups
							// vector throws at this point.
							String miName = poseDetection.customMenuItemWidgetContainer.elementAt(i).getGroups().elementAt(0).toString().trim();
							description.setText(miName);
							description.setTextColor(Color.WHITE);
							description.setPadding((int) poseDetection.getPixelfromdip(5), 0, (int) poseDetection.getPixelfromdip(5), 0);
							description.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							// Text size is a fixed 12 sp; fontSize affects only the label width.
							description.setTextSize(12.0F);
							// Long names wrap to a second line inside the fixed width, and
							// anything past two lines is cut.
							description.setMaxLines(2);

							layout.setBackgroundResource(R.drawable.pose_menu_item_bg);
							layout.setGravity(Gravity.CENTER_VERTICAL);
							// Label width is fontSize + 30 dp, e.g. fontSize 10 gives 40 dp before
							// pixel conversion.
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) poseDetection.getPixelfromdip(fontSize + 30), ViewGroup.LayoutParams.WRAP_CONTENT);
							// leftMargin 5 is raw pixels, unlike the dip-converted margins below.
							layoutParams.leftMargin = 5;
							layout.addView(description, layoutParams);
							// Tile ids are item indices 0..n-1, all sharing the activity as click
							// listener.
							layout.setId(i);
							layout.setOnClickListener(poseDetection);

							// 5 dp on each side, so neighbouring tiles sit 10 dp apart.
							LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							imgLayoutParams.leftMargin = (int) poseDetection.getPixelfromdip(5);
							imgLayoutParams.rightMargin = (int) poseDetection.getPixelfromdip(5);
							poseDetection.menuBar.addView(layout, imgLayoutParams);
						}
					}
				}
				// Any failure above abandons the rest of the rebuild; tiles already added stay.
				poseDetection.menuBar.invalidate();

			}
		}catch (Exception exc){ exc.printStackTrace();}

	}
}
