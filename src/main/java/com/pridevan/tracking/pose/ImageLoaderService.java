/*
 * Downloads files by URL into a folder on external storage and skips any file name that already
 * exists there. downloadImage wraps the URL in a PhotoToLoad and submits a PhotosLoader to a
 * two-thread pool. The worker calls getBitmapData, which fetches the bytes, writes them with
 * addData2File and then messages the PoseDetection handler. closeImageLoader stops the pool, after
 * which downloadImage can no longer be used.
 */
package com.pridevan.tracking.pose;

import android.content.Context;
import android.os.Environment;

import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.util.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderService{
    private ExecutorService executorService;
    private Context mContext = null;
    String folderName = null;


	public ImageLoaderService(Context context, String folderName) {
        executorService = Executors.newFixedThreadPool(2);
        this.mContext = context;
        this.folderName = folderName;
    }

    final void getBitmapData(String url) {
        // The file name is the text after the last slash, so a URL ending in img/icons/logo.png is
        // saved as logo.png; a URL ending in a slash yields an empty name and is skipped.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        boolean isFilePresent = checkIfFilePresent(fileName, folderName);
        if (fileName != null && fileName.length() != 0 && !isFilePresent) {
            byte barray2[] = HttpManager.getInstance().fetchBytes(url, 60000);
            System.gc();
            if (barray2 != null) {
                addData2File(fileName, barray2, folderName, mContext);
            }
            // The handler gets message 1 whenever a download was attempted, even if fetchBytes
            // returned null and nothing was written.
            if (ScreenRegistry.getInstance().getPoseDetection() != null) {
                ScreenRegistry.getInstance().getPoseDetection().mHandler.obtainMessage(1).sendToTarget();
            }
        }
    }

    private void queuePhoto(String url) {
        PhotoToLoad p = new PhotoToLoad(this, url);
        executorService.submit(new PhotosLoader(this, p));
    }

    @SuppressWarnings("resource")
	public void addData2File(String id, byte[] data, String folder, Context mContext) {
        String filePath = folder + "/";
        String state = Environment.getExternalStorageState();
        // Nothing is written while external storage is not mounted, and an existing file is never
        // overwritten.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            FileOutputStream fos = null;
            try {
                File dirFile = new File(filePath + id);
                if (dirFile.exists()) {
                    return;
                }
                // mkdirs creates the folder and any missing parents; if that fails, opening the
                // stream below throws and the method returns.
                new File(filePath).mkdirs();
                try {
                    fos = new FileOutputStream(filePath + id, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    fos.write(data);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Check if the file is present or not?
     *
     * @param id
     * @param folder
     * @return true if the file exists or false otherwise.
     */
    public boolean checkIfFilePresent(String id, String folder) {
        String filePath = folder + "/";
        File f = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            f = new File(filePath + id);
            if (f.exists()) {
                return true;
            }
        }
        return false;
    }

    public void closeImageLoader() {
        try
        {
            // shutdownNow interrupts running downloads and drops queued ones; the field is then
            // null, so downloadImage must not be called afterward.
            if (executorService != null)
                executorService.shutdownNow();
            executorService = null;
        }
        catch(Exception ex)
        {
            //ignoring
        }
        mContext = null;

    }

    public void downloadImage(String url) {
        queuePhoto(url);
    }
}
