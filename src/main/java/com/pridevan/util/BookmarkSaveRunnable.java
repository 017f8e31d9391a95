/*
 * Saves a result as a bookmark on a worker thread, and flags the app's current result as pending
 * when it is the same item.
 */
package com.pridevan.util;

import android.content.Context;

import com.camera.util.AppState;
import com.pridevan.newUI.ResultData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

final class BookmarkSaveRunnable implements Runnable {
    
    final ResultActions resultActions;
    private final ResultData selectedItem;
    private final Context context;

    BookmarkSaveRunnable(ResultActions resultActions, ResultData selectedItem, Context context) {
        this.resultActions = resultActions;
        this.selectedItem = selectedItem;
        this.context = context;
    }

    public void run() {
        // Items without a key are not stored, but the pending check below still runs.
        if(selectedItem.getKey()!=null){
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy,hh:mm a");
        Date cuurDate = new Date();
        // The stored value is a bookmark_timestamp element (month abbreviation, day, year, 12-hour
        // time with AM/PM) followed by the item's key, URL-encoded as UTF-8 and written with
        // updateItem under the item's source id.
        String xmlString = "<bookmark_timestamp>" + sdf.format(cuurDate) + "</bookmark_timestamp>" + selectedItem.getKey();
        String xml = "";
        try {
            xml = URLEncoder.encode(xmlString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }       
        AppState.getInstance(context).updateItem(selectedItem.getSourceId(), xml);
       }
        if(AppState.getInstance(context.getApplicationContext()).currentResult != null) {
                
                if(AppState.getInstance(context.getApplicationContext()).currentResult.getSourceId() != null) {
            
                    // equals is called on the current result's id, so a null source id on the
                    // selected item gives no match rather than an exception.
                    if(AppState.getInstance(context.getApplicationContext()).currentResult.getSourceId().equals(selectedItem.getSourceId())) {
                        AppState.getInstance(context.getApplicationContext()).currentResult.markPending();
                    }
            }
        }
    }
}
