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
     * Sends dp as part "file", thumb as part "file1" and each parameter as a text part. Returns
     * the response body, "Failed" when there is no response entity, or null after any exception.
     */
    public static String upload(String urlAddress, String dp,String thumb, Hashtable<String, String> parameters) {
		
		final File thumbFile = new File(thumb);
		 final File dpfile = new File(dp);
		    
		    try{
	            
	            final org.a.a.k.b params = new org.a.a.k.b();
	            org.a.a.k.h.c(params, 15000);
	            org.a.a.k.h.a(params, 15000);
	            org.a.a.c.j httpClient = new org.a.a.h.b.q(params);
	            final org.a.a.c.b.h postRequest = new org.a.a.c.b.h(urlAddress);
	            
	            org.a.a.g.a.a.e binaryBody = new org.a.a.g.a.a.e(dpfile);
	            org.a.a.g.a.a.e binaryBody1 = new org.a.a.g.a.a.e(thumbFile);             
	            org.a.a.g.a.h entity = new org.a.a.g.a.h();
	            // A null table sends only the two file parts. Hashtable enumeration gives no fixed
	            // order, so the text parts may go out in any order.
	            if (parameters!=null) {
					for (Enumeration<String> e=parameters.keys(); e.hasMoreElements(); ) {

						String key=e.nextElement();
						String value=parameters.get(key);

						entity.a(key, new org.a.a.g.a.a.g(value));

					}
				}
	            entity.a("file", binaryBody);
	            entity.a("file1", binaryBody1);
	            
	            postRequest.a(entity);
	            org.a.a.m responseEntity1 = httpClient.a(postRequest).b();
	            String responseString = null;
	           	if (responseEntity1!=null) {
	           		responseString = org.a.a.n.d.a(responseEntity1,null);
				}
	            else{
	            	responseString = "Failed";
	            }
	           
	            return responseString;
	        }
	        catch (Exception e) {
	            // Every exception ends here, so callers must treat null as failure, apart from the
	            // "Failed" result.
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
        // Stores the caller's array itself, so later changes to that array show through here.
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
