/*
 * Keeps the app's configuration as one serialized StringMap in the file config.ser, inside the
 * app-private directory named by CONFIG_STORE. getConfig deserializes the whole map on every call
 * and picks out one value. putConfig loads the map, sets one entry and serializes the whole map
 * back, so each write costs a full read and a full rewrite. Every access finds the directory
 * through the stored Context, and the key constants name the entries callers read and write.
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

public final class ConfigStore {
	public static final String CONFIG_STORE = "config";
	public static final String RANK_KEY = "rank";
	public static final String MATCH_THRESHOLD_KEY = "match_threshold";
	public static final String CUMULATION_LENGTH_KEY = "cumulation_length";
	public static final String UPDATE_TIME_KEY = "cacheconfig_update_time";
	public static final String RATIO_THRESHOLD_KEY = "ratio_threshold";
	public static final String EUCLIDEAN_THRESHOLD_KEY = "euclidien_threshold";
	
	public static final String REPEATING_RANK_KEY = "repeating_rank";
	/**
	 * Every load and write needs this. Once it is null, getDir throws inside the try blocks, so
	 * getConfig returns an empty string and putConfig writes nothing, and no error is raised.
	 */
	public Context context = null;
    public ConfigStore(Context c){
    	context = c;
    }
  //Facility to release the context
    private void releaseContext(){
      	context = null;
    }
    private void saveMap(StringMap map, String store, String file){
		FileOutputStream fout = null;
		ObjectOutputStream os = null;
		try {
			// Write errors are swallowed, so callers get no sign that the file was not saved.
			File dir = context.getDir(store, Context.MODE_PRIVATE);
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
	 * Returns null when the file is missing, cannot be deserialized or holds another type, because
	 * the ClassCastException is caught as well. The finally block still closes both streams after
	 * the return value has been read.
	 */
	private StringMap loadMap(String storeName, String fileName){
		FileInputStream fin = null;
		ObjectInputStream is = null;
		try{
			File dir = context.getDir(storeName, Context.MODE_PRIVATE);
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
	/**
	 * A missing key, a missing file and a stored empty string all give the same result. For
	 * example, getConfig(RANK_KEY) before any putConfig returns "".
	 */
	public final String getConfig(String key){
		StringMap configMap = loadMap(CONFIG_STORE, "config.ser");
		String value = null;
		if(configMap != null)
			value = configMap.get(key);
		if(value == null)
			value = "";
		return value;
	}
	/**
	 * If the existing file cannot be read, a new map holding only this entry replaces it, so the
	 * earlier entries are dropped.
	 */
	public final void putConfig(String key, String value){
		FileOutputStream fout = null;
		ObjectOutputStream os = null;
		StringMap configMap = loadMap(CONFIG_STORE, "config.ser");
		if(configMap == null)
			configMap = new StringMap();
		configMap.put(key, value);
		try {
			File dir = context.getDir(CONFIG_STORE, Context.MODE_PRIVATE);
			File path = new File(dir, "config.ser");          
	        fout = new FileOutputStream(path);
	        os = new ObjectOutputStream(fout);
	        os.writeObject(configMap);
		} catch (FileNotFoundException fe){
        } catch (Exception e) {
		} finally {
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
		configMap.clear();
	}

}
