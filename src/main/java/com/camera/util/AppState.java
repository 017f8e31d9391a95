/*
 * Runs every server exchange and keeps the shared session state for the screens. post builds a
 * form body of method name, the caller's fields, unique id, browser id and getCommonParams, and
 * the request code comes back to the listener so it knows which reply it has. findItem, parseItem
 * and parseWidget turn reply or stored XML into ResultData and ContentItem objects that hold many
 * index-aligned vectors. History and bookmarks are StringMaps on disk, keyed by source id.
 * widgetIntent picks a widget's screen from its first content type, while rememberPreviousScreen
 * records where to go back to. A pending_update file and the updateInProgress flag track a cache
 * feed while other threads read it.
 */
package com.camera.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;

import com.app.config.AppConfig;
import com.garritor.staticmodel.Sio2Viewer;
import com.norvedex.MapsActivity;
import com.pridevan.ar.MixView;
import com.pridevan.ar.ServerResponse;
import com.pridevan.newUI.ContentItem;
import com.pridevan.newUI.ExpandedResultScreen;
import com.pridevan.newUI.ImageOverlayCameraActivity;
import com.pridevan.newUI.ImageOverlayHomeActivity;
import com.pridevan.newUI.IntermediateScreen;
import com.pridevan.newUI.ItemList;
import com.pridevan.newUI.MainResultScreen;
import com.pridevan.newUI.MediaHandler;
import com.pridevan.newUI.ModelView;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.newUI.PVRShell;
import com.pridevan.newUI.PVRWait;
import com.pridevan.newUI.PanoramicLoading;
import com.pridevan.newUI.QuickTutorialActivity;
import com.pridevan.newUI.ResultData;
import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.newUI.ViewPanoramaActivity;
import com.pridevan.newUI.YouTubePlayerActivity;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.realtime.cache.ImageDescriptor;
import com.pridevan.realtime.cache.KeyDetail;
import com.pridevan.realtime.cache.RealTimeImage;
import com.pridevan.realtime.cache.RealtimeDataDescription;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.sandesh.R;
import com.pridevan.tracking.pose.PoseDetection;
import com.pridevan.upload.StringSplitter;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.HttpManager;
import com.pridevan.util.MultipartUploader;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;
import com.pridevan.util.StringMap;
import com.pridevan.util.XmlParser;
import com.pridevan.newUI.CacheStore;

/**
 * The app's controller, one per process and bound to the application Context. It sends every
 * request to the app's server (one base URL, R.string.server_url, or serverUrl when set) through
 * HttpManager, keeps the result on show and the screen to return to, routes a widget to the screen
 * that shows its content, and keeps the local history and bookmarks.
 */
public final class AppState {

	/** Request codes, as the listeners test them. */
	static final int CODE_UNIQUE_ID = 0, CODE_VERSION = 1, CODE_IMAGE_SCAN = 3, CODE_BARCODE_SCAN = 4,
			CODE_BOOKMARK = 13, CODE_RESULT = 15, CODE_LOCAL_BOOKMARKS = 16, CODE_DELETE_BOOKMARK = 17,
			CODE_CONFIG = 20, CODE_CACHE_UPDATE = 21, CODE_LOCAL_HISTORY = 22, CODE_REALTIME = 23,
			CODE_LOCATION = 25, CODE_MARKERS = 27, CODE_CLEAR_BOOKMARKS = 29, CODE_CLEAR_HISTORY = 30,
			CODE_HISTORY = 34, CODE_BOOKMARKS = 35, CODE_SHARE = 37, CODE_WEB_API = 58, CODE_NO_REPLY = 99;
	/** handleResult saves the result as a bookmark while this screen mode is set. */
	static final int MODE_BOOKMARK_SAVE = 114;
	/**
	 * The timeout given to every HttpManager.fetchBytes call here: icons, archives and 3D files.
	 */
	private static final int TIMEOUT_MS = 30000;
	/**
	 * While this internal file exists, a feed url has been received but its feed is not yet
	 * stored. storeUpdateData writes it, onCacheParsed deletes it, and hasPendingUpload and
	 * sendPending read it.
	 */
	private static final String PENDING_UPDATE_FILE = "pending_update";

	/** The SharedPreferences key of the push registration key. */
	public static final String socialKeyName = "SOCIAL_KEY";
	/** Overrides R.string.server_url when set (tests point the app at their own server). */
	public static String serverUrl = null;

	/** Text of the last bm, history and did_you_mean tags of a result. */
	public static String bookmarkData, historyData, didYouMean;
	/** The last scan reply and the barcode text or link it answered, reused for a repeat scan. */
	public static String cachedResult, cachedText, cachedUrl;
	/** The code of the list request (bookmarks or history) that the camera waits for. */
	public static int awaitingScan = -1;
	/** Set while the app closes, so screens finish instead of opening another. */
	public static boolean finishing;
	public static boolean restartRequested;
	/** True while the picture on show came from another app (GalleryShare). */
	public static boolean imageFromCSapp;

	/**
	 * Created once by getInstance and bound to the application Context where there is one.
	 */
	private static AppState instance;

	public Context context;
	/**
	 * The one HttpManager through which every request and log below is sent.
	 */
	public final HttpManager httpClient = HttpManager.getInstance();
	/** Display size in pixels, as the camera screens measure it. */
	public int screenWidth, screenHeight;
	/** The result on show; its items are the widgets the screens navigate. */
	public ResultData currentResult;
	/**
	 * runScheduledCheck posts only while cacheUpdateEnabled is true.
	 */
	public boolean cacheUpdateEnabled, autoSyncRequested, popupHandled;
	/** True while a cache update runs; the sync adapter waits on it from another thread. */
	public volatile boolean updateInProgress;
	/** Set when a cache feed has been read and stored. */
	public boolean parseSucceeded;
	public String twitterUrl, facebookUrl;
	/** What ShareDialogListener keeps while the user logs in before sharing. */
	public String socialType, shareBody, shareImage, shareKeyword, shareLink, shareThumbnail;

	/**
	 * Set by rememberPreviousScreen and cleared by prepareSearch. getPreviousScreenIntent hands
	 * out copies of it.
	 */
	private Intent previousScreenIntent;
	/**
	 * MODE_BOOKMARK_SAVE from openContent until resetState sets it back to 0.
	 */
	private int screenMode;
	/** The version check was sent in this run (since initialize). */
	private boolean versionChecked;
	/**
	 * While non-null it is sent as "&screen=" with every request.
	 */
	private String currentScreen;
	/** Sent with every request: push id of the launch, launch kind, registration id. */
	private final Map<String, String> values = new LinkedHashMap<String, String>();
	/** Screen orientation the content asked for, by content url. */
	private static final Map<String, Integer> orientations = new HashMap<String, Integer>();

	/** The screens a widget opens in; leaving one of them keeps the screen to return to. */
	private static final Class<?>[] WIDGET_SCREENS = { PVRWait.class, PVRShell.class, PoseDetection.class,
			Sio2Viewer.class, ModelView.class, WebViewActivity.class, MediaHandler.class,
			YouTubePlayerActivity.class, PanoramicLoading.class, IntermediateScreen.class,
			ImageOverlayHomeActivity.class, ImageOverlayCameraActivity.class, ViewPanoramaActivity.class,
			MapsActivity.class, MixView.class };

	private AppState(Context context) {
		// initialize may later replace this with the application Context.
		this.context = context;
	}

	public static AppState getInstance(Context context) {
		if (instance == null) {
			// The application Context is preferred so that the process-wide instance does not hold
			// on to an Activity. The passed context is used only when there is none.
			Context app = context.getApplicationContext();
			instance = new AppState(app != null ? app : context);
		}
		return instance;
	}

	// ------------------------------------------------------------------ settings and startup

	/** The server base URL: serverUrl when set, otherwise R.string.server_url. */
	public static String getServerUrl(Context context) {
		// The override is read on every call, so setting serverUrl affects all requests sent
		// afterwards.
		return serverUrl != null ? serverUrl : context.getString(R.string.server_url);
	}

	/**
	 * Loads what the app keeps between runs: the unique id saved by an earlier start, the social
	 * login pages, and the scheduled cache check at the interval the server set.
	 */
	public final void initialize(Context ctx) {
		if (ctx.getApplicationContext() != null) {
			// This upgrades the stored context to the application one even when getInstance was
			// first called with an Activity.
			context = ctx.getApplicationContext();
		}
		// Resetting this lets storeSession send the version check once more after each initialize.
		versionChecked = false;
		byte[] savedId = new FileStore().readExternalFile(context.getString(R.string.unique_id_filename));
		// The saved id is trimmed. A missing or blank file keeps whatever uniqueId already holds
		// ("na" until the server gives one).
		if (savedId != null && new String(savedId).trim().length() != 0) {
			AppConfig.getInstance().uniqueId = new String(savedId).trim();
		}
		twitterUrl = context.getString(R.string.twitter_url);
		facebookUrl = context.getString(R.string.facebook_url);
		// An existing task keeps its timing, so calling initialize again does not restart the
		// interval.
		if (AppConfig.getInstance().runningTask == null) {
			scheduleCheck(AppPreferences.getInstance(context).getHeartbeatInterval());
		}
	}

