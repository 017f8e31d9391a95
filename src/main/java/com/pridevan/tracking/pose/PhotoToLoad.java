package com.pridevan.tracking.pose;

/**
 * Holds the URL of a photo queued for download.
 */
class PhotoToLoad {
    /**
     * Passed unchanged to getBitmapData, which takes the file name from its last segment.
     */
    public String url;
	final ImageLoaderService owner;

    public PhotoToLoad(ImageLoaderService owner, String url) {
		this.owner = owner;
        this.url = url;
    }
}
