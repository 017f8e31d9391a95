/*
 * Handler for the media screen's messages: code 7 launches 3D tracking for the current widget, but
 * only when both is3dTrackingClicked and trackingEnabled are set; other codes are ignored.
 */
package com.pridevan.newUI;

import android.os.Handler;
import android.os.Message;

import com.camera.util.AppState;

final class MediaHandlerMessageHandler extends Handler {
    final MediaHandler owner;

    MediaHandlerMessageHandler(MediaHandler activity) { this.owner = activity; }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 7:
                if(owner.is3dTrackingClicked && owner.trackingEnabled) {
                    AppState appState = AppState.getInstance(owner);
                    // The widget's position is looked up by wid and passed to launch3dTracking
                    // together with the screen's own intent.
                    int mediaIndex = appState.findWidgetIndex(owner.wid);
                    // -1 means wid is not found, so nothing is launched.
                    if(mediaIndex != -1)
                        AppState.getInstance(owner).launch3dTracking(owner, owner.getIntent(), mediaIndex, true);
                }
                break;
        }
    }
}
