/*
 * Serializable stack of ResultData, kept as a list plus a top index; push appends to the list and
 * advances the index.
 */
package com.pridevan.util;

import com.pridevan.newUI.ResultData;

import java.io.Serializable;

public final class HbStack implements Serializable {
	private static final long	serialVersionUID	= 1L;
	SerializableList<ResultData> items      = null;
	private int                  top      = -1;

	public HbStack() {
		items = new SerializableList<ResultData>();

	}

	private void removeAt(int index) {
		items.remove(index);
	}

	private int size() {
		return items.size();
	}

	/**
	 * Returns the item at top and lowers the index without removing it from the list; returns null
	 * once top is -1.
	 */
	public final ResultData pop() {
		ResultData hbo = null;
		if (top != -1) {
			hbo = items.get(top);	        
			top--;
		}
		return hbo;
	}

	public final void push(final ResultData item) {
		items.add(item);
		top++;
	}

}
