/*
 * PanoramaLoader implements attach by calling the view's show.
 */
package com.garvalix;

/**
 * Gives a TeliPanoramicView the panorama it shows.
 */
public abstract class PanoramaHandler {
	public abstract void attach(TeliPanoramicView view);
}
