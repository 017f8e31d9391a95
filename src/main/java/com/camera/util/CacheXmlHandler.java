/*
 * Parses a cache update XML document with SAX and writes each recognised element's text straight
 * into the local stores. Image descriptions and deletions go to CacheStore, tuning values to
 * ConfigStore, image-to-key mappings and key data to MappingCache, and the heartbeat interval to
 * AppPreferences and the owner's scheduler. startElement resets the text buffer and raises
 * one-shot flags, characters fills the buffer or the flagged field, and endElement dispatches on
 * the tag name. The three update times are only held during parsing; endDocument stores them, then
 * marks the owner as parsed and calls onCacheParsed.
 */
package com.camera.util;

import com.pridevan.upload.StringSplitter;
import com.pridevan.newUI.CacheStore;
import com.pridevan.util.AppPreferences;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class CacheXmlHandler extends DefaultHandler {
    /**
     * Update times captured by endElement and written out only in endDocument; null means the tag
     * did not appear.
     */
    String cacheTreeUpdateTime = null;
    String mappingUpdateTime = null;
    String cacheConfigUpdateTime = null;
    String currentText;
    /**
     * imageId and keyId are set from the text of the imgid and keyid elements and read when an
     * enclosing img or key element ends.
     */
    String imageId;
    String keyId;
    String currentImageId;
    /**
     * One-shot flags raised by startElement; characters stores the first text chunk after that tag
     * into the matching field and clears the flag.
     */
    boolean readingImageIdFlag = false;
    boolean readingKeyIdFlag = false;
    final AppState owner;
    boolean readingKeywordFlag = false;
    String keyword;

    public CacheXmlHandler(AppState appState) {
        this.owner = appState;
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        if (this.readingKeyIdFlag) {
            this.keyId = new String(ch, start, length);
            this.readingKeyIdFlag = false;
        }
        if (this.readingImageIdFlag) {
            this.imageId = new String(ch, start, length);
            this.readingImageIdFlag = false;
        }
        // Keyword text goes only into keyword, whereas imgid and keyid text is also appended to
        // currentText.
        if (this.readingKeywordFlag) {
            this.keyword = new String(ch, start, length);
            this.readingKeywordFlag = false;
        } else
            this.currentText = currentText + new String(ch, start, length);

        super.characters(ch, start, length);
    }

    @Override
    public final void endDocument() throws SAXException {
        // Each store instance is bound to owner.context for a single write and has its context
        // cleared afterwards; the held time is reset so the next document starts with nothing
        // pending.
        if (mappingUpdateTime != null) {
            MappingCache mappingCache = new MappingCache(owner.context);
            mappingCache.putMappingUpdateTime("mapping_update_time", mappingUpdateTime);
            mappingCache.context = null;
            mappingUpdateTime = null;
        }
        if (cacheConfigUpdateTime != null) {
            ConfigStore catt = new ConfigStore(owner.context);
            catt.putConfig("cacheconfig_update_time", cacheConfigUpdateTime);
            catt.context = null;
            cacheConfigUpdateTime = null;
        }
        if (cacheTreeUpdateTime != null) {
            CacheStore ctatt = new CacheStore(owner.context);
            ctatt.putTreeData("cachetree_update_time", cacheTreeUpdateTime);
            ctatt.context = null;
            cacheTreeUpdateTime = null;
        }
        // Success marking and onCacheParsed run only after all three update times have been
        // handled.
        owner.parseSucceeded = true;
        AppPreferences.getInstance(owner.context).setRealtimeRegId("succes");
        owner.onCacheParsed();

        super.endDocument();
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        // currentText holds only the text read since the most recent start tag, so for an element
        // with children it is the text after the last child's opening tag, not the whole content.
        if (localName.equals("cache_update_time"))
            this.cacheTreeUpdateTime = currentText;
        if (localName.equals("centroids")) {
            CacheStore cacheStore = new CacheStore(owner.context);
            cacheStore.putTreeData("centroids",currentText);
            cacheStore.context = null;
        }
        if (localName.equals("img_desc")) {
            CacheStore cs = new CacheStore(owner.context);
            // currentImageId was taken from the id attribute when img_desc started.
            cs.putEntry(currentImageId, currentText);
            cs.context = null;
        }
        if (localName.equals("del_img")) {
            CacheStore cs = new CacheStore(owner.context);
            // The text is a comma-separated list of image ids, passed together with its comma
            // count, e.g. "a,b,c" gives 2.
            String[] dels = StringSplitter.split(currentText, ",", StringSplitter.countOccurrences(this.currentText, ","));
            for (int i = 0; i < dels.length; i++) {
                cs.removeEntry(dels[i]);
            }
            cs.context = null;
        }
        if (localName.equals("cacheconfig_update_time")) {
            this.cacheConfigUpdateTime = currentText;
        }
        // Each tuning value is stored as its raw text under a key equal to its tag name.
        if (localName.equals("rank")) {
            ConfigStore cs = new ConfigStore(owner.context);
            cs.putConfig("rank", currentText);
            cs.context = null;
        }
        if (localName.equals("ratio_threshold")) {
            ConfigStore cs = new ConfigStore(owner.context);
            cs.putConfig("ratio_threshold", currentText);
            cs.context = null;
        }
        if (localName.equals("repeating_rank")) {
            ConfigStore cs = new ConfigStore(owner.context);
            cs.putConfig("repeating_rank", currentText);
            cs.context = null;
        }
        if (localName.equals("match_threshold")) {
            ConfigStore cs = new ConfigStore(owner.context);
            cs.putConfig("match_threshold", currentText);
            cs.context = null;
        }
        if (localName.equals("cumulation_length")) {
            ConfigStore cs = new ConfigStore(owner.context);
            cs.putConfig("cumulation_length", currentText);
            cs.context = null;
        }
        if (localName.equals("euclidien_threshold")) {
            ConfigStore cs = new ConfigStore(owner.context);
            cs.putConfig("euclidien_threshold", currentText);
            cs.context = null;
        }

        // Maps the last imgid text to the last keyid text; both stay set after use, so an img
        // without one of those children reuses the previous element's value.
        if (localName.equals("img")) {
            MappingCache mi = new MappingCache(owner.context);
            mi.putImgid(imageId, keyId);
            mi.context = null;
        }
        // Stores the element's trailing text as metadata and the last keyword text, both under the
        // current keyId.
        if (localName.equals("key")) {
            MappingCache mi = new MappingCache(owner.context);
            mi.putMetadata(keyId, currentText);
            mi.putKeyword(keyId, keyword);
            mi.context = null;
        }

        if (localName.equals("mapping_update_time"))
            this.mappingUpdateTime = currentText;

        if (localName.equals("del_keyid")) {
            MappingCache mi = new MappingCache(owner.context);
            // Each listed key id has both its image mapping and its keyword removed.
            String[] keydel = StringSplitter.split(currentText, ",", StringSplitter.countOccurrences(this.currentText, ","));
            for (int i = 0; i < keydel.length; i++) {
                mi.removeImgid(keydel[i]);
                mi.removeKeyword(keydel[i]);
            }
            mi.context = null;
        }
        if (localName.equals("heart_beat_interval")) {
            try {
                // A non-numeric value is printed and ignored, leaving the stored interval and the
                // check schedule as they were.
                long time = Long.parseLong(currentText);
                AppPreferences.getInstance(owner.context).setHeartbeatInterval(time);
                owner.scheduleCheck(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (localName.equals("xml")) {

        }
        super.endElement(uri, localName, qName);
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equals("img_desc")) {
            currentImageId = attributes.getValue("id");
        }

        // Every start tag empties the buffer, so text from earlier siblings never reaches the next
        // element's value.
        currentText = new String();
        currentText = "";
        if (localName.equals("imgid"))
            this.readingImageIdFlag = true;
        if (localName.equals("keyid"))
            this.readingKeyIdFlag = true;
        if (localName.equals("keyword"))
            readingKeywordFlag = true;

        super.startElement(uri, localName, qName, attributes);
    }

}
