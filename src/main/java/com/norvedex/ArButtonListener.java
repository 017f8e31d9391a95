/*
 * Click handler that starts MixView with the map's prevScreen under the extra key prevscreen, then
 * finishes the map activity.
 */
package com.norvedex;

import android.content.Intent;
import android.view.View;

import com.pridevan.ar.MixView;

/**
 * The AR button of the map: shows the same places in the AR view instead.
 */
final class ArButtonListener implements View.OnClickListener {
	final MapsActivity mapsActivity;

	ArButtonListener(MapsActivity mapsActivity) {
		this.mapsActivity = mapsActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(mapsActivity, MixView.class);
		// The map's prevScreen is passed on unchanged.
		intent.putExtra("prevscreen", mapsActivity.prevScreen);
		mapsActivity.startActivity(intent);
		// The map is not kept on the back stack under the AR view.
		mapsActivity.finish();
	}
}
