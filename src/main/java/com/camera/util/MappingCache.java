/*
 * Persists four string-to-string maps, each as a serialized StringMap in its own app-private
 * directory: cluster path to image id, image id to keyword, metadata entries, and image id to
 * mapping update time. Each put or remove loads the whole map from disk, changes one entry, writes
 * the whole map back, then clears the local copy. Lookups load the map and fall back to "na" when
 * the file or the key is missing. All of them reach the files through the held Context.
 */
package com.camera.util;

import android.content.Context;

import com.pridevan.util.StringMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public final class MappingCache {
	/**
	 * CacheLookup sets this to null after a lookup. From then on getDir throws inside the caught
	 * blocks, so loads give null, lookups give "na" and writes are silently skipped.
	 */
	public Context context = null;
	public static final String IMGID_STORE = "imgid";
	public static final String METADATA_STORE = "metadata";
	public static final String KEYWORD_STORE = "keyword";
	public static final String MAPPING_UPDATE_TIME_STORE = "mapping_update_time";
    public MappingCache(Context c){
    	context = c;
    }
  //Facility to release the context
    private void clearContext(){
      	context = null;
    }
    public final Map getImgidMap(){
    	return loadMap(IMGID_STORE, "imgid.ser");
    }
    /**
     * Mode 0 is Context.MODE_PRIVATE. Opening the FileOutputStream truncates the file, so the map
     * passed in replaces the stored one entirely rather than being merged with it.
     */
    public final void saveMap(StringMap map, String store, String file){
		FileOutputStream fout = null;
		ObjectOutputStream os = null;
		try {
			File dir = context.getDir(store, 0);
			File path = new File(dir, file);          
	        fout = new FileOutputStream(path);
	        os = new ObjectOutputStream(fout);
	        os.writeObject(map);
		}catch (FileNotFoundException fe){
        }catch (Exception e){
        }finally{
        	if(fout != null){
        		try {
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        	if(os != null){
        		try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }
	}
    /**
     * Does nothing when the file is missing or unreadable. Otherwise the map is written back even
     * if the key was absent.
     */
    public final void removeImgid(String clusterPath){
    	StringMap imgidMap = loadMap(IMGID_STORE, "imgid.ser");
    	if(imgidMap != null){
    		imgidMap.remove(clusterPath);
    		saveMap(imgidMap, IMGID_STORE, "imgid.ser");
    		imgidMap.clear();
    	}
    }
    /**
     * A second call with the same cluster path replaces the earlier image id. If the stored file
     * cannot be read, a new map holding just this entry overwrites it.
     */
    public final void putImgid(String clusterPath, String imgid){
    	StringMap imgidMap = loadMap(IMGID_STORE, "imgid.ser");
    	if(imgidMap == null)
    		imgidMap = new StringMap();
    	imgidMap.put(clusterPath, imgid);
    	saveMap(imgidMap , IMGID_STORE, "imgid.ser");
    	imgidMap.clear();
    }
	 public final Map getKeywordMap(){
	    	return loadMap(KEYWORD_STORE, "keyword.ser");
	  }
	 public final void removeKeyword(String imgid){
	    	StringMap keywordMap = loadMap(KEYWORD_STORE, "keyword.ser");
	    	if(keywordMap != null){
	    		keywordMap.remove(imgid);
	    		saveMap(keywordMap, KEYWORD_STORE, "keyword.ser");
	    		keywordMap.clear();
	    	}
	 }
	 public final void putKeyword(String imgid, String keyword){
	    	StringMap keywordMap = loadMap(KEYWORD_STORE, "keyword.ser");
	    	if(keywordMap == null)
	    		keywordMap = new StringMap();
	    	keywordMap.put(imgid, keyword);
	    	saveMap(keywordMap, KEYWORD_STORE, "keyword.ser");
	    	keywordMap.clear();
	    }
	 public final String getMappingUpdateTime(String imgid){
	    	StringMap mappingUpdatetimeMap = loadMap(MAPPING_UPDATE_TIME_STORE, "mapping_update_time.ser");
	    	String updatetime = null;
	    	if(mappingUpdatetimeMap != null)
	    		updatetime = mappingUpdatetimeMap.get(imgid);
	    	if(updatetime == null){
	    		updatetime = "na";
	    	}
	    	return updatetime;
	  }
	 //	Lookup helper methods 
    private String lookupImgid(String clusterPath){
		// A missing file, an unreadable file and an absent key all yield "na", so callers cannot
		// tell a stored "na" from no entry.
		StringMap imgidMap = loadMap(IMGID_STORE, "imgid.ser");
		String imgid = null;
		if(imgidMap != null)
			imgid = imgidMap.get(clusterPath);
		if(imgid == null){
			imgid = "na";
		}
		return imgid;
	}
    private String lookupKeyword(String imgid){
    	StringMap keywordMap = loadMap(KEYWORD_STORE, "keyword.ser");
    	String keyword = null;
    	if(keywordMap != null)
    		keyword = keywordMap.get(imgid);
    	if(keyword == null){
    		keyword = "na";
    	}
    	return keyword;
    }
    private String lookupMetadata(String imgid){
    	StringMap metadataMap = loadMap(METADATA_STORE, "metadata.ser");
    	String metadata = null;
    	if(metadataMap != null)
    		metadata = metadataMap.get(imgid);
    	if(metadata == null){
    		metadata = "na";
    	}
    	return metadata;
    }
   //Cache clear helper methods
    private void clearImgid(){
		// Writes back an empty map instead of deleting the file, so later loads return an empty
		// map rather than null. If no file exists, nothing is created.
		StringMap imgidMap = loadMap(IMGID_STORE, "imgid.ser");
		if(imgidMap != null){
			imgidMap.clear();
			saveMap(imgidMap, IMGID_STORE, "imgid.ser");
		}
    }
	private void clearKeyword(){
		StringMap keywordMap = loadMap(KEYWORD_STORE, "keyword.ser");
		if(keywordMap != null){
			keywordMap.clear();
			saveMap(keywordMap, KEYWORD_STORE, "keyword.ser");
		}
	}
    private void clearMetadata(){
    	StringMap metadataMap = loadMap(METADATA_STORE, "metadata.ser");
    	if(metadataMap != null){
    		metadataMap.clear();
    		saveMap(metadataMap, METADATA_STORE, "metadata.ser");
    	}
    }
	private void clearMappingUpdateTime(){
		StringMap mappingUpdateTime = loadMap(MAPPING_UPDATE_TIME_STORE, "mapping_update_time.ser");
		if(mappingUpdateTime != null){
			mappingUpdateTime.clear();
			saveMap(mappingUpdateTime, MAPPING_UPDATE_TIME_STORE, "mapping_update_time.ser");
		}
	}
	/**
	 * Each store is loaded and rewritten on its own, so a failed write in one does not stop the
	 * others from being cleared.
	 */
	private void clearAll(){
		clearImgid();
		clearKeyword();
		clearMetadata();
		clearMappingUpdateTime();
	}
	/**
	 * The first argument becomes the map key and the second the stored value, so lookupMetadata
	 * finds the value when given the same first argument.
	 */
	public final void putMetadata(String keywords, String key){
    	StringMap metadataMap = loadMap(METADATA_STORE, "metadata.ser");
    	if(metadataMap == null)
    		metadataMap = new StringMap();
    	metadataMap.put(keywords, key);
    	saveMap(metadataMap, METADATA_STORE, "metadata.ser");
    	metadataMap.clear();
    }
    public final void putMappingUpdateTime(String key, String value){
    	StringMap timeMap = loadMap(MAPPING_UPDATE_TIME_STORE, "mapping_update_time.ser");
    	if(timeMap == null)
    		timeMap = new StringMap();
    	timeMap.put(key, value);
    	saveMap(timeMap, MAPPING_UPDATE_TIME_STORE, "mapping_update_time.ser");
    	timeMap.clear();
    }
    /**
     * Public so that CacheLookup can read stores directly. Returns null for a missing file, a
     * failed deserialization or a non-StringMap object, since the cast failure is caught as well.
     */
    public final StringMap loadMap(String storeName, String fileName){
		FileInputStream fin = null;
		ObjectInputStream is = null;
		try{
			File dir = context.getDir(storeName, 0);
			File path = new File(dir, fileName);
			fin = new FileInputStream(path);
			is = new ObjectInputStream(fin);
			return (StringMap)is.readObject();
		}catch (FileNotFoundException fe){
        }catch (Exception e){
		}finally{
			if(fin != null){
				try {
					fin.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(is != null){
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
