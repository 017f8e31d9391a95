/*
 * Switches from the camera view to MapsActivity. It stops and releases the camera first, passes
 * MixView.previousScreen along as the prevscreen extra, and finishes MixView.
 */
package com.pridevan.ar;

import android.content.Intent;
import android.view.View;

import com.norvedex.MapsActivity;

final class MapClickListener implements View.OnClickListener {
 
    @Override
        public final void onClick(View view) {
		if (mixView.cameraView.camera != null) {
			// Errors during release are swallowed; camera is nulled only if both stopPreview and
			// release succeed.
			try {
				mixView.cameraView.camera.stopPreview();
				mixView.cameraView.camera.release();
				mixView.cameraView.camera = null;
			} catch (Exception ex) {
			}
		}
 
		Intent intent = new Intent(mixView, MapsActivity.class);
		intent.putExtra("prevscreen", mixView.previousScreen);
		mixView.startActivity(intent);
		mixView.finish();
 
	}
 
          MapClickListener(MixView mixView) {
        this.mixView = mixView;
    }
 
    final MixView mixView;
}
