/*
 * Binds one image entry from its imgid and keyid child elements, which are both optional, so
 * either getter may return null.
 */
package com.pridevan.realtime.cache;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Maintains data related to single image metadata
 * 
 */
@Root
public final class RealTimeImage {

  @Element(name = "imgid", required = false)
  private String imageId;
  /**
   * keyId is held as a String here, while KeyDetail reads its keyid element as an int.
   */
  @Element(name = "keyid", required = false)
  private String keyId;

  private void setImageId(String imageId) {
    this.imageId = imageId;
  }

  private void setKeyId(String keyId) {
    this.keyId = keyId;
  }

  public final String getImageId() {
    return this.imageId;
  }

  public final String getKeyId() {
    return this.keyId;
  }

  @Override
  public final String toString() {
    return "RealTimeImage [imageId=" + this.imageId + ", keyId=" + this.keyId + "]";
  }
}
