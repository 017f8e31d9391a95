/*
 * Binds one key entry from its keyword, keyid and metadata child elements, all of them optional,
 * so a missing element leaves its String field null, or keyId at 0.
 */
package com.pridevan.realtime.cache;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Data related to single realtime key. It contain keyword, keyword-id and
 * meta-data
 * 
 */
@Root
public final class KeyDetail {

  @Element(name = "keyword", required = false)
  String keyword;

  /**
   * Because keyId is a primitive int, an absent keyid element cannot be told apart from an
   * explicit value of 0.
   */
  @Element(name = "keyid", required = false)
  int keyId;

  @Element(name = "metadata", required = false)
  String metadata;

  private void setKeyId(int keyId) {
    this.keyId = keyId;
  }

  private void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  private void setMetadata(String metadata) {
    this.metadata = metadata;
  }

  public final String getKeyword() {
    return this.keyword;
  }

  public final int getKeyId() {
    return this.keyId;
  }

  public final String getMetadata() {
    return this.metadata;
  }

  @Override
  public final String toString() {
    return "KeyDetail [keyword=" + this.keyword + ", keyId=" + this.keyId + ", metadata=" + this.metadata + "]";
  }
}
