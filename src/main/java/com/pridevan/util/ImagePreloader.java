package com.pridevan.util;

import android.content.Context;

import com.camera.util.FileStore;
import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.newUI.ResultData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImagePreloader {

    /**
     * At most five loads run at once; further submissions wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private Context context = null;
    String lastUrl = null;

    public ImagePreloader(Context context) {
        this.context = context;
    }

    private static boolean isHttpUrl(String url) {
        return url != null && url.trim().startsWith("http://");
    }

    public final void shutdown() {
        try {
            if (executor != null) {
                // shutdownNow interrupts running loads and discards queued ones. Exceptions raised
                // here are ignored.
                executor.shutdownNow();
            }
            executor = null;
        } catch (Exception exception) {
        }
        context = null;
        lastUrl = null;
    }

    public final void submitLoad(ResultData item) {
        ImageRequest request = new ImageRequest(this, item);
        ImageLoadTask task = new ImageLoadTask(this, request);
        executor.submit(task);
    }

    public final void preloadImages(ResultData item) {
        // The item images below are handled only when isRequested is true. The getShortUrl block
        // further down runs either way.
        if (item.isRequested()) {
            byte[] buf;
            // The value of getThumbnail names the cache file and getSubtitle is its download
            // source.
            buf = FileStore.readInternalFile(item.getThumbnail().trim(), context);
            if (buf == null && isHttpUrl(item.getSubtitle())) {
                buf = HttpManager.fetchBytes(item.getSubtitle().trim(), 5000);
                if (buf != null) {
                    FileStore.saveInternalFile(item.getThumbnail().trim(), buf, context);
                    // Once the bytes are saved they are not kept; only the file remains.
                    buf = null;
                }
            }

            // isLoaded picks the image pair. When true the cache name is getImageUrl and the
            // source is getImageName, with 10000. Otherwise the name is getTitle and the source is
            // getPreviewUrl, with 5000.
            if (item.isLoaded()) {
                buf = FileStore.readInternalFile(item.getImageUrl(), context);
                if (buf == null && isHttpUrl(item.getImageName())) {
                    buf = HttpManager.fetchBytes(item.getImageName().trim(), 10000);
                    if (buf != null) {
                        FileStore.saveInternalFile(item.getImageUrl().trim(), buf, context);
                        buf = null;
                    }
                }
            } else {
                buf = FileStore.readInternalFile(item.getTitle().trim(), context);
                if (buf == null) {
                    if (isHttpUrl(item.getPreviewUrl())) {
                        buf = HttpManager.fetchBytes(item.getPreviewUrl().trim(), 5000);
                        if (buf != null) {
                            FileStore.saveInternalFile(item.getTitle(), buf, context);
                            buf = null;
                        }
                    }
                }
            }

            // Each registered screen that exists gets a message: code 1 to the main result screen,
            // 4 to the expanded screen and 1 to the web view. The messages are sent even when
            // every download failed.
            if (ScreenRegistry.getInstance().getMainResultScreen() != null) {
                ScreenRegistry.getInstance().getMainResultScreen().messageHandler.obtainMessage(1).sendToTarget();
            }

            if (ScreenRegistry.getInstance().getExpandedResultScreen() != null) {
                ScreenRegistry.getInstance().getExpandedResultScreen().handler.obtainMessage(4).sendToTarget();
            }
            if (ScreenRegistry.getInstance().getWebViewActivity() != null) {
                ScreenRegistry.getInstance().getWebViewActivity().mHandler.obtainMessage(1).sendToTarget();
            }
        }

        // A non-null getShortUrl names a further cache file, filled from getThumbnailUrl, after
        // which the expanded screen gets message 5.
        String cacheUrl = item.getShortUrl();
        if (cacheUrl != null) {
            byte[] bytes;
            bytes = FileStore.readInternalFile(cacheUrl, context);
            if ((bytes == null) && isHttpUrl(item.getThumbnailUrl())) {
                bytes = HttpManager.fetchBytes(item.getThumbnailUrl().trim(), 5000);
                if (bytes != null) {
                    FileStore.saveInternalFile(item.getShortUrl().trim(), bytes, context);
                    bytes = null;
                }
            }

            if (item.getShortUrl() != null) {
                if (ScreenRegistry.getInstance().getExpandedResultScreen() != null) {
                    ScreenRegistry.getInstance().getExpandedResultScreen().handler.obtainMessage(5).sendToTarget();
                }
            }
        }
        // Requests a garbage collection once the downloads finish.
        System.gc();
    }
}
