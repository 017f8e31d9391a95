/*
 * Runnable that turns off the built-in zoom controls of the camera activity's web view. Any
 * exception it throws, including one from a null webView, is caught and ignored.
 */
package com.pridevan.upload;

/***************************
 * Disables the zoom controls on webView.
 */
final class DisableZoomControlsRunnable implements Runnable {
    
	final UploadCustomCamera camera;
    DisableZoomControlsRunnable(final UploadCustomCamera activity) { camera = activity; }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        try {
        	camera.webView.getSettings().setBuiltInZoomControls(false);
        }
        catch (final Exception e) { }
    }
}
