/*
 * Holds one int constant, 2131230720, which is inlined wherever this field is named.
 */
package com.pridevan.sandesh;

public final class IntegerIds {
    public static final int ga_dispatchPeriod = 2131230720;
}
