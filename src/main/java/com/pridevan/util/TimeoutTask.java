package com.pridevan.util;

import java.util.TimerTask;

/*
	This class is used to cancel the connection if it exceeds the timeout limit.
 */
final class TimeoutTask extends TimerTask {

    final MultipartUploader owner;

    TimeoutTask(MultipartUploader uploader) {
        owner = uploader;
    }

    /**
     * Runs on the timer thread. It marks the upload finished before closing the stream and
     * connection, so a post thread woken by the close skips its own report.
     */
    public final void run() {
        if (owner.timer != null) {
            owner.timer.cancel();
        }

        MultipartUploader.clearTimer(owner);
        MultipartUploader.markFinished(owner);

        try {
            if (owner.inputStream != null) {
                owner.inputStream.close();
                owner.inputStream = null;
            }

            if (owner.connection != null) {
                owner.connection.disconnect();
                owner.connection = null;
            }

            if (owner.httpsConnection != null) {
                owner.httpsConnection.disconnect();
                owner.httpsConnection = null;
            }
        }// end of the try block.
        catch (Exception exception) {
            exception.printStackTrace();
        }// end of the catch block.

        owner.listener.processResponse("Network Error.", owner.retryLimit);
    }

}// end of the TimeoutTask class.
