/*
 * Insertion-ordered String-to-String map with a fixed serialVersionUID for Java serialization.
 */
package com.pridevan.util;

import java.io.Serializable;
import java.util.LinkedHashMap;

public final class StringMap extends LinkedHashMap<String,String>implements Serializable{
	
	private static final long	serialVersionUID	= 1L;

}
