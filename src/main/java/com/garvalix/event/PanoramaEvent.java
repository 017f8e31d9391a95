/*
 * Immutable pair built by TeliPanoramicView from a tapped Hotspot's type and link, either of which
 * may be null when the description left it out.
 */
package com.garvalix.event;

/**
 * A hot spot of a panorama that the user tapped: its type (web, video, audio, scan-result,
 * intaractapi, wid, back...) and its link.
 */
public class PanoramaEvent {
	private final String type;
	private final String link;

	public PanoramaEvent(String type, String link) {
		this.type = type;
		this.link = link;
	}

	public String getType() {
		return type;
	}

	public String getLink() {
		return link;
	}
}
