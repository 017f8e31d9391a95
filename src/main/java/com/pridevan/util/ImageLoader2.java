/*
 * Shows item images in views. displayImage records the image name each view now expects, then
 * decodes a locally stored file when there is one or else queues a BitmapLoadTask on a five-thread
 * pool, and posts an ImageSetRunnable to the UI thread. isViewMismatch lets later results be
 * dropped once the view expects another name, and release shuts the pool down.
 */
package com.pridevan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

import com.camera.util.FileStore;
import com.pridevan.newUI.ContentItem;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader2 {

	FileStore imageCache;
	Context context = null;
	/**
	 * Weak keys let discarded views be collected, and the synchronized wrapper serializes access
	 * from several threads.
	 */
	private Map<View, String> viewKeys = Collections.synchronizedMap(new WeakHashMap<View, String>());
	private ExecutorService executor = Executors.newFixedThreadPool(5);

	public ImageLoader2(Context context) {
		this.context = context;
		imageCache = new FileStore();
	}

	private void queueDownload(String name, View view, String value) {
		ImageRequest2 request = new ImageRequest2(this, name, view, value);
		BitmapLoadTask task = new BitmapLoadTask(this, request);
		executor.submit(task);	
	}

	static byte[] downloadBytes(String url) {
		byte[] data = null;
		try {
			data = HttpManager.getInstance().fetchBytes(url, 10000);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public final void release() {
		imageCache = null;
		try {
			if(viewKeys != null)
				viewKeys.clear();
		} catch(Exception e){} //doNothing
		try {
			if(executor != null){
				executor.shutdownNow();
			}
			executor = null;
		} catch(Exception ex){} //doNothing
		context = null;
	}

	public final void displayImage(ContentItem data, View view) {
		try {
			Bitmap bitmap = null;
			viewKeys.put(view, data.getNames().elementAt(0).trim());

			// Only the first name and the first value are used, both trimmed; the value names the
			// local file.
			byte[] bytes = imageCache.readInternalFile(data.getValues().elementAt(0).trim(), context);
			if (bytes != null) {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);				
				if(bitmap != null){
					// The bitmap is treated as mdpi when drawn.
					bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);	
				}
				
			} else {
				// On a miss bitmap stays null, so the view gets the no-image placeholder in the
				// meantime.
				queueDownload(data.getNames().elementAt(0).trim(), view, data.getValues().elementAt(0).trim());
			}
			((Activity)context).runOnUiThread(new ImageSetRunnable(this, bitmap, view));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the view expects no name, or a name different from this request's, for example
	 * after the view was given another item.
	 */
	final boolean isViewMismatch(ImageRequest2 request){
		String url = viewKeys.get(request.view);

		if(url == null || !url.equals(request.url)){
			return true;
		} else {
			return false;
		}
	}
}
