package com.pridevan.tracking.pose;

import android.os.AsyncTask;

import com.pridevan.util.HttpManager;
import com.pridevan.util.XmlParser;

/**
 * Loads a different 3D model under mShutdownLock. Only files and strings are prepared here;
 * onDrawFrame does the native swap once onPostExecute sets _isModelDownloadCompleted and
 * loadDifferentModel.
 */
class CommonRenderer$DifferentModelLoader extends AsyncTask<Void, Void, Boolean> {
    final CommonRenderer this$0;

    CommonRenderer$DifferentModelLoader(final CommonRenderer this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    protected Boolean doInBackground(final Void... params) {
        synchronized (this.this$0.mShutdownLock) {
            boolean isModelReady = false;
            try {
                if (this.this$0.poseActivity == null) {
                    this.this$0.poseActivity = PoseDetection.getDetectActivity();
                }
                // Clears old paths first, since a stale sio2Scenepath would make the download be
                // skipped.
                this.this$0.initializeAllDatatoNull();
                isModelReady = this.this$0.download3dOverlayModelFormUrl(this.this$0.poseActivity.urlForDifferentModel);
                // XML is read only when an .xml file was found.
                if (this.this$0.sio2AnimateXmlPath != null && this.this$0.sio2AnimateXmlPath.trim().length() != 0) {
                    this.this$0.getInfoFromXml();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isModelReady;
        }
    }

    @Override
    protected void onPostExecute(final Boolean b) {
        super.onPostExecute(b);
        if (b) {
            new XmlParser();
            final String trackableName = XmlParser.getTagValue(this.this$0.objectXmlString, "trackable_name");
            // A missing or empty trackable_name keeps the previous binding.
            if (trackableName != null && trackableName.length() > 0) {
                CommonRenderer._trackableForCurrentModel = XmlParser.getTagValue(this.this$0.objectXmlString, "trackable_name");
            }
            this.this$0._isModelDownloadCompleted = true;
            this.this$0.loadDifferentModel = true;
            PoseDetection.is3D = true;
        } else if (!HttpManager.getInstance().getCancelled()) {
            this.this$0.downloadFailed = true;
            this.this$0.poseActivity.hideProcessingBar();
            this.this$0.poseActivity.showExitToastMessage("Failed to download the assets, Please try again.");
        }
    }
}
