/*
 * Receives GCM push messages; on registration it stores the trimmed id. For each message,
 * handleIntent parses the XML Payload extra into fields of this instance and packs them into a
 * TrackInfo record. When no running task has this package's activity on top, it stores the record
 * and posts a system notification; otherwise it hands off to PushFallbackThread. broadcastReceived
 * reads the same fields, so it only carries data after handleIntent has filled them.
 */
package com.pridevan.sandesh;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.pridevan.upload.StringSplitter;
import com.google.android.gcm.GCMBaseIntentService;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.PushNotificationStore;
import com.pridevan.util.TrackInfo;
import com.pridevan.util.XmlParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Passed to the base class in the constructor as the GCM sender id.
	 */
	public static String senderId = "YOUR_GCM_SENDER_ID";
	public static int notificationId = 1;
	public Context context;

	// the first notification opens BrowserActivity, later ones open Brows
	public static int shownCount = 0;

	ArrayList<Notification> notifications = null;
	Iterator<Notification> notificationIterator = null;
	Notification lastNotification = null;

	/**
	 * Parsed values of the latest message. Each message overwrites them, and broadcastReceived
	 * reads them afterwards.
	 */
	int action;
	String[] buttonTexts;
	String payload = "";
	String widgetId = null;
	String pushId = "";
	String keyword = "";
	String widgetValue = "";
	String message = "";
	String tickerText = "";
	String header2 = "";
	String desc = "";
	String buttons = "";
	String actionString = "";
	long curTime = 0;

	TrackInfo pushRecord = null;

	/**
	 * Id must be non-null. The trimmed value is kept both in preferences and in AppConfig, and
	 * sent with the following requests.
	 */
	private void storeRegistrationId(String Id) {
		AppPreferences.getInstance(getApplicationContext()).setSocialKey(Id.trim() + "");
		AppConfig.getInstance().registrationId = Id.trim() + "";
		AppState.getInstance(getApplicationContext()).markRegistered();
	}

	public GCMIntentService() {
		super(senderId);
	}

	@Override
	protected void onRegistered(Context context, String s) {
		storeRegistrationId(s);
	}

	@Override
	protected void onUnregistered(Context context, String s) {
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		handleIntent(context, intent);
	}

	@Override
	protected void onError(Context context, String s) {
	}

	/**
	 * Does nothing when the Intent has no extras. Otherwise the a tag must hold a decimal int,
	 * since Integer.parseInt throws and nothing here catches it.
	 */
	private void handleIntent(Context ctx, Intent intent) {
		context = ctx;
		Bundle extras = intent.getExtras();

		if (extras != null) {
			payload = (String) extras.get("Payload");
			// Reset for each message so a widget id from an earlier push is not carried over when
			// this payload's w tag is blank.
			widgetId = null;

			keyword = XmlParser.getTagValue(payload, "k");
			pushId = XmlParser.getTagValue(payload, "id");
			widgetValue = XmlParser.getTagValue(payload, "w");
			if (widgetValue != null && widgetValue.trim().length() != 0) {
				widgetId = widgetValue;
			}
			message = XmlParser.getTagValue(payload, "m");
			// The ticker, header and description are nested tags inside the m value, not the whole
			// payload.
			tickerText = XmlParser.getTagValue(message, "t0");
			header2 = XmlParser.getTagValue(message, "t1");
			desc = XmlParser.getTagValue(message, "d");
			actionString = XmlParser.getTagValue(payload, "a");
			action = Integer.parseInt(actionString);

			buttons = XmlParser.getTagValue(payload, "b");
			// The comma count is passed along with the b value to split it. Entries 0 and 1 of the
			// result are read later, so the b tag has to yield at least two texts.
			int commaCount = StringSplitter.countOccurrences(buttons, ",");
			buttonTexts = StringSplitter.split(buttons, ",", commaCount);

			curTime = System.currentTimeMillis();

			// The push is kept in a TrackInfo with its fields reused: receive time in length,
			// keyword in artist, widget id in title, message in album, ticker in genre, header in
			// filePath, description in coverUrl, action in rank, button texts in keywords and push
			// id in position.
			pushRecord = new TrackInfo();
			pushRecord.setLength(curTime);
			pushRecord.setArtist(keyword);
			pushRecord.setTitle(widgetId);
			pushRecord.setAlbum(message);
			pushRecord.setGenre(tickerText);
			pushRecord.setFilePath(header2);
			pushRecord.setCoverUrl(desc);
			pushRecord.setRank(action);
			pushRecord.setKeywords(buttonTexts);
			// The push id is optional. When present it must parse as an int to be stored as the
			// position, while the intents below keep its text form.
			if (pushId != null) {
				pushRecord.setPosition(Integer.parseInt(pushId));
			}
			pushRecord.setCreatedAt(new Date());

			// if app is open then update an interface
			if (!isAppInForeground(context)) {
				pushRecord.setSelected(false);
				PushNotificationStore.getInstance(getApplicationContext()).add(pushRecord);

				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

				int icon = R.drawable.applogo;
				// This local shadows the tickerText field, which is why the extras below use
				// this.tickerText.
				CharSequence tickerText = this.tickerText;
				long when = System.currentTimeMillis();

				Notification notification = new Notification(icon, tickerText, when);

				Context context2 = context.getApplicationContext();
				notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				shownCount++;
				// The first message takes shownCount from 0 to 1, and this branch raises it to 2.
				// Later messages see 3, 4 and onward, so they always take the else branch.
				if (shownCount == 1) {
					shownCount++;
					Intent notificationIntent = new Intent(context.getApplicationContext(), BrowserActivity.class);
					notificationIntent.putExtra("Header", header2);
					notificationIntent.putExtra("Desc", desc);
					notificationIntent.putExtra("TickerText", this.tickerText);
					notificationIntent.putExtra("title", header2);
					notificationIntent.putExtra("KEYWORD", keyword);
					notificationIntent.putExtra("ACTION", action);
					notificationIntent.putExtra("B1", buttonTexts[0]);
					notificationIntent.putExtra("B2", buttonTexts[1]);
					notificationIntent.putExtra("Buttontext", buttonTexts);
					notificationIntent.putExtra("message", message);
					notificationIntent.putExtra("id", curTime);
					if (pushId != null) {
						notificationIntent.putExtra("PUSH_ID", pushId);
					}
					// The low 32 bits of the current time serve as both the PendingIntent request
					// code and the notification id. Each message gets its own notification, and
					// FLAG_CANCEL_CURRENT only replaces an intent with the same code.
					notificationId = (int) System.currentTimeMillis();
					if (widgetId != null) {

						notificationIntent.putExtra("WIDGET_ID", widgetId);
					}

					PendingIntent contentIntent = PendingIntent.getActivity(context2, notificationId, notificationIntent , PendingIntent.FLAG_CANCEL_CURRENT);
					notification.setLatestEventInfo(context2, header2, desc, contentIntent);
				} else {
					Intent notificationIntent = new Intent(getApplicationContext(), Brows.class);
					notificationIntent.putExtra("Header", header2);
					notificationIntent.putExtra("Desc", desc);
					notificationIntent.putExtra("KEYWORD", keyword);
					notificationIntent.putExtra("ACTION", action);
					notificationIntent.putExtra("B1", buttonTexts[0]);
					notificationIntent.putExtra("B2", buttonTexts[1]);
					notificationIntent.putExtra("Buttontext", buttonTexts);
					notificationIntent.putExtra("message", message);
					notificationIntent.putExtra("id", curTime);
					notificationIntent.putExtra("TickerText", this.tickerText);
					notificationIntent.putExtra("title", header2);
					if (pushId != null) {
						notificationIntent.putExtra("PUSH_ID", pushId);
					}
					notificationId = (int) System.currentTimeMillis();
					if (widgetId != null) {

						notificationIntent.putExtra("WIDGET_ID", widgetId);
					}
					PendingIntent contentIntent = PendingIntent.getActivity(context2, notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

					notification.setLatestEventInfo(context2, header2, desc, contentIntent);
				}
				mNotificationManager.notify(notificationId, notification);
			} else {
				// In this branch no notification is posted and the record is not stored;
				// PushFallbackThread receives this service and the context.
				PushFallbackThread pfthread = new PushFallbackThread(GCMIntentService.this, context);
				pfthread.start();
			}

		}
	}

	/**
	 * Sends the last parsed message as a GCM_RECEIVED_ACTION broadcast, with the notification
	 * extras plus a gcm extra holding the message. It does so only when isLong is true, and a null
	 * isLong throws on unboxing. It also overwrites the shared notificationId.
	 */
	void broadcastReceived(Boolean isLong) {
		if (isLong) {
			Intent intent = new Intent();
			intent.setAction("GCM_RECEIVED_ACTION");
			intent.putExtra("gcm", message);
			intent.putExtra("Header", header2);
			intent.putExtra("Desc", desc);
			intent.putExtra("KEYWORD", keyword);
			intent.putExtra("ACTION", action);
			intent.putExtra("B1", buttonTexts[0]);
			intent.putExtra("B2", buttonTexts[1]);
			intent.putExtra("Buttontext", buttonTexts);
			intent.putExtra("message", message);
			intent.putExtra("id", curTime);
			intent.putExtra("TickerText", this.tickerText);
			intent.putExtra("title", header2);
			if (pushId != null) {

				intent.putExtra("PUSH_ID", pushId);
			}
			notificationId = (int) System.currentTimeMillis();
			if (widgetId != null) {

				intent.putExtra("WIDGET_ID", widgetId);
			}

			context.sendBroadcast(intent);
		}
	}

	/**
	 * Scans every running task and returns true as soon as any task's top activity has this
	 * package name, compared trimmed and ignoring case. A background task of the app therefore
	 * also counts.
	 */
	private static boolean isAppInForeground(Context context) {
		boolean isForeground = false;
		String packeageName = context.getPackageName();
		ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
		for (int i = 0; i < taskInfo.size(); i++) {
			if (taskInfo.get(i).topActivity.getPackageName().trim().equalsIgnoreCase(packeageName.trim())) {
				isForeground = true;
				break;
			}
		}
		return isForeground;
	}
}
