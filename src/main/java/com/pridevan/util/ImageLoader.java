/*
 * Loads list-row thumbnails. load looks up an item's bitmap in a FileStore and, on a hit, scales
 * it to fit the frame placeholder. On a miss it queues an ImageLoadTask2 on a five-thread pool. If
 * no exception occurs, it then posts a LayoutImageUpdater to the UI thread. A weak, synchronized
 * map records which key each view currently wants, so isStale can detect that a view now wants a
 * different key than a given ImageTag. The constructor prepares the frame and no-image bitmaps.
 * release drops all of this state and stops the pool.
 */
package com.pridevan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.camera.util.FileStore;
import com.pridevan.newUI.ResultData;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader
{
	/**
	 * These are passed through submitLoad into ImageTag to tell load's two lookup branches apart:
	 * KIND_PRIMARY for loaded items and KIND_SECONDARY for the title-based branch.
	 */
	private static final int KIND_PRIMARY = 1;
	private static final int KIND_SECONDARY = 2;

	/**
	 * frameBitmap sets the target size for every scale in this class. scaledBitmap is the no-image
	 * bitmap fitted to it.
	 */
	Bitmap frameBitmap;
	Bitmap scaledBitmap;
	Context context = null;
	FileStore fileCache;
	private Map<View, String> viewToKeyMap;
	private ExecutorService executor;

	public ImageLoader(Context ctx)
	{

		// init private data structures
		executor = Executors.newFixedThreadPool(5);
		context = ctx;
		fileCache = new FileStore();
		// Weak keys let views be collected without explicit removal, and the synchronized wrapper
		// allows access from several threads.
		viewToKeyMap = Collections.synchronizedMap(new WeakHashMap<View, String>());

		try
		{
			// The no-image bitmap is fitted to the frame minus 4 pixels on its longer side only;
			// the other side keeps its size, and a square bitmap is copied unchanged. Any failure
			// is printed, and the fields may be left null.
			if (scaledBitmap == null)
			{
				frameBitmap = BitmapCache.getInstance(ctx)
										.getPlaceholderBitmap();
				Bitmap noImageBitmap = BitmapCache.getInstance(ctx)
												.getNoImageBitmap();
				Bitmap scaled;
				if (noImageBitmap.getWidth() > noImageBitmap.getHeight())
				{
					scaled = Bitmap.createScaledBitmap(noImageBitmap,
													 frameBitmap.getWidth() - 4,
													 noImageBitmap.getHeight(), true);
				}
				else if (noImageBitmap.getWidth() < noImageBitmap.getHeight())
				{
					scaled = Bitmap.createScaledBitmap(noImageBitmap,
													 noImageBitmap.getWidth(),
													 frameBitmap.getHeight() - 4, true);
				}
				else
				{
					scaled = Bitmap.createScaledBitmap(noImageBitmap,
													 noImageBitmap.getWidth(),
													 noImageBitmap.getHeight(), true);

				}
				scaledBitmap = scaled;
				scaledBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Remain proportional while changing size.
	 * NOTE: valueToChange is part of the result, not part of the calculation using arg.
	 */
	public static Point scaleSize(int valueToChange, int dimensionA, int dimensionB)
	{
		// scale valueToChange to preserve ratio of dimensionA:dimensionB
		int otherDimensionRounded = (int) Math.round(
				(double) (dimensionB * valueToChange) / dimensionA);
		// Example: scaleSize(100, 400, 300) gives (100, 75), keeping the 400:300 ratio. The
		// product dimensionB * valueToChange is formed in int before the division, so it must fit
		// in an int.
		Point result = new Point();
		result.x = valueToChange;
		result.y = otherDimensionRounded;
		return result;
	}

	public final void load(ResultData historyItem, View view, LinearLayout listItem)
	{
		try
		{
			Bitmap b = null;
			String url;

			// -1 is the colour passed on when no cached bitmap is found.
			int transcolour = -1;

			// Loaded items are keyed by their trimmed image name. The entry is written before any
			// asynchronous work, so a later load for the same view overwrites it.
			if (historyItem.isLoaded()) {
				url = historyItem.getImageUrl();
				viewToKeyMap.put(view, historyItem.getImageName().trim());
				b = fileCache.loadBitmap(url, context);
				if (b != null)
				{
					// The top-left pixel is read from the unscaled bitmap and passed on as
					// transcolour.
					transcolour = b.getPixel(0, 0);
					// scale the bitmap while maintaining ratio
					Point size = scaleSize(frameBitmap.getWidth() / 2, b.getWidth(), b.getHeight());
					// The target width is half the frame width. For example, a 200-wide frame and
					// a 400x300 image give 100x75.
					int xSize = size.x;
					int ySize = size.y;
					b = Bitmap.createScaledBitmap(b, xSize, ySize, true);
					if (b != null)
					{
						b.setDensity(DisplayMetrics.DENSITY_DEFAULT);
					}
				}
				else
				{
					// On a cache miss b stays null, so the UI update below still runs with a null
					// bitmap while the background task is queued.
					submitLoad(historyItem.getImageName().trim(), view, url, KIND_PRIMARY, listItem); // asynch
				}
			}
			else if (historyItem.getTitle() != null)
			{
				// Items that are not loaded but have a title are keyed by their trimmed preview
				// url, and the cache is looked up by title.
				viewToKeyMap.put(view, historyItem.getPreviewUrl().trim());
				url = historyItem.getTitle();
				b = fileCache.loadBitmap(url, context);
				if (b != null)
				{
					// A landscape hit is scaled to the frame width minus 4, with height in
					// proportion. A square hit is copied at its own size.
					if (b.getWidth() > b.getHeight())
					{
						// scale the bitmap while maintaining ratio
						Point size = scaleSize(frameBitmap.getWidth() - 4, b.getWidth(), b.getHeight());
						int xSize = size.x;
						int ySize = size.y;
						b = Bitmap.createScaledBitmap(b, xSize, ySize, true);
					}
					else if (b.getWidth() < b.getHeight())
					{
						// scale the bitmap while maintaining ratio
						Point size = scaleSize(frameBitmap.getHeight() - 4, b.getWidth(), b.getHeight());
						int xSize = size.x;
						int ySize = size.y;
						b = Bitmap.createScaledBitmap(b, xSize, ySize, true);
					}
					else
					{
						b = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(),
								true);
					}
					if (b != null)
					{
						b.setDensity(DisplayMetrics.DENSITY_DEFAULT);
					}
				}
				else
				{
					submitLoad(historyItem.getPreviewUrl().trim(), view, url, KIND_SECONDARY, listItem);  // async
				}
			}

			// update the view via the activity
			int finalTranscolour = transcolour;
			// Reached on every path that does not throw, including when neither branch ran and b
			// is null. context must be an Activity; otherwise the cast throws, the catch prints
			// it, and nothing is posted.
			Bitmap finalB = b;
			((Activity) context).runOnUiThread(new LayoutImageUpdater(this, finalTranscolour, listItem, finalB, view));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void submitLoad(String s, final View theView, final String s2, final int kind,
			final LinearLayout rotatedImage)
	{
		// The tag bundles this loader, the key, the view, the url, the kind and the list row for
		// the background task.
		final ImageTag p = new ImageTag(this, s, theView, s2, kind, rotatedImage);
		executor.submit(new ImageLoadTask2(this, p));
	}

	private void prepareScaledBitmap()
	{
		try
		{
			// Repeats the constructor's preparation, but only while scaledBitmap is null.
			if (scaledBitmap == null)
			{
				frameBitmap = BitmapCache.getInstance(context)
										.getPlaceholderBitmap();
				Bitmap noImageBitmap = BitmapCache.getInstance(context)
												.getNoImageBitmap();
				Bitmap scaled;
				if (noImageBitmap.getWidth() > noImageBitmap.getHeight())
				{
					scaled = Bitmap.createScaledBitmap(noImageBitmap,
													 frameBitmap.getWidth() - 4,
													 noImageBitmap.getHeight(), true);
				}
				else if (noImageBitmap.getWidth() < noImageBitmap.getHeight())
				{
					scaled = Bitmap.createScaledBitmap(noImageBitmap,
													 noImageBitmap.getWidth(),
													 frameBitmap.getHeight() - 4, true);
				}
				else
				{
					scaled = Bitmap.createScaledBitmap(noImageBitmap,
													 noImageBitmap.getWidth(),
													 noImageBitmap.getHeight(), true);

				}
				scaledBitmap = scaled;
				scaledBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static byte[] fetchBytes(String url) {
		byte[] bytes = null;
		try
		{
			HttpManager.getInstance();
			// Returns null when the fetch throws, so callers must treat null as failure.
			bytes = HttpManager.fetchBytes(url, 10000);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return bytes;
	}

	public final void release()
	{
		frameBitmap = null;
		scaledBitmap = null;
		fileCache = null;
		// Each teardown step has its own try, so a failure in one does not skip the others.
		// shutdownNow also interrupts tasks that are already running.
		try
		{
			if (viewToKeyMap != null)
			{
				viewToKeyMap.clear();
			}
			viewToKeyMap = null;
		}
		catch (Exception e) {
			// do nothing
		}
		try
		{
			if (executor != null)
			{
				executor.shutdownNow();
			}
			executor = null;
		}
		catch (Exception e) {
			// do nothing
		}
		context = null;
	}

	final boolean isStale(ImageTag p)
	{
		// True when no key is mapped for the tag's view, or when the mapped key differs from the
		// tag's url, for example because load has since recorded a different key for that view.
		String tag = viewToKeyMap.get(p.view);
		if (tag == null || !tag.equals(p.url))
		{
			return true;
		}
		return false;
	}
}
