/*
 * ItemizedOverlay backed by an ArrayList: createItem and size read that list, and addItem appends
 * to it and calls populate so the overlay reads the list again.
 */
package com.norvedex;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own position on the map; MarkerOverlay adds the places of a location reply.
 */
class LocationOverlay extends ItemizedOverlay<OverlayItem> {
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	LocationOverlay(Context context, Drawable marker) {
		super(marker);
		// Calling populate on the still-empty list readies the overlay to draw with zero items.
		populate();
	}

	final void addItem(OverlayItem item) {
		items.add(item);
		populate();
	}

	@Override
	protected final OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public final int size() {
		return items.size();
	}
}
