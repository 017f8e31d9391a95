/*
 * Binds the mapping section: the mapping update time, the inline list of key entries read as
 * KeyDetail objects, and a del_keyid string of deleted key ids. Simple XML fills these
 * package-private fields.
 */
package com.pridevan.realtime.cache;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Realtime mapping of keys, with update time and deleted key ids.
 * 
 */
@Element(name = "mapping")
public final class RealTimeMapping {

  /**
   * None of these three elements set required=false, so Simple treats each of them as required
   * within mapping.
   */
  @Element(name = "mapping_update_time")
  String mappingUpdateTime;

  @ElementList(entry = "key", inline = true)
  List<KeyDetail> keys;

  /**
   * Deleted key ids are kept as one unparsed string rather than as a list of separate values.
   */
  @Element(name = "del_keyid")
  String deleteKeyIds;

  private void setMappingUpdateTime(String mappingUpdateTime) {
    this.mappingUpdateTime = mappingUpdateTime;
  }

  private void setKeys(List<KeyDetail> keys) {
    this.keys = keys;
  }

  private void setDeleteKeyIds(String deleteKeyIds) {
    this.deleteKeyIds = deleteKeyIds;
  }

  public final String getMappingUpdateTime() {
    return this.mappingUpdateTime;
  }

  public final List<KeyDetail> getKeys() {
    return this.keys;
  }

  public final String getDeleteKeyIds() {
    return this.deleteKeyIds;
  }

  @Override
  public final String toString() {
    return "RealTimeMapping [mappingUpdateTime=" + this.mappingUpdateTime + ", keys=" + this.keys + ", deleteKeyIds=" + this.deleteKeyIds + "]";
  }
}
