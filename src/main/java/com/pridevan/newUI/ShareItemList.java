/*
 * Container for a share result: entries and items vectors, both created empty by the constructor,
 * plus title, summary, footer and keyword strings. clear releases each element's data, empties
 * both vectors and sets them to null.
 */
package com.pridevan.newUI;

import java.util.Vector;

public final class ShareItemList {

    public Vector<ResultData> entries = null;
    public String titleText = null;
    public String summary = null;
    public String footer = null;
    public String keyword = null;
    public Vector<ShareItem> items = null;

    public ShareItemList() {
        entries = new Vector<ResultData>();
        items = new Vector<ShareItem>();
    }

    private void clear() {
        // An exception outside the per-item block stops the clearing and is swallowed, so the
        // remaining elements are left as they are.
        try {
            if(entries != null) {
                // Each non-null ResultData is cleared before the vector is emptied; null slots are
                // skipped.
                for(int i = 0; i < entries.size(); i++) {
                    if(entries.elementAt(i)!=null)
                        entries.elementAt(i).clear();
                }
                entries.removeAllElements();
                entries = null;
            }
            if(items != null) {
                for(int i = 0; i < items.size(); i++) {
                    if(items.elementAt(i)!=null) {
                        ShareItem item = items.elementAt(i);
                        // ShareItem fields are reset here the same way as in ShareItem's own
                        // clear, with the bitmap recycled and set to null; a failure on one item
                        // does not stop the loop.
                        try {
                            item.title = null;
                            item.subtitle = null;
                            item.link = null;
                            item.thumbnailUrl = null;
                            item.contentType = null;
                            item.source = null;
                            item.category = null;
                            if(item.bitmap != null) {
                                item.bitmap.recycle();
                                item.bitmap = null;
                            }
                        }catch (Exception ex){
                        }
                    }
                }
                items.removeAllElements();
                // After clear both vectors are null, so any code that uses entries or items
                // afterwards must check for null.
                items = null;
            }
        }catch (Exception ex){
        }
    }
}
