package com.pridevan.upload;

/***************************
 * Calls a specified Javascript function on the current page.
 */
final class JavascriptStringCallRunnable implements Runnable {
    
	final UploadCustomCamera camera;
	private final String functionName;
    private final String param1;
    private final String param2;
    
    /**
     * Instantiates a new javascript call
     *
     * @param activity The {@link UploadCustomCamera} that will perform this action
     * @param functionToExecute The name of the function to execute as a String
     * @param param1 The first string argument
     * @param param2 The second string argument
     */
    JavascriptStringCallRunnable(UploadCustomCamera activity, String functionToExecute, String param1, String param2) {
    	
        // webView is checked at run time, so a call that runs while webView is null is dropped
        // without notice.
        camera = activity;
        functionName = functionToExecute;
        this.param1 = param1;
        this.param2 = param2;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
    	
        // Call the Javascript from within the WebView itself.
        if (camera.webView != null) {
        	// Both arguments go between double quotes unescaped, so they must not contain a double
        	// quote, a backslash or a line break.
        	camera.webView.loadUrl("javascript:" + functionName + "(\"" + param1 + "\",\"" + param2 + "\")");
        }
    }
}
