package com.pridevan.util;

import android.content.Context;

import com.camera.util.CameraActivity;
import com.pridevan.sandesh.BaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Shared HTTP helpers. Network failures are never thrown to callers: the string readers return an
 * error text and the byte readers return null.
 */
public final class HttpManager
{
  private static HttpManager instance = null;
  private int count = 0;
  /**
   * Checked before each chunk in downloadToInternal. Nothing here resets it, so after
   * setCancelled(true) it must be set back to false before the next download.
   */
  private boolean cancelled = false;
  
  /**
   * Private constructor, use getInstance() to get the shared instance
   */
  private HttpManager() {}
  
  /**
   * Get the instance of this class
   * @return HttpManager instance of this class
   */
  public static HttpManager getInstance() {
    if (instance == null) {
      instance = new HttpManager();
    }
    
    return instance;
  }
  
  /**
   * Read the response lines returned by the HTTP request and convert to
   * string in order to return to the caller 
   * @param httpResponse the response of the HTTP request
   * @return the String data returned as response
   */
  public static String readResponseLines(org.apache.http.HttpResponse httpResponse) {
    // Holds data received until that time
    String data = null;
    BufferedReader bufferedReader = null;
    InputStream inputStream = null;
    
    // Any status other than 200, including other 2xx codes, yields "Network Error."; its body is
    // only read to the end, which gives the connection back to the pool.
    int code = httpResponse.getStatusLine().getStatusCode();
    
    if (code != HttpURLConnection.HTTP_OK) {
      org.apache.http.util.EntityUtils.consumeQuietly(httpResponse.getEntity());
    }
    // If there is proper response from the HTTP Request
    if (code == HttpURLConnection.HTTP_OK) {
      try {
        // Get the response data
        inputStream = httpResponse.getEntity().getContent();
        
        // Convert input stream to string
        bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        
        String line;
        
        // Read a line till the end of response
        while ((line = bufferedReader.readLine()) != null) {
          // Every line, the last included, gets a trailing "\n", so "a\r\nb" becomes "a\nb\n".
          stringBuilder.append(line + "\n");
        }
        
        data = stringBuilder.toString();
      } catch (Exception exception) {
      } finally {
        // Close the input stream and buffered reader
        try {
          if (null != inputStream) {
            inputStream.close();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        
        try {
          if (null != bufferedReader) {
            bufferedReader.close();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    
    // If no response string is found
    if (null == data) {
      // Also reached when reading fails part way: data is assigned only after the loop completes,
      // so partial text is dropped.
      data = "Network Error.";
    }
    
    return data;
  }
  
  private static void updateProgress(int percent, BaseActivity baseActivity) {
    baseActivity.updateProgressPercentage(percent);
  }
  
  /**
   * Saves the body of a 200 response to destinationPath + filename. The two are joined without a
   * separator, so destinationPath must end with one. Nothing is returned; on failure the file may
   * be missing or partly written.
   */
  public static void downloadFile(String url, String filename, String destinationPath) {
    org.apache.http.client.methods.HttpGet request = new org.apache.http.client.methods.HttpGet(url);
    
    final org.apache.http.params.BasicHttpParams httpParams = new org.apache.http.params.BasicHttpParams();
    // 60000 ms, 60 seconds, for both settings.
    org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
    org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, 60000);
    request.setParams(httpParams);
    
    HttpManager.resetConnections();
    
    request.setHeader("User-Agent", CameraActivity.sUserAgent);
    request.setHeader("Accept", "text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
    request.setHeader("Content-Type","application/x-www-form-urlencoded");
    
    org.apache.http.HttpResponse httpResponse = null;
    try {
      httpResponse = HttpClientManager.getInstance().getClient().execute(request, HttpClientManager.getInstance().getContext());
    } catch (org.apache.http.client.ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      HttpManager.resetConnections();
    }
    
    int responseCode;
    
    InputStream inputStream = null;
    FileOutputStream outputStream = null;
    
    try {
      // If execution failed, httpResponse is null here; the resulting exception falls into the
      // catch below, so nothing is written.
      responseCode = httpResponse.getStatusLine().getStatusCode();
      
      if (responseCode != HttpURLConnection.HTTP_OK) {
        org.apache.http.util.EntityUtils.consumeQuietly(httpResponse.getEntity());
      }
      if (responseCode == HttpURLConnection.HTTP_OK) {
        
        // Get the content length
        int contentLength = (int) httpResponse.getEntity().getContentLength();
        
        // Create a directory if it does not exist in storage
        new File(destinationPath).mkdirs();
        
        // Create an output stream to write on
        outputStream = new FileOutputStream(destinationPath + filename, false);
        
        // Open a reader on input stream
        inputStream = httpResponse.getEntity().getContent();
        
        // Set up read/write buffer
        byte[] readWriteBuffer = null;
        
        // Monitor byte read
        int bytesRead = 0;
        
        int size;
        
        // Stops after contentLength bytes or at end of stream, whichever comes first. With an
        // unknown (negative) length, reads to end of stream; with a length of zero, nothing is
        // written and the file is left empty.
        while (contentLength < 0 || bytesRead < contentLength) {
          readWriteBuffer = new byte[2048];
          size = inputStream.read(readWriteBuffer);
          
          if (size < 0) {
            break;
          }
          
          outputStream.write(readWriteBuffer, 0, size);
          outputStream.flush();
          bytesRead += size;
        }
      }
    } catch (Exception ex) {
      
    } finally {
      HttpManager.resetConnections();

      if (null != inputStream) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      try {
        if (null != outputStream) {
          outputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Returns the full body of a 200 response, or null for any other status or on failure. The
   * timeout is used for both settings.
   */
  public static byte[] fetchBytes(String url, int timeoutMillis) {
    byte[] data = null;
    
    org.apache.http.client.methods.HttpGet request = new org.apache.http.client.methods.HttpGet(url);
    
    final org.apache.http.params.BasicHttpParams httpParams = new org.apache.http.params.BasicHttpParams();
    org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
    org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
    request.setParams(httpParams);
    
    HttpManager.resetConnections();
    
    request.setHeader("User-Agent", CameraActivity.sUserAgent);
    request.setHeader("Accept", "text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
    request.setHeader("Content-Type","application/x-www-form-urlencoded");
    
    try {
      org.apache.http.HttpResponse response = HttpClientManager.getInstance().getClient().execute(request, HttpClientManager.getInstance().getContext());

      data = readResponseBytes(response);
    } catch (org.apache.http.client.ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      HttpManager.resetConnections();
    }
    
    return data;
  }
  
  /**
   * Runs before each request and again in its finally block, so it is reached on success and on
   * failure.
   */
  public static void resetConnections() {
    HttpClientManager.getInstance().getClient().getConnectionManager().closeExpiredConnections();
  }
  
  /**
   * Returns null for a non-200 status or a read failure. On success it returns the whole body,
   * read one byte at a time through the buffered stream.
   */
  private static byte[] readResponseBytes(org.apache.http.HttpResponse httpResponse) {
    byte[] data = null;
    int value;
    InputStream inputStream = null;
    BufferedInputStream bufferedInputStream = null;
    org.apache.http.util.ByteArrayBuffer outputStream = null;
    
    int code = httpResponse.getStatusLine().getStatusCode();
    
    if (code != HttpURLConnection.HTTP_OK) {
      org.apache.http.util.EntityUtils.consumeQuietly(httpResponse.getEntity());
    }
    if (code == HttpURLConnection.HTTP_OK) {
      try {
        inputStream = httpResponse.getEntity().getContent();
        
        // Collect the response bytes in a buffer
        bufferedInputStream = new BufferedInputStream(inputStream);
        outputStream = new org.apache.http.util.ByteArrayBuffer(20);
        
        while ((value = bufferedInputStream.read()) != -1) {
          outputStream.append((byte) value);
        }
        
        data = outputStream.toByteArray();
      } catch (Exception e) {
        
      } finally {
        try {
          if (null != inputStream) {
            inputStream.close();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          if (null != bufferedInputStream) {
            bufferedInputStream.close();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          if (null != outputStream) {
            outputStream.clear();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    
    return data;
  }
  
  private static String readResponseBuffered(org.apache.http.HttpResponse httpResponse) {
    // This default differs in case from readResponseLines ("Network error." vs "Network Error."),
    // so exact string comparisons must match the reader used.
    String data = "Network error.";
    int value;
    InputStream inputStream = null;
    BufferedInputStream bufferedInputStream = null;
    org.apache.http.util.ByteArrayBuffer outputStream = null;
    
    int code = httpResponse.getStatusLine().getStatusCode();
    
    if (code != HttpURLConnection.HTTP_OK) {
      org.apache.http.util.EntityUtils.consumeQuietly(httpResponse.getEntity());
    }
    if (code == HttpURLConnection.HTTP_OK) {
      try {
        inputStream = httpResponse.getEntity().getContent();
        
        // Collect the response bytes in a buffer and convert to string
        bufferedInputStream = new BufferedInputStream(inputStream);
        outputStream = new org.apache.http.util.ByteArrayBuffer(50);
        
        while ((value = bufferedInputStream.read()) != -1) {
          outputStream.append((byte) value);
        }
        
        // Bytes are decoded with the platform default charset.
        data = new String(outputStream.toByteArray());
      } catch (Exception e) {
        
      } finally {
        try {
          if (null != inputStream) {
            inputStream.close();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          if (null != bufferedInputStream) {
            bufferedInputStream.close();
          }
          
          if (null != outputStream) {
            outputStream.clear();
          }
        } catch (Exception e) {
        }
      }
    }
    
    return data;
  }
  
  /**
   * Runs on a new thread, and the listener is called from that thread, not the caller's.
   */
  public final void startGetRequest(String baseUrl, String url, int timeout, ResponseListener listener) {
    GetRequestThread getRequest = new GetRequestThread(this, baseUrl, url, listener, timeout);
    getRequest.start();
  }
  
  /**
   * Start the thread to fetch HTTP POST request response
   */
  public final void startPostRequest(String url, String arguments, int requestId, ResponseListener listener, int timeout) {
    PostRequestThread postThread = new PostRequestThread(this, url, timeout, arguments, listener, requestId);
    postThread.start();
  }
  
  /**
   * POSTs arguments to url with a 30 second timeout; the reply goes to listener with requestId.
   */
  public final void sendRequest(String url, String arguments, int requestId, ResponseListener listener) {
    startPostRequest(url, arguments, requestId, listener, 30000);
  }
  
  private int getCount() {
    return count;
  }
  
  private static String readResponseAvailable(org.apache.http.HttpResponse httpResponse) {
    String data = "Network error.";
    InputStream inputStream = null;
    byte[] response = null;
    
    int code = httpResponse.getStatusLine().getStatusCode();
    
    if (code != HttpURLConnection.HTTP_OK) {
      org.apache.http.util.EntityUtils.consumeQuietly(httpResponse.getEntity());
    }
    if (code == HttpURLConnection.HTTP_OK) {
      
      try {
        inputStream = httpResponse.getEntity().getContent();
        if(inputStream != null) {
        
        response = new byte[inputStream.available()];
        inputStream.read(response);
        }
        
        // If the stream is null, response stays null and new String(null) throws; the catch then
        // keeps the default "Network error.".
        data = new String(response);
      } catch (Exception e) {
        
      } finally {
        try {
          if (null != inputStream) {
            inputStream.close();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    
    return data;
  }
  
  /**
   * Destroys the shared client and drops this instance; the next getInstance() creates a new one.
   */
  private static void releaseInstance() {
    HttpClientManager.destroy();
    
    instance = null;
  }
  
  /**
   * Download media to internal storage
   * @param url address of the media to download
   * @return downloaded file size
   */
  public final int downloadToInternal(String url, String saveAs, Context context, int maxValue) {
    String assetPath = url;
    int contentLength = 0;
    
    // Only spaces are escaped: "a b.mp4" becomes "a%20b.mp4", and other characters pass through
    // unchanged.
    assetPath = assetPath.replaceAll(" ", "%20");
    
    org.apache.http.client.methods.HttpGet request = new org.apache.http.client.methods.HttpGet(assetPath);
    
    final org.apache.http.params.BasicHttpParams httpParams = new org.apache.http.params.BasicHttpParams();
    // 300000 ms is five minutes.
    org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, 300000);
    org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, 300000);
    request.setParams(httpParams);
    
    HttpManager.resetConnections();
    
    request.setHeader("User-Agent", CameraActivity.sUserAgent);
    request.setHeader("Accept", "text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
    request.setHeader("Content-Type","application/x-www-form-urlencoded");
    
    org.apache.http.HttpResponse httpResponse = null;
    
    try {
      httpResponse = HttpClientManager.getInstance().getClient().execute(request, HttpClientManager.getInstance().getContext());
    } catch (org.apache.http.client.ClientProtocolException e) {
      e.printStackTrace();
      // An execution failure returns 0 before any file is opened.
      return contentLength;
    } catch (IOException e) {
      e.printStackTrace();
      return contentLength;
    } catch (Exception e) {
      e.printStackTrace();
      return contentLength;
    } finally {
      HttpManager.resetConnections();
    }
    
    int responseCode;
    
    // Percentage of asset downloaded till that time
    int downloadPercentage = 0;
    
    InputStream inputStream = null;
    FileOutputStream outputStream = null;
    
    try {
      responseCode = httpResponse.getStatusLine().getStatusCode();
      
      if (responseCode != HttpURLConnection.HTTP_OK) {
        org.apache.http.util.EntityUtils.consumeQuietly(httpResponse.getEntity());
      }
      if (responseCode == HttpURLConnection.HTTP_OK) {
        
        // Written to app-private storage under saveAs, replacing any existing file of that name.
        outputStream = context.getApplicationContext().openFileOutput(saveAs, Context.MODE_PRIVATE);
        
        // Open a reader on input stream
        inputStream = httpResponse.getEntity().getContent();
        
        // Get the content length
        contentLength = (int) httpResponse.getEntity().getContentLength();
        
        // Set up read/write buffer
        byte[] readWriteBuffer = null;
        
        // The percentage below is computed only for a positive contentLength, so it never
        // divides by zero.
        int bytesRead = 0;
        
        int size;
        
        // Read the data and write to a stream
        while ((contentLength < 0 || bytesRead < contentLength) && !cancelled) {
          readWriteBuffer = new byte[2048];
          size = inputStream.read(readWriteBuffer);
            
          if (size < 0) {
            break;
          }
          
          outputStream.write(readWriteBuffer, 0, size);
          outputStream.flush();
          bytesRead += size;
          
          // Calculate percentage downloaded
          downloadPercentage = contentLength > 0 ? (int) (((long) bytesRead * maxValue) / contentLength) : 0;
          
          // Example: 4096 of 8192 bytes with maxValue 100 gives 50. context must be a
          // BaseActivity; otherwise the cast throws after the first chunk is written, and the
          // catch ends the download.
          updateProgress(downloadPercentage, ((BaseActivity) context));
        }
        
        if (contentLength < 0 && !cancelled) {
          contentLength = bytesRead;
        }
      }
    } catch (Exception ex) {
      
    } finally {
      HttpManager.resetConnections();
      
      try {
        if(null != inputStream) {
          inputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      
      try {
        if(null != outputStream) {
          outputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    
    // Returns the reported length even when the loop stopped early through cancellation or end of
    // stream, so it does not prove the file is complete. Without a reported length, it returns the
    // bytes read to the end of the stream, or -1 after a cancel.
    return contentLength;
  }
  
  public final void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }

  public final boolean getCancelled() {
    return cancelled;
  }
}
