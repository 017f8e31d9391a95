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

/**
 * Toggles the background picker. It lists one swatch per page entry, either an image thumbnail or
 * a colour.
 */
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
		// Visibility is flipped before anything else, and the list is rebuilt only when the flip
		// leaves the panel visible.
		if (shell.textureLayouts != null) {
			if (shell.textureLayouts.getVisibility() == View.VISIBLE) {
				shell.textureLayouts.setVisibility(View.INVISIBLE);
			} else {
				shell.textureLayouts.setVisibility(View.VISIBLE);
			}
		}

		this.firstTab.setGravity(Gravity.RIGHT);
		this.secondTab.setBackgroundResource(R.drawable.renderhilite);
		this.thirdTab.setBackgroundResource(0);
		this.fourthTab.setBackgroundResource(0);
		this.fifthTab.setBackgroundResource(0);
		this.sixthTab.setBackgroundResource(0);
		this.seventhTab.setBackgroundResource(0);
		System.gc();
		// With one page label or none there is nothing to choose, so the tab is removed from
		// controlLayout after the panel was already toggled.
		if (shell.pageLabels.size() > 1) {
			if (shell.textureLayouts != null) {
				if (shell.textureLayouts.getVisibility() == View.VISIBLE) {
					shell.showToastMessage("background Change");
					shell.textureLayouts.removeAllViews();
					if (shell.cachedBitmaps != null) {
						if (shell.cachedBitmaps.size() > 0) {
							try {
								for (int i = 0; i < shell.cachedBitmaps
										.size(); i++) {
									shell.cachedBitmaps.elementAt(i)
											.recycle();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							shell.cachedBitmaps.removeAllElements();
						}
					}
					// pageValues is indexed alongside pageLabels, so it needs at least as many
					// entries.
					for (int i = 0; i < shell.pageLabels.size(); i++) {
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
						if (shell.pageValues.elementAt(i).contains(".png")
								|| shell.pageValues.elementAt(i).contains(
										".jpg")) {
							// The image file is read from pointFolder plus the entry name.
							final Bitmap bit = BitmapFactory
									.decodeFile(shell.pointFolder
											+ shell.pageValues.elementAt(i));
							// len is taken before the add, so len + 1 addresses the newly added
							// bitmap, e.g. size 2 gives len 1 and element 2.
							final int len = shell.cachedBitmaps.size() - 1;
							bit.setDensity(DisplayMetrics.DENSITY_DEFAULT);
							if (!shell.cachedBitmaps.contains(bit)) {
								shell.cachedBitmaps.add(bit);
							}
							iconImage.setImageBitmap(shell.cachedBitmaps
									.elementAt(len + 1));
						} else {
							// parseColor needs six or eight hex digits, e.g. "ff0000". Any other
							// value throws IllegalArgumentException, which is not caught here.
							iconImage.setBackgroundColor(Color
									.parseColor("#"
											+ shell.pageValues.elementAt(i)));

						}
						iconImage.setId(1);
						// The listener sits on the row, not the icon, so taps on the row padding
						// also select.
						scrollinnerBtnItems
								.setOnClickListener(new BackgroundItemClickListener(
										this, i));
						scrollinnerBtnItems.addView(iconImage);
						shell.textureLayouts.addView(scrollinnerBtnItems);
					}
				}
			}
		} else {
			shell.controlLayout.removeView(this.secondTab);
		}
	}

	final PVRShell shell;
}
