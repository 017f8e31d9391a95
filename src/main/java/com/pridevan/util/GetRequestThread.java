package com.pridevan.util;

import com.camera.util.CameraActivity;

import java.io.IOException;

/**
 * Sends one GET to baseUrl + path and reports the body text or "Network Error." to the callback on
 * this thread.
 */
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
    // Always 10000 ms, 10 seconds; the constructor takes no timeout.
    this.timeout = 10000;
    this.callback = context;
    this.requestId = requestId;
  }
  
  @Override
  public void run() {
    HttpManager.resetConnections();
    
    // The two parts are joined as given with no separator added, so one of them must supply the
    // slash.
    org.a.a.c.b.d request = new org.a.a.c.b.d(this.baseUrl + this.path);
    
    final org.a.a.k.b httpParams = new org.a.a.k.b();
    org.a.a.k.h.c(httpParams, this.timeout);
    org.a.a.k.h.a(httpParams, this.timeout);
    request.a(httpParams);
    
    request.b("User-Agent", CameraActivity.sUserAgent);
    request.b("Accept", "text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
    request.b("Content-Type","application/x-www-form-urlencoded");
    
    String responseObject = null;
    
    try {
      org.a.a.w response = HttpClientManager.getInstance().getClient().a(request, HttpClientManager.getInstance().getContext());
      
      responseObject = HttpManager.readResponseLines(response);
    } catch (org.a.a.c.f e) {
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
