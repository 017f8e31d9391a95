/*
 * Loads a campaign's overlay assets from the app's private files directory. loadOverlay extracts
 * the campaign archive, reads image_overlay.xml from the campaign folder and stores the values of
 * its tags, which the getters return. The bitmap methods decode files named by those values in the
 * same folder, so loadOverlay must run first to set basePath and the names. One shared instance
 * keeps the folder, the names and the cached bitmaps between calls.
 */
package com.pridevan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.camera.util.FileStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public final class OverlayManager {

	private static OverlayManager instance;
	private Context context;
	private String basePath;
	private String initScreenName;
	private String bannerName;
	private String campaignName;
	private String facebookName;
	private String twitterName;
	private Vector<String> images;

	private Bitmap initScreenBitmap;
	private Bitmap bannerBitmap;

	private OverlayManager(Context context) {
		this.context = context;
	}

	/**
	 * Creates the instance on first use. The context passed on that first call is the one kept;
	 * later contexts are ignored.
	 */
	public static OverlayManager getInstance(Context context) {
		if (instance == null) {
			instance = new OverlayManager(context);
		}
		return instance;
	}

	private void setImages(Vector<String> images) {
		this.images = images;
	}

	private void setInitScreenName(String initScreenName) {
		this.initScreenName = initScreenName;
	}

	private void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	private void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}

	private void setFacebookName(String facebookName) {
		this.facebookName = facebookName;
	}

	private String getBannerName() {
		return bannerName;
	}

	private void setTwitterName(String twitterName) {
		this.twitterName = twitterName;
	}

	private String getFacebookName() {
		return facebookName;
	}

	private String getTwitterName() {
		return twitterName;
	}

	/**
	 * Joins the file's lines with no separator, because readLine drops line endings. A missing or
	 * unreadable file yields the empty string.
	 */
	private static String readFileText(String filePath) {
		StringBuilder finalS1 = new StringBuilder();
		try {
			File file = new File(filePath);
			if (file.exists()) {
				FileInputStream finput = new FileInputStream(file);
				BufferedReader buffreader = new BufferedReader(
						new InputStreamReader(finput));
				String s1 = new String();
				while ((s1 = buffreader.readLine()) != null) {
					finalS1.append(s1);
				}
			} else {
				return "";
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			return "";
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return "";
		}
		return finalS1.toString();
	}

	/**
	 * Fills the same fields from the same file as the second half of loadOverlay, but through the
	 * setters.
	 */
	private void parseOverlayXml() {
		String xmlText = null;
		xmlText = readFileText(basePath + "/image_overlay.xml");
		new XmlParser();
		setInitScreenName(XmlParser.getTagValue(xmlText,
				"init_screen"));
		setCampaignName(XmlParser
				.getTagValue(xmlText, "campaign_name"));
		setBannerName(XmlParser.getTagValue(xmlText, "banner"));
		setFacebookName(XmlParser.getTagValue(xmlText,
				"facebook"));
		setTwitterName(XmlParser.getTagValue(xmlText, "twitter"));

		Vector<String> v = XmlParser.getTagValues(XmlParser
				.getTagValue(xmlText, "images"), "img");
		setImages(v);
	}

	public final String getInitScreenName() {
		return initScreenName;
	}

	public final void loadOverlay(String overlaySource) {
		String campaignName = null;
		// Null, empty or "na" in any case skips extraction and rereads the XML from the previous
		// basePath. Before any campaign has loaded, basePath is null, so the path is
		// "null/image_overlay.xml", which does not exist, and the text read is empty.
		if (!(overlaySource == null || overlaySource.length() == 0 || overlaySource
				.equalsIgnoreCase("na"))) {
			// The campaign name is the last path segment up to its first dot. For example,
			// "a/b/summer.tar.gz" gives "summer.tar.gz" and then "summer", so basePath is the
			// files directory plus "/summer". A segment with no dot makes substring throw.
			campaignName = overlaySource.substring(overlaySource
					.lastIndexOf('/') + 1);
			campaignName = campaignName.substring(0, campaignName.indexOf('.'));
			String filesDir = context.getFilesDir().getAbsolutePath();
			basePath = filesDir + "/" + campaignName;
			// the previous campaign's pictures are not this one's
			initScreenBitmap = null;
			bannerBitmap = null;
			try {
				FileStore filestore = new FileStore();
				// An IOException during extraction is only printed; the XML is still read from
				// basePath below.
				filestore.extractTarGz(filesDir, filesDir + "/" + campaignName);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		String xmlText = null;
		xmlText = readFileText(basePath + "/image_overlay.xml");
		
		XmlParser xmlparser = new XmlParser();
		initScreenName = xmlparser.getTagValue(xmlText,
				"init_screen");

		this.campaignName = xmlparser.getTagValue(xmlText,
				"campaign_name");

		bannerName = xmlparser.getTagValue(xmlText, "banner");

		this.facebookName = xmlparser.getTagValue(xmlText,
				"facebook");

		this.twitterName = xmlparser.getTagValue(xmlText,
				"twitter");

		// The inner text of the images tag is scanned again for each img value, in order.
		Vector<String> images = xmlparser.getTagValues(xmlparser.getTagValue(xmlText, "images"),
				"img");
		this.images = images;
	}

	/**
	 * The default density fixes the bitmap scale. The -90 degree turn swaps the sides, so 480x800
	 * becomes 800x480, and a new bitmap is made on every call.
	 */
	public final BitmapDrawable loadRotatedBitmap(String imageName) {
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
		// imageName must name a readable image in the campaign folder.
		Bitmap bitmap = BitmapFactory.decodeFile(basePath + "/" + imageName);
		bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

		Matrix matrix = new Matrix();
		matrix.postRotate(-90);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);

		BitmapDrawable bitmapDrawable = new BitmapDrawable(
				context.getResources(), bitmap);
		return bitmapDrawable;
	}

	public final String getCampaignName() {
		return campaignName;
	}

	/**
	 * Returns the stored Vector itself, so changes made by callers show up here.
	 */
	public final Vector<String> getImages() {
		return images;
	}

	/**
	 * Decoded once and cached until loadOverlay loads another campaign.
	 */
	public final Bitmap getInitScreenBitmap() {
		if (initScreenBitmap == null) {
			// Decoded from initScreenName in the current campaign folder, which must hold that
			// file.
			initScreenBitmap = BitmapFactory.decodeFile(basePath + "/"
					+ initScreenName);
			initScreenBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		}

		return initScreenBitmap;
	}

	public final Bitmap getBannerBitmap() {
		if (bannerBitmap == null) {
			// The cached copy is the unrotated banner. Each call rotates it by -90 degrees into a
			// new bitmap, so callers never receive the cached one.
			bannerBitmap = BitmapFactory.decodeFile(basePath + "/" + bannerName);
			bannerBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		}
		
		Matrix matrix = new Matrix();
		matrix.postRotate(-90);
		return Bitmap.createBitmap(bannerBitmap, 0, 0, bannerBitmap.getWidth(), bannerBitmap.getHeight(), matrix, true);
	}
}// end of the OverlayManager class.
