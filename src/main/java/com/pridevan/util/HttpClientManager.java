/*
 * Holds one shared Apache HttpClient and one HttpContext for callers to reuse. The client speaks
 * HTTP/1.1, uses a thread-safe connection manager and has 30-second timeouts. The constructor
 * builds a first client and sets the protocol version on its parameters. It then builds the final
 * client over a scheme registry for ports 80 and 443. destroy shuts the connection manager down
 * and clears the instance, so the next getInstance builds a new one.
 */
package com.pridevan.util;

public final class HttpClientManager {
    
	private static HttpClientManager instance = null;
    
	private org.apache.http.impl.client.DefaultHttpClient client;
	private org.apache.http.protocol.HttpContext context;
	private org.apache.http.params.BasicHttpParams params = null;
	/**
	 * Timeout in milliseconds for both connecting and socket reads: 30000 ms is 30 seconds. It is
	 * read only while the constructor runs.
	 */
	private int timeoutMillis = 30000;
    
	private HttpClientManager() {
        
        final org.apache.http.conn.scheme.SchemeRegistry schemeRegistry = new org.apache.http.conn.scheme.SchemeRegistry();
        
        // Register for port 80.
        schemeRegistry.register(new org.apache.http.conn.scheme.Scheme("HTTP", new org.apache.http.conn.scheme.PlainSocketFactory(), 80));
        
        // Register for port 443.
        schemeRegistry.register(new org.apache.http.conn.scheme.Scheme("HTTPS", org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), 443));
        
        // Set up the connection parameters and a first client.
        params = new org.apache.http.params.BasicHttpParams();
        org.apache.http.params.HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
        org.apache.http.params.HttpConnectionParams.setSoTimeout(params, timeoutMillis);
        client = new org.apache.http.impl.client.DefaultHttpClient(params);
        context = new org.apache.http.protocol.BasicHttpContext();
        
        params = null;
        
        // Takes the parameters held by the first client, which carry the timeouts set above, and
        // adds the HTTP version. The final client below is then built with all of these settings.
        params = (org.apache.http.params.BasicHttpParams) client.getParams();
        org.apache.http.params.HttpProtocolParams.setVersion(params, org.apache.http.HttpVersion.HTTP_1_1);
        
        client = null;

        // Recreate the client with a connection manager built from the scheme registry.
        client = new org.apache.http.impl.client.DefaultHttpClient(new org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager(params, schemeRegistry), params);
    }
    
    /**
	 * Gets the single instance of this class.
	 * 
	 * @return single instance of HttpClientManager
	 */
	public static HttpClientManager getInstance() {
		
		if (instance == null)
        {
			instance = new HttpClientManager();
        }
		
		return instance;
	}
	
    /**
     * Destroy.
     */
    public static void destroy() {
        
    	// With no instance this only clears the field. Afterwards getInstance builds a new
    	// manager, while clients obtained earlier keep a shut-down connection manager.
    	if (instance != null) {
            
    		instance.shutdown();
        }
        
        instance = null;
    }
    
    /**
     * Shutdown.
     */
    private void shutdown() {
        
    	if (client != null) {
            
    		client.getConnectionManager().shutdown();
        }
        
        // Once cleared, getClient and getContext on this old instance return null.
        client = null;
        context = null;
    }
    
    /**
     * Gets the client.
     *
     * @return the client
     */
    public final org.apache.http.impl.client.DefaultHttpClient getClient() {
        
    	return client;
    }

    
    /**
     * Gets the context.
     *
     * @return the context
     */
    public final org.apache.http.protocol.HttpContext getContext() {
        
    	return context;
    }
}
