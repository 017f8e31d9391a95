package com.pridevan.util;

import com.pridevan.newUI.ResultData;

/**
 * Pairs a ResultData with the preloader that will load it.
 */
final class ImageRequest {
    final ImagePreloader preloader;
    public ResultData item;

    public ImageRequest(ImagePreloader preloader, ResultData item) {
        this.preloader = preloader;
        this.item = item;
    }
}
