/*
 * Persists two string maps as Java-serialized files in the app's private storage: one keyed by
 * centroid in the tree store, and one holding per-centroid data in the tree-data store. Each
 * public mutator is a full read-modify-write: readCache deserializes the whole map, one key is
 * changed, and writeCache serializes the whole map back. Both I/O helpers swallow errors, so a
 * missing or unreadable file reads as null and a failed write gives the caller no signal. Every
 * call needs the context passed to the constructor to still be set.
 */
package com.pridevan.newUI;

import android.content.Context;

import com.pridevan.util.StringMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Stores key-value pairs in private app directory
 */
public final class CacheStore {
	/**
	 * Directory names passed to Context.getDir; each directory holds one .ser file with the same
	 * base name.
	 */
	public static final String TREE_DIR = "cache_tree";
	public static final String TREE_DATA_DIR = "cache_tree_data";
	public static final String CENTROIDS_KEY = "centroids";
	public static final String UPDATE_TIME_KEY = "cachetree_update_time";
	
	public Context context = null;
	
	public CacheStore(Context context) {
		super();
		this.context = context;
	}
	
	private void releaseContext() {
		this.context = null;
	}

	
	/**
	 * Serializes the whole map and replaces any earlier file content; getDir creates the directory
	 * when it is absent. Any exception is swallowed, so a failed write is silent.
	 */
	private void writeCache(StringMap cachemap, String cacheDirName, String cacheFileName) {
		ObjectOutputStream objectOutput = null;
		FileOutputStream fileOut = null;
		try {
			File dir = context.getDir(cacheDirName, Context.MODE_PRIVATE); 
			File file = new File(dir, cacheFileName);
			fileOut = new FileOutputStream(file);
			objectOutput = new ObjectOutputStream(fileOut);
			objectOutput.writeObject(cachemap);
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		} finally {
			try {
				if (fileOut != null) {
					fileOut.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (objectOutput != null) {
					objectOutput.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public final StringMap readCache(String cacheDirName, String cacheFileName) {
		StringMap retrivedMap = null;
		ObjectInputStream objectinput = null;
		FileInputStream fileIn = null;
		try {
			File dir = context.getDir(cacheDirName, Context.MODE_PRIVATE);
			File file = new File(dir, cacheFileName);
			fileIn = new FileInputStream(file);
			objectinput = new ObjectInputStream(fileIn);
			retrivedMap = (StringMap) objectinput.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		} finally {
			try {
				if (fileIn != null) {
					fileIn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (objectinput != null) {
					objectinput.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		return retrivedMap;
	}
	
	
	private Map<String, ?> loadTreeMap() {
		return readCache(TREE_DIR, "cache_tree.ser");
	}
	
	public final void removeEntry(String centroid) {
		// Nothing is written when no store file can be read yet, but removing an absent key still
		// rewrites the file.
		StringMap cacheTree = readCache(TREE_DIR, "cache_tree.ser");
		if(cacheTree != null) {
			cacheTree.remove(centroid);
			writeCache(cacheTree, TREE_DIR, "cache_tree.ser");
			// Clearing the in-memory copy after the write leaves the file as written.
			cacheTree.clear();
		}
	}
	
	public final void putEntry(String centroid, String irisHashString) {
		// A missing or unreadable file starts a fresh map, so in that case the write below
		// replaces the stored data with this single entry.
		StringMap cacheTree = readCache(TREE_DIR, "cache_tree.ser");
		if(cacheTree == null) {
			cacheTree = new StringMap();
		}
		cacheTree.put(centroid, irisHashString);
		writeCache(cacheTree, TREE_DIR, "cache_tree.ser");
		cacheTree.clear();
	}
	
	/**
	 * Returns the empty string rather than null when the file or the key is missing, so callers
	 * can't tell an absent key from one stored as empty.
	 */
	public final String getTreeData(String centroid) {
		String mDescriptors = "";
		StringMap cacheTreeData = readCache(TREE_DATA_DIR, "cache_tree_data.ser");
		if(cacheTreeData != null) {
			mDescriptors = cacheTreeData.get(centroid);
		}
		if(mDescriptors == null) {
			mDescriptors = "";
		}
		return mDescriptors;
	}
	

	public final void putTreeData(String centroidString, String irisHash) {
		// Same read-modify-write as putEntry, but on the tree-data store, so the two maps never
		// share a file.
		StringMap cacheTreeData = readCache(TREE_DATA_DIR, "cache_tree_data.ser");
		
		if(cacheTreeData == null) {
			cacheTreeData = new StringMap();
		}
		cacheTreeData.put(centroidString, irisHash);
		writeCache(cacheTreeData, TREE_DATA_DIR, "cache_tree_data.ser");
		cacheTreeData.clear();
	}
}
