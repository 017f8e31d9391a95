/*
 * Carries one image download: url holds the name that isViewMismatch compares, key holds the
 * item's value, plus the target view and the owning loader.
 */
package com.pridevan.util;

import android.view.View;

final class ImageRequest2
{
        final ImageLoader2 owner;
        public String url;
        public View view;
        public String key;

        public ImageRequest2(ImageLoader2 own, String surl, View view, String key)
        {
                owner = own;
                url = surl;
                this.view = view;
                this.key = key;
        }

        
}
