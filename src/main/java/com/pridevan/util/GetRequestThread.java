/*
 * Runs one HTTP GET on its own thread and hands the result to a listener. run() closes expired
 * pooled connections, sends baseUrl plus path through the shared HttpClientManager client and
 * context, and reads the body as text with HttpManager.readResponseLines. It then closes expired
 * connections again. Whatever happens, the listener gets a string and the request id, on this
 * background thread rather than the caller's.
 */
package com.pridevan.util;

import com.camera.util.CameraActivity;

import java.io.IOException;

final class GetRequestThread extends Thread
{
  final HttpManager owner;
  private final String baseUrl;
  private final String path;
  private final int timeout;
  private final ResponseListener callback;
  private final int requestId;
  
  GetRequestThread(HttpManager owner, String baseUrl, String path, ResponseListener context, int requestId) {
    this.owner = owner;
    this.baseUrl = baseUrl;
    this.path = path;
    // Connection and read timeouts are fixed at 10000 ms here.
    this.timeout = 10000;
    this.callback = context;
    this.requestId = requestId;
  }
  
  @Override
  public void run() {
    HttpManager.resetConnections();
    
    org.apache.http.client.methods.HttpGet request = new org.apache.http.client.methods.HttpGet(this.baseUrl + this.path);
    
    final org.apache.http.params.BasicHttpParams httpParams = new org.apache.http.params.BasicHttpParams();
    org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, this.timeout);
    org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, this.timeout);
    request.setParams(httpParams);
    
    request.setHeader("User-Agent", CameraActivity.sUserAgent);
    request.setHeader("Accept", "text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
    request.setHeader("Content-Type","application/x-www-form-urlencoded");
    
    String responseObject = null;
    
    try {
      org.apache.http.HttpResponse response = HttpClientManager.getInstance().getClient().execute(request, HttpClientManager.getInstance().getContext());
      
      responseObject = HttpManager.readResponseLines(response);
    } catch (org.apache.http.client.ClientProtocolException e) {
      // Thrown failures become the same text readResponseLines returns for a non-200 status, so
      // listeners cannot tell the two apart.
      responseObject = "Network Error.";
    } catch (IOException e) {
      responseObject = "Network Error.";
    } catch (Exception e) {
      responseObject = "Network Error.";
    } finally {
      HttpManager.resetConnections();
      
      if (this.callback != null) {
        this.callback.processResponse(responseObject, this.requestId);
      }
    }
  }
}
