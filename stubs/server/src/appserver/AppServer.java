// Stands in for the app's backend (which can't be had): a small working replacement on 127.0.0.1.
package appserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import appserver.Catalog.Item;

/**
 * Answers the app's requests (README, "Server protocol"): a POST to the base url, form-encoded or
 * multipart, names its kind in methodname; a GET fetches a file of data/files or the cache feed.
 * Ids, history, bookmarks and the recorded events live in memory while the server runs.
 */
public final class AppServer {
	private static final String FEED = "cache.xml.gz";
	/** The image overlay's share upload, and the folder its pictures are served from. */
	private static final String UPLOAD = "/pointshare/upload_photo.php", SHARED = "shared/";
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Catalog catalog;
	private final Set<String> ids = new HashSet<String>(), configured = new HashSet<String>();
	/** By unique id: item id to the time it was added, oldest first. */
	private final Map<String, LinkedHashMap<String, String>> history = new HashMap<String, LinkedHashMap<String, String>>(),
			bookmarks = new HashMap<String, LinkedHashMap<String, String>>();
	private final AtomicInteger scans = new AtomicInteger();
	/** Logs, shares, marker and push reports and scans, one line each, as they came. */
	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/** Pictures shared from the image overlay, by file name. */
	private final Map<String, byte[]> shared = Collections.synchronizedMap(new HashMap<String, byte[]>());

