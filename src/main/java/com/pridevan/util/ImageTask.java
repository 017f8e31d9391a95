/*
 * Base Runnable storing the preloader and request for a subclass's run to use.
 */
package com.pridevan.util;

abstract class ImageTask implements Runnable {

	final ImagePreloader preloader;
	ImageRequest request;

	ImageTask(ImagePreloader preloader, ImageRequest request) {
		this.preloader = preloader;
		this.request = request;
	}
}
