/*
 * Downloads a gzip-compressed XML document from the given URL on a background thread and reads it
 * with Simple XML into a RealtimeDataDescription. When the result has a cache tree, a mapping and
 * images, it is stored on the owner, the owner's parseSucceeded flag and a preference are set, and
 * onCacheParsed is called. A missing result or a missing part clears CameraActivity.sPendingResult
 * instead, while any exception or OutOfMemoryError calls AppState.onRealtimeLoadFailed. The
 * streams are closed in the finally block however the run ends.
 */
package com.camera.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import com.pridevan.util.AppPreferences;
import com.pridevan.realtime.cache.RealtimeDataDescription;

final class RemoteConfigLoader extends Thread {
    final AppState owner;

    private final String url;

    RemoteConfigLoader(AppState states, String s) {
        super();
        owner = states;
        url = s;
    }

    @Override
    public final void run() {
        Serializer serializer;
        InputStream inputStream;
        GZIPInputStream gzipStream;
        Reader reader;
        RealtimeDataDescription realtimeDatadecription;
        inputStream = null;
        gzipStream = null;
        reader = null;
        try {
            serializer = new Persister();
            // The whole response body must be gzip data, or the GZIPInputStream constructor throws
            // an IOException and the failure path runs.
            inputStream = new URL(url).openConnection().getInputStream();
            gzipStream = new GZIPInputStream(inputStream);
            reader = new BufferedReader(new InputStreamReader(gzipStream));

            // The false argument turns off strict mode, so XML elements or attributes with no
            // matching field are skipped instead of failing the read.
            realtimeDatadecription = serializer.read(RealtimeDataDescription.class, reader, false);
            if (realtimeDatadecription != null) {
                if (realtimeDatadecription.getCacheTree() != null) {
                    if (realtimeDatadecription.getCacheTree().getImageDescriptors() != null) {
                        realtimeDatadecription.getCacheTree().getImageDescriptors().size();
                    }
                }
                if (realtimeDatadecription.getMapping() != null) {
                    if (realtimeDatadecription.getMapping().getKeys() != null) {
                        realtimeDatadecription.getMapping().getKeys().size();
                    }
                }
                if (realtimeDatadecription.getCacheTree() != null) {
                    if (realtimeDatadecription.getMapping() != null) {
                        if (realtimeDatadecription.getImages() != null) {
                            if (realtimeDatadecription.getImages().getImages() != null) {
                                int size = realtimeDatadecription.getImages().getImages().size();
                                realtimeDatadecription.getImages().getImages().get(size - 1);

                            }
                        }
                    }
                }
                // All three parts must be present; a partial document is handled the same way as
                // no document.
                if (realtimeDatadecription.getCacheTree() != null
                        && realtimeDatadecription.getMapping() != null
                        && realtimeDatadecription.getImages() != null) {

                    owner.setRealtimeData(realtimeDatadecription);
                    owner.parseSucceeded = true;
                    AppPreferences.getInstance(owner.context).setRealtimeRegId("succes");
                    owner.onCacheParsed();
                } else {
                    CameraActivity.sPendingResult = false;
                }
            } else {
                CameraActivity.sPendingResult = false;
            }
        } catch (FileNotFoundException filenotfoundexception) {
            filenotfoundexception.printStackTrace();
            AppState.onRealtimeLoadFailed();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            AppState.onRealtimeLoadFailed();
        } catch (Exception exception) {
            exception.printStackTrace();
            AppState.onRealtimeLoadFailed();
        } catch (OutOfMemoryError outofmemoryerror) {
            outofmemoryerror.printStackTrace();
            AppState.onRealtimeLoadFailed();
        } finally {
            // The reader is closed first, then the wrapped streams, and each close has its own try
            // so one failure does not skip the others.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception exception4) {
                }
            }
            if (gzipStream != null) {
                try {
                    gzipStream.close();
                } catch (Exception exception5) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception exception6) {
                }
            }
        }
    }
}
