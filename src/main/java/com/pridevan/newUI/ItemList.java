/*
 * Holds a Vector of ResultData entries that callers can read, append to and remove by source id;
 * after dispose the Vector is null, so no other method may be called.
 */
package com.pridevan.newUI;

import java.util.Vector;

public final class ItemList {
	Vector<ResultData> items = null;

	public ItemList() {
		items = new Vector<ResultData>();
	}

	public final Vector<ResultData> getItems() {
		return items;
	}

	public final void addItem(ResultData item) {
		items.addElement(item);
	}

	public final void removeItem(String id) {
		// Removes only the first entry whose getSourceId equals id, then stops; a null id matches
		// nothing.
		for (int i = 0; i < items.size(); i++) {
			try {
				if (items != null && items.elementAt(i) != null) {
					final ResultData item = items.elementAt(i);
					if ((item != null) && (id != null) && item.getSourceId().equals(id)) {
						items.removeElementAt(i);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void dispose() {
		try {
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					items.elementAt(i).clear();
				}
				items.removeAllElements();
			}
			items = null;
		} catch (Exception e) {
		}
	}
}
