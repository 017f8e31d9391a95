/*
 * Carries out device actions requested by page script: saving a contact, adding a calendar event,
 * composing an email or SMS, opening the dialer, and opening a URL. Each request is a JSON string
 * with an "arguments" object. launchWidgetWebAPI reads "Api_name" and passes the whole string to
 * one handler, which parses it again. Every handler does nothing when the JSON is malformed or
 * lacks "arguments", treats a missing field as null or false after logging it, and mostly hands
 * off to other apps through intents. Several paths cast the context to BaseActivity for toasts, or
 * to Activity for calendar queries.
 */
package com.pridevan.web.api;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.pridevan.sandesh.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class WebapiWidget {
	
	private Context mContext = null;
	
	public WebapiWidget(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Probes the legacy calendar authority first, then com.android.calendar, and returns the base
	 * of the first one whose calendars query yields a cursor, or null when neither does. Only the
	 * older-platform path in AddEvent uses it.
	 */
	private String getCalendarUriBase(Activity act) {
		String calendarUriBase = null;
		Uri calendars = Uri.parse("content://calendar/calendars");
		Cursor managedCursor = null;
		try {
			managedCursor = act.managedQuery(calendars, null, null, null, null);
		} catch (Exception e) {
		}
		if (managedCursor != null) {
			calendarUriBase = "content://calendar/";
		} else {
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = act.managedQuery(calendars, null, null, null,
						null);
			} catch (Exception e) {
			}
			if (managedCursor != null) {
				calendarUriBase = "content://com.android.calendar/";
			}
		}
		return calendarUriBase;
	}
	
	/**
	 * Builds one batch: a raw contact with no account, then name, mobile number and work email
	 * rows, each added only when its field is present.
	 */
	public void AddContact(String args) {
		
		JSONObject parms = null;
		try {
			parms = new JSONObject(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (parms != null) {
			JSONObject arguments = null;
			try {
				arguments = parms.getJSONObject("arguments");
			} catch (Exception ex) {
				return;
			}

			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			// This insert must stay first, because each data row takes its new id through back
			// reference 0, which points at index 0 of the batch results.
			ops.add(ContentProviderOperation
					.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, null)
					.withValue(RawContacts.ACCOUNT_NAME, null).build());

			String name = null;
			try {
				name = arguments.getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (name != null) {
				ops.add(ContentProviderOperation
						.newInsert(Data.CONTENT_URI)
						.withValueBackReference(StructuredName.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE,
								StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.DISPLAY_NAME, name).build());
			}

			String number = null;
			try {
				number = arguments.getString("number");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (number != null) {
				ops.add(ContentProviderOperation
						.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Phone.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, number)
						.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
			}

			String email = null;
			try {
				email = arguments.getString("email");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (email != null) {
				ops.add(ContentProviderOperation
						.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Phone.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, email)
						.withValue(Phone.TYPE, Email.TYPE_WORK).build());
			}

			// applyBatch runs the whole list together; the toast appears only when it returns, and
			// any failure is only logged.
			try {
				mContext.getContentResolver().applyBatch(
						ContactsContract.AUTHORITY, ops);
				((BaseActivity)mContext).showToastMessage("Contact saved.");
			} catch (Exception e) {
				e.printStackTrace();
			}
			ops.clear();
		}
	}
	
	/**
	 * Reads title, location, "startDate", "endDate", "setAlarm", "isNative" and "desc". When
	 * isNative is true the event is written straight to the calendar provider; otherwise a
	 * prefilled calendar editor opens and the user saves it there.
	 */
	public void AddEvent(String args) {
		Calendar beginTime = null;
		Calendar endTime = null;

		JSONObject parms = null;
		try {
			parms = new JSONObject(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (parms != null) {
			JSONObject arguments = null;
			try {
				arguments = parms.getJSONObject("arguments");
			} catch (Exception ex) {
				return;
			}

			String title = null;
			try {
				title = arguments.getString("title");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String location = null;
			try {
				location = arguments.getString("location");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String startDate = null;
			try {
				startDate = arguments.getString("startDate");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String endDate = null;
			try {
				endDate = arguments.getString("endDate");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			boolean setAlarm = false;
			try {
				setAlarm = arguments.getBoolean("setAlarm");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			boolean isNative = false;
			try {
				isNative = arguments.getBoolean("isNative");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String description = null;
			try {
				description = arguments.getString("desc");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Dates must match this pattern and are read in the device's default time zone. Both
			// parses share one try, so a bad or missing start date also leaves the end unparsed.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date startDateTime = null;
			Date endDateTime = null;

			try {
				startDateTime = dateFormat.parse(startDate);
				endDateTime = dateFormat.parse(endDate);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (startDateTime != null) {
				try {
					beginTime = Calendar.getInstance();
					beginTime.setTime(startDateTime);
				} catch (Exception e) {
					beginTime = null;
				}
			}

			if (endDateTime != null) {
				try {
					endTime = Calendar.getInstance();
					endTime.setTime(endDateTime);
				} catch (Exception e) {
					endTime = null;
				}
			}

			int androidVersion = Build.VERSION.SDK_INT;
			if(isNative) {
				ContentResolver cr = mContext.getContentResolver();
				ContentValues cv = new ContentValues();

				if (beginTime != null) {
					cv.put(Events.DTSTART, beginTime.getTimeInMillis());
					beginTime.clear();
				}

				if (endTime != null) {
					cv.put(Events.DTEND, endTime.getTimeInMillis());
					endTime.clear();
				}

				if (title != null)
					cv.put(Events.TITLE, title);

				if (location != null)
					cv.put(Events.EVENT_LOCATION, location);

				if (description != null)
					cv.put(Events.DESCRIPTION, description);

				if (setAlarm) {
					cv.put(Events.HAS_ALARM, 1);
				}

				// Always targets calendar id 1 and stamps the device's time zone, which matches
				// how the dates were parsed.
				cv.put(Events.CALENDAR_ID, 1);
				cv.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

				// Newer platforms insert through the public Events URI. Older ones use whichever
				// base getCalendarUriBase finds, which needs mContext to be an Activity. Only the
				// older path shows toasts.
				if (androidVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					try {
						cr.insert(Events.CONTENT_URI, cv);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					try {
						String url = getCalendarUriBase((Activity) mContext);
						cr.insert(Uri.parse(url + "events"), cv);
						((BaseActivity)mContext).showToastMessage("Event saved.");
					} catch (Exception ex) {
						ex.printStackTrace();
						((BaseActivity)mContext).showToastMessage("Event not saved.");
					}
				}

			}
			else
			{
				// ACTION_EDIT with the event item type opens a calendar editor; nothing is stored
				// unless the user saves there.
				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				
				if (beginTime != null) {
					intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis());
					beginTime.clear();
				}
				
				if(location!=null)
				{
					intent.putExtra(Events.EVENT_LOCATION, location);
				}

				if (endTime != null) {
					intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis());
					endTime.clear();
				}

				if (title != null)
					intent.putExtra(Events.TITLE, title);

				if (description != null)
					intent.putExtra(Events.DESCRIPTION, description);

				if (setAlarm) {
					intent.putExtra(Events.HAS_ALARM, 1);
				}

				try {
					mContext.startActivity(intent);
				} catch (Exception e1) {
					((BaseActivity)mContext).showToastMessage("Event not saved.");
				}
			}
		}
	}
	
	/**
	 * To, CC and BCC are comma-separated lists split without trimming, so "a, b" gives "a" and "
	 * b".
	 */
	public void SendEmail(String args) {
		JSONObject parms = null;
		try {
			parms = new JSONObject(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (parms != null) {
			JSONObject arguments = null;
			try {
				arguments = parms.getJSONObject("arguments");
			} catch (Exception ex) {
				return;
			}

			String recepientList = null;
			try {
				recepientList = arguments.getString("To");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String ccList = null;
			try {
				ccList = arguments.getString("CC");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String bccList = null;
			try {
				bccList = arguments.getString("BCC");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String subject = null;
			try {
				subject = arguments.getString("Subject");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String message = null;
			try {
				message = arguments.getString("Body");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			boolean isHTML = false;
			try {
				isHTML = arguments.getBoolean("isHTML");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			Intent intent = new Intent(Intent.ACTION_SEND);
			if(recepientList != null)
				intent.putExtra(Intent.EXTRA_EMAIL, recepientList.split(","));
			
			if(ccList != null)
				intent.putExtra(Intent.EXTRA_CC, ccList.split(","));
			
			if(bccList != null)
				intent.putExtra(Intent.EXTRA_BCC, bccList.split(","));
			
			if(subject != null)
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			
			// isHTML only changes the MIME type; the body is passed unchanged as EXTRA_TEXT.
			if(isHTML)
				intent.setType("text/html");
			else
				intent.setType("plain/text");
			
			if(message != null)
				intent.putExtra(Intent.EXTRA_TEXT, message);
			
			// No chooser wraps the intent, and a missing handler is silently ignored.
			try {
				mContext.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * A null or blank recipient sends nothing, and a blank body is left out, so the messaging app
	 * opens with an empty message.
	 */
	public void SendSMS(String args) {
		JSONObject parms = null;
		try {
			parms = new JSONObject(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (parms != null) {
			JSONObject arguments = null;
			try {
				arguments = parms.getJSONObject("arguments");
			} catch (Exception ex) {
				return;
			}
			
			String recepient = null;
			try {
				recepient = arguments.getString("To");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String message = null;
			try {
				message = arguments.getString("Body");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(recepient != null && recepient.trim().length() != 0) {
				// The smsto: scheme with ACTION_SENDTO opens a messaging app addressed to the
				// recipient; sms_body prefills the text.
				Uri uri = Uri.parse("smsto:" + recepient);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				if(message != null && message.trim().length()!=0)
					intent.putExtra("sms_body", message);
				
				try {
					mContext.startActivity(intent);
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
	 */
	public void initiateCall(String args) {
		JSONObject parms = null;
		try {
			parms = new JSONObject(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (parms != null) {
			JSONObject arguments = null;
			try {
				arguments = parms.getJSONObject("arguments");
			} catch (Exception ex) {
				return;
			}
			
			String number = null;
			try {
				number = arguments.getString("number");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
				// Runs even when "number" was missing, and any failure here is swallowed.
				try{
					Intent intentVoipcall = new Intent(Intent.ACTION_DIAL);
                    intentVoipcall.setData(Uri.fromParts("tel", number, null));
                    mContext.startActivity(intentVoipcall);
				}
				catch(Exception ex) {
					
				}
		}
	}
	
	/**
	 * Names are matched without regard to case, so "SMS" and "sms" both reach SendSMS. Other
	 * names, including any for events, do nothing. The full args string, not just its arguments,
	 * is passed on.
	 */
	public void launchWidgetWebAPI(String args) {
		JSONObject parms = null;
		try {
			parms = new JSONObject(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (parms != null) {
			String apiName = null;
			try {
				apiName = parms.getString("Api_name");
			} catch (Exception ex) {
			}
			
			if (apiName != null && apiName.trim().length() != 0) {
				apiName = apiName.toLowerCase();
				
				if (apiName.equalsIgnoreCase("call")) {
					initiateCall(args);
				}
				else if (apiName.equalsIgnoreCase("contact")) {
					AddContact(args);
				}
				else if (apiName.equalsIgnoreCase("mail")) {
					SendEmail(args);
				}
				else if (apiName.equalsIgnoreCase("sms")) {
					SendSMS(args);
				}
				else if (apiName.equalsIgnoreCase("defaultbrowser")) {
					openDefaultBrowser(args);
				}
				// Cleared after any non-blank name, matched or not, so each instance serves one
				// dispatch through this method.
				mContext = null;
			}
		}

	}
	
	/**
	 * Opens "URL" with ACTION_VIEW, which the system hands to the default handler for its scheme.
	 * If that throws, the same intent is tried once more and that failure is logged.
	 */
	public void openDefaultBrowser(String args) {
		JSONObject parms = null;
		try {
			parms = new JSONObject(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (parms != null) {
			JSONObject arguments = null;
			try {
				arguments = parms.getJSONObject("arguments");
			} catch (Exception ex) {
				return;
			}

			String url = null;
			try {
				url = arguments.getString("URL");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mContext.startActivity(i);
			} catch (Exception ex) {
				try {
					Uri uriUrl = Uri.parse(url);
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					mContext.startActivity(launchBrowser);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
