package com.pridevan.upload;

import java.util.TimerTask;

/**
 * Timer task that triggers when the network call takes longer than
 * allowed timeout and handles the response accordingly.
 */
final class UploadTimeoutTask extends TimerTask {
    
	/** The {@link UploadConnection} associated with this timeout. */
    final UploadConnection transfer;
    
    /**
     * Instantiates a new timeout task.
     *
     * @param transfer The {@link UploadConnection} instance associated with this task
     */
    UploadTimeoutTask(UploadConnection transfer) {
        this.transfer = transfer;
    }

    /**
     * Handles the timeout when triggered by timer.
     */
    @Override
    public final void run() {

        // The transfer is marked finished before any connection closes, so the post thread woken
        // by the close reports nothing after the timeout.
        transfer.timer.cancel();
        transfer.resetTimer();
        transfer.markFinished();

        // close the connections that this timer is monitoring
        try {
            // Each handle is nulled after closing so later cleanup skips it; all three share one
            // try, so one failing close skips the rest.
            if (transfer.inputStream != null) {
                transfer.inputStream.close();
                transfer.inputStream = null;
            }

            if (transfer.httpConnection != null) {
                transfer.httpConnection.disconnect();
                transfer.httpConnection = null;
            }

            if (transfer.httpsConnection != null) {
                transfer.httpsConnection.disconnect();
                transfer.httpsConnection = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The listener always gets this fixed message and code 99, even when a close threw.
        transfer.callback.processResponse("Network Error.", 99);
    }
}
