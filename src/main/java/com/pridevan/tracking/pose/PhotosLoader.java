/*
 * A Runnable that ImageLoaderService submits to its thread pool; run passes the queued URL to the
 * owning service's getBitmapData on a worker thread.
 */
package com.pridevan.tracking.pose;

class PhotosLoader implements Runnable {
    PhotoToLoad photoToLoad;
	final ImageLoaderService owner;

    PhotosLoader(ImageLoaderService owner, PhotoToLoad photoToLoad) {
		this.owner = owner;
        this.photoToLoad = photoToLoad;
    }

    @Override
    public void run() {
        owner.getBitmapData(photoToLoad.url);
    }
}
