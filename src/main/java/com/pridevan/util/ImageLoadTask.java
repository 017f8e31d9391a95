/*
 * Pool task queued by ImagePreloader.submitLoad; its run loads the request's item through
 * preloadImages.
 */
package com.pridevan.util;

final class ImageLoadTask extends ImageTask {

    final ImagePreloader preloader2;

    ImageLoadTask(ImagePreloader preloader, ImageRequest request) {
        super(preloader, request);
        preloader2 = preloader;
    }

    public final void run() {
        preloader2.preloadImages(request.item);
    }
}
