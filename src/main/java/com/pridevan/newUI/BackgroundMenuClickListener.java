/*
 * Toggles the background-choice panel (textureIconsLayout). When the panel becomes visible, it
 * fills the panel with one clickable 35x35 icon per mapPoints entry. Each icon shows either a
 * thumbnail decoded from PF plus the mapPointers entry, or a solid colour parsed from that entry
 * as hex, and it gets a BackgroundItemClickListener that carries its index. Bitmaps from the
 * previous fill are recycled and removed from the shared bitmapCache before new ones are decoded.
 * The tab row is restyled so that the second tab is highlighted.
 */
package com.pridevan.newUI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridevan.sandesh.R;

final class BackgroundMenuClickListener implements OnClickListener {
	private final LinearLayout firstTab;
	private final LinearLayout secondTab;
	private final LinearLayout thirdTab;
	private final LinearLayout fourthTab;
	private final LinearLayout fifthTab;
	private final LinearLayout sixthTab;
	private final LinearLayout seventhTab;

	BackgroundMenuClickListener(final PVRShell shell,
			final LinearLayout firstTab, final LinearLayout secondTab,
			final LinearLayout thirdTab, final LinearLayout fourthTab,
			final LinearLayout fifthTab, final LinearLayout sixthTab,
			final LinearLayout seventhTab) {
		this.shell = shell;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
		this.thirdTab = thirdTab;
		this.fourthTab = fourthTab;
		this.fifthTab = fifthTab;
		this.sixthTab = sixthTab;
		this.seventhTab = seventhTab;
	}

	@Override
	public final void onClick(final View v) {
		// Visibility is flipped first, and the checks below read the new state, so a click that
		// hides the panel skips the rebuild.
		if (shell.textureIconsLayout != null) {
			if (shell.textureIconsLayout.getVisibility() == View.VISIBLE) {
				shell.textureIconsLayout.setVisibility(View.INVISIBLE);
			} else {
				shell.textureIconsLayout.setVisibility(View.VISIBLE);
			}
		}

		// The first tab gets right gravity instead of a cleared background, unlike the other tabs.
		this.firstTab.setGravity(Gravity.RIGHT);
		this.secondTab.setBackgroundResource(R.drawable.renderhilite);
		this.thirdTab.setBackgroundResource(0);
		this.fourthTab.setBackgroundResource(0);
		this.fifthTab.setBackgroundResource(0);
		this.sixthTab.setBackgroundResource(0);
		this.seventhTab.setBackgroundResource(0);
		System.gc();
		// With one page label or none there is nothing to choose, so the tab is removed from
		// bottomLayout after the panel was already toggled.
		if (shell.mapPoints.size() > 1) {
			if (shell.textureIconsLayout != null) {
				if (shell.textureIconsLayout.getVisibility() == View.VISIBLE) {
					shell.showToastMessage("background Change");
					// The old icon views are detached before their bitmaps are recycled below.
					shell.textureIconsLayout.removeAllViews();
					if (shell.bitmapCache != null) {
						if (shell.bitmapCache.size() > 0) {
							// An exception while recycling stops the loop early, but the cache is
							// still emptied afterwards.
							try {
								for (int i = 0; i < shell.bitmapCache
										.size(); i++) {
									shell.bitmapCache.elementAt(i)
											.recycle();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							shell.bitmapCache.removeAllElements();
						}
					}
					// mapPointers is indexed alongside mapPoints, so it needs at least as many
					// entries.
					for (int i = 0; i < shell.mapPoints.size(); i++) {
						final LinearLayout scrollinnerBtnItems = new LinearLayout(
								shell);
						scrollinnerBtnItems.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						scrollinnerBtnItems.setPadding(0, 5, 0, 5);
						final ImageView iconImage = new ImageView(shell);
						iconImage
								.setLayoutParams(new ViewGroup.LayoutParams(35, 35));
						// Image entries show a thumbnail, anything else is a hex colour
						if (shell.mapPointers.elementAt(i).contains(".png")
								|| shell.mapPointers.elementAt(i).contains(
										".jpg")) {
							// The image file is read from PF plus the entry name.
							final Bitmap bit = BitmapFactory
									.decodeFile(shell.PF
											+ shell.mapPointers.elementAt(i));
							// len is read before the add, so len + 1 is the index of the bitmap
							// just added; e.g. with 3 cached bitmaps, len is 2 and element 3 is
							// shown.
							final int len = shell.bitmapCache.size() - 1;
							bit.setDensity(DisplayMetrics.DENSITY_DEFAULT);
							if (!shell.bitmapCache.contains(bit)) {
								shell.bitmapCache.add(bit);
							}
							iconImage.setImageBitmap(shell.bitmapCache
									.elementAt(len + 1));
						} else {
							// The entry is prefixed with # and parsed, e.g. ff0000 becomes
							// #ff0000; an entry that is not valid hex makes parseColor throw.
							iconImage.setBackgroundColor(Color
									.parseColor("#"
											+ shell.mapPointers.elementAt(i)));

						}
						// Every icon gets the same id, 1.
						iconImage.setId(1);
						scrollinnerBtnItems
								.setOnClickListener(new BackgroundItemClickListener(
										this, i));
						scrollinnerBtnItems.addView(iconImage);
						shell.textureIconsLayout.addView(scrollinnerBtnItems);
					}
				}
			}
		} else {
			shell.bottomLayout.removeView(this.secondTab);
		}
	}

	final PVRShell shell;
}
