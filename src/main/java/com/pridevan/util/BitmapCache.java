/*
 * Lazily decodes drawable resources into bitmaps and keeps them for reuse. The two fixed images
 * each have their own field, and any other resource goes in a map keyed by resource id.
 * getInstance builds one shared cache with the first context it gets and ignores the context on
 * later calls.
 */
package com.pridevan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pridevan.sandesh.R;

import java.util.HashMap;

public final class BitmapCache {
	private Bitmap noImageBitmap;  // no image bitmap
	private Bitmap placeholderBitmap;  // placeholder image bitmap
	 
	private static BitmapCache instance;
	private Context context;
	private HashMap<Integer, Bitmap> bitmapById;
	
	public static BitmapCache getInstance(Context ctx) {
		if (instance == null) {
			instance = new BitmapCache(ctx);
		}
		return instance;
	}
	
	private BitmapCache(Context ctx) {
		context = ctx;
		bitmapById = new HashMap<Integer, Bitmap>();
	}
	
	/**
	 * Recycles the two fixed bitmaps, each in its own try so one failure does not skip the other.
	 * It then drops the context and the shared instance, so the next getInstance builds a new
	 * cache. Bitmaps held in the map are not recycled.
	 */
	private void recycleBitmaps() {
		try {
			if (noImageBitmap != null && !noImageBitmap.isRecycled()) {
				noImageBitmap.recycle();
				noImageBitmap = null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
				placeholderBitmap.recycle();
				placeholderBitmap = null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		context = null;
		instance = null;
	}
	
	public final Bitmap getNoImageBitmap() {
		if (noImageBitmap == null) {
			noImageBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.noimage);
		}
		return noImageBitmap;
	}
	
	public final Bitmap getBitmap(int resource) {
        if (bitmapById.get(resource) == null) {
        	Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resource);
            bitmapById.put(resource, bmp);
        }
        return bitmapById.get(resource);
	}
	
	public final Bitmap getPlaceholderBitmap() {
		if (placeholderBitmap == null) {
			placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.placeholder);
		}
		return placeholderBitmap;
	}
}
