/*
 * Plain holder for one shareable entry: public text fields for title, subtitle, link, thumbnail
 * URL, content type, source and category, plus an optional bitmap.
 */
package com.pridevan.newUI;

import android.graphics.Bitmap;

public final class ShareItem {
    public String title = null;
    public String subtitle = null;
    public String link = null;
    public String thumbnailUrl = null;
    public String contentType = null;
    public Bitmap bitmap = null;
    public String source = null;
    public String category = null;

    /**
     * Sets every field to null and recycles the bitmap before dropping it, so its pixel memory is
     * freed; exceptions are swallowed.
     */
    private void clear() {
        try {
            title = null;
            subtitle = null;
            link = null;
            thumbnailUrl = null;
            contentType = null;
            source = null;
            category = null;
            if(bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }catch (Exception ex){
        }
    }
}
