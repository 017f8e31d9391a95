/*
 * Holds three int constants, 0x7f050000 to 0x7f050002, one for each name.
 */
package com.pridevan.sandesh;

public final class XmlIds {
	public final static int account_preferences = 0x7f050000;
	public final static int authenticator = 0x7f050001;
	public final static int syncadapter = 0x7f050002;
}
