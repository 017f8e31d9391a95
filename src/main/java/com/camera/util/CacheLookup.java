package com.camera.util;

import android.content.Context;

import com.pridevan.util.StringMap;

public final class CacheLookup {
	private static CacheLookup instance = null;
	private CacheLookup(){
		super();
	}
	/**
	 * Created on first call.
	 */
	public static CacheLookup getInstance(){
		if(instance == null)
			instance = new CacheLookup();
		return instance;
	}
	//retrieve an image id from the cache	
	public static String getImageId(String clusterPath, Context context){
		// Each call reads the store file afresh. Returns "na" when the file is missing or
		// unreadable or the key is absent, never null.
		MappingCache cache = new MappingCache(context);
		StringMap map = cache.loadMap("imgid", "imgid.ser");
		String res = null;
		if(map != null)
			res = map.get(clusterPath);
		if(res == null)
			res = "na";
		// Drops the context reference held by the temporary cache once the lookup is done.
		cache.context = null;
		return res;
	}
	//retrieve the metadata corresponding to the given image id from the cache	
	public static String getMetadata(String imageId, Context context){
		MappingCache cache = new MappingCache(context);
		StringMap metadataMap = cache.loadMap("metadata", "metadata.ser");
		String metadata = null;
		if(metadataMap != null)
			metadata = metadataMap.get(imageId);
		if(metadata == null)
			metadata = "na";
		cache.context = null;
		return metadata;
	}
	//retrieve the keyword for the given cluster id from the cache	
	public static String getKeyword(String clusterId, Context context){
		MappingCache cache = new MappingCache(context);
		StringMap keywordMap = cache.loadMap("keyword", "keyword.ser");
		String keyword = null;
		if(keywordMap != null)
			keyword = keywordMap.get(clusterId);
		if(keyword == null)
			keyword = "na";
		return keyword;	
	}
}
