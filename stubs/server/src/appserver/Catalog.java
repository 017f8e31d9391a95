// Stands in for the app's backend (which can't be had): the data set the stand-in server answers from.
package appserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * The items of data/items.txt with their reference images (data/ref/KEYWORD.jpg or .png) and the
 * settings of data/server.properties. Finds the item a keyword or a picture names and writes the
 * XML forms the app reads: a result, the cache feed.
 */
final class Catalog {
	/** Side of the grey signature a picture is reduced to. */
	static final int SIDE = 16;
	/** Item fields copied into a result as elements of the same name, in this order. */
	private static final String[] RESULT_TAGS = { "title", "description", "author", "category", "tag", "rank",
			"offline", "main_result", "open_widget" };
	/** Item fields copied into its widget and into the widget's content (a 3D model, a pose widget's fields). */
	private static final String[] WIDGET_TAGS = { "model", "tracker", "track_node", "default_node", "pose_orientation",
			"position", "options", "max_zoom" };
	private static final String[] CONTENT_TAGS = { "multitrack", "default_type", "default_path" };

	static final class Item {
		final String id;
		final int keyId;
		final Map<String, String> fields = new LinkedHashMap<String, String>();
		final List<String> keywords = new ArrayList<String>();
		int[] signature;

		Item(String id, int keyId) {
			this.id = id;
			this.keyId = keyId;
		}

		String get(String field) {
			String value = fields.get(field);
			return value == null ? "" : value;
		}

		double coordinate(String field) {
			return Double.parseDouble(fields.get(field));
		}

		boolean located() {
			return fields.containsKey("lat") && fields.containsKey("lon");
		}
	}

	final File dir;
	final Properties settings = new Properties();
	final List<Item> items = new ArrayList<Item>();

	Catalog(File dir) throws IOException {
		this.dir = dir;
		try (InputStream in = Files.newInputStream(new File(dir, "server.properties").toPath())) {
			settings.load(in);
		}
		Item item = null;
		for (String line : Files.readAllLines(new File(dir, "items.txt").toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.startsWith("[") && line.endsWith("]")) {
				item = new Item(line.substring(1, line.length() - 1).trim(), items.size() + 1);
				item.keywords.add(item.id.toLowerCase());
				items.add(item);
			} else if (item != null && line.indexOf('=') > 0 && !line.startsWith("#")) {
				String key = line.substring(0, line.indexOf('=')).trim();
				item.fields.put(key, line.substring(line.indexOf('=') + 1).trim());
				if (key.equals("keywords")) {
					for (String word : item.get(key).split(",")) {
						item.keywords.add(word.trim().toLowerCase());
					}
				}
			}
		}
		for (Item each : items) {
			File ref = new File(dir, "ref/" + each.id + ".jpg");
			each.signature = signature(ImageIO.read(ref.exists() ? ref : new File(dir, "ref/" + each.id + ".png")));
		}
	}

	String setting(String name) {
		return settings.getProperty(name, "").trim();
	}

	// ------------------------------------------------------------------ matching

	/** The item one of whose keywords is the text or one of its words, the one with most such words. */
	Item find(String text) {
		String query = text == null ? "" : text.trim().toLowerCase();
		Item best = null;
		int bestCount = 0;
		for (Item item : items) {
			int count = 0;
			for (String word : query.split("[^\\p{L}\\p{N}]+")) {
				if (word.length() != 0 && item.keywords.contains(word)) {
					count++;
				}
			}
			if (item.keywords.contains(query)) {
				count = Integer.MAX_VALUE;
			}
			if (count > bestCount) {
				best = item;
				bestCount = count;
			}
		}
		return best;
	}

	/**
	 * The keyword nearest to the text or one of its words by edit distance, when it is at most a
	 * third of the keyword's length away (one edit at least); null when none is.
	 */
	String suggest(String text) {
		String query = text == null ? "" : text.trim().toLowerCase();
		String best = null;
		int bestDistance = Integer.MAX_VALUE;
		List<String> words = new ArrayList<String>(Arrays.asList(query.split("[^\\p{L}\\p{N}]+")));
		words.add(query);
		for (Item item : items) {
			for (String keyword : item.keywords) {
				for (String word : words) {
					int distance = distance(word, keyword);
					if (word.length() != 0 && distance <= Math.max(1, keyword.length() / 3) && distance < bestDistance) {
						best = keyword;
						bestDistance = distance;
					}
				}
			}
		}
		return best;
	}

