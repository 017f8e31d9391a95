package com.pridevan.upload;

final class JavascriptNumberCallRunnable implements Runnable {
    
	final UploadCustomCamera camera;
	private final String functionName;
    private final double param1;
    private final double param2;
    private final double param3;
 
    /**
     * Instantiates a new javascript call runnable
     *
     * @param activity The {@link UploadCustomCamera} that will perform this action
     * @param functionToExecute The name of the function to execute as a String
     * @param param1 The first numeric argument
     * @param param2 The second numeric argument
     * @param param3 The third numeric argument
     */
    JavascriptNumberCallRunnable(final UploadCustomCamera activity,final String functionToExecute, final double param1,final double param2, final double param3) {
        camera = activity;
        functionName = functionToExecute;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Call the Javascript from within the WebView itself.
        if (camera.webView != null) {
        	// Doubles use Java's own text form, so 2 becomes 2.0 and 1e7 becomes 1.0E7. NaN and
        	// Infinity reach the script under those names. A null webView drops the call.
        	camera.webView.loadUrl("javascript:" + functionName + "(" + param1 + "," + param2 + "," + param3 + ")");
        }
    }
}
