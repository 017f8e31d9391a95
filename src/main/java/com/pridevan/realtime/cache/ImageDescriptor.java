/*
 * Binds one image descriptor element for the Simple XML framework, taking the id attribute as
 * imageId and the element's text body as description; both are exposed only through getters
 * because the setters are private.
 */
package com.pridevan.realtime.cache;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Data descriptor of single image. It contains image-id and description.
 * 
 */
@Root
public final class ImageDescriptor {

  @Attribute(name = "id")
  private String imageId;
  @Text
  private String description;

  private void setImageId(String imageId) {
    this.imageId = imageId;
  }

  private void setDescription(String description) {
    this.description = description;
  }

  public final String getImageId() {
    return this.imageId;
  }

  public final String getDescription() {
    return this.description;
  }

  @Override
  public final String toString() {
    return "ImageDescriptor [id=" + this.imageId + ", desc=" + this.description + "]";
  }
}
