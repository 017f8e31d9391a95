package com.pridevan.util;

import com.pridevan.newUI.HistoryItem;

/**
 * Pairs a HistoryItem with the preloader that will load it.
 */
final class ImageRequest {
    final ImagePreloader preloader;
    public HistoryItem item;

    public ImageRequest(ImagePreloader preloader, HistoryItem item) {
        this.preloader = preloader;
        this.item = item;
    }
}