	private static int distance(String a, String b) {
		int[] row = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++) {
			row[j] = j;
		}
		for (int i = 1; i <= a.length(); i++) {
			int diagonal = row[0];
			row[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				int above = row[j];
				row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
				diagonal = above;
			}
		}
		return row[b.length()];
	}

	/** The picture reduced to SIDE x SIDE grey levels (0-255), each the mean of its cell. */
	static int[] signature(BufferedImage image) {
		int[] sums = new int[SIDE * SIDE], counts = new int[SIDE * SIDE];
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int rgb = image.getRGB(x, y);
				int cell = y * SIDE / image.getHeight() * SIDE + x * SIDE / image.getWidth();
				sums[cell] += (299 * (rgb >> 16 & 255) + 587 * (rgb >> 8 & 255) + 114 * (rgb & 255)) / 1000;
				counts[cell]++;
			}
		}
		for (int i = 0; i < sums.length; i++) {
			sums[i] = counts[i] == 0 ? 0 : sums[i] / counts[i];
		}
		return sums;
	}

	/** Mean absolute difference of two signatures, 0 (same) to 255. */
	static double distance(int[] a, int[] b) {
		long sum = 0;
		for (int i = 0; i < a.length; i++) {
			sum += Math.abs(a[i] - b[i]);
		}
		return (double) sum / a.length;
	}

	/** The item whose reference image is nearest to the picture, if nearer than scan_threshold. */
	Item match(BufferedImage picture) {
		int[] signature = signature(picture);
		Item best = null;
		double bestDistance = Double.parseDouble(setting("scan_threshold"));
		for (Item item : items) {
			double distance = distance(signature, item.signature);
			if (distance < bestDistance) {
				best = item;
				bestDistance = distance;
			}
		}
		return best;
	}

	// ------------------------------------------------------------------ replies

	/** A path of the data set's files/ folder as a url of this server; other urls stay. */
	static String link(String path, String base) {
		return path.length() == 0 || path.contains("://") ? path : base + path;
	}

	/**
	 * The result element's content for an item: its fields, its picture's cache names and urls, a
	 * share entry, and one widget that opens its content (type and path).
	 */
	String result(Item item, String base) {
		String thumb = base + "thumbs/" + item.id + ".png";
		String path = link(item.get("path"), base);
		StringBuilder xml = new StringBuilder("<keyword>").append(item.id).append("</keyword>");
		copy(xml, item, RESULT_TAGS, base);
		// the app keeps each picture under a cache name and fetches it from the url beside it
		xml.append("<url>").append(path).append("</url><image_url>").append(item.id).append(".png</image_url><image_name>")
				.append(thumb).append("</image_name><thumbnail>").append(item.id).append("_t.png</thumbnail><subtitle>")
				.append(thumb).append("</subtitle><short_url>").append(item.id).append("_s.png</short_url><thumbnail_url>")
				.append(thumb).append("</thumbnail_url><preview_url>").append(thumb).append("</preview_url>");
		xml.append("<share><medium>facebook</medium><type>facebook</type><text>").append(item.get("title"))
				.append("</text><title>").append(item.get("title")).append("</title><thumbnail>").append(thumb)
				.append("</thumbnail><image>").append(thumb).append("</image></share>");
		xml.append("<widget><wid>").append(item.keyId).append("</wid><title>").append(item.get("title")).append("</title><name>")
				.append(item.id).append("</name><url>").append(path).append("</url><thumbnail>").append(thumb).append("</thumbnail>");
		copy(xml, item, WIDGET_TAGS, base);
		// files=path:kind,...: the 3D viewer's textures (kind model) and backgrounds (kind texture)
		for (String file : item.get("files").split(",")) {
			String[] pathKind = file.split(":");
			if (pathKind.length == 2) {
				xml.append("<file><url>").append(link(pathKind[0], base)).append("</url><name>")
						.append(pathKind[0].substring(pathKind[0].lastIndexOf('/') + 1)).append("</name><kind>")
						.append(pathKind[1]).append("</kind></file>");
			}
		}
		xml.append("<content><type>").append(item.get("type")).append("</type><path>").append(path).append("</path><title>")
				.append(item.get("title")).append("</title><name>").append(item.id).append("</name><orientation>")
				.append(item.get("orientation")).append("</orientation>");
		copy(xml, item, CONTENT_TAGS, base);
		return xml.append("</content></widget>").toString();
	}

	/** The item's fields of these names as elements; a path or tracker is linked as the content path is. */
	private static void copy(StringBuilder xml, Item item, String[] tags, String base) {
		for (String tag : tags) {
			if (item.fields.containsKey(tag)) {
				String value = tag.endsWith("path") || tag.equals("tracker") ? link(item.get(tag), base) : item.get(tag);
				xml.append('<').append(tag).append('>').append(value).append("</").append(tag).append('>');
			}
		}
	}

	/** Plain XML that one URL-decoding leaves as it is. */
	static String escape(String xml) {
		return xml.replace("%", "%25").replace("+", "%2B");
	}

	/** When the mapping, the cache tree and the settings last changed: their files' times. */
	String[] updateTimes() {
		long refs = 0;
		for (File ref : new File(dir, "ref").listFiles()) {
			refs = Math.max(refs, ref.lastModified());
		}
		return new String[] { String.valueOf(new File(dir, "items.txt").lastModified() / 1000), String.valueOf(refs / 1000),
				String.valueOf(new File(dir, "server.properties").lastModified() / 1000) };
	}

	/**
	 * The gzip-compressed cache feed: each item's signature (cache_tree), its keyword with its
	 * result as metadata (mapping), image to key (images; an image's id is its key id, a number as the
	 * on-device recognizer reports it) and the recognition settings. Nothing is
	 * deleted: del_img and del_keyid, which the realtime reader requires, say "na".
	 */
	byte[] feed(String base) throws IOException {
		String[] times = updateTimes();
		int[] centroid = new int[SIDE * SIDE];
		StringBuilder descriptors = new StringBuilder(), keys = new StringBuilder(), images = new StringBuilder();
		for (Item item : items) {
			for (int i = 0; i < centroid.length; i++) {
				centroid[i] += item.signature[i];
			}
			descriptors.append("<img_desc id=\"").append(item.keyId).append("\">").append(hex(item.signature)).append("</img_desc>");
			keys.append("<key><keyword>").append(item.id).append("</keyword><keyid>").append(item.keyId).append("</keyid><metadata>")
					.append(URLEncoder.encode(escape(result(item, base)), "UTF-8")).append("</metadata></key>");
			images.append("<img><imgid>").append(item.keyId).append("</imgid><keyid>").append(item.keyId).append("</keyid></img>");
		}
		for (int i = 0; i < centroid.length; i++) {
			centroid[i] /= items.size();
		}
		StringBuilder xml = new StringBuilder("<xml><cache_tree><cache_update_time>").append(times[1])
				.append("</cache_update_time><centroids>").append(hex(centroid)).append("</centroids>").append(descriptors)
				.append("<del_img>na</del_img></cache_tree><mapping><mapping_update_time>").append(times[0])
				.append("</mapping_update_time>").append(keys).append("<del_keyid>na</del_keyid></mapping><images>").append(images)
				.append("</images><cacheconfig_update_time>").append(times[2]).append("</cacheconfig_update_time>");
		for (String name : new String[] { "rank", "ratio_threshold", "repeating_rank", "match_threshold", "cumulation_length",
				"euclidien_threshold", "heart_beat_interval" }) {
			xml.append('<').append(name).append('>').append(setting(name)).append("</").append(name).append('>');
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(xml.append("</xml>").toString().getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	private static String hex(int[] levels) {
		StringBuilder hex = new StringBuilder();
		for (int level : levels) {
			hex.append(String.format("%02x", level));
		}
		return hex.toString();
	}
}
