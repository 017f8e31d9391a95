/*
 * Holds the share intent's action string; the class cannot be instantiated.
 */
package com.pridevan.scanner;

// 调用其他模块使用的消息
public final class ShareIntents {

  private ShareIntents() {
  }
  
  /**
   * 分享命令
   */
  public static final String ACTION_SHARE = "com.google.zxing.client.android.SHARE";

}
