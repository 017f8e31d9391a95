package com.norvedex;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import com.pridevan.ar.ServerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of a location reply on the map; a tap on one hands its result to the map screen.
 */
final class MarkerOverlay extends ItemizedOverlay<OverlayItem> {
	private final MapsActivity mapsActivity;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();
	private final List<ServerResponse> responses = new ArrayList<ServerResponse>();

	MarkerOverlay(Context context, Drawable marker, MapsActivity mapsActivity) {
		super(marker);
		this.mapsActivity = mapsActivity;
		populate();
	}

	final void addMarker(OverlayItem item, ServerResponse response) {
		items.add(item);
		responses.add(response);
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

	@Override
	protected final boolean onTap(int index) {
		mapsActivity.handleResponse(responses.get(index));
		return true;
	}
}
