/*
 * Acts as the root object that Simple XML reads the realtime state into. It groups the cache_tree,
 * mapping and images sections into one object, and the getters return null for any section the
 * document leaves out. Unlike the section classes, this class and its toString are not final.
 */
package com.pridevan.realtime.cache;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This class provides brief details about current state of cache tree, mapping
 * and images. It holds 3 entities this are cache_tree, mapping, images.
 * 
 */
@Root
public class RealtimeDataDescription {

  /**
   * Each section is optional, yet once a section is present, its own required elements, such as
   * cache_update_time or mapping_update_time, must still appear.
   */
  @Element(name = "cache_tree", required = false)
  private RealTimeCacheTree cacheTree;

  @Element(name = "mapping", required = false)
  private RealTimeMapping mapping;

  @Element(name = "images", required = false)
  private RealTimeImages images;

  private void setCacheTree(RealTimeCacheTree cacheTree) {
    this.cacheTree = cacheTree;
  }

  private void setImages(RealTimeImages images) {
    this.images = images;
  }

  private void setMapping(RealTimeMapping mapping) {
    this.mapping = mapping;
  }

  public final RealTimeCacheTree getCacheTree() {
    return this.cacheTree;
  }

  public final RealTimeMapping getMapping() {
    return this.mapping;
  }

  public final RealTimeImages getImages() {
    return this.images;
  }

  @Override
  public String toString() {
    return "RealtimeDataDescription [cacheTree=" + this.cacheTree + ", mapping=" + this.mapping + ", images=" + this.images + "]";
  }
}
