/*
 * Has no members; its private constructor blocks instances.
 */
package com.pridevan.scanner;

public final class Constants {

  private Constants() {}

}
