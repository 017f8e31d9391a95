/*
 * TeliPanoramicView calls onPanoramaEvent from onTouchEvent, once for each tap on a hot spot.
 */
package com.garvalix;

import com.garvalix.event.PanoramaEvent;

/**
 * Receives the events of a TeliPanoramicView (see setEventHandler).
 */
public abstract class PanoramaListener {
	public abstract void onPanoramaEvent(PanoramaEvent panoramaEvent);
}
