/*
 * AsyncTask that downloads MediaHandler.mediaUrl off the main thread through ensureLocalCopy, then
 * acts on the Boolean result. True dismisses the download dialog and starts playback. False leaves
 * the screen through handleBack.
 */
package com.pridevan.newUI;

import android.os.AsyncTask;

import com.pridevan.util.HttpManager;

/**
 * Downloads mediaUrl in the background, then plays it or closes the screen in onPostExecute.
 */
final class MediaHandlerDownloadTask extends AsyncTask {
    final MediaHandler owner;

    MediaHandlerDownloadTask(MediaHandler activity) { this.owner = activity; }

    MediaHandlerDownloadTask(MediaHandler activity, byte unused) {
        this(activity);
    }

    private Boolean downloadInBackground() {
        try {
            // Any exception from ensureLocalCopy becomes false, so a download that throws takes
            // the same path as one that reports failure.
            return owner.ensureLocalCopy(MediaHandler.mediaUrl);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return Boolean.FALSE;
    }

    private void applyResult(Boolean result) {
        super.onPostExecute(result);
        if(result.booleanValue()) {
            // The dialog is dismissed before playback starts.
            owner.dismissDownloadDialog();
            owner.startPlayback();
        } else {
            try {
                // A cancelled download closes quietly and logs unless customVideoAudio is set;
                // otherwise the failure toast is shown before handleBack.
                if(HttpManager.getInstance().getCancelled()) {
                    if(!owner.customVideoAudio)
                        owner.startLogThread();
                    owner.handleBack();
                } else {
                    owner.showToastMessage("Failed to download the video");
                    owner.handleBack();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return downloadInBackground();
    }

    @Override
    protected final void onPostExecute(Object result) {
        applyResult((Boolean) result);
    }
}