	/** Schedules the check (code 23) at the interval the server set, in place of a running one. */
	public final void scheduleCheck(long interval) {
		if (AppConfig.getInstance().runningTask != null) {
			// The previous task is cancelled first, so at most one scheduled check is live at a
			// time.
			AppConfig.getInstance().runningTask.cancel();
			AppConfig.getInstance().runningTask = null;
		}
		// An interval of 0 or less leaves no check scheduled at all.
		if (interval > 0) {
			ScheduledCheckTask task = new ScheduledCheckTask(this);
			AppConfig.getInstance().runningTask = task;
			// The first run comes one interval after now, then one every interval. The timer
			// thread is a daemon, so it does not keep the process alive.
			new Timer(true).schedule(task, interval, interval);
		}
	}

	/** Sync accounts exist from Android 2.0 (API 5) on. */
	public static boolean isAutoSyncEnabled() {
		// ECLAIR is API level 5.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	/** The quick tutorial was finished once (QuickTutorialActivity stores "success"). */
	public final boolean isTutorialShown() {
		// Calling equals on the literal also gives false when no welcome id is stored.
		return "success".equals(AppPreferences.getInstance(context).getWelcomeId());
	}

	/** First startup step: asks for the unique id (reply code 0). */
	public final void requestCacheExpiry(ResponseListener listener) {
		// With empty fields the body is "methodname=uniqueid&uniqueid=" plus the current id, the
		// browser id and the common parameters.
		post("uniqueid", "", CODE_UNIQUE_ID, listener);
	}

	/** Second step: asks for the configuration (reply code 20). */
	public final void requestConfigUpdate(ResponseListener listener) {
		post("config", "", CODE_CONFIG, listener);
	}

	/**
	 * Asks whether the recognition cache changed since the stored update times (reply code 21:
	 * "NO UPDATE" or the url of the new cache feed).
	 */
	public final void requestCacheUpdate(ResponseListener listener) {
		// cacheTimes begins with "&", so its three times follow the method name directly.
		post("cacheupdate", cacheTimes(), CODE_CACHE_UPDATE, listener);
	}

	/**
	 * The device's CPU clock in kHz. Only devices at 900000 (900 MHz) or more run the on-device
	 * recognition, so only they fetch its cache.
	 */
	public final String getCacheExpiration() {
		String clock = ResultActions.readCpuMaxFreq();
		// A clock that can't be read (no cpufreq file or /system/bin/cat) counts as a slow device.
		return clock.matches("\\d+") ? clock : "0";
	}

	/**
	 * Keeps the cache feed url of a code 21 reply as the pending update and starts reading it.
	 */
	public final void storeUpdateData(String reply) {
		String url = reply.trim();
		try {
			// The url is written before loading starts, so a run that stops mid-read leaves the
			// file for hasPendingUpload and sendPending to resume. The url was trimmed above, so
			// sendPending can use the stored text as it is.
			java.io.FileOutputStream out = context.openFileOutput(PENDING_UPDATE_FILE, Context.MODE_PRIVATE);
			out.write(url.getBytes());
			out.close();
		} catch (java.io.IOException e) {
			// A failed write is only printed, and the feed is still read below.
			e.printStackTrace();
		}
		loadFeed(url);
	}

	/** A cache feed was stored but not read to its end. */
	public final boolean hasPendingUpload() {
		// True whenever readInternalFile returns bytes for the pending file.
		return FileStore.readInternalFile(PENDING_UPDATE_FILE, context) != null;
	}

	/** Reads the pending cache feed again. */
	public final void sendPending() {
		byte[] url = FileStore.readInternalFile(PENDING_UPDATE_FILE, context);
		if (url != null) {
			loadFeed(new String(url));
		}
	}

	private void loadFeed(String url) {
		// The flag is set before the thread starts, so a scheduled check that fires at once
		// already sees an update running.
		updateInProgress = true;
		FeedWorker worker = new FeedWorker(new XmlFeedLoader(this, url));
		// The new worker replaces any earlier reference to a primary worker.
		AppConfig.getInstance().primaryWorker = worker;
		worker.start();
	}

	/** Reads a cache feed on its own thread and ends the update however the read ends. */
	private final class FeedWorker extends Thread {
		private final Thread loader;

		FeedWorker(Thread loader) {
			this.loader = loader;
		}

		@Override
		public void run() {
			// run is called rather than start, so the loader executes inside this thread and the
			// flag is cleared only after it has returned.
			loader.run();
			updateInProgress = false;
		}
	}

	/** Called by CacheXmlHandler and RemoteConfigLoader once a feed is stored. */
	public final void onCacheParsed() {
		// The url is read before the file is deleted, because it becomes the cluster path below.
		byte[] feedUrl = FileStore.readInternalFile(PENDING_UPDATE_FILE, context);
		FileStore.deleteInternalFile(PENDING_UPDATE_FILE, context);
		// Both flags are cleared so that scans and the scheduled check can go on.
		CameraActivity.sPendingResult = false;
		updateInProgress = false;
		if (feedUrl != null) {
			// The stored feed is the recogniser's cluster: DownloadThread keeps a copy of this
			// cache version, hands it to the recogniser and then makes realtime recognition ready;
			// a copy kept earlier is handed and ready at once.
			RealTimeUtil util = RealTimeUtil.getInstance();
			util.setClusterPath(new String(feedUrl).trim());
			// The full path is "cluster_" followed by the stored cache update time: a time of 1001
			// gives "cluster_1001", so each cache version gets its own file name.
			util.setFullPath("cluster_" + new CacheStore(context).getTreeData(CacheStore.UPDATE_TIME_KEY));
			util.ratioThreshold = new ConfigStore(context).getConfig(ConfigStore.RATIO_THRESHOLD_KEY);
			util.refreshFileExists();
			// refreshFileExists runs first so that isFileExists reflects what is on disk now.
			if (util.isFileExists()) {
				util.performActionsAfterFileCreation();
				util.setReady(true);
			} else {
				util.startFileCheck();
			}
		}
	}

	/** A realtime feed could not be read. */
	public static void onRealtimeLoadFailed() {
		// This method is static so loaders can report a failure even without a reference to the
		// instance. It touches the flag only when an instance exists.
		CameraActivity.sPendingResult = false;
		if (instance != null) {
			instance.updateInProgress = false;
		}
	}

	/**
	 * The scheduled check: asks for a realtime feed (reply code 23) while cache updates are on and
	 * none is being read.
	 */
	public final void runScheduledCheck(AppState owner) {
		// Both flags are read from owner, so a check never overlaps a feed read that is still
		// running.
		if (owner.cacheUpdateEnabled && !owner.updateInProgress) {
			post("realtime", cacheTimes(), CODE_REALTIME, new RealtimeListener());
		}
	}

	/** Starts RemoteConfigLoader on the feed url of a realtime reply. */
	private final class RealtimeListener implements ResponseListener {
		@Override
		public void processResponse(String reply, int code) {
			// A null reply is treated like an empty one and ignored.
			String url = reply == null ? "" : reply.trim();
			// Any reply other than these markers is taken as the url of a realtime feed.
			if (url.length() != 0 && !url.equalsIgnoreCase("NO UPDATE") && !url.equalsIgnoreCase("Network Error.")) {
				// The flag is set before the loader starts, so the next scheduled check skips.
				updateInProgress = true;
				RemoteConfigLoader loader = new RemoteConfigLoader(AppState.this, url);
				AppConfig.getInstance().secondaryWorker = loader;
				loader.start();
			}
		}
	}

	/** Stores a realtime feed the way CacheXmlHandler stores a cache feed. */
	public final void setRealtimeData(RealtimeDataDescription data) {
		CacheStore tree = new CacheStore(context);
		// The centroids are replaced whole, while the descriptors are added or overwritten one
		// image id at a time.
		tree.putTreeData(CacheStore.CENTROIDS_KEY, data.getCacheTree().getCentroids());
		for (ImageDescriptor descriptor : data.getCacheTree().getImageDescriptors()) {
			tree.putEntry(descriptor.getImageId(), descriptor.getDescription());
		}
		// Deletions run after the additions, so an id that is both sent and listed for deletion
		// ends up removed.
		for (String id : splitList(data.getCacheTree().getDelImg())) {
			tree.removeEntry(id);
		}
		// The update time is stored only after all entries are applied, and cacheTimes sends it
		// back with the next check.
		tree.putTreeData(CacheStore.UPDATE_TIME_KEY, data.getCacheTree().getCacheUpdateTime());
		MappingCache mapping = new MappingCache(context);
		for (KeyDetail key : data.getMapping().getKeys()) {
			mapping.putMetadata(String.valueOf(key.getKeyId()), key.getMetadata());
			mapping.putKeyword(String.valueOf(key.getKeyId()), key.getKeyword());
		}
		for (RealTimeImage image : data.getImages().getImages()) {
			mapping.putImgid(image.getImageId(), image.getKeyId());
		}
		for (String id : splitList(data.getMapping().getDeleteKeyIds())) {
			mapping.removeImgid(id);
			mapping.removeKeyword(id);
		}
		// The mapping time is also written last, once keys and images are in place.
		mapping.putMappingUpdateTime(MappingCache.MAPPING_UPDATE_TIME_STORE, data.getMapping().getMappingUpdateTime());
	}

	private static String[] splitList(String list) {
		// A null or blank list gives no ids, so the delete loops do nothing.
		if (list == null || list.trim().length() == 0) {
			return new String[0];
		}
		// For "3,7,9" the comma count passed to StringSplitter is 2.
		return StringSplitter.split(list.trim(), ",", StringSplitter.countOccurrences(list.trim(), ","));
	}

	private String cacheTimes() {
		// Each time is URL-encoded, and a time that is not stored is sent empty, which encode
		// gives for null.
		return "&mapping_update_time=" + encode(new MappingCache(context).getMappingUpdateTime(MappingCache.MAPPING_UPDATE_TIME_STORE))
				+ "&cachetree_update_time=" + encode(new CacheStore(context).getTreeData(CacheStore.UPDATE_TIME_KEY))
				+ "&cacheconfig_update_time=" + encode(new ConfigStore(context).getConfig(ConfigStore.UPDATE_TIME_KEY));
	}

	/**
	 * Keeps the unique id and, once a run, asks whether a newer app version exists (reply code 1).
	 * Brows calls it again before it shows the update prompt.
	 */
	public final void storeSession(ResponseListener listener) {
		// The unique id is saved on every call, while the version request goes out only on the
		// first call since initialize.
		AppPreferences.getInstance(context).setUniqueId(AppConfig.getInstance().uniqueId);
		if (!versionChecked) {
			versionChecked = true;
			post("version", "&version=" + encode(context.getString(R.string.version)), CODE_VERSION, listener);
		}
	}

	/** Leaves the splash for the tutorial on a first run, for the camera otherwise. */
	public final void launchHome(Activity activity) {
		Intent intent = new Intent(activity, isTutorialShown() ? CameraActivity.class : QuickTutorialActivity.class);
		// CLEAR_TOP removes any screens above an existing instance of the target, and the splash
		// finishes itself.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	/** Values sent with every later request, e.g. "push" with the widget id of a push launch. */
	public final void putValue(String key, String value) {
		// In the LinkedHashMap, a repeated key replaces its value but keeps its place, and
		// parameters go out in first-insertion order.
		values.put(key, value);
	}

	/** This run was started from a push notification. */
	public final void markPushLaunch() {
		values.put("launch", "push");
	}

	/** Sends the push registration id with the following requests. */
	public final void markRegistered() {
		// Nothing is added until a registration id is known.
		if (AppConfig.getInstance().registrationId != null) {
			values.put("registration_id", AppConfig.getInstance().registrationId);
		}
	}

	/** The screen that sends the requests, e.g. "map" or "ar". */
	public final void setCurrentScreen(String screen) {
		currentScreen = screen;
	}

	public final int getScreenMode() {
		return screenMode;
	}

	// ------------------------------------------------------------------ transport

	/** The part of every query that follows methodname and the caller's own fields. */
	public final String getCommonParams() {
		StringBuilder params = new StringBuilder();
		// With reference id "r1", screen "map" and value launch=push, the result is "&apptype="
		// plus the encoded app type, then
		// "&phone_type=Android&reference_id=r1&screen=map&launch=push".
		params.append("&apptype=").append(encode(context.getString(R.string.apptype)));
		params.append("&phone_type=Android");
		if (AppConfig.getInstance().referenceId != null) {
			params.append("&reference_id=").append(encode(AppConfig.getInstance().referenceId));
		}
		if (currentScreen != null) {
			params.append("&screen=").append(encode(currentScreen));
		}
		for (Map.Entry<String, String> value : values.entrySet()) {
			// Keys are appended as they are and only the values are URL-encoded.
			params.append('&').append(value.getKey()).append('=').append(encode(value.getValue()));
		}
		return params.toString();
	}

	private void post(String method, String params, int code, ResponseListener listener) {
		// searchKeyword("red car") gives
		// "methodname=search&keyword=red+car&uniqueid=na&browser_id=" followed by the encoded
		// browser id and getCommonParams.
		String body = "methodname=" + method + params + "&uniqueid=" + encode(AppConfig.getInstance().uniqueId)
				+ "&browser_id=" + encode(context.getString(R.string.browserId)) + getCommonParams();
		httpClient.sendRequest(getServerUrl(context), body, code, listener);
	}

	/** Sends a finished "methodname=log..." query; the reply is not read. */
	public final void sendLog(String query) {
		// The query goes out exactly as given, without the common parameters that post adds.
		httpClient.sendRequest(getServerUrl(context), query, CODE_NO_REPLY, null);
	}

	/** Sends a share to a social network; requestType names the request (reply code 37). */
	public final void sendRequest(String requestType, String params, ResponseListener listener) {
		// params follow "&" without encoding or the common parameters, so the caller must pass a
		// finished query.
		httpClient.sendRequest(getServerUrl(context), "methodname=" + requestType + "&" + params, CODE_SHARE, listener);
	}

	/** Sends a request again after a failure (RetryResponseListener). */
	public final void resendRequest(String body, ResponseListener listener) {
		// The body is sent again unchanged, and the reply always comes back under code 15.
		httpClient.sendRequest(getServerUrl(context), body, CODE_RESULT, listener);
	}

	private static String encode(String value) {
		// A null value becomes an empty parameter rather than the text "null".
		if (value == null) {
			return "";
		}
		try {
			// Form encoding turns a space into "+" and "<" into "%3C". UTF-8 is always available,
			// so the fallback to the raw value is a formality.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private static String decode(String value) {
		try {
			// Malformed escapes, such as a lone "%", make decode fail, and the input is then
			// returned unchanged.
			return URLDecoder.decode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	// ------------------------------------------------------------------ scans and searches

	/**
	 * Sends the picture in PreviewImageHolder with the device's location as an image scan (reply
	 * code 3).
	 */
	public final void makeRequestForLocation(ResponseListener listener) {
		// A Hashtable refuses null values, so the latitude and longitude fields below are added
		// only when a location exists.
		java.util.Hashtable<String, String> fields = new java.util.Hashtable<String, String>();
		fields.put("methodname", "imagescan");
		fields.put("uniqueid", AppConfig.getInstance().uniqueId);
		fields.put("browser_id", context.getString(R.string.browserId));
		fields.put("apptype", context.getString(R.string.apptype));
		Location location = PreviewImageHolder.getInstance().getLocation();
		if (location != null) {
			fields.put("latitude", String.valueOf(location.getLatitude()));
			fields.put("longitude", String.valueOf(location.getLongitude()));
		}
		try {
			// The picture goes as a multipart part named "image", with file name "scan.jpg".
			new MultipartUploader(getServerUrl(context), fields, "image", "scan.jpg", "image/jpeg", listener, CODE_IMAGE_SCAN).upload();
		} catch (java.io.IOException e) {
			// A failed upload reaches the listener as "Network Error.", the same text the reply
			// handlers test for.
			listener.processResponse("Network Error.", CODE_IMAGE_SCAN);
		}
	}

	/**
	 * Asks for the result of a decoded barcode (reply code 4). The same text scanned again gets the
	 * kept reply without a request.
	 */
	public final void submitBookmark(String text, String format, ResponseListener listener) {
		// The kept reply is handed over on a thread of its own, so the listener sees it
		// asynchronously, just as it would a posted reply.
		if (text.equals(cachedText) && cachedResult != null) {
			new ReplyThread(listener, cachedResult, CODE_BARCODE_SCAN).start();
			return;
		}
		cachedText = text;
		// The old reply is dropped before the request, so a failed request cannot pair the new
		// text with an earlier text's reply.
		cachedResult = null;
		post("barcode", "&keyword=" + encode(text) + "&format=" + encode(format), CODE_BARCODE_SCAN,
				new CachingListener(listener));
	}

	/** Keeps a scan reply in cachedResult before handing it on. */
	private static final class CachingListener implements ResponseListener {
		private final ResponseListener listener;

		CachingListener(ResponseListener listener) {
			this.listener = listener;
		}

		@Override
		public void processResponse(String reply, int code) {
			// Only replies that are neither null nor "Network Error." are kept for a repeat scan.
			if (reply != null && !reply.trim().equalsIgnoreCase("Network Error.")) {
				cachedResult = reply;
			}
			listener.processResponse(reply, code);
		}
	}

	/** Hands a reply the app already has to a listener on a thread of its own. */
	private static final class ReplyThread extends Thread {
		private final ResponseListener listener;
		private final String reply;
		private final int code;

		ReplyThread(ResponseListener listener, String reply, int code) {
			this.listener = listener;
			this.reply = reply;
			this.code = code;
		}

		@Override
		public void run() {
			// The listener runs on this new thread, not on the caller's.
			listener.processResponse(reply, code);
		}
	}

	/** A keyword search (reply code 15), also for keywords and scan links inside content. */
	public final void searchKeyword(String keyword, ResponseListener listener) {
		post("search", "&keyword=" + encode(keyword), CODE_RESULT, listener);
	}

	/** Starts a new search from the launcher: no screen to return to, no kept results. */
	public final void prepareSearch() {
		previousScreenIntent = null;
		// The kept result stack is emptied too, so going back cannot reach results from an earlier
		// search.
		HbStackStore.getInstance(context).clear();
	}

	/**
	 * Opens the content a push names: the keyword is bookmarked (reply code 13) and, on success,
	 * searched; the result is then kept as a local bookmark too.
	 */
	public final void openContent(String keyword, ResponseListener listener) {
		// The mode is set before the request goes out, so it is already set when the search reply
		// reaches handleResult.
		screenMode = MODE_BOOKMARK_SAVE;
		saveBookmark(keyword, listener);
	}

	/** An interactive-content API call (reply code 58, JSON). */
	public final void callInteractApi(String link, ResponseListener listener) {
		post("interactapi", "&link=" + encode(link), CODE_WEB_API, listener);
	}

	/** The matched keyword of an on-device recognition is reported to the server. */
	public final void storeKeyword(int keywordId, String keyword) {
		sendLog("methodname=log&logdata=realtime&keyid=" + keywordId + "&keyword=" + encode(keyword)
				+ "&uniqueid=" + encode(AppConfig.getInstance().uniqueId) + getCommonParams());
	}

	/** Reports a scan result shown to the user. */
	public final void trackScan(ResultData item) {
		sendLog("methodname=log&logdata=scan&keyword=" + encode(item.getSourceId()) + "&uniqueid="
				+ encode(AppConfig.getInstance().uniqueId) + getCommonParams());
	}

	/**
	 * Handles a result reply on a screen: 15 opens the result (or Noresultfound), 13 is a
	 * bookmark reply that, when it succeeded, searches the keyword.
	 */
	public final void handleResponse(String response, int code, Activity activity, String keyword) {
		// Three replies count as a network failure: null, "Network Error.", and any reply starting
		// with "<html" in any case, such as a proxy or server error page.
		if (response == null || response.trim().equalsIgnoreCase("Network Error.")
				|| response.trim().regionMatches(true, 0, "<html", 0, 5)) {
			if (activity instanceof BaseActivity) {
				((BaseActivity) activity).hideProcessingBar();
				((BaseActivity) activity).showToastMessage("Network Error.");
			}
			return;
		}
		if (code == CODE_RESULT) {
			// A reply of "NO RESULT FOUND", or one containing an <err> element, leads to the
			// no-result screen.
			if (response.trim().equalsIgnoreCase("NO RESULT FOUND") || response.trim().indexOf("<err>") != -1) {
				if (response.trim().indexOf("<err>") != -1) {
					// An error reply still carries a reference_id, which later requests send back.
					AppConfig.getInstance().referenceId = XmlParser.getTagValue(response, "reference_id");
				}
				Intent intent = new Intent(activity, Noresultfound.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				// The screen that made the search finishes, so going back from the no-result
				// screen skips it.
				activity.finish();
			} else {
				ResultActions.getInstance().handleResult(activity, response);
			}
		} else if (code == CODE_BOOKMARK) {
			if (response.trim().equalsIgnoreCase("success")) {
				// The activity must implement ResponseListener, since the search reply is
				// delivered back to it.
				searchKeyword(keyword, (ResponseListener) activity);
			} else if (activity instanceof BaseActivity) {
				((BaseActivity) activity).hideProcessingBar();
				((BaseActivity) activity).showToastMessage("Unable To Add Bookmarks.");
			}
		}
	}

	/**
	 * The result in a reply or a stored entry: kind "scan" reads the scan element of a reply,
	 * "widget" a history or bookmark entry (whose item XML may be URL-encoded after its timestamp).
	 */
	public final ResultData findItem(String xml, String kind) {
		String itemXml = xml;
		// Only a reply that has a scan element is narrowed to it; otherwise the whole XML is read
		// as the item.
		if ("scan".equals(kind) && XmlParser.getTagValue(xml, "scan") != null) {
			itemXml = XmlParser.getTagValue(xml, "scan");
		}
		String historyTime = XmlParser.getTagValue(itemXml, "history_timestamp");
		String bookmarkTime = XmlParser.getTagValue(itemXml, "bookmark_timestamp");
		String stamp = historyTime != null ? "history_timestamp" : bookmarkTime != null ? "bookmark_timestamp" : null;
		if (stamp != null) {
			// For "history_timestamp", the 17 characters of the name plus 3 for "</" and ">" skip
			// exactly its closing tag, so only the item XML after it remains.
			itemXml = itemXml.substring(itemXml.indexOf("</" + stamp + ">") + stamp.length() + 3);
		}
		// Stored entries hold encoded XML, which has no "<" or contains "%3C", and these are
		// decoded before parsing.
		if (itemXml.indexOf('<') == -1 || itemXml.indexOf("%3C") != -1) {
			itemXml = decode(itemXml);
		}
		ResultData item = parseItem(itemXml);
		// the list adapters show the time: history's as description, a bookmark's as author
		if (historyTime != null) {
			// The history list shows the time in the description field, so it replaces any
			// description the item had.
			item.setDescription(historyTime);
		}
		if (bookmarkTime != null) {
			item.setAuthor(bookmarkTime);
			// A bookmark entry is marked pending, the same mark refreshRecord gives to bookmarked
			// results.
			item.markPending();
		}
		return item;
	}

	/** Reads one result element into a ResultData; tag names follow the fields they fill. */
	private ResultData parseItem(String itemXml) {
		ResultData item = new ResultData();
		// The raw XML is kept as the key, and cacheResult later stores it as the history entry.
		item.setKey(itemXml);
		// Without this step, getTagValue could return the first title or url found inside a widget
		// or share element instead of the item's own.
		String xml = withoutElements(itemXml, "widget", "share");
		item.id = XmlParser.getTagValue(xml, "id");
		item.setSourceId(XmlParser.getTagValue(xml, "keyword"));
		item.setTitle(XmlParser.getTagValue(xml, "title"));
		item.setUrl(XmlParser.getTagValue(xml, "url"));
		item.setShortUrl(XmlParser.getTagValue(xml, "short_url"));
		item.setImageUrl(XmlParser.getTagValue(xml, "image_url"));
		item.setImageName(XmlParser.getTagValue(xml, "image_name"));
		item.setThumbnail(XmlParser.getTagValue(xml, "thumbnail"));
		item.setThumbnailUrl(XmlParser.getTagValue(xml, "thumbnail_url"));
		item.setPreviewUrl(XmlParser.getTagValue(xml, "preview_url"));
		item.setDescription(XmlParser.getTagValue(xml, "description"));
		item.setAuthor(XmlParser.getTagValue(xml, "author"));
		item.setCategory(XmlParser.getTagValue(xml, "category"));
		item.setSubtitle(XmlParser.getTagValue(xml, "subtitle"));
		item.setTag(XmlParser.getTagValue(xml, "tag"));
		// A missing or non-numeric rank becomes -1.
		item.setRank(parseInt(XmlParser.getTagValue(xml, "rank"), -1));
		item.setOffline("true".equalsIgnoreCase(XmlParser.getTagValue(xml, "offline")));
		if ("true".equalsIgnoreCase(XmlParser.getTagValue(xml, "main_result"))) {
			item.setSelected(true);
			item.markRequested();
		}
		// open_widget is kept as position with details loaded, which is what getResultScreenId
		// tests before opening that widget directly.
		int openWidget = parseInt(XmlParser.getTagValue(xml, "open_widget"), -1);
		if (openWidget != -1) {
			item.setPosition(openWidget);
			item.setDetailsLoaded();
		}
		// Shares are read from the full XML, since the stripped copy above no longer contains
		// them.
		for (String share : XmlParser.getTagValues(itemXml, "share")) {
			item.addShareMedium(XmlParser.getTagValue(share, "medium"));
			item.addShareType(XmlParser.getTagValue(share, "type"));
			item.addShareText(XmlParser.getTagValue(share, "text"));
			item.addShareTitle(XmlParser.getTagValue(share, "title"));
			item.addShareThumbnail(XmlParser.getTagValue(share, "thumbnail"));
			item.addShareImage(XmlParser.getTagValue(share, "image"));
			item.addShareSubject(XmlParser.getTagValue(share, "text")); // the e-mail row's subject
			item.setInline(true); // a result with share entries shows the share button
		}
		Vector<String> widgets = XmlParser.getTagValues(itemXml, "widget");
		// Each vector filled in this loop gets exactly one entry per widget, so index i in all of
		// them refers to widget i, as widgetIntent relies on for the track nodes.
		for (int i = 0; i < widgets.size(); i++) {
			ContentItem widget = parseWidget(widgets.elementAt(i));
			widget.setSelectedIndex(i);
			item.addItem(widget);
			item.getOptions().addElement(text(widget.getTag())); // the widget id the 3D viewer logs
			// one entry per widget: shown in the web view's widget bar ("1"), not full screen
			item.getWidgetBarFlags().addElement("1");
			item.getValueFlags().addElement(false);
			// the pose screen's track node (0: the app's own target set, else the widget's tracker) and default node
			String own = withoutElements(widgets.elementAt(i), "child", "content", "file");
			item.getTrackNodes().addElement(text(XmlParser.getTagValue(own, "track_node")));
			item.getDefaultNodes().addElement(text(XmlParser.getTagValue(own, "default_node")));
		}
		if (item.getImageUrl() != null) {
			// Only items with an image url are marked loaded.
			item.setLoaded();
		}
		return item;
	}

	/**
	 * One widget: its id (wid), names, and one entry per content element (type, path, title, name,
	 * orientation); child widgets are its custom menu.
	 */
	private ContentItem parseWidget(String xml) {
		// Child widgets are collected first and then cut out, so their contents and fields never
		// join this widget's.
		Vector<String> children = XmlParser.getTagValues(xml, "child");
		String withContents = withoutElements(xml, "child");
		// own additionally drops content and file elements, whose title, name and url tags would
		// otherwise hide the widget's own.
		String own = withoutElements(withContents, "content", "file");
		ContentItem widget = new ContentItem();
		widget.initState();
		widget.resetChildren();
		widget.setTag(XmlParser.getTagValue(own, "wid"));
		widget.setTitle(XmlParser.getTagValue(own, "title"));
		widget.name = XmlParser.getTagValue(own, "name");
		// the row of a result list and the widget bars show the title over the name
		widget.getGroups().addElement(text(widget.title));
		widget.getTypes().addElement(text(widget.name));
		widget.setUrl(XmlParser.getTagValue(own, "url"));
		widget.setCaption(text(XmlParser.getTagValue(own, "model")));
		widget.setCode(XmlParser.getTagValue(own, "code"));
		// the 3D viewer's controls (zoom, rotate, free-position, texture-change, ...), comma separated
		widget.setOptions(text(XmlParser.getTagValue(own, "options")).split("\\s*,\\s*"));
		// the pose screen's tracker data set, orientation and overlay size
		widget.setSource(XmlParser.getTagValue(own, "tracker"));
		widget.setSummary(XmlParser.getTagValue(own, "pose_orientation"));
		widget.setKey(XmlParser.getTagValue(own, "position"));
		widget.setThumbnail(XmlParser.getTagValue(own, "thumbnail"));
		String thumbnail = text(widget.getThumbnail()); // its result-list row's thumbnail, kept under the url's file name
		// The file name is what follows the last "/": "img/thumbs/b.png" gives "b.png", and a name
		// with no "/" is kept whole.
		widget.getValues().addElement(thumbnail.substring(thumbnail.lastIndexOf('/') + 1));
		// A missing or non-numeric zoom becomes 1, and the origin and rotation values below
		// default to 0.
		widget.setAlpha(parseFloat(XmlParser.getTagValue(own, "zoom"), 1f));
		widget.setOrigin(parseFloat(XmlParser.getTagValue(own, "origin_x"), 0f), parseFloat(XmlParser.getTagValue(own, "origin_y"), 0f),
				parseFloat(XmlParser.getTagValue(own, "origin_z"), 0f));
		widget.setRotate(parseFloat(XmlParser.getTagValue(own, "rotate_x"), 0f), parseFloat(XmlParser.getTagValue(own, "rotate_y"), 0f),
				parseFloat(XmlParser.getTagValue(own, "rotate_z"), 0f));
		// the 3D viewer's zoom-in limit; without it, 0.5 above the start as zoom-out stops 0.5 below
		widget.setPosX(parseFloat(XmlParser.getTagValue(own, "max_zoom"), widget.getAlpha() + 0.5f));
		Vector<String> contents = XmlParser.getTagValues(withContents, "content");
		for (String content : contents) {
			// Each list filled in this loop gets one entry per content element, so index k in all
			// of them describes the k-th content. widgetIntent reads index 0 as the widget's type,
			// path and orientation.
			widget.addFlag(text(XmlParser.getTagValue(content, "type")));
			widget.addPath(text(XmlParser.getTagValue(content, "path")));
			widget.addName(thumbnail); // the row thumbnail's url, one entry per content
			widget.getTitles().addElement(text(XmlParser.getTagValue(content, "title")));
			widget.addExtra(text(XmlParser.getTagValue(content, "orientation")));
			widget.addTag(text(XmlParser.getTagValue(content, "multitrack")));
			widget.addNote(text(XmlParser.getTagValue(content, "default_type")));
			widget.addDescription(text(XmlParser.getTagValue(content, "default_path")));
		}
		// The entry count equals the number of content elements read above.
		widget.setEntryCount(contents.size());
		for (String file : XmlParser.getTagValues(withContents, "file")) {
			String url = text(XmlParser.getTagValue(file, "url"));
			String name = text(XmlParser.getTagValue(file, "name"));
			if ("model".equals(XmlParser.getTagValue(file, "kind"))) {
				// PVRShell reads a model row as its file, the texture it loads, and its icon (last)
				widget.addLine(new String[] { url, url, "" });
				widget.addBlock(new String[] { name, name, name });
			} else {
				// Other files make a two-column row, of which only the url in column 0 is
				// downloaded.
				widget.addItem(new String[] { url, "" });
				widget.addPair(new String[] { name, "" });
			}
		}
		for (int i = 0; i < children.size(); i++) {
			// Children are parsed by the same method, so they may have children of their own, and
			// each child's index is its place in the parent's custom menu.
			ContentItem child = parseWidget(children.elementAt(i));
			child.setSelectedIndex(i);
			widget.addChild(child);
		}
		return widget;
	}

	/** xml without its elements of the given names, so a parent's fields are not read from them. */
	private static String withoutElements(String xml, String... tags) {
		for (String tag : tags) {
			for (String inner : XmlParser.getTagValues(xml, tag)) {
				// Each element is removed by its exact "<tag>inner</tag>" text, so every copy of a
				// repeated element goes in one replace.
				xml = xml.replace("<" + tag + ">" + inner + "</" + tag + ">", "");
			}
		}
		return xml;
	}

	private static String text(String value) {
		return value == null ? "" : value.trim();
	}

	private static float parseFloat(String value, float fallback) {
		try {
			// A null value throws inside the try, so both null and non-numeric input give the
			// fallback; " 2.5 " gives 2.5.
			return Float.parseFloat(value.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private static int parseInt(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * The inline element of a scan reply: title, description, categories, emails, its actions (the
	 * icon of each is downloaded) and the results the actions open.
	 */
	public final InlineResult parseResult(String xml) {
		InlineResult result = new InlineResult();
		// The inline result's own fields are read with its actions and results cut out, for the
		// same reason as in parseItem.
		String own = withoutElements(xml, "action", "result");
		result.title = XmlParser.getTagValue(own, "title");
		result.description = XmlParser.getTagValue(own, "description");
		result.categories = XmlParser.getTagValue(own, "categories");
		result.emails = XmlParser.getTagValue(own, "emails");
		for (String element : XmlParser.getTagValues(xml, "action")) {
			InlineResult.Action action = new InlineResult.Action();
			action.mode = XmlParser.getTagValue(element, "mode");
			action.url = XmlParser.getTagValue(element, "url");
			action.resultId = XmlParser.getTagValue(element, "result_id");
			action.type = text(XmlParser.getTagValue(element, "type"));
			action.label = XmlParser.getTagValue(element, "label");
			String icon = XmlParser.getTagValue(element, "icon");
			if (icon != null && icon.trim().length() != 0) {
				// Each icon is downloaded before the method returns, so parsing can block the
				// calling thread for up to the timeout once per action.
				byte[] bytes = HttpManager.fetchBytes(icon.trim(), TIMEOUT_MS);
				if (bytes != null) {
					// An icon that cannot be decoded leaves action.icon null.
					action.icon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				}
			}
			result.actions.addElement(action);
		}
		for (String element : XmlParser.getTagValues(xml, "result")) {
			result.items.addElement(parseItem(element));
		}
		return result;
	}

	/** An inline result item joins the history like a plain scan. */
	public final void cacheResult(ResultData item) {
		// Items without a source id are left out, since the history is keyed by it.
		if (item.getSourceId() != null) {
			saveItem(item.getSourceId(), historyEntry(item.getKey()));
		}
	}

	/** The inline result becomes the one on show; its first item is the current result. */
	public final void storeInline(InlineResult result) {
		AppConfig.getInstance().inlineResult = result;
		// An inline result with no items leaves currentResult as it was.
		if (result.items.size() > 0) {
			currentResult = result.items.elementAt(0);
		}
	}

	/** Reports the marker a user opened in the AR view. */
	public final void saveResponse(String type, String status, String message) {
		// Reports are sent with no listener under code 99, so the reply is never read.
		post("marker", "&type=" + encode(type) + "&status=" + encode(status) + "&message=" + encode(message),
				CODE_NO_REPLY, null);
	}

	/** Reports the marker a user opened on the map. */
	public final void saveMarker(double latitude, double longitude, String title) {
		// The coordinates are appended as Java's text of the doubles, without encoding.
		post("marker", "&lat=" + latitude + "&lon=" + longitude + "&title=" + encode(title), CODE_NO_REPLY, null);
	}

	/** Records the share medium a user picked for a result. */
	public final void saveShare(String medium, String sourceId) {
		post("share", "&medium=" + encode(medium) + "&keyword=" + encode(sourceId), CODE_NO_REPLY, null);
	}

	// ------------------------------------------------------------------ location and markers

	/**
	 * Gives the device's last known location as "latitude,longitude" (code 25), or "Location not
	 * available." when there is none.
	 */
	public final void requestLocation(ResponseListener listener) {
		Location location = PreviewImageHolder.getInstance().getLocation();
		GpsManager gps = GpsManager.getInstance();
		// The holder's location wins. Otherwise the enabled providers are tried in the order the
		// LocationManager lists them, and the first last known fix is used.
		if (location == null && gps.locationManager != null) {
			for (String provider : gps.locationManager.getProviders(true)) {
				location = gps.locationManager.getLastKnownLocation(provider);
				if (location != null) {
					break;
				}
			}
		}
		if (location == null) {
			// Even the negative answer goes to the listener on its own thread, as the positive one
			// does.
			new LocationUnavailableThread(this, listener).start();
		} else {
			// A fix at 12.5, 77.25 is sent to the listener as "12.5,77.25".
			new ReplyThread(listener, location.getLatitude() + "," + location.getLongitude(), CODE_LOCATION).start();
		}
	}

	/** Asks for the places around a location (reply code 27, marker elements). */
	public final void submitLocation(String location, ResponseListener listener) {
		post("location", "&location=" + encode(location), CODE_MARKERS, listener);
	}

	/** The marker elements of a location reply. */
	public final List<ServerResponse> parseResults(String xml) {
		List<ServerResponse> markers = new ArrayList<ServerResponse>();
		for (String element : XmlParser.getTagValues(xml, "marker")) {
			ServerResponse marker = new ServerResponse();
			marker.title = XmlParser.getTagValue(element, "title");
			marker.latitude = Double.valueOf(text(XmlParser.getTagValue(element, "lat")));
			marker.longitude = Double.valueOf(text(XmlParser.getTagValue(element, "lon")));
			marker.type = XmlParser.getTagValue(element, "type");
			marker.status = XmlParser.getTagValue(element, "status");
			marker.message = XmlParser.getTagValue(element, "message");
			marker.encodedResult = XmlParser.getTagValue(element, "encoded_result");
			marker.xmlResult = XmlParser.getTagValue(element, "xml_result");
			marker.text = XmlParser.getTagValue(element, "text");
			marker.error = XmlParser.getTagValue(element, "error");
			markers.add(marker);
		}
		return markers;
	}

	// ------------------------------------------------------------------ history and bookmarks

	private StringMap loadStore(String store) {
		// The store name is also the file name, so "history" is kept as "history.ser". A store
		// that cannot be loaded reads as empty.
		StringMap map = new MappingCache(context).loadMap(store, store + ".ser");
		return map != null ? map : new StringMap();
	}

	private void saveStore(StringMap map, String store) {
		new MappingCache(context).saveMap(map, store, store + ".ser");
	}

	/** The form of a history entry's history_timestamp. */
	private static final String HISTORY_TIME_FORMAT = "MMM d,yyyy,hh:mm a";

	private static String historyEntry(String itemXml) {
		String time = new java.text.SimpleDateFormat(HISTORY_TIME_FORMAT).format(new java.util.Date());
		// Only the item XML is encoded, so findItem can find the timestamp tag first and then
		// decode the rest.
		return "<history_timestamp>" + time + "</history_timestamp>" + encode(itemXml);
	}

	/** The local history without the entries older than the days Settings keeps it for. */
	private StringMap retainedHistory() {
		StringMap history = loadStore("history");
		// The L makes the product a long, which matters because 30 days is already 2592000000 ms,
		// beyond int. With 0 days every dated entry is older than now and dropped.
		long oldest = System.currentTimeMillis() - AppPreferences.getInstance(context).getHistoryRetainDays() * 86400000L;
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(HISTORY_TIME_FORMAT);
		for (java.util.Iterator<String> entries = history.values().iterator(); entries.hasNext();) {
			try {
				String time = XmlParser.getTagValue(entries.next(), "history_timestamp");
				// An entry whose time is missing or unparseable is kept, since the exception is
				// swallowed.
				if (format.parse(time).getTime() < oldest) {
					entries.remove();
				}
			} catch (Exception e) {
			}
		}
		return history;
	}

	/** Adds or refreshes a history entry; the newest entry comes last. */
	public final synchronized void saveItem(String sourceId, String entry) {
		// Expired entries are pruned first, so every save also removes them from disk.
		putEntry(retainedHistory(), "history", sourceId, entry);
	}

	/** Adds or refreshes a local bookmark (entry: URL-encoded timestamp plus item XML). */
	public final synchronized void updateItem(String sourceId, String entry) {
		putEntry(loadStore("bookmarks"), "bookmarks", sourceId, entry);
	}

	private void putEntry(StringMap map, String store, String sourceId, String entry) {
		// Entries without a source id are silently dropped.
		if (sourceId == null) {
			return;
		}
		// Removing before putting makes a refreshed source id be added again rather than updated
		// where it stood, which moves it to the end.
		map.remove(sourceId);
		map.put(sourceId, entry);
		saveStore(map, store);
	}

	/** The local bookmarks by source id. */
	public final StringMap getBookmarks() {
		return loadStore("bookmarks");
	}

	/**
	 * The synchronized writers share this instance's lock, so their load, change and save steps
	 * never interleave.
	 */
	public final synchronized void removeBookmark(String sourceId) {
		StringMap bookmarks = loadStore("bookmarks");
		bookmarks.remove(sourceId);
		saveStore(bookmarks, "bookmarks");
	}

	public final synchronized void clearBookmarks() {
		saveStore(new StringMap(), "bookmarks");
		// The list on show is emptied together with the store on disk.
		AppConfig.getInstance().setBookmarkList(new ItemList());
	}

	/** Bookmarks a keyword or source id on the server (reply code 13, "success"). */
	public final void saveBookmark(String keyword, ResponseListener listener) {
		post("bookmark", "&keyword=" + encode(keyword), CODE_BOOKMARK, listener);
	}

	/** Deletes one bookmark on the server (reply code 17, "success"). */
	public final void loadBookmark(String sourceId, ResponseListener listener) {
		post("deletebookmark", "&keyword=" + encode(sourceId), CODE_DELETE_BOOKMARK, listener);
	}

	/** Deletes every bookmark on the server (reply code 29, "success"). */
	public final void fetchBookmarks(ResponseListener listener) {
		post("clearbookmarks", "", CODE_CLEAR_BOOKMARKS, listener);
	}

	/**
	 * The bookmark list: the local one (code 16) or, when there is none here, the server's (code
	 * 35), which openBookmarks then keeps locally.
	 */
	public final void showBookmarks(ResponseListener listener) {
		StringMap bookmarks = loadStore("bookmarks");
		// With no local bookmarks the server is asked instead, and awaitingScan records which
		// reply the camera is waiting for.
		if (bookmarks.isEmpty()) {
			awaitingScan = CODE_BOOKMARKS;
			post("bookmarks", "", CODE_BOOKMARKS, listener);
			return;
		}
		awaitingScan = CODE_LOCAL_BOOKMARKS;
		StringBuilder list = new StringBuilder();
		for (String entry : bookmarks.values()) {
			// entries saved from a result are URL-encoded, entries kept from a bookmark list are not
			list.append("<bookmark>").append(entry.indexOf('<') == -1 ? decode(entry) : entry).append("</bookmark>");
		}
		// The assembled list is URL-encoded as a whole before ProcessResponseThread hands it to
		// the listener.
		new ProcessResponseThread(this, encode(list.toString()), listener).start();
	}

	/**
	 * The history list: the local one (code 22, "EMPTY HISTORY" when history is switched off) or,
	 * when there is none here, the server's (code 34).
	 */
	public final void showHistory(ResponseListener listener) {
		StringMap history = retainedHistory();
		// The server is asked only when history is kept (retain days not 0) and nothing local
		// survived. With 0 days the local branch answers "EMPTY HISTORY".
		if (history.isEmpty() && AppPreferences.getInstance(context).getHistoryRetainDays() != 0) {
			awaitingScan = CODE_HISTORY;
			post("history", "", CODE_HISTORY, listener);
			return;
		}
		awaitingScan = CODE_LOCAL_HISTORY;
		StringBuilder list = new StringBuilder();
		for (String entry : history.values()) {
			// Inserting at the front reverses the stored order: entries A, B, C give
			// "<recent>C</recent><recent>B</recent><recent>A</recent>".
			list.insert(0, "<recent>" + entry + "</recent>"); // newest first
		}
		new HistoryResponseThread(this, listener, history.isEmpty() ? "EMPTY HISTORY" : encode(list.toString())).start();
	}

	/** Rebuilds the history list from the local history, newest first. */
	public final void loadHistory() {
		StringMap history = retainedHistory();
		ItemList list = new ItemList();
		List<String> entries = new ArrayList<String>(history.values());
		// Walking backwards puts the newest entry first, matching showHistory.
		for (int i = entries.size() - 1; i >= 0; i--) {
			list.addItem(findItem(entries.get(i), "widget"));
		}
		AppConfig.getInstance().setRecentList(list);
	}

	/** Deletes the local history and the server's (reply code 30, "Success"). */
	public final synchronized void clearHistory(ResponseListener listener) {
		// The local history is cleared before the request, whatever the server replies.
		saveStore(new StringMap(), "history");
		post("clearhistory", "", CODE_CLEAR_HISTORY, listener);
	}

	/** Puts a result into the history list on show. */
	public final void addRecord(ResultData item) {
		if (AppConfig.getInstance().history == null) {
			AppConfig.getInstance().setRecentList(new ItemList());
		}
		// An item already listed under the same source id is removed before it is added, so it
		// appears only once.
		AppConfig.getInstance().history.removeItem(item.getSourceId());
		AppConfig.getInstance().history.addItem(item);
	}

	/** Marks a result bookmarked (pending) when a local bookmark has its source id. */
	public final void refreshRecord(ResultData item) {
		// The bookmarks are loaded from disk on every call, so the mark follows the current store.
		if (getBookmarks().containsKey(item.getSourceId())) {
			item.markPending();
		} else {
			item.clearPending();
		}
	}

	/** The share chooser for a result; a pick goes to ShareDialogListener. */
	public final AlertDialog createDialog(Activity activity, ResultData result) {
		// Results without labels list their share mediums directly.
		Vector<String> labels = result.getLabels().isEmpty() ? result.getShareMediums() : result.getLabels();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Share");
		// The chosen index goes to ShareDialogListener, which maps it to the same position in the
		// result's share lists.
		builder.setItems(labels.toArray(new String[labels.size()]), new ShareDialogListener(this, result, activity));
		return builder.create();
	}

	// ------------------------------------------------------------------ push and logs

	/** The user opened a push. */
	public final void logPushEvent(String kind, String pushId, String keyword) {
		// A kind of "video" logs "video_accepted", and logPushDismiss gives "video_declined".
		logPush(kind + "_accepted", pushId, keyword);
	}

	/** The user dismissed a push. */
	public final void logPushDismiss(String kind, String pushId, String keyword) {
		logPush(kind + "_declined", pushId, keyword);
	}

	private void logPush(String logData, String pushId, String keyword) {
		sendLog("methodname=log&logdata=" + encode(logData) + "&push_id=" + encode(pushId) + "&keyword="
				+ encode(keyword) + "&uniqueid=" + encode(AppConfig.getInstance().uniqueId) + getCommonParams());
	}

	/** Logs the seconds spent on a widget since startTime (LogUploadTask). */
	public final void trackWidgetUsage(long startTime, Activity activity, ContentItem item) {
		// The division truncates, so 2999 ms counts as 2 seconds.
		int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
		new LogUploadTask(this, encode(item.getTag()), activity, seconds).start();
	}

	// ------------------------------------------------------------------ widgets and navigation

	/** Index in the current result of the widget with this id, or -1. */
	public final int findWidgetIndex(int widgetId) {
		return findWidgetIndex(String.valueOf(widgetId));
	}

	/** The same lookup for an id kept as text, such as the "wid" extra. */
	public final int findWidgetIndex(String widgetId) {
		// With no result on show every lookup gives -1.
		return indexOfTag(currentResult == null ? null : currentResult.getItems(), widgetId);
	}

	/** Index among the custom-menu children of widget parentIndex of the one with this id, or -1. */
	public final int findChildIndex(int parentIndex, int widgetId) {
		// An out-of-range parent index gives -1 instead of throwing.
		if (currentResult == null || parentIndex < 0 || parentIndex >= currentResult.getItems().size()) {
			return -1;
		}
		return indexOfTag(currentResult.getItems().elementAt(parentIndex).getChildren(), String.valueOf(widgetId));
	}

	private static int indexOfTag(Vector<ContentItem> widgets, String widgetId) {
		if (widgets == null || widgetId == null) {
			return -1;
		}
		for (int i = 0; i < widgets.size(); i++) {
			String tag = widgets.elementAt(i).getTag();
			// Both ids are trimmed before comparing, so a tag of " 12 " matches "12".
			if (tag != null && tag.trim().equals(widgetId.trim())) {
				return i;
			}
		}
		return -1;
	}

	/** The widgets of the current result. */
	public final Vector<ContentItem> getContentItems() {
		// With no result on show, a new empty Vector is returned on each call, so additions to it
		// are lost.
		return currentResult == null ? new Vector<ContentItem>() : currentResult.getItems();
	}

	/**
	 * Index of the widget a result opens at once (open_widget, or the widget that was on show when
	 * it was kept), or -1 when it opens in a result screen.
	 */
	public static int getResultScreenId(ResultData item) {
		// The stored position is used only when it is a valid index into the item's widgets.
		if (item != null && item.isDetailsLoaded() && item.getPosition() >= 0
				&& item.getPosition() < item.getItems().size()) {
			return item.getPosition();
		}
		return -1;
	}

	/** The intent that opens widget index of item, which becomes the current result. */
	public final Intent createResultIntent(int index, ResultData item, Context from) {
		// The current result must be set first, because widgetIntent reads its track nodes and
		// source id.
		currentResult = item;
		rememberPreviousScreen(from);
		return widgetIntent(from, item.getItems().elementAt(index), index, false, null);
	}

	/** Opens a widget of the current result in the screen its content type needs. */
	public final void openWidget(Activity activity, ContentItem item, int index, boolean fromCustomMenu, Intent parentIntent) {
		rememberPreviousScreen(activity);
		activity.startActivity(widgetIntent(activity, item, index, fromCustomMenu, parentIntent));
	}

	/** Opens widget index of the current result again, e.g. when its result comes back. */
	public final void openFromIntent(Activity activity, Intent parentIntent, int index, boolean fromCustomMenu) {
		// This needs a current result and a valid index, and uses no null or range check.
		openWidget(activity, currentResult.getItems().elementAt(index), index, fromCustomMenu, parentIntent);
	}

	/** Shows widget index of the current result on its image target (PoseDetection). */
	public final void launch3dTracking(Activity activity, Intent parentIntent, int index, boolean fromCustomMenu) {
		rememberPreviousScreen(activity);
		Intent intent = new Intent(activity, PoseDetection.class);
		putNavigationExtras(activity, intent, currentResult.getItems().elementAt(index), index, fromCustomMenu, parentIntent);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	private void rememberPreviousScreen(Context from) {
		for (Class<?> screen : WIDGET_SCREENS) {
			// Leaving one widget for another keeps the earlier return target, so a chain of
			// widgets still returns to the result or list screen.
			if (screen.isInstance(from)) {
				return;
			}
		}
		// A non-Activity context leaves no screen to return to, which means the way back is the
		// camera.
		previousScreenIntent = from instanceof Activity ? new Intent(from, from.getClass()) : null;
		if (previousScreenIntent != null) {
			// CLEAR_TOP makes returning reuse the existing screen and close the widget screens
			// above it.
			previousScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}

	/**
	 * The screen a widget was opened from (a result or list screen), or null when the way back is
	 * the camera.
	 */
	public static Intent getPreviousScreenIntent(Context context) {
		AppState state = getInstance(context);
		// A copy is returned, so callers can add extras without changing the kept intent.
		return state.previousScreenIntent == null ? null : new Intent(state.previousScreenIntent);
	}

	/** Clears what the last widget left: the bookmark-save mode and a cancelled download. */
	public final void resetState() {
		// The next widget opens without the bookmark-save mode or the cancel flag that the last
		// one left.
		screenMode = 0;
		httpClient.setCancelled(false);
	}

	/**
	 * The intent for a widget: content type "kind[/next]" of its first content picks the screen;
	 * "/camera" asks the screen to return to the camera, "/12" to open widget 12 next.
	 */
	private Intent widgetIntent(Context from, ContentItem item, int index, boolean fromCustomMenu, Intent parentIntent) {
		// The type and path come from the first content only, and the type is lowercased so
		// matching ignores case.
		String type = item.getFlags() != null && item.getFlags().size() > 0 ? item.getFlags().elementAt(0).toLowerCase().trim() : "";
		String path = item.getPaths() != null && item.getPaths().size() > 0 ? item.getPaths().elementAt(0).trim() : "";
		// "3d-model/camera" gives kind "3d-model", and "video/12" gives kind "video"; a type
		// without "/" is its own kind.
		String kind = type.indexOf('/') != -1 ? type.substring(0, type.indexOf('/')) : type;
		Intent intent;
		// a widget with a track node shows its content on its image target
		int position = currentResult == null ? -1 : currentResult.getItems().indexOf(item);
		// A non-empty track node takes priority over every content kind below.
		if (position != -1 && position < currentResult.getTrackNodes().size() && currentResult.getTrackNodes().elementAt(position).length() != 0) {
			intent = new Intent(from, PoseDetection.class);
		} else if (kind.equals("3d-model") && fromCustomMenu) {
			// A 3D model opened from a custom menu goes through IntermediateScreen, which gets the
			// full type including any "/next" part.
			intent = new Intent(from, IntermediateScreen.class);
			intent.putExtra("WidgetContent_type", type);
		} else if (kind.equals("3d-model")) {
			intent = new Intent(from, PVRWait.class);
		} else if (kind.equals("static-model")) {
			intent = new Intent(from, Sio2Viewer.class);
			intent.putExtra("tarlink", path);
		} else if (kind.equals("model-view")) {
			intent = new Intent(from, ModelView.class);
			// The url is handed over through a static field, so the most recent widget's url is
			// the one ModelView reads.
			ModelView.url = path;
		} else if (kind.equals("panorama") || kind.equals("image-overlay")) {
			intent = new Intent(from, PanoramicLoading.class);
			intent.putExtra("widgetContentType", type);
		} else if ((kind.equals("video") || kind.equals("audio"))
				&& (path.toLowerCase().contains("youtube") || path.toLowerCase().contains("youtu.be"))) {
			intent = new Intent(from, YouTubePlayerActivity.class);
			intent.putExtra(YouTubePlayerActivity.EXTRA_VIDEO_ID, YouTubePlayerActivity.extractVideoId(path));
		} else if (kind.equals("video") || kind.equals("audio")) {
			intent = new Intent(from, MediaHandler.class);
			// As with ModelView, the media url goes through a static field of the screen.
			MediaHandler.mediaUrl = path;
			intent.putExtra("content", kind);
			intent.putExtra("audioName", item.title);
		} else if (kind.equals("map")) {
			// the marker view the user chose last: the map or the AR view
			boolean onMap = AppPreferences.getInstance(from).getMapMarkerKey().equals(AppPreferences.mapMarkerDefault);
			intent = new Intent(from, onMap ? MapsActivity.class : MixView.class);
		} else if (path.length() != 0) {
			// Every other kind that has a path opens in the web view, whatever its type.
			intent = new Intent(from, WebViewActivity.class);
			// Placeholders are filled only when the url has both "?" and "$".
			String url = path.contains("?") && path.contains("$")
					? resolveUrlParams(path, currentResult == null ? null : currentResult.getSourceId(), item.getTag())
					: path;
			intent.putExtra(WebViewActivity.BROWSER_URL_EXTRA, url);
		} else {
			// A widget whose first content has no path opens the no-result screen.
			intent = new Intent(from, Noresultfound.class);
		}
		putNavigationExtras(from, intent, item, index, fromCustomMenu, parentIntent);
		// The first content's orientation is stored under its path, so getOrientation can find it
		// by url. "1" is stored as 1, and non-numeric values are skipped.
		if (!type.equals("") && path.length() != 0 && item.getExtras() != null && item.getExtras().size() > 0) {
			int orientation = parseInt(item.getExtras().elementAt(0), -1);
			if (orientation != -1) {
				orientations.put(path, orientation);
			}
		}
		// The text after the first "/" is the follow-up: "camera" asks the screen to return to the
		// camera.
		String next = type.indexOf('/') != -1 ? type.substring(type.indexOf('/') + 1) : "";
		if (next.equals("camera")) {
			intent.putExtra("showCameraConfig", true);
		} else if (XmlParser.parseWidgetId(type) != -1) {
			intent.putExtra("showNextWidget", true);
			intent.putExtra("nextWidgetId", XmlParser.parseWidgetId(type));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/** The extras every widget screen reads to know what it shows and where to go back to. */
	private void putNavigationExtras(Context from, Intent intent, ContentItem item, int index, boolean fromCustomMenu,
			Intent parentIntent) {
		// Leaving the pose, 3D or panorama screen sets the screen id to 2, 3 or 4. From any other
		// screen, the parent intent's SCREEN_ID is carried on, or -1 when there is none.
		int screenId = PoseDetection.class.isInstance(from) ? 2 : PVRShell.class.isInstance(from) ? 3
				: ViewPanoramaActivity.class.isInstance(from) ? 4 : parentIntent != null ? parentIntent.getIntExtra("SCREEN_ID", -1) : -1;
		int childIndex = -1;
		// The child index is looked up only for a custom-menu launch with a valid parent index;
		// otherwise it stays -1.
		if (fromCustomMenu && currentResult != null && index >= 0 && index < currentResult.getItems().size()) {
			childIndex = currentResult.getItems().elementAt(index).getChildren().indexOf(item);
		}
		// Several keys receive the same index and flags, and each widget screen reads its own key.
		intent.putExtra("indexOfWidget2Launch", index);
		intent.putExtra("indexOfContentIdInWidget", 0);
		intent.putExtra("indexOfCustomWidget2Launch", childIndex);
		intent.putExtra("currentwidgetid", index);
		intent.putExtra("parentWidgetIndex", index);
		intent.putExtra("fromCustomMenu", fromCustomMenu);
		intent.putExtra("forCustomMenu", fromCustomMenu);
		intent.putExtra("wid", item.getTag());
		intent.putExtra("SCREEN_ID", screenId);
		intent.putExtra("FROM_WHICH_SCREEN", screenId);
		if (item.getExtras() != null && item.getExtras().size() > 0 && item.getExtras().elementAt(0).length() != 0) {
			intent.putExtra("ORIENTATION", item.getExtras().elementAt(0));
		}
		boolean fromBookmark = currentResult != null && currentResult.fromBookmark;
		boolean fromHistory = currentResult != null && currentResult.fromHistory;
		// Parent screen and widget come only from a parent intent, and default to -1 when it lacks
		// them.
		if (parentIntent != null) {
			intent.putExtra("PARENT_SCREEN_ID", parentIntent.getIntExtra("PARENT_SCREEN_ID", -1));
			intent.putExtra("PARENT_WIDGET_INDEX", parentIntent.getIntExtra("PARENT_WIDGET_INDEX", -1));
			// The flags are ORed, so a widget reached from a bookmark or history entry keeps that
			// mark through every widget opened from it.
			fromBookmark |= parentIntent.getBooleanExtra("FROM_BOOKMARK", false);
			fromHistory |= parentIntent.getBooleanExtra("FROM_HISTORY", false);
		}
		intent.putExtra("FROM_BOOKMARK", fromBookmark);
		intent.putExtra("FROM_HISTORY", fromHistory);
	}

	/**
	 * Fills the "$keyword", "$wid" and "$uniqueid" placeholders in the query of a content url.
	 */
	public final String resolveUrlParams(String url, String keyword, String widgetId) {
		// Every occurrence is replaced by its encoded value: "?k=$keyword&w=$wid" with keyword
		// "red car" and widget "7" becomes "?k=red+car&w=7".
		return url.replace("$keyword", encode(keyword)).replace("$wid", encode(widgetId))
				.replace("$uniqueid", encode(AppConfig.getInstance().uniqueId));
	}

	/** The orientation a widget's content asked for, by content url, or -1. */
	public static int getOrientation(String url) {
		// The url is trimmed before the lookup, matching the trimmed path used when the
		// orientation was stored.
		Integer orientation = url == null ? null : orientations.get(url.trim());
		return orientation == null ? -1 : orientation.intValue();
	}

	/**
	 * Downloads a panorama or image-overlay archive into the app's files and unpacks it into a
	 * folder named after the archive ("tour.zip" into "tour"). True when that folder exists.
	 */
	public final boolean downloadAssets(String url) {
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		// The base name ends at the first dot, so "pack.tar.gz" unpacks to "pack".
		String baseName = fileName.indexOf('.') != -1 ? fileName.substring(0, fileName.indexOf('.')) : fileName;
		String filesDir = context.getFilesDir().getAbsolutePath();
		File folder = new File(filesDir, baseName);
		// An existing folder counts as already unpacked, and nothing is downloaded.
		if (!folder.isDirectory()) {
			byte[] archive = HttpManager.fetchBytes(url, TIMEOUT_MS);
			if (archive == null) {
				return false;
			}
			File archiveFile = new File(filesDir, fileName);
			try {
				java.io.FileOutputStream out = new java.io.FileOutputStream(archiveFile);
				out.write(archive);
				out.close();
				if (fileName.toLowerCase().endsWith(".zip")) {
					FileStore.unzipFile(archiveFile.getAbsolutePath(), folder.getAbsolutePath());
				} else {
					// Anything that is not a zip is unpacked into the files folder itself, so the
					// check below passes only if the archive contains a top folder named after its
					// base name.
					FileStore.extractTarGz(filesDir, archiveFile.getAbsolutePath());
				}
			} catch (java.io.IOException e) {
				e.printStackTrace();
			} finally {
				// The archive file is deleted in every case, and only the unpacked folder is kept.
				archiveFile.delete();
			}
		}
		return folder.isDirectory();
	}

	/**
	 * Downloads the files of a 3D widget into external storage: the model (caption) from the
	 * widget url, then every texture and model part (url, file name pairs). notify tells the waiting
	 * screen (PVRWait or PVRLoading) that the data is there.
	 */
	public final void downloadContent(ResultData result, ContentItem item, boolean notify) {
		FileStore store = new FileStore();
		// The model file is fetched only when it has a name and a url and is not already in
		// external storage.
		if (item.getCaption() != null && item.getCaption().length() != 0 && item.getUrl() != null
				&& !store.externalFileExists(item.getCaption())) {
			saveDownload(store, item.getUrl(), item.getCaption());
		}
		// Plain files come first, then the model rows built in parseWidget.
		downloadRows(store, item.getItems(), item.getPairs());
		downloadRows(store, item.getLines(), item.getBlocks());
		if (result != null) {
			// The result is marked complete even when some downloads failed.
			result.markComplete();
		}
		if (notify) {
			// Each waiting screen is told only if it is registered. A screen that is not open gets
			// nothing.
			if (ScreenRegistry.getInstance().getPvrWait() != null) {
				ScreenRegistry.getInstance().getPvrWait().handler.sendEmptyMessage(2);
			}
			if (ScreenRegistry.getInstance().getPvrLoading() != null) {
				ScreenRegistry.getInstance().getPvrLoading().mHandler.sendEmptyMessage(2);
			}
		}
	}

	/** LooperTaskThread: fetches a widget's files in the background, with no screen waiting. */
	public final void processItem(ContentItem item) {
		// currentResult may be null, and downloadContent skips the completion mark in that case.
		downloadContent(currentResult, item, false);
	}

	private static void downloadRows(FileStore store, Vector<String[]> urls, Vector<String[]> names) {
		if (urls == null || names == null) {
			return;
		}
		// Only rows present in both vectors are processed.
		for (int row = 0; row < urls.size() && row < names.size(); row++) {
			String[] rowUrls = urls.elementAt(row);
			String[] rowNames = names.elementAt(row);
			// the last column of a row is its label
			for (int col = 0; col < rowUrls.length - 1 && col < rowNames.length; col++) {
				// A file named "camera" is never downloaded, and files already present are not
				// fetched again.
				if (!rowNames[col].equalsIgnoreCase("camera") && !store.externalFileExists(rowNames[col])) {
					saveDownload(store, rowUrls[col], rowNames[col]);
				}
			}
		}
	}

	private static void saveDownload(FileStore store, String url, String name) {
		byte[] data = HttpManager.fetchBytes(url, TIMEOUT_MS);
		// A failed download saves nothing and is not retried here.
		if (data != null) {
			store.saveExternalFile(name, data);
		}
	}

	/** GalleryShare starts from a clean picture holder. */
	public final void convertImageToDefault() {
		imageFromCSapp = false;
		// The holder's bitmaps are recycled, so they must not be drawn after this call.
		PreviewImageHolder.getInstance().recycleBitmaps();
	}
}
