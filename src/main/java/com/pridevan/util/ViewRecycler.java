/*
 * Static helpers that strip views of listeners, drawables, adapters and children, so a discarded
 * view tree holds fewer references. recycle walks the tree depth first, unbinding children before
 * their parent. release does the same walk without requesting collection at its top level.
 * destroy2 cleans only the given view and detaches its children. unbindView holds the per-view
 * steps that recycle and release share; destroy2 repeats a subset of them inline.
 */
package com.pridevan.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

public final class ViewRecycler {

	/**
	 * Children are recycled before unbindView runs on this view, because its removeAllViews would
	 * otherwise detach them unvisited. Because the method recurses, gc and runFinalization are
	 * requested once for every view in the tree.
	 */
	public static void recycle(View view) {

		try {
			if (view instanceof ViewGroup) {
				for (int i = 0; i < (((ViewGroup) view).getChildCount()); i++) {
					try {
						recycle(((ViewGroup) view).getChildAt(i));
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
				}
			}
			try {
				unbindView(view);
			} catch (Exception e) {
			}

			System.gc();
			System.runFinalization();

		} catch (Exception ex) {

		}

	}

	/**
	 * Each pass works on the given view itself, not on child i. removeAllViews drops the child
	 * count to zero, so the loop body runs at most once and does nothing for a view with no
	 * children.
	 */
	public static void destroy2(View view) {
		try {
			if (view instanceof ViewGroup) {
				for (int i = 0; i < (((ViewGroup) view).getChildCount()); i++) {
					View vwg = (ViewGroup) view;
					Drawable bg = vwg.getBackground();
					if (bg != null) {

						bg.setCallback(null);
					}
					if (vwg instanceof ImageView) {
						ImageView iv = ((ImageView) vwg);
						Drawable id = iv.getDrawable();
						if (id != null) {
							id.setCallback(null);
						}
						iv.setImageDrawable(null);
						iv.setBackgroundDrawable(null);
					}

					if (vwg instanceof WebView) {
						((WebView) vwg).destroyDrawingCache();
						((WebView) vwg).clearCache(true);
						((WebView) vwg).clearFormData();
						((WebView) vwg).clearHistory();
						((WebView) vwg).clearView();
						((WebView) vwg).destroy();
						

					}
					if (vwg instanceof ListView) {
						((ListView) vwg).setAdapter(null);
						((ListView) vwg).destroyDrawingCache();
					}
					if (vwg instanceof ViewGroup) {
						((ViewGroup) vwg).removeAllViews();
						((ViewGroup) vwg).destroyDrawingCache();
					}
					vwg.destroyDrawingCache();
				}

			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Recycles the children and then unbinds the view itself, without the collection requests of
	 * recycle.
	 */
	public static void release(View view) {
		try {

			if (view instanceof ViewGroup) {
				for (int i = 0; i < (((ViewGroup) view).getChildCount()); i++) {
					// Children go through recycle, so collection is still requested once for each
					// view below this one.
					recycle(((ViewGroup) view).getChildAt(i));
				}
			}

			unbindView(view);
		} catch (Exception e) {
		}
	}

	/**
	 * Ignores null; each listener reset is wrapped so that one failure does not stop the rest.
	 */
	private static void unbindView(View view) {
		if (view != null) {

			try {
				view.setOnClickListener(null);
			} catch (Throwable e) {
			}
			try {
				view.setOnCreateContextMenuListener(null);
			} catch (Throwable e) {
			}
			try {
				view.setOnFocusChangeListener(null);
			} catch (Throwable e) {
			}
			try {
				view.setOnKeyListener(null);
			} catch (Throwable e) {
			}
			try {
				view.setOnLongClickListener(null);
			} catch (Throwable e) {
			}
			try {
				view.setOnClickListener(null);
			} catch (Throwable e) {
			}

			// Clearing the drawable callbacks stops the drawables from pointing back at this view.
			Drawable bg = view.getBackground();
			if (bg != null) {

				bg.setCallback(null);
			}
			if (view instanceof ImageView) {
				ImageView vwg = ((ImageView) view);

				Drawable id = vwg.getDrawable();
				if (id != null) {
					id.setCallback(null);
				}
				vwg.setImageDrawable(null);
				vwg.setBackgroundDrawable(null);
				vwg.clearAnimation();
			}

			if (view instanceof WebView) {
				((WebView) view).destroyDrawingCache();
				((WebView) view).clearCache(true);
				((WebView) view).setWebChromeClient(null);
				((WebView) view).setWebViewClient(null);
				((WebView) view).clearFormData();
				((WebView) view).clearHistory();
				((WebView) view).clearView();
				((WebView) view).destroy();
				((WebView) view).clearAnimation();

			}

			if (view instanceof VideoView) {
				// VideoView.suspend exists only from API level 8, which is why the version is
				// checked.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					((VideoView) view).suspend();
				}
				((VideoView) view).setBackgroundDrawable(null);

				((VideoView) view).destroyDrawingCache();
				((VideoView) view).setMediaController(null);
				
			}
			if (view instanceof ListView) {

				((ListView) view).setAdapter(null);

				((ListView) view).destroyDrawingCache();
				
			}

			// Runs last, after the walk in recycle or release has already handled the children.
			if (view instanceof ViewGroup) {
				((ViewGroup) view).removeAllViews();

				((ViewGroup) view).destroyDrawingCache();
				
			}
			view.destroyDrawingCache();

		}
	}

}
