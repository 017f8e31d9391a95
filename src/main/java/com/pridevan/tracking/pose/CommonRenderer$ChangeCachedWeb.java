package com.pridevan.tracking.pose;

import android.os.AsyncTask;

/**
 * Downloads web assets under mShutdownLock, so it never overlaps a model load on the same
 * renderer. Success loads the local page and ends the wait in onDrawFrame. Failure shows a message
 * and leaves cached-web frames skipped.
 */
class CommonRenderer$ChangeCachedWeb extends AsyncTask<String, Void, Boolean> {
    final CommonRenderer this$0;

    CommonRenderer$ChangeCachedWeb(final CommonRenderer this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    protected Boolean doInBackground(final String... array) {
        synchronized (this.this$0.mShutdownLock) {
            boolean downloadWeb = false;
            try {
                downloadWeb = this.this$0.poseActivity.downloadWeb(array[0]);
                return (Boolean) downloadWeb;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    protected void onPostExecute(final Boolean b) {
        super.onPostExecute(b);
        if (b) {
            this.this$0.poseActivity.mWebView.loadUrl("file://" + this.this$0.poseActivity.webUrlToLoad);
            this.this$0.isCachedWebDownloadComplete = true;
        } else {
            this.this$0.poseActivity.showExitToastMessage("Failed to download the assets, Please try again.");
        }
    }
}
