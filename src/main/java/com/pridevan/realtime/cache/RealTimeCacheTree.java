/*
 * Binds the cache tree section of the realtime data. It holds an update time, a centroids string,
 * the repeated list of image descriptors and a deleted-image string. Simple XML fills these fields
 * from their annotations, and callers read them only through getters.
 */
package com.pridevan.realtime.cache;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Contains details related to current state of cache tree and image details.
 * 
 */
@Element(name = "cache_tree")
public final class RealTimeCacheTree {

  /**
   * None of the elements here set required=false, so Simple treats each of them as required and
   * reports an error when cache_tree lacks one.
   */
  @Element(name = "cache_update_time")
  private String cacheUpdateTime;

  @Element(name = "centroids")
  private String centroids;

  /**
   * inline=true places each img_desc element directly under cache_tree with no wrapping list
   * element, and each one becomes one ImageDescriptor in document order.
   */
  @ElementList(entry = "img_desc", inline = true)
  private List<ImageDescriptor> imageDescriptors;

  @Element(name = "del_img")
  private String delImg;

  private void setCacheUpdateTime(String cacheUpdateTime) {
    this.cacheUpdateTime = cacheUpdateTime;
  }

  private void setImageDescriptors(List<ImageDescriptor> imageDescriptors) {
    this.imageDescriptors = imageDescriptors;
  }

  private void setCentroids(String centroids) {
    this.centroids = centroids;
  }

  private void setDelImg(String delImg) {
    this.delImg = delImg;
  }

  public final String getCacheUpdateTime() {
    return this.cacheUpdateTime;
  }

  public final String getCentroids() {
    return this.centroids;
  }

  public final List<ImageDescriptor> getImageDescriptors() {
    return this.imageDescriptors;
  }

  public final String getDelImg() {
    return this.delImg;
  }

  @Override
  public final String toString() {
    return "RealTimeCacheTree [cacheUpdateTime=" + this.cacheUpdateTime + ", centroids=" + this.centroids +
        ", imageDescriptors=" + this.imageDescriptors + ", del_img=" + this.delImg + "]";
  }
}
