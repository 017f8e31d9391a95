/*
 * AsyncTask that downloads the viewer's assets from sio2GZLink off the UI thread, then reads the
 * XML info and the controls data. doInBackground returns only the download's outcome, and
 * onPostExecute, back on the UI thread, uses that one boolean either to move the viewer to status
 * 3 or to show an exit toast.
 */
package com.garritor.staticmodel;

import android.os.AsyncTask;

class ModelLoader extends AsyncTask<Void, Void, Boolean> {
    final Sio2Viewer viewer;

    ModelLoader(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * mShutdownLock is held for the whole download and parse, so anything else taking it waits
     * until loading ends.
     */
    protected Boolean doInBackground(Void... voids) {
        synchronized (this.viewer.mShutdownLock) {
            // Starts false, so an exception thrown by the download itself is reported as a
            // failure.
            boolean isSuccess = false;
            try {
                isSuccess = this.viewer.downloadArTarGz(this.viewer.sio2GZLink);
                // XML parsing and the controls download run only after a successful download and
                // with a non-empty animate XML path.
                if (!(this.viewer.sio2AnimateXmlPath == null || this.viewer.sio2AnimateXmlPath.trim().length() == 0 || !isSuccess)) {
                    this.viewer.getInfoFromXml();
                    this.viewer.downloadControlsData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception in the XML or controls step still returns true if the download had
            // succeeded.
            return Boolean.valueOf(isSuccess);
        }
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // On success the status becomes 3; on failure the toast is shown only if the user did not
        // cancel.
        if (result.booleanValue()) {
            this.viewer.updateApplicationStatus(3);
        } else if (!this.viewer.cancelClicked) {
            this.viewer.showExitToastMessage("Failed to download the assets,Please try again..");
        }
    }
}
