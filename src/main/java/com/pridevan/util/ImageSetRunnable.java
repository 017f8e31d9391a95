/*
 * Runs on the UI thread after a cache lookup and shows the decoded bitmap or, when it is null, the
 * no-image bitmap from BitmapCache; the view must be an ImageView.
 */
package com.pridevan.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ImageSetRunnable implements Runnable {
    final ImageLoader2 loader;
    private final Bitmap bitmap;
    private final View view;

    ImageSetRunnable(ImageLoader2 loader, Bitmap bitmap, View view) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.view = view;
    }

    public void run() {
        if (bitmap != null) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            ((ImageView) view).setImageBitmap(BitmapCache.getInstance(loader.context).getNoImageBitmap());
        }
    }
}
