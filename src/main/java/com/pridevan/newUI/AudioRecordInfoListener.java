/*
 * Info callback that keeps a reference to the recording activity; onInfo has an empty body, so
 * recorder info events cause no action.
 */
package com.pridevan.newUI;

import android.media.MediaRecorder;

/**  Info callback from the recorder; ignored */
final class AudioRecordInfoListener implements MediaRecorder.OnInfoListener {
    final AudioRecordActivity owner;
    AudioRecordInfoListener(AudioRecordActivity activity) { this.owner = activity; }

    @Override
    public final void onInfo(MediaRecorder mr, int what, int extra) {}
}
