/*
 * Callback that receives an upload's reply or error text and the uploader's retryLimit.
 */
package com.pridevan.util;

public interface ResponseListener {
	public void processResponse(String result, int retryCount);
}
