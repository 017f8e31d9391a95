/*
 * Downloads a gzip-compressed XML feed on a background thread and streams it through a
 * namespace-aware SAX parser into a CacheXmlHandler bound to the owner. When any step fails, the
 * four saved StringMaps (imgid, keyword, metadata and mapping_update_time) are emptied and written
 * back. The pending-result and ready flags are cleared, and the camera activity, if one is
 * registered, restarts its preview callbacks.
 */
package com.camera.util;

import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.util.StringMap;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

final class XmlFeedLoader extends Thread {
    final AppState owner;

    private final String url;

    XmlFeedLoader(AppState owner, String url) {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        InputStream inputstream;
        GZIPInputStream gzipinputstream;
        InputStream bufferedinputstream;
        inputstream = null;
        gzipinputstream = null;
        bufferedinputstream = null;

        try {


            inputstream = new URL(url).openConnection().getInputStream();
            gzipinputstream = new GZIPInputStream(inputstream);
            bufferedinputstream = new BufferedInputStream(gzipinputstream);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // CacheXmlHandler reads localName, which only a namespace-aware parser fills in
            factory.setNamespaceAware(true);
            SAXParser saxparser = factory.newSAXParser();
            XMLReader xmlreader = saxparser.getXMLReader();
            CacheXmlHandler cacheXMLHandler = new CacheXmlHandler(owner);
            xmlreader.setContentHandler(cacheXMLHandler);
            // The parser reads from the buffered stream, so the network, gzip and XML work all
            // happen inside the parse call below.
            InputSource inputsource = new InputSource(bufferedinputstream);
            // Malformed XML arrives as a SAXException and takes the same cleanup path as a network
            // error.
            xmlreader.parse(inputsource);
        } catch (Exception exception) {
            // the feed could not be loaded: drop the cached mappings
            MappingCache mappingCache = new MappingCache(owner.context);
            // Each map is cleared only if loadMap returns one; a null map leaves nothing to save
            // back.
            StringMap stringmap = mappingCache.loadMap("imgid", "imgid.ser");
            if (stringmap != null) {
                stringmap.clear();
                mappingCache.saveMap(stringmap, "imgid", "imgid.ser");
            }


            StringMap map = mappingCache.loadMap("keyword", "keyword.ser");
            if (map != null) {
                map.clear();
                mappingCache.saveMap(map, "keyword", "keyword.ser");
            }

            StringMap stringmap2 = mappingCache.loadMap("metadata", "metadata.ser");
            if (stringmap2 != null) {
                stringmap2.clear();
                mappingCache.saveMap(stringmap2, "metadata", "metadata.ser");
            }

            StringMap stringmap3 = mappingCache.loadMap("mapping_update_time", "mapping_update_time.ser");
            if (stringmap3 != null) {
                stringmap3.clear();
                mappingCache.saveMap(stringmap3, "mapping_update_time", "mapping_update_time.ser");
            }
            // With the caches emptied, the flags are reset so that no result counts as pending and
            // RealTimeUtil reports not ready.
            CameraActivity.sPendingResult = false;
            RealTimeUtil.getInstance().setReady(false);
            // getCameraActivity can return null when no camera screen is registered, and then the
            // restart is skipped.
            if (ScreenRegistry.getInstance().getCameraActivity() != null) {
                ScreenRegistry.getInstance().getCameraActivity().startPreviewCallbackFlags();
            }
        } finally {
            // Each close has its own try, so a failure closing one stream does not skip the
            // others.
            if (gzipinputstream != null) {
                try {
                    gzipinputstream.close();
                } catch (Exception ignoredException) {

                }
            }
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception ignoredException) {

                }
            }
            if (bufferedinputstream != null) {
                try {
                    bufferedinputstream.close();
                } catch (Exception ignoredException) {

                }
            }
        }
    }
}
