/*
 * Connects JavaScript on the web page to Android by turning string arguments into intents for the
 * dialer, the messaging app, the calendar editor or an email app, each started from the held
 * WebViewActivity. Methods that take callbackName then call activity.callWebJavaScript with a
 * code: 1 after calendar events and 2 after SMS and email. That call follows startActivity right
 * away, so it signals only that the intent was launched, not that the user finished. Every method
 * catches Exception and only prints the stack trace, so a failure never reaches the page script.
 */
package com.pridevan.newUI.webview;

import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JavaScriptInterface {

	/**
	 * Serves as the Context for toasts and as the launcher for every intent and JavaScript
	 * callback in this class.
	 */
	WebViewActivity activity;

	/** Instantiate the interface and set the activity */
	public JavaScriptInterface(WebViewActivity activity) {
		this.activity = activity;
	}

	/** Show a toast from the web page */
	@JavascriptInterface
	public void showToast(String toast) {
		Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface
	public void MakeCall(String number) {
		try {
			Intent dialIntent = new Intent(Intent.ACTION_DIAL);
			// ACTION_DIAL opens the dialer with the number filled in; the user must still press
			// call.
			dialIntent.setData(Uri.parse("tel:" + number));
			activity.startActivity(dialIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// String title, String venue, String starttime, String endTime, String
	// description
	@JavascriptInterface
	public void AddEvent(String title, String venue, String starttime, String endTime, String description, String callbackName) {
		try {
			// Parses date-only strings, so begin and end fall at midnight in the device's default
			// time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			Date d1 = null;
			Date d2 = null;
			try {
				d1 = sdf.parse(starttime);
				d2 = sdf.parse(endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Calendar calDate = Calendar.getInstance();
			// If parsing failed, d1 is null and setTime throws; the outer catch swallows it, so
			// neither the calendar editor nor the callback runs.
			calDate.setTime(d1);

			Intent i = new Intent(Intent.ACTION_EDIT);
			i.setType("vnd.android.cursor.item/event");
			// The calendar editor reads beginTime and endTime as epoch milliseconds.
			i.putExtra("beginTime", calDate.getTimeInMillis());
			i.putExtra("eventLocation",venue);

			calDate.clear();
			// A fresh Calendar is used for the end time, so the begin value already stored in the
			// intent is unaffected by clear().
			calDate = Calendar.getInstance();
			calDate.setTime(d2);
			
			i.putExtra("endTime",calDate.getTimeInMillis());
			i.putExtra("title", title);

			activity.startActivity(i);
			activity.callWebJavaScript(callbackName,1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void SendSMS(String number, String message,String callbackName) {
		try {
			// An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the number, and
			// sms_body pre-fills the text.
			Uri smsUri = Uri.parse("smsto:" + number);
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			smsIntent.putExtra("sms_body", message);
			activity.startActivity(smsIntent);
			
			activity.callWebJavaScript(callbackName,2);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void DoSMS(String number, String message) {
		try {
			Uri smsUri = null;
			// A null or whitespace-only number produces a bare "smsto:", so the messaging app
			// opens with no recipient; otherwise surrounding spaces are trimmed off.
			if (number == null || number.trim().length() == 0) {
				smsUri = Uri.parse("smsto:");
			} else {
				smsUri = Uri.parse("smsto:" + number.trim());
			}
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			smsIntent.putExtra("sms_body", message);
			activity.startActivity(smsIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void AddEventRepeat(String title, String venue, String startDate, String endDate, String startTime, String endTime, String timeZone, String description,
			String startYear, String startMonth, String startDay, String repeat, String callbackName) {
		try {
			// Joins a "yyyy-MM-dd" date and an "HH:mm" time with one space before parsing, in the
			// device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			Date d1 = null;
			Date d2 = null;
			try {
				d1 = sdf.parse(startDate + " " + startTime);
				d2 = sdf.parse(endDate + " " + endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Calendar calDate = Calendar.getInstance();
			calDate.setTime(d1);

			Intent i = new Intent(Intent.ACTION_EDIT);
			i.setType("vnd.android.cursor.item/event");
			i.putExtra("beginTime", calDate.getTimeInMillis());
			i.putExtra("eventLocation", venue);

			Calendar endCalDate = Calendar.getInstance();
			endCalDate.setTime(d2);

			i.putExtra("endTime", endCalDate.getTimeInMillis());
			// The recurrence rule is fixed to yearly, and allDay false keeps the parsed hours and
			// minutes.
			i.putExtra("rrule", "FREQ=YEARLY");
			i.putExtra("title", title);
			i.putExtra("description", description);
			i.putExtra("allDay", false);

			calDate.clear();

			activity.startActivity(i);
			activity.callWebJavaScript(callbackName,1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void SendEmail(String emailAddress, String emailCC, String emailBCC, String subject, String message,String body,String callbackName) {
		try {
			// EXTRA_EMAIL, EXTRA_CC and EXTRA_BCC take String arrays, so each single address is
			// wrapped in a one-element array.
			final String[] TO = { emailAddress };
			final String[] CC = { emailCC };
			final String[] BCC = { emailBCC };

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, CC);
			emailIntent.putExtra(android.content.Intent.EXTRA_BCC, BCC);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

			activity.startActivity(emailIntent);

			activity.callWebJavaScript(callbackName,2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
