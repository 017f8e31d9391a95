/*
 * The constructor parses the description once into imagePath and hotspots. attach then decodes the
 * picture from disk and passes both to TeliPanoramicView.show, so every attach reads the file
 * again.
 */
package com.garvalix;

import android.graphics.BitmapFactory;

import com.pridevan.util.XmlParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a panorama from its description and its folder. The description names the picture (an
 * equirectangular image: 360 degrees across, 180 down) and the hot spots, each at a pan angle
 * (degrees to the right of the picture's centre) and a tilt angle (degrees up):
 *
 * <pre>
 * &lt;panorama&gt;&lt;image&gt;room.jpg&lt;/image&gt;
 *   &lt;hotspot&gt;&lt;type&gt;web&lt;/type&gt;&lt;link&gt;http://...&lt;/link&gt;&lt;pan&gt;90&lt;/pan&gt;&lt;tilt&gt;-10&lt;/tilt&gt;&lt;/hotspot&gt;
 * &lt;/panorama&gt;
 * </pre>
 */
public class PanoramaLoader extends PanoramaHandler {
	private final String imagePath;
	private final List<TeliPanoramicView.Hotspot> hotspots = new ArrayList<TeliPanoramicView.Hotspot>();

	public PanoramaLoader(String xml, String dir) {
		String image = XmlParser.getTagValue(xml, "image");
		// With no image tag, imagePath stays null; otherwise, for example, the dir pano and the
		// image " room.jpg " give pano/room.jpg.
		imagePath = image == null ? null : dir + "/" + image.trim();
		for (String spot : XmlParser.getTagValues(xml, "hotspot")) {
			// A hot spot that lacks a type or a link is still added, with null in its place.
			hotspots.add(new TeliPanoramicView.Hotspot(trimmed(spot, "type"), trimmed(spot, "link"),
					angle(spot, "pan"), angle(spot, "tilt")));
		}
	}

	private static String trimmed(String xml, String tag) {
		String value = XmlParser.getTagValue(xml, tag);
		return value == null ? null : value.trim();
	}

	/** A missing or unreadable angle is 0. */
	private static float angle(String xml, String tag) {
		try {
			// parseFloat also throws on the null returned for a missing tag, and the catch turns
			// that into 0 as well.
			return Float.parseFloat(trimmed(xml, tag));
		} catch (Exception e) {
			return 0;
		}
	}

	/** Shows the picture (none when it is missing or unreadable) and the hot spots in the view. */
	@Override
	public void attach(TeliPanoramicView view) {
		view.show(imagePath == null ? null : BitmapFactory.decodeFile(imagePath), hotspots);
	}
}
