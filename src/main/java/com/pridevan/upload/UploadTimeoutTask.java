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

        // The transfer is marked finished and its response cleared before any connection closes,
        // so no partial response survives the timeout.
        transfer.timeoutTimer.cancel();
        transfer.clearResponseBytes();
        transfer.markFinished();

        // close the connections that this timer is monitoring
        try {
            // Each handle is nulled after closing so later cleanup skips it; all three share one
            // try, so one failing close skips the rest.
            if (transfer.outputStream != null) {
                transfer.outputStream.close();
                transfer.outputStream = null;
            }

            if (transfer.connection != null) {
                transfer.connection.disconnect();
                transfer.connection = null;
            }

            if (transfer.secondaryConnection != null) {
                transfer.secondaryConnection.disconnect();
                transfer.secondaryConnection = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The listener always gets this fixed message and code 99, even when a close threw.
        transfer.listener.processResponse("Network Error.", 99);
    }
}
