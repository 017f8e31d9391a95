/*
 * Carries out the action chosen from MixView's result dialog. results indexes AppConfig's
 * inlineResult.actions, and the action's mode, url, resultId and type decide what opens next.
 * Modes containing "inline" and "camera" are handled alike, except that camera mode first starts
 * CameraActivity, sets inlineShow false and sends Inline_show false. Any other mode only closes
 * the dialog. Within a mode, a resultId makes the matching inline item AppState's current result
 * and opens ExpandedResultScreen, finishing MixView. A url also routes by type to media playback,
 * a web view or an HttpManager request.
 */
package com.pridevan.ar;

import android.content.Intent;
import android.view.View;

import com.app.config.AppConfig;
import com.camera.util.CameraActivity;
import com.camera.util.AppState;
import com.pridevan.newUI.ExpandedResultScreen;
import com.pridevan.newUI.MediaHandler;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.util.HttpManager;

final class ResultClickListener implements View.OnClickListener {
      /**
       * results is an index into inlineResult.actions, fixed when the listener is created for a
       * dialog row.
       */
      ResultClickListener(MixView mixView, int results) {
        this.mixView = mixView;
        this.results = results;
    }
 
    @Override
             public final void onClick(View view) {
            // Runs for every click, so even an action with an unmatched mode closes the dialog.
            this.mixView.dialog.dismiss();
            // Mode is matched by substring and inline is tested first, so a mode containing both
            // words takes this branch; a null mode skips both branches.
            if (AppConfig.getInstance().inlineResult.actions.elementAt(results).mode != null && AppConfig.getInstance().inlineResult.actions.elementAt(results).mode.contains("inline")) {
                // inlineShow is set true here and false in the camera branch.
                this.mixView.inlineShow = true;
                this.mixView.dialog.cancel();
                if (AppConfig.getInstance().inlineResult.actions.elementAt(results).url != null) {
                    // With both url and resultId set, the expanded result screen opens and the
                    // type checks below may then start another activity as well.
                    if (AppConfig.getInstance().inlineResult.actions.elementAt(results).resultId != null) {
                       // The scan has no break: if several items share the id, the last match
                       // becomes the current result. With no match, currentResult keeps its
                       // earlier value.
                       for (int j = 0; j < AppConfig.getInstance().inlineResult.items.size(); j++) {
     
                            if (AppConfig.getInstance().inlineResult.items.elementAt(j).id.equals(AppConfig.getInstance().inlineResult.actions.elementAt(results).resultId)) {
                                AppState.getInstance(this.mixView.getApplicationContext()).currentResult = AppConfig.getInstance().inlineResult.items.elementAt(j);
                            }
                        }
                        Intent intent = new Intent(this.mixView, ExpandedResultScreen.class);
                        // This extra is true here and false in the camera branch; the
                        // resultId-only paths send none.
                        intent.putExtra("Inline_show", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // MixView is finished here, but the type checks below can still start
                        // activities from it.
                        this.mixView.finish();
                        this.mixView.startActivity(intent);
                    }
                    // type is lower-cased before comparing, so "Video" matches too. Only video,
                    // audio, web and post start anything further.
                    if (AppConfig.getInstance().inlineResult.actions.elementAt(results).type.toLowerCase().equals("video")) {
           
                        // The url is handed over through MediaHandler's static mediaUrl field
                        // rather than an extra, so it has to be set before the launch; audio takes
                        // the identical path.
                        MediaHandler.mediaUrl = AppConfig.getInstance().inlineResult.actions.elementAt(results).url;
                        Intent intent2 = new Intent(this.mixView, MediaHandler.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.mixView.startActivity(intent2);
                    } else if (AppConfig.getInstance().inlineResult.actions.elementAt(results).type.toLowerCase().equals("audio")) {
                        MediaHandler.mediaUrl = AppConfig.getInstance().inlineResult.actions.elementAt(results).url;
                        Intent intent3 = new Intent(this.mixView, MediaHandler.class);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.mixView.startActivity(intent3);
                    } else if (AppConfig.getInstance().inlineResult.actions.elementAt(results).type.toLowerCase().equals("web")) {
                        String Url= AppConfig.getInstance().inlineResult.actions.elementAt(results).url;
                        Intent intent = new Intent(this.mixView,WebViewActivity.class);
                        // WebViewActivity gets the inline flag and the address through these two
                        // extras.
                        intent.putExtra("INLINEWEB", true);
                        intent.putExtra("BROWSER_URL", Url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.mixView.startActivity(intent);
                    }else if (AppConfig.getInstance().inlineResult.actions.elementAt(results).type.toLowerCase().equals("post")) {
                        HttpManager instance = HttpManager.getInstance();
                        // Sends a request to the action url with the literal arguments "", 99 and
                        // null; no screen change follows.
                        instance.sendRequest(AppConfig.getInstance().inlineResult.actions.elementAt(results).url, "", 99, null);
                    }
                } else if (AppConfig.getInstance().inlineResult.actions.elementAt(results).resultId != null) {
                    for (int i = 0; i < AppConfig.getInstance().inlineResult.items.size(); i++) {
                        if (AppConfig.getInstance().inlineResult.items.elementAt(i).id.equals(AppConfig.getInstance().inlineResult.actions.elementAt(results).resultId)) {
                            AppState.getInstance(this.mixView.getApplicationContext()).currentResult = AppConfig.getInstance().inlineResult.items.elementAt(i);
                        }
                    }
                    Intent intent = new Intent(this.mixView, ExpandedResultScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.mixView.finish();
                    this.mixView.startActivity(intent);
                }
     
 
            }else if (AppConfig.getInstance().inlineResult.actions.elementAt(results).mode != null && AppConfig.getInstance().inlineResult.actions.elementAt(results).mode.contains("camera")) {
 
                // Camera mode starts CameraActivity before running the same url and resultId
                // handling as the inline branch.
                this.mixView.inlineShow =false;
                this.mixView.dialog.cancel();
                Intent intent = new Intent(this.mixView, CameraActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.mixView.startActivity(intent);
                // From here the logic mirrors the inline branch, differing only in the false
                // Inline_show extra.
                if (AppConfig.getInstance().inlineResult.actions.elementAt(results).url != null) {
                    if (AppConfig.getInstance().inlineResult.actions.elementAt(results).resultId != null) {
                        for (int j = 0; j < AppConfig.getInstance().inlineResult.items.size(); j++) {
      
                             if (AppConfig.getInstance().inlineResult.items.elementAt(j).id.equals(AppConfig.getInstance().inlineResult.actions.elementAt(results).resultId)) {
                                 AppState.getInstance(this.mixView.getApplicationContext()).currentResult = AppConfig.getInstance().inlineResult.items.elementAt(j);
                             }
                         }
                         Intent intent2 = new Intent(this.mixView, ExpandedResultScreen.class);
                         intent2.putExtra("Inline_show", false);
                         intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         this.mixView.finish();
                         this.mixView.startActivity(intent2);
                     }
                     if (AppConfig.getInstance().inlineResult.actions.elementAt(results).type.toLowerCase().equals("video")) {
            
                         MediaHandler.mediaUrl = AppConfig.getInstance().inlineResult.actions.elementAt(results).url;
                         Intent intent3 = new Intent(this.mixView, MediaHandler.class);
                         intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         this.mixView.startActivity(intent3);
                     } else if (AppConfig.getInstance().inlineResult.actions.elementAt(results).type.toLowerCase().equals("audio")) {
                         MediaHandler.mediaUrl = AppConfig.getInstance().inlineResult.actions.elementAt(results).url;
                         Intent intent4 = new Intent(this.mixView, MediaHandler.class);
                         intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         this.mixView.startActivity(intent4);
                     } else if (AppConfig.getInstance().inlineResult.actions.elementAt(results).type.toLowerCase().equals("web")) {
                         String Url= AppConfig.getInstance().inlineResult.actions.elementAt(results).url;
                         Intent intent5 = new Intent(this.mixView,WebViewActivity.class);
                         intent5.putExtra("INLINEWEB", true);
                         intent5.putExtra("BROWSER_URL", Url);
                         intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         this.mixView.startActivity(intent5);
                     }else if (AppConfig.getInstance().inlineResult.actions.elementAt(results).type.toLowerCase().equals("post")) {
                         HttpManager instance = HttpManager.getInstance();
                         instance.sendRequest(AppConfig.getInstance().inlineResult.actions.elementAt(results).url, "", 99, null);
                     }
                 } else if (AppConfig.getInstance().inlineResult.actions.elementAt(results).resultId != null) {
                     // Same last-match scan as above; an unmatched id leaves currentResult
                     // unchanged.
                     for (int i = 0; i < AppConfig.getInstance().inlineResult.items.size(); i++) {
                         if (AppConfig.getInstance().inlineResult.items.elementAt(i).id.equals(AppConfig.getInstance().inlineResult.actions.elementAt(results).resultId)) {
                             AppState.getInstance(this.mixView.getApplicationContext()).currentResult = AppConfig.getInstance().inlineResult.items.elementAt(i);
                         }
                     }
                     Intent intent2 = new Intent(this.mixView, ExpandedResultScreen.class);
                     intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     this.mixView.finish();
                     this.mixView.startActivity(intent2);
                 }
             }
      
 
            }    private final int results;
 
    /**
     * The activity that owns the dialog and is the context for every launch.
     */
    final MixView mixView;
}
