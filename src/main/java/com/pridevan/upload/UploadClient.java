/*
 * Posts two files plus optional text fields to a URL as one multipart request and returns the
 * response body as a string. upload is static and builds a fresh HTTP client on each call, so it
 * shares no state with any instance. getInstance creates the shared instance on its first call and
 * returns that same one afterwards. The public constructor still lets other instances be made.
 */
package com.pridevan.upload;

import android.util.Log;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public final class UploadClient {
    
	private byte[] responseBytes = null;
    private boolean finished = false;
    private int status = 0;
    private static UploadClient instance = null;
    
    //Singleton instance method
    public  static UploadClient getInstance() {
        if (instance == null) {
            instance = new UploadClient();
        }
        return instance;
    }
    
    
    /**
     * Returns the response body, the string "Failed" when the response has no entity, or null
     * after any exception, which is logged under the tag "Debug".
     */
    public static String upload(String urlAddress, String dp,String thumb, Hashtable<String, String> parameters) {
		
		final File thumbFile = new File(thumb);
		 final File dpfile = new File(dp);
		    
		    try{
	            
	            final org.apache.http.params.BasicHttpParams params = new org.apache.http.params.BasicHttpParams();
	            // The connect timeout and the socket read timeout are both 15000 ms, i.e. 15
	            // seconds.
	            org.apache.http.params.HttpConnectionParams.setConnectionTimeout(params, 15000);
	            org.apache.http.params.HttpConnectionParams.setSoTimeout(params, 15000);
	            org.apache.http.client.HttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient(params);
	            final org.apache.http.client.methods.HttpPost postRequest = new org.apache.http.client.methods.HttpPost(urlAddress);
	            
	            org.apache.http.entity.mime.content.FileBody binaryBody = new org.apache.http.entity.mime.content.FileBody(dpfile);
	            org.apache.http.entity.mime.content.FileBody binaryBody1 = new org.apache.http.entity.mime.content.FileBody(thumbFile);             
	            org.apache.http.entity.mime.MultipartEntity entity = new org.apache.http.entity.mime.MultipartEntity();
	            // A null table adds no text parts. Hashtable enumeration order is unspecified, so
	            // the order of these parts may vary. A Hashtable cannot hold null values, so each
	            // StringBody gets a real string.
	            if (parameters!=null) {
					for (Enumeration<String> e=parameters.keys(); e.hasMoreElements(); ) {

						String key=e.nextElement();
						String value=parameters.get(key);

						entity.addPart(key, new org.apache.http.entity.mime.content.StringBody(value));

					}
				}
	            // The file parts come after the text fields, under the fixed names "file" (from
	            // dp) and "file1" (from thumb).
	            entity.addPart("file", binaryBody);
	            entity.addPart("file1", binaryBody1);
	            
	            postRequest.setEntity(entity);
	            // The status code is not checked, so any response with a body, including an error
	            // page, is returned as its text.
	            org.apache.http.HttpEntity responseEntity1 = httpClient.execute(postRequest).getEntity();
	            String responseString = null;
	           	if (responseEntity1!=null) {
	           		// The cast picks the overload that takes a charset name. With null,
	           		// EntityUtils uses the charset the response declares and otherwise falls back
	           		// to ISO-8859-1.
	           		responseString = org.apache.http.util.EntityUtils.toString(responseEntity1,(String) null);
				}
	            else{
	            	responseString = "Failed";
	            }
	           
	            return responseString;
	        }
	        catch (Exception e) {
	            Log.e("Debug", "error: " + e.getMessage(), e);
	        }
	    return null;
	}
    
    /**
     * Sets the status.
     *
     * @param status the new status
     */
    private void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets the finished.
     *
     * @param finished the new finished
     */
    private void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Sets the response bytes.
     *
     * @param responseBytes the new response bytes
     */
    private void setResponseBytes(byte[] responseBytes) {
        this.responseBytes = null;
        this.responseBytes = responseBytes;
    }

    /**
     * Gets the response bytes.
     *
     * @return the response bytes
     */
    private byte[] getResponseBytes() {
        return this.responseBytes;
    }

    /**
     * Checks if is finished.
     *
     * @return true, if is finished
     */
    private boolean isFinished() {
        return finished;
    }

    /**
     * Gets the status.
     *
     * @return the status
     */
    private int getStatus() {
        return status;
    }

    /**
     * Clear response bytes.
     */
    private void clearResponseBytes() {
        responseBytes = null;
    }
    
    public UploadClient() { responseBytes = null; }
}
