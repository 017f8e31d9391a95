/*
 * Handles the menu tab, which acts in one of two ways depending on whether the current screen has
 * a URL. Without a URL, it toggles textureIconsLayout and, when the panel is shown, rebuilds it as
 * a vertical scroll list. The list has one 40x40 icon per child of the current screen, each loaded
 * through the FileStore and wired to a MenuItemClickListener. With a URL, it toggles the shell's
 * webView and loads the page when the view becomes visible. Before a rebuild, bitmaps in the
 * shared bitmapCache are recycled and the cache is emptied; the icons made here are not added to
 * it.
 */
package com.pridevan.newUI;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.camera.util.FileStore;
import com.pridevan.sandesh.R;

import java.util.Vector;

final class MenuToggleListener implements OnClickListener {
	private final LinearLayout firstTab;
	private final LinearLayout secondTab;
	private final LinearLayout thirdTab;
	private final LinearLayout fourthTab;
	private final LinearLayout fifthTab;
	private final LinearLayout sixthTab;
	private final LinearLayout seventhTab;
	private final FileStore thumbnailLoader;

	MenuToggleListener(PVRShell shell, final LinearLayout firstTab,
			final LinearLayout secondTab, final LinearLayout thirdTab,
			final LinearLayout fourthTab, final LinearLayout fifthTab,
			final LinearLayout sixthTab, final LinearLayout seventhTab,
			final FileStore thumbnailLoader) {
		this.shell = shell;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
		this.thirdTab = thirdTab;
		this.fourthTab = fourthTab;
		this.fifthTab = fifthTab;
		this.sixthTab = sixthTab;
		this.seventhTab = seventhTab;
		this.thumbnailLoader = thumbnailLoader;
	}

	@Override
	public final void onClick(final View v) {
		// The tab styles are reset on every click; the second tab gets bottom gravity instead of a
		// cleared background.
		this.firstTab.setBackgroundResource(R.drawable.renderhilite);
		this.secondTab.setGravity(Gravity.BOTTOM);
		this.thirdTab.setBackgroundResource(0);
		this.fourthTab.setBackgroundResource(0);
		this.fifthTab.setBackgroundResource(0);
		this.sixthTab.setBackgroundResource(0);
		this.seventhTab.setBackgroundResource(0);
		System.gc();
		final Vector<ContentItem> inflatedValues = shell.currentScreen
				.getChildren();
		// A screen without a URL lists its children as icons in textureIconsLayout, and a screen with
		// a URL loads that page in webView.
		if (shell.currentScreen.getUrl() == null) {
			if (shell.textureIconsLayout != null) {
				if (shell.textureIconsLayout.getVisibility() == View.VISIBLE) {
					shell.textureIconsLayout.setVisibility(View.INVISIBLE);
				} else {
					shell.textureIconsLayout.setVisibility(View.VISIBLE);
				}
				// This second check reads the state just set, so only the click that shows the
				// panel rebuilds it. A click that hides the panel leaves the old views in place
				// until the next show.
				if (shell.textureIconsLayout.getVisibility() == View.VISIBLE) {
					shell.showToastMessage("custom menu");
					// The previous scroll list is detached before the cached bitmaps are recycled.
					shell.textureIconsLayout.removeAllViews();
					if (shell.bitmapCache != null) {

						if (shell.bitmapCache.size() > 0) {
							// An exception in the loop skips the remaining recycles, but
							// removeAllElements still runs.
							try {
								for (int i = 0; i < shell.bitmapCache.size(); i++) {
									shell.bitmapCache.elementAt(i).recycle();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							shell.bitmapCache.removeAllElements();
						}
					}
					final ScrollView sc = new ScrollView(shell);
					sc.setFadingEdgeLength(0);
					sc.setHorizontalFadingEdgeEnabled(false);
					sc.setHorizontalScrollBarEnabled(false);
					// The weight of 1.0 lets the scroll view take the spare space when its parent
					// is a LinearLayout.
					sc.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
					sc.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					final LinearLayout scrollContent = new LinearLayout(shell);
					final ViewGroup.LayoutParams smallParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					scrollContent.setLayoutParams(smallParams);
					scrollContent.setOrientation(LinearLayout.VERTICAL);
					scrollContent.setGravity(Gravity.CENTER);
					for (int i = 0; i < inflatedValues.size(); i++) {
						final ContentItem listValue1 = inflatedValues
								.elementAt(i);
						final LinearLayout scrollinnerBtnItems = new LinearLayout(
								shell);
						scrollinnerBtnItems.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						scrollinnerBtnItems.setPadding(0, 5, 0, 5);
						final ImageView iconImage = new ImageView(shell);
						iconImage.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
						// Each child must have at least one value, and its first value is the icon
						// path passed to the FileStore.
						final String iconPath = listValue1.getValues()
								.elementAt(0);
						iconImage.setImageBitmap(thumbnailLoader.loadBitmap(
								iconPath, shell));
						iconImage.setId(1);
						// After the loop currentFrameIndex holds the last child index, e.g. 4 for five
						// children.
						shell.currentFrameIndex = i;
						// Each listener holds its own child item, so a tap opens that child and
						// not the last one in the loop.
						iconImage
								.setOnClickListener(new MenuItemClickListener(
										this, listValue1));
						scrollinnerBtnItems.addView(iconImage);
						scrollContent.addView(scrollinnerBtnItems);
					}
					sc.addView(scrollContent);

					// The panel ends up holding only this single scroll view.
					shell.textureIconsLayout.addView(sc);

				}
			} else {
				// With no textureIconsLayout, the tab is removed from bottomLayout, so this menu
				// cannot be reached again.
				shell.bottomLayout.removeView(this.firstTab);
			}
		} else {
			// Hiding the web view also hides textureIconsLayout. Showing it reloads the trimmed URL on
			// every open.
			if (shell.webView.getVisibility() == View.VISIBLE) {
				shell.webView.setVisibility(View.INVISIBLE);
				shell.textureIconsLayout.setVisibility(View.INVISIBLE);
			} else {
				shell.webView.setVisibility(View.VISIBLE);
			}
			if (shell.webView.getVisibility() == View.VISIBLE) {
				// JavaScript and DOM storage are enabled before the load, and they are set again
				// each time the view is shown.
				shell.webView.getSettings().setJavaScriptEnabled(true);
				shell.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				shell.webView.getSettings().setDomStorageEnabled(true);
				// getUrl is non-null here because of the branch test, and trim drops leading and
				// trailing whitespace before loading.
				shell.webView.loadUrl(shell.currentScreen.getUrl().trim());
			}
		}
	}

	final PVRShell shell;
}
