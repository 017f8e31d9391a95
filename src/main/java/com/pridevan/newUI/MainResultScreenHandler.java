/*
 * Message handler for the result screen: a message whose what equals 1 makes it refresh its
 * images, and every other code is ignored.
 */
package com.pridevan.newUI;

import android.os.Handler;
import android.os.Message;

final class MainResultScreenHandler extends Handler {
    final MainResultScreen owner;

    MainResultScreenHandler(MainResultScreen activity) { this.owner = activity; }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                owner.refreshImages();
                break;
        }
    }
}
