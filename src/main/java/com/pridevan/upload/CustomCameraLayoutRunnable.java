package com.pridevan.upload;

/**************************
 * Requests a new layout of the camera view.
 */
final class CustomCameraLayoutRunnable implements Runnable {
    
	/** The owning {@link UploadCustomCamera}. */
    final UploadCustomCamera camera;
 
    /**
     * Holds only the activity; cameraView is read when this runs, not when it is built.
     */
    CustomCameraLayoutRunnable(UploadCustomCamera activity) { camera = activity; }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() { camera.cameraView.requestLayout(); }
}
