/*
 * Holds string constants for the scan intent action and its extra keys. ACTION_SCAN uses the same
 * action string as ZXing's public scanning intent, so callers can build and read that intent with
 * these keys.
 */
package com.pridevan.scanner;

// 调用其他模块使用的消息
public final class Intents {

  /**
   * Private so that the class serves only as a holder for constants.
   */
  private Intents() {
  }

  /**
   * 扫描二维码命令
   */
  public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
  /**
   * 扫描模式
   */
  public static final String SCAN_MODE = "SCAN_MODE";
  /**
   * 二维码支持种类
   */
  public static final String SCAN_FORMATS = "SCAN_FORMATS";
  /**
   * 结果字符编码
   */
  public static final String CHARACTER_SET = "CHARACTER_SET";
  /**
   * 产品二维码模式
   */
  public static final String PRODUCT_MODE = "PRODUCT_MODE";
  /**
   * 1D二维码模式
   */
  public static final String ONE_D_MODE = "ONE_D_MODE";
  /**
   * QR_CODE二维码模式
   */
  public static final String QR_CODE_MODE = "QR_CODE_MODE";
  /**
   * DATA_MATRIX二维码模式
   */
  public static final String DATA_MATRIX_MODE = "DATA_MATRIX_MODE";
  /**
   * 扫描到的结果
   */
  public static final String SCAN_RESULT = "SCAN_RESULT";
  /**
   * 扫描到的结果格式
   */
  public static final String SCAN_RESULT_FORMAT = "SCAN_RESULT_FORMAT";
  /**
   * 存储历史命令
   */
  public static final String SAVE_HISTORY = "SAVE_HISTORY";
  
  

}
