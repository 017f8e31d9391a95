/*
 * Turns URL-encoded XML responses into app state and screen changes. openBookmarks, openRecent and
 * openMap build lists or markers from a response and replace the calling activity with a list, map
 * or AR screen. handleResult reads flags into AppState, saves a history entry, picks a result
 * screen and can start CpuCheckThread, DataRefreshThread or a bookmark save. The methods share
 * AppState's currentResult, the static highFrequencyCpu flag and pendingValue, and every context
 * passed in is cast to Activity.
 */
package com.pridevan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.CameraManager;
import com.norvedex.MapsActivity;
import com.pridevan.ar.MarkerRepository;
import com.pridevan.ar.MixView;
import com.pridevan.ar.ServerResponse;
import com.pridevan.newUI.ExpandedResultScreen;
import com.pridevan.newUI.ItemList;
import com.pridevan.newUI.MainResultScreen;
import com.pridevan.newUI.PVRShell;
import com.pridevan.newUI.ResultData;
import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.newUI.ViewHistory;
import com.pridevan.newUI.Viewbookmark;
import com.pridevan.sandesh.Brows;
import com.pridevan.sandesh.BrowserActivity;
import com.pridevan.tracking.pose.PoseDetection;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public final class ResultActions implements ResultCodes {

	private static ResultActions instance = null;
	/**
	 * Written by CpuCheckThread: it becomes true after a cache update is requested on a fast CPU,
	 * which stops further requests, and false on a slow reading.
	 */
	public static boolean highFrequencyCpu = false;
	/**
	 * handleResult starts a DataRefreshThread when this equals "1", ignoring case; null or any
	 * other value skips the refresh.
	 */
	String pendingValue = "";

	public static ResultActions getInstance() {
		if (instance == null) {
			instance = new ResultActions();
		}
		return instance;
	}

	private void startCacheUpdate(Context context) {
		CpuCheckThread c = new CpuCheckThread(this, context);
		c.start();
	}

	/**
	 * Builds the bookmark list from each bookmark element that AppState resolves, stores it in
	 * AppConfig, then replaces the calling activity. If decoding fails the string stays empty
	 * and the list is empty. The context must be an Activity.
	 */
	public static void openBookmarks(Context context, String data, int callingActivityId) {
		String decodedString = "";
		try {
			decodedString = URLDecoder.decode(data, "UTF-8");
		} catch (UnsupportedEncodingException e3) {
			e3.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		XmlParser parser = new XmlParser();
		// Each bookmark element's content is looked up with findItem, and a lookup that throws
		// drops that entry.
		Vector<String> results = parser.getTagValues(decodedString, "bookmark");
		ResultData item = null;
		ItemList bookmarkList = new ItemList();
		for (int i = 0; i < results.size(); i++) {
			try {
				item = AppState.getInstance(context).findItem(results.elementAt(i), "widget");
			} catch (Exception e1) {
				item = null;
				try {
					item.clear();
				} catch (Exception e) {
				}
			}
			if (item != null) {
				// Only in bookmark mode is each found item's stored value rewritten with its raw
				// bookmark element.
				if (callingActivityId == CODE_BOOKMARK_MODE)
					AppState.getInstance(context).updateItem(item.getSourceId(), results.elementAt(i));
				bookmarkList.addItem(item);
			}
		}

		AppConfig.getInstance().setBookmarkList(bookmarkList);
		results.clear();
		if ((Activity) context instanceof CameraActivity) {
			((CameraActivity) context).releaseCameraPreview();
			CameraManager.getInstance().close();
		}
		Intent intent = new Intent(context, Viewbookmark.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("SCREEN_ID", AppState.awaitingScan);
		((Activity) context).startActivity(intent);
		((Activity) context).finish();
	}

	/**
	 * Runs cat on cpu0's cpuinfo_max_freq, which holds the maximum clock in kHz, collects the
	 * output in 10-byte reads and trims it. An IOException yields an empty string, which makes the
	 * caller's parseInt fail.
	 */
	public static String readCpuMaxFreq() {
		ProcessBuilder cmd;
		String line = "";
		String[] args = new String[2];
		//CPU Frequency
		args[0] = "/system/bin/cat";
		args[1] = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

		InputStream in = null;
		try {
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			in = process.getInputStream();
			byte[] re = new byte[10];
			while (in.read(re) != -1) {
				line = line + new String(re);
			}
			in.close();
		} catch (IOException xe) {
			xe.printStackTrace();
		}

		return line.trim();
	}

	/**
	 * Parses the decoded response into ServerResponse markers for MarkerRepository, then opens
	 * MapsActivity when the map marker preference is "map_marker_mp" and MixView otherwise. If
	 * decoding fails, the raw string is parsed. Here the caller is finished before the next screen
	 * starts.
	 */
	public static void openMap(Context context, String data) {
		try {
			data = URLDecoder.decode(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		List<ServerResponse> serverResponse = AppState.getInstance(context).parseResults(data);
		MarkerRepository.getInstance(context).setMarkers(serverResponse);
		AppConfig.getInstance();
		if (AppPreferences.getInstance(context).getMapMarkerKey().equals("map_marker_mp")) {
			Intent intent = new Intent(context, MapsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((Activity) context).finish();
			((Activity) context).startActivity(intent);
		} else {
			Intent intent = new Intent(context, MixView.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((Activity) context).finish();
			((Activity) context).startActivity(intent);
		}
	}

	private String getPendingValue() {
		return pendingValue;
	}

	/**
	 * Works like openBookmarks for recent elements: null elements are skipped, each found item's
	 * key is set to its raw element, and nothing is rewritten in AppState. ViewHistory then
	 * replaces the caller, with no SCREEN_ID passed.
	 */
	public static void openRecent(Context context, String data) {
		String decodedString = "";
		try {
			decodedString = URLDecoder.decode(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		XmlParser parser = new XmlParser();
		Vector<String> results = parser.getTagValues(decodedString, "recent");
		ResultData item = null;
		ItemList itemList = new ItemList();
		for (int i = 0; i < results.size(); i++) {
			if (results.elementAt(i) != null) {
				try {
					item = AppState.getInstance(context).findItem(results.elementAt(i), "widget");
				} catch (Exception e) {
					item = null;
					try {
						item.clear();
					} catch (Exception ex) {
					}
				}
				if (item != null) {
					item.setKey(results.elementAt(i));
					itemList.addItem(item);
				}
			}
		}
		if (AppConfig.getInstance().cacheWriter != null) {
			AppConfig.getInstance().cacheWriter.release();
			AppConfig.getInstance().cacheWriter = null;
		}

		if ((Activity) context instanceof CameraActivity) {
			((CameraActivity) context).releaseCameraPreview();
			if (CameraManager.getInstance() != null) {
				CameraManager.getInstance().close();
			}
		}
		AppConfig.getInstance().setRecentList(itemList);

		results.clear();

		Intent intent = new Intent(context, ViewHistory.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) context).startActivity(intent);
		((Activity) context).finish();
	}

	/**
	 * Handles one scan response. It stores side values in AppState, replaces currentResult, saves
	 * a history entry, chooses the result screen, sets display flags and swaps activities.
	 * findItem must return a result here, because currentResult is used below without null checks.
	 */
	public final void handleResult(Context context, String data) {
		try {
			data = URLDecoder.decode(data, "UTF-8");
		} catch (UnsupportedEncodingException e3) {
			e3.printStackTrace();
		}
		XmlParser parser = new XmlParser();
		String cpuCheckData = "";
		// Cache update requests are ignored when the caller is a browser activity; otherwise a
		// trimmed value of "1" starts the CPU check.
		if (!((context instanceof BrowserActivity) || context instanceof Brows)) {
			cpuCheckData = parser.getTagValue(data, "cache_update");
			if (cpuCheckData != null) {
				if (cpuCheckData.trim().equals("1")) {
					startCacheUpdate(context);
				}
			}
		}

		// For bm, history and did_you_mean, only a non-blank value replaces the AppState field; a
		// missing or blank tag keeps the previous value.
		cpuCheckData = XmlParser.getTagValue(data, "bm");
		if (cpuCheckData != null)
			if (cpuCheckData.trim().length() != 0)
				AppState.bookmarkData = cpuCheckData;

		cpuCheckData = XmlParser.getTagValue(data, "history");
		if (cpuCheckData != null)
			if (cpuCheckData.trim().length() != 0)
				AppState.historyData = cpuCheckData;

		cpuCheckData = XmlParser.getTagValue(data, "did_you_mean");
		if (cpuCheckData != null) {
			if (cpuCheckData.trim().length() != 0)
				AppState.didYouMean = cpuCheckData;
		}

		cpuCheckData = XmlParser.getTagValue(data, "reference_id");

		// reference_id is stored even when absent, so a response without it sets the reference id
		// to null.
		AppConfig.getInstance().referenceId = cpuCheckData;

		String xmlString = "";

		AppState.getInstance(context.getApplicationContext()).currentResult = AppState.getInstance(context).findItem(data, "scan");

		Intent intent = null;
		// A history entry is saved only for a plain result: the response must contain none of
		// <bm>, <history>, <did_you_mean> or the no_result content type.
		if (data.indexOf("<bm>") == -1 && data.indexOf("<history>") == -1 && data.indexOf("<did_you_mean>") == -1 && data.indexOf("<contenttype>no_result</contenttype>") == -1) {
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy,hh:mm a");
			Date date = new Date();
			String result = XmlParser.getTagValue(data, "scan");

			String tempData = result;
			// Without a scan element, the whole response becomes the key if it contains both
			// "widget" and "info"; otherwise tempData stays null and no history is saved.
			if (result == null) {
				if (data.indexOf("widget") != -1 && data.indexOf("info") != -1)
					tempData = data;
			}
			if (tempData != null) {
			String xml = "";
			try {
				xml = URLEncoder.encode(tempData, "UTF-8");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			AppState.getInstance(context.getApplicationContext()).currentResult.setKey(tempData);

			// The entry is a history_timestamp element followed by the URL-encoded key, saved with
			// saveItem under the source id, whereas bookmarks use updateItem.
			xmlString = "<history_timestamp>" + sdf.format(date) + "</history_timestamp>" + xml;
			AppState.getInstance(context).saveItem(AppState.getInstance(context.getApplicationContext()).currentResult.getSourceId(), xmlString);
			}
		}

		AppState.getInstance(context).trackScan(AppState.getInstance(context.getApplicationContext()).currentResult);
		int index = AppState.getInstance(context).getResultScreenId(
												AppState.getInstance(context.getApplicationContext()).currentResult);

		AppState appStateInstance = AppState.getInstance(context.getApplicationContext());

		// A screen index other than -1 gives the result's own intent and marks the result liked.
		// Otherwise a result that is selected and requested opens MainResultScreen, and any other
		// result opens ExpandedResultScreen. For example, index -1 with selected true and
		// requested false opens ExpandedResultScreen.
		if (index != -1) {
			intent = AppState.getInstance(context).createResultIntent(index,
													AppState.getInstance(context.getApplicationContext()).currentResult, context);
			appStateInstance.currentResult.setLiked(true);
		} else if (AppState.getInstance(context.getApplicationContext()).currentResult.isSelected() && AppState.getInstance(context.getApplicationContext()).currentResult.isRequested()) {
			AppState.getInstance(context.getApplicationContext()).currentResult.dirty = true;

			intent = new Intent(context, MainResultScreen.class);

		} else {
			AppState.getInstance(context.getApplicationContext()).currentResult.shown = false;
			AppState.getInstance(context.getApplicationContext()).currentResult.dirty = true;
			AppState.getInstance(context.getApplicationContext()).currentResult.hidden = false;
			intent = new Intent(context, ExpandedResultScreen.class);

		}

		if (pendingValue != null) {
			if (pendingValue.equalsIgnoreCase("1")) {

				DataRefreshThread refreshThread = new DataRefreshThread(this, context);
				refreshThread.start();

			}
		}
		// These flags are reset after every branch, so the branch-specific settings above always
		// end with the same values.
		appStateInstance.currentResult.shown = false;
		appStateInstance.currentResult.dirty = true;
		appStateInstance.currentResult.hidden = false;
		// A response containing <valid_result>true</valid_result> counts a successful scan and
		// disables the result; any other response enables it.
		if (data.contains("<valid_result>true</valid_result>")) {
			AppPreferences.getInstance(context).incrementSuccessScanCount();
			appStateInstance.currentResult.setEnabled(false);
		} else {
			appStateInstance.currentResult.setEnabled(true);
		}
		// Only createResultIntent can leave intent null; in that case no screen starts and the
		// caller stays open.
		if (intent != null) {

			// Leaving the camera screen cancels its timers, resets it, removes overlays, and
			// closes then restarts the camera preview.
			if ((Activity) context instanceof CameraActivity) {
				CameraActivity temp = (CameraActivity) context;
				temp.cancelTimers();
				temp.resetAll();
				temp.removeOverlays();
				if (CameraManager.getInstance() != null) {
					CameraManager.getInstance().close();
					CameraManager.getInstance().startPreview();
				}
			}
			int mode = AppState.getInstance(context).getScreenMode();
			if (mode == 114) {
				saveBookmarkAsync(appStateInstance.currentResult, context);
			}
			// If the target is the PoseDetection screen and one is registered, that instance is
			// cleared and finished before the new one starts.
			if (intent.toUri(Intent.URI_INTENT_SCHEME).trim().contains("PoseDetection") && ScreenRegistry.getInstance().getPoseDetection() != null) {
				PoseDetection PoseDetectionInstance = ScreenRegistry.getInstance().getPoseDetection();
				PoseDetectionInstance.clearViews();
				PoseDetectionInstance.finish();
			}

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((Activity) context).startActivity(intent);
			// The caller is finished after the start. A PoseDetection caller is finished only
			// while the registry holds one, and a PVRShell caller first releases its camera.
			if ((Activity) context instanceof PoseDetection) {
				if (ScreenRegistry.getInstance().getPoseDetection() != null) {
					PoseDetection temp = (PoseDetection) context;
					temp.clearViews();
					temp.finish();
				}
			}
			else if ((Activity) context instanceof PVRShell) {
				PVRShell temp = (PVRShell) context;
				PVRShell.releaseCamera();
				temp.finish();
			}
			else {
				((Activity) context).finish();
			}

		}

	}

	public final void saveBookmarkAsync(ResultData selectedItem, Context context) {
		Thread saveBookmarkThread = new Thread(new BookmarkSaveRunnable(this, selectedItem, context));
		saveBookmarkThread.start();
	}

	public final void setPendingValue(String pendingValue) {
		this.pendingValue = pendingValue;
	}
}
