package com.pridevan.upload;

/*********************************
 * Disables the scroll bars on webView.
 */
final class HideScrollBarsRunnable implements Runnable {
    
    final UploadCustomCamera camera;
    
    /**
     * Instantiates a new hide scroll bars runnable
     *
     * @param activity The {@link UploadCustomCamera} that will perform this action
     */
    HideScrollBarsRunnable(final UploadCustomCamera activity) { camera = activity; }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Both calls share one try, so if the horizontal call throws, the vertical bar stays
        // enabled. A null webView is ignored.
        try {
            camera.webView.setHorizontalScrollBarEnabled(false);
            camera.webView.setVerticalScrollBarEnabled(false);
        }
        catch (final Exception e) { }
    }
}
