package com.pridevan.util;

public final class HttpClientManager {
    
	private static HttpClientManager instance = null;
    
	private org.a.a.h.b.q client;
	private org.a.a.m.f context;
	private org.a.a.k.b params = null;
	private int timeoutMillis = 30000;
    
	/**
	 * The first client is built only to obtain parameters. The kept client is built later from
	 * those parameters and the scheme registry.
	 */
	private HttpClientManager() {
        
        final org.a.a.e.c.j schemeRegistry = new org.a.a.e.c.j();
        
        // Register for port 80.
        schemeRegistry.a(new org.a.a.e.c.f("HTTP", new org.a.a.e.c.e(), 80));
        
        // Register for port 443.
        schemeRegistry.a(new org.a.a.e.c.f("HTTPS", new SslSocketFactory(), 443));
        
        // Set up the connection parameters and a first client.
        params = new org.a.a.k.b();
        org.a.a.k.h.c(params, timeoutMillis);
        org.a.a.k.h.a(params, timeoutMillis);
        client = new org.a.a.h.b.q(params);
        context = new org.a.a.m.a();
        
        // params is replaced, not reused: from here on it holds what the first client returns.
        params = null;
        
        params = (org.a.a.k.b) client.a();
        org.a.a.k.l.a(params, org.a.a.ab.d);
        
        client = null;

        // Recreate the client with a connection manager built from the scheme registry.
        client = new org.a.a.h.b.q(new org.a.a.h.c.a.j(params, schemeRegistry), params);
    }
    
    /**
	 * Gets the single instance of this class.
	 * 
	 * @return single instance of HttpClientManager
	 */
	public static HttpClientManager getInstance() {
		
		// Built on first call. After destroy() the next call builds a new manager with a new
		// client and context.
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
        
    	// With no instance this only clears the field, so shutdown runs at most once per instance.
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
            
    		client.b().c();
        }
        
        // After shutdown, getClient and getContext return null on this instance.
        client = null;
        context = null;
    }
    
    /**
     * Gets the client.
     *
     * @return the client
     */
    public final org.a.a.h.b.q getClient() {
        
    	return client;
    }

    
    /**
     * Gets the context.
     *
     * @return the context
     */
    public final org.a.a.m.f getContext() {
        
    	return context;
    }
}
