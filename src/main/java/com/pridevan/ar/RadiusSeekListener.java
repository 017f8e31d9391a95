/*
 * Drives the zoom seek bar in MixView. While dragging, it copies the radius from progressToZoom
 * into MixView's zoom fields and a toast. On release it saves the progress, hides the bar and
 * calls updateZoom.
 */
package com.pridevan.ar;

import android.widget.SeekBar;
import android.widget.Toast;

import com.pridevan.util.AppPreferences;

final class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
 
        /**
         * Created at the start of each drag; onProgressChanged and onStopTrackingTouch use it, so
         * they rely on a drag having started.
         */
        Toast toast;
    final MixView mixView;
      RadiusSeekListener(MixView mixView) {
        this.mixView = mixView;
    }
 
    @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The radius comes from MixView's own conversion, not from the progress argument.
		float radius = mixView.progressToZoom();
		mixView.zoomText = String.valueOf(radius);
		mixView.zoomLevel = mixView.zoomSeekBar.getProgress();
		toast.setText("Radius: " + String.valueOf(radius));
		toast.show();
	}
 
    @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
		toast = Toast.makeText(seekBar.getContext(), "Radius: ", Toast.LENGTH_LONG);
	}
 
    @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
		AppPreferences preferences = AppPreferences.getInstance(mixView.getApplicationContext());
		// Saves the raw bar progress, not the derived radius.
		preferences.setZoomLevel(mixView.zoomSeekBar.getProgress());
		mixView.zoomSeekBar.setVisibility(SeekBar.INVISIBLE);
		mixView.zoomSeekBar.getProgress();
		toast.cancel();
		mixView.updateZoom();
	}
}
