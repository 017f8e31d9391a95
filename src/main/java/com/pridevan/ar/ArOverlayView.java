/*
 * Paints MixView's shared overlay on every frame of this view.
 */
package com.pridevan.ar;

import android.graphics.Canvas;
import android.view.View;

/**
 * The view over the camera preview that the AR overlay draws on.
 */
final class ArOverlayView extends View {

	ArOverlayView(MixView mixView) {
		super(mixView);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until both statics exist, and setCanvas must come first because every
		// ArScene paint call goes to the canvas stored there.
		if (MixView.overlay != null && MixView.arScene != null) {
			MixView.arScene.setCanvas(canvas, getWidth(), getHeight());
			MixView.overlay.draw(MixView.arScene);
		}
	}
}