	private AppServer(int port, File dataDir) throws IOException {
		catalog = new Catalog(dataDir);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server on 127.0.0.1:port (0: any free port) answering from dataDir. */
	public static AppServer start(int port, File dataDir) throws IOException {
		return new AppServer(port, dataDir);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Arguments: port (8086) and data folder (stubs/server/data). */
	public static void main(String[] args) throws IOException {
		AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086,
				new File(args.length > 1 ? args[1] : "stubs/server/data"));
		System.out.println("App server stand-in at http://127.0.0.1:" + server.port() + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			if (exchange.getRequestMethod().equals("GET")) {
				String path = exchange.getRequestURI().getPath().substring(1);
				File files = new File(catalog.dir, "files").getCanonicalFile();
				File file = new File(files, path).getCanonicalFile();
				if (path.equals(FEED)) {
					send(exchange, 200, "application/gzip", catalog.feed(base));
				} else if (path.startsWith(SHARED) && shared.containsKey(path.substring(SHARED.length()))) {
					send(exchange, 200, "image/jpeg", shared.get(path.substring(SHARED.length())));
				} else if (file.isFile() && file.getPath().startsWith(files.getPath() + File.separator)) {
					String type = URLConnection.guessContentTypeFromName(file.getName());
					send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, "text/plain", "Not found".getBytes());
				}
				return;
			}
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			Map<String, byte[]> parts = new HashMap<String, byte[]>();
			Map<String, String> fields = type.startsWith("multipart/form-data")
					? multipart(body, type.substring(type.indexOf("boundary=") + 9), parts)
					: form(new String(body, StandardCharsets.UTF_8));
			String reply = exchange.getRequestURI().getPath().equals(UPLOAD) ? upload(fields, parts.get("file"), base)
					: answer(fields, parts.get("image"), base);
			send(exchange, 200, "text/plain; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes());
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return fields;
	}

	/** The text parts of a multipart body; the file parts go into files by name. */
	private static Map<String, String> multipart(byte[] body, String boundary, Map<String, byte[]> files) {
		Map<String, String> fields = new HashMap<String, String>();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int start = text.indexOf(delimiter);
		while (start != -1) {
			int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
			int headerEnd = text.indexOf("\r\n\r\n", start);
			if (next == -1 || headerEnd == -1 || headerEnd > next) {
				break;
			}
			String headers = text.substring(start, headerEnd);
			Matcher name = NAME.matcher(headers);
			byte[] value = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			if (name.find()) {
				if (headers.contains("filename=")) {
					files.put(name.group(1), value);
				} else {
					fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
				}
			}
			start = next + 2;
		}
		return fields;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	private void record(String event) {
		events.add(event);
		System.out.println(event);
	}

	// ------------------------------------------------------------------ the request kinds

	private synchronized String answer(Map<String, String> fields, byte[] image, String base) throws IOException {
		String method = fields.getOrDefault("methodname", "").trim();
		String uid = fields.getOrDefault("uniqueid", "na");
		String keyword = fields.getOrDefault("keyword", "");
		switch (method) {
		case "uniqueid":
			if (!ids.contains(uid)) {
				uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
				ids.add(uid);
			}
			return uid;
		case "config":
			return encode("<xml><cache_update>" + catalog.setting("cache_update") + "</cache_update><first_time>"
					+ configured.add(uid) + "</first_time><num_success_scan>" + catalog.setting("num_success_scan")
					+ "</num_success_scan><num_total_scan>" + catalog.setting("num_total_scan") + "</num_total_scan><num_minutes>"
					+ catalog.setting("num_minutes") + "</num_minutes><open_app>" + catalog.setting("open_app") + "</open_app></xml>");
		case "cacheupdate":
		case "realtime":
			String[] times = catalog.updateTimes();
			return times[0].equals(fields.get("mapping_update_time")) && times[1].equals(fields.get("cachetree_update_time"))
					&& times[2].equals(fields.get("cacheconfig_update_time")) ? "NO UPDATE" : base + FEED;
		case "version":
			return older(fields.getOrDefault("version", ""), catalog.setting("current_version"))
					? "<xml><applink>" + Catalog.link(catalog.setting("update_path"), base) + "</applink><installflag>"
							+ catalog.setting("update_forced") + "</installflag><version_message>"
							+ catalog.setting("version_message") + "</version_message></xml>"
					: "NO UPDATE";
		case "imagescan":
			BufferedImage picture = null;
			try {
				picture = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
			} catch (IOException e) {
				// not a picture: no result
			}
			return scan(uid, method, "picture at " + fields.get("latitude") + "," + fields.get("longitude"),
					picture == null ? null : catalog.match(picture), null, base);
		case "barcode":
		case "search":
			Item item = catalog.find(keyword);
			String suggestion = item == null ? catalog.suggest(keyword) : null;
			return scan(uid, method, keyword, suggestion == null ? item : catalog.find(suggestion), suggestion, base);
		case "bookmark":
			item = catalog.find(keyword);
			if (item == null) {
				return "FAILED";
			}
			add(bookmarks, uid, item);
			return "success";
		case "deletebookmark":
			item = catalog.find(keyword);
			return item != null && entries(bookmarks, uid).remove(item.id) != null ? "success" : "NOT FOUND";
		case "clearbookmarks":
			entries(bookmarks, uid).clear();
			return "success";
		case "bookmarks":
			return list(bookmarks, uid, "bookmark", base, false);
		case "history":
			return list(history, uid, "recent", base, true);
		case "clearhistory":
			entries(history, uid).clear();
			return "Success";
		case "location":
			return locate(fields.getOrDefault("location", ""), base);
		case "interactapi":
			return api(fields.getOrDefault("link", ""), base);
		case "log":
		case "share":
		case "marker":
			record(method + " " + new TreeMap<String, String>(fields));
			return "success";
		default:
			String message = fields.containsKey("msg") ? fields.get("msg") : fields.get("share_text");
			if (message != null) {
				// a share through a social network: methodname is the composer's label; Twitter
				// sends the text as msg, Facebook as share_text
				record("post " + new TreeMap<String, String>(fields));
				return message.trim().length() != 0 ? "success" : "FAILED";
			}
			return "UNKNOWN METHOD";
		}
	}

	/** A shared picture is kept under its file name and served from shared/; failed when no picture came. */
	private String upload(Map<String, String> fields, byte[] picture, String base) throws IOException {
		record("upload " + new TreeMap<String, String>(fields));
		String name = fields.getOrDefault("file", "");
		if (name.isEmpty() || picture == null || ImageIO.read(new ByteArrayInputStream(picture)) == null) {
			return "{" + json("status", "failed") + "}";
		}
		shared.put(name, picture);
		return "{" + json("status", "success") + "," + json("img_url", base + SHARED + name) + "}";
	}

	/** Whether a dotted version ("1.2") is lower than another; false when one is not a version. */
	private static boolean older(String version, String current) {
		String[] mine = version.trim().split("\\."), theirs = current.trim().split("\\.");
		try {
			for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
				int a = i < mine.length ? Integer.parseInt(mine[i]) : 0, b = i < theirs.length ? Integer.parseInt(theirs[i]) : 0;
				if (a != b) {
					return a < b;
				}
			}
		} catch (NumberFormatException e) {
			// not a version
		}
		return false;
	}

	/**
	 * A scan reply: the item's result (kept in the history unless it was only a suggestion), or
	 * the no-result form. Each scan gets a reference id.
	 */
	private String scan(String uid, String method, String asked, Item item, String suggestion, String base) {
		String reference = "r" + scans.incrementAndGet();
		record(method + " " + reference + " " + uid + ": " + asked + " -> " + (item == null ? "no result" : item.id));
		if (item == null) {
			return "<xml><err>NO RESULT FOUND</err><reference_id>" + reference + "</reference_id></xml>";
		}
		if (suggestion == null) {
			add(history, uid, item);
		}
		return reply(item, reference, suggestion == null ? "<valid_result>true</valid_result>"
				: "<did_you_mean>" + suggestion + "</did_you_mean>", base);
	}

	/** The scan reply of an item, plain XML that one URL-decoding leaves as it is. */
	private String reply(Item item, String reference, String extra, String base) {
		return Catalog.escape("<xml><scan>" + catalog.result(item, base) + "</scan><reference_id>" + reference + "</reference_id>"
				+ extra + "</xml>");
	}

	private LinkedHashMap<String, String> entries(Map<String, LinkedHashMap<String, String>> lists, String uid) {
		return lists.computeIfAbsent(uid, k -> new LinkedHashMap<String, String>());
	}

	private void add(Map<String, LinkedHashMap<String, String>> lists, String uid, Item item) {
		entries(lists, uid).remove(item.id);
		entries(lists, uid).put(item.id, new SimpleDateFormat("MMM d,yyyy,hh:mm a", Locale.US).format(new Date()));
	}

	/** The bookmarks or the history of an id, newest first, encoded; EMPTY ... when there is none. */
	private String list(Map<String, LinkedHashMap<String, String>> lists, String uid, String tag, String base, boolean history) {
		List<String> entries = new ArrayList<String>();
		for (Map.Entry<String, String> entry : entries(lists, uid).entrySet()) {
			String result = catalog.result(catalog.find(entry.getKey()), base);
			String stamp = history ? "history_timestamp" : "bookmark_timestamp";
			entries.add(0, "<" + tag + "><" + stamp + ">" + entry.getValue() + "</" + stamp + ">" + (history ? encode(result) : result)
					+ "</" + tag + ">");
		}
		return entries.isEmpty() ? (history ? "EMPTY HISTORY" : "EMPTY BOOKMARK") : encode(String.join("", entries));
	}

	/** Markers for the items within radius_km of "latitude,longitude", nearest first, encoded. */
	private String locate(String location, String base) {
		String[] at = location.split(",");
		double lat = Double.parseDouble(at[0].trim()), lon = Double.parseDouble(at[1].trim());
		List<Map.Entry<Double, Item>> near = new ArrayList<Map.Entry<Double, Item>>();
		for (Item item : catalog.items) {
			if (item.located()) {
				double dLat = Math.toRadians(item.coordinate("lat") - lat), dLon = Math.toRadians(item.coordinate("lon") - lon);
				double h = Math.pow(Math.sin(dLat / 2), 2)
						+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(item.coordinate("lat"))) * Math.pow(Math.sin(dLon / 2), 2);
				double km = 12742 * Math.asin(Math.sqrt(h));
				if (km <= Double.parseDouble(catalog.setting("radius_km"))) {
					near.add(Map.entry(km, item));
				}
			}
		}
		near.sort(Map.Entry.comparingByKey());
		StringBuilder markers = new StringBuilder();
		for (Map.Entry<Double, Item> entry : near) {
			Item item = entry.getValue();
			String reply = reply(item, "", "", base);
			markers.append("<marker><title>").append(item.get("title")).append("</title><lat>").append(item.get("lat"))
					.append("</lat><lon>").append(item.get("lon")).append("</lon><type>").append(item.get("type"))
					.append("</type><status>").append(String.format(Locale.US, "%.1f km", entry.getKey())).append("</status><message>")
					.append(item.get("description")).append("</message><text>").append(reply).append("</text><xml_result>")
					.append(reply).append("</xml_result></marker>");
		}
		return encode(markers.toString());
	}

	/**
	 * The web API call a link "api:keyword" names, filled from the item: call, sms, mail, contact
	 * or defaultbrowser. {} for another link.
	 */
	private String api(String link, String base) {
		int colon = link.indexOf(':');
		Item item = colon < 0 ? null : catalog.find(link.substring(colon + 1));
		String name = colon < 0 ? "" : link.substring(0, colon).trim().toLowerCase();
		String arguments;
		if (item == null) {
			return "{}";
		} else if (name.equals("call")) {
			arguments = json("number", item.get("phone"));
		} else if (name.equals("sms")) {
			arguments = json("To", item.get("phone")) + "," + json("Body", item.get("title"));
		} else if (name.equals("mail")) {
			arguments = json("To", item.get("email")) + "," + json("Subject", item.get("title")) + ","
					+ json("Body", Catalog.link(item.get("path"), base)) + ",\"isHTML\":false";
		} else if (name.equals("contact")) {
			arguments = json("name", item.get("title")) + "," + json("number", item.get("phone")) + "," + json("email", item.get("email"));
		} else if (name.equals("defaultbrowser")) {
			arguments = json("URL", Catalog.link(item.get("path"), base));
		} else {
			return "{}";
		}
		return "{" + json("Api_name", name) + ",\"arguments\":{" + arguments + "}}";
	}

	private static String json(String name, String value) {
		return "\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
