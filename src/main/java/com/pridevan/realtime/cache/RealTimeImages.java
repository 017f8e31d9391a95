/*
 * Binds the images section as a list of RealTimeImage entries for Simple XML.
 */
package com.pridevan.realtime.cache;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Maintains realtime image data
 * 
 */
@Element(name = "images")
public final class RealTimeImages {

  /**
   * inline=true lets the img elements sit directly under images with no extra wrapper element, and
   * each one becomes one RealTimeImage in document order.
   */
  @ElementList(entry = "img", inline = true)
  private List<RealTimeImage> images;

  private void setImages(List<RealTimeImage> images) {
    this.images = images;
  }

  public final List<RealTimeImage> getImages() {
    return this.images;
  }

  @Override
  public final String toString() {
    return "RealTimeImages [realTimeImages=" + this.images + "]";
  }
}
