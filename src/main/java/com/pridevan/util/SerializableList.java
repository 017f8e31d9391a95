/*
 * ArrayList with a fixed serialVersionUID; HbStack keeps its items in one.
 */
package com.pridevan.util;

import java.io.Serializable;
import java.util.ArrayList;

public final class SerializableList<E> extends ArrayList<E> implements Serializable {
	private static final long	serialVersionUID	= 1L;
}
