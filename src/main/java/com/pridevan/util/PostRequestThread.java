/*
 * Runs one HTTP POST on its own thread and hands the result to a listener. run() sends params as a
 * UTF-8 form-urlencoded body through the shared HttpClientManager client, using the caller's
 * timeout for both connecting and reading. It turns the reply into text with
 * HttpManager.readResponseLines. Expired pooled connections are closed before and after, and the
 * listener is called on this background thread.
 */
package com.pridevan.util;

import com.camera.util.CameraActivity;

import java.io.IOException;

final class PostRequestThread extends Thread
{
  final HttpManager owner;
  private final String url;
  private final int timeout;
  private final String params;
  private final ResponseListener callback;
  private final int requestId;
  
  PostRequestThread(HttpManager owner, String url, int timeout, String params, ResponseListener callback, int requestId) {
    this.owner = owner;
    this.url = url;
    // sendRequest passes 30000 ms; startPostRequest passes whatever its caller gives.
    this.timeout = timeout;
    this.params = params;
    this.callback = callback;
    this.requestId = requestId;
  }
  
  @Override
  public void run() {
    HttpManager.resetConnections();
    
    org.apache.http.client.methods.HttpPost request = new org.apache.http.client.methods.HttpPost(this.url);
    
    final org.apache.http.params.BasicHttpParams httpParams = new org.apache.http.params.BasicHttpParams();
    org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, this.timeout);
    org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, this.timeout);
    request.setParams(httpParams);
    
    request.setHeader("User-Agent", CameraActivity.sUserAgent);
    request.setHeader("Accept", "text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
    request.setHeader("Content-Type","application/x-www-form-urlencoded");
    
    org.apache.http.entity.StringEntity entity = null;
    try {
      entity = new org.apache.http.entity.StringEntity(params, "UTF-8");
    } catch (java.nio.charset.UnsupportedCharsetException e) {
    }
    // params is sent as given, so the caller must already have form-encoded it, for example
    // a=1&b=two%20words.
    request.setEntity(entity);
    
    String responseObject = null;
    
    try {
      org.apache.http.HttpResponse response = HttpClientManager.getInstance().getClient().execute(request, HttpClientManager.getInstance().getContext());
      
      responseObject = HttpManager.readResponseLines(response);
    } catch (org.apache.http.client.ClientProtocolException e) {
      responseObject = "Network Error.";
    } catch (IOException e) {
      responseObject = "Network Error.";
    } catch (Exception e) {
      responseObject = "Network Error.";
    } finally {
      HttpManager.resetConnections();
    
      // The finally block makes the listener hear once per request, on success or failure; with a
      // null listener the result is dropped.
      if (this.callback != null) {
        this.callback.processResponse(responseObject, this.requestId);
      }
    }
  }
}
