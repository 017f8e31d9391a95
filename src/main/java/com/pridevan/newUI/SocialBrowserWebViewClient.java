/*
 * Intercepts the social browser's WebView URLs to turn server callback pages into activity
 * results. For navigations and resource loads whose URL names androidsuccess.php or
 * androidshowdetails.php, the query string is parsed into a Hashtable. The status key then decides
 * between RESULT_OK with extras and RESULT_CANCELED before the activity finishes. Store links are
 * handed to another app, and any other navigation carrying fid returns that value directly.
 * Page-finished events hide the activity's processing bar.
 */
package com.pridevan.newUI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridevan.upload.StringSplitter;

import java.util.Hashtable;

/**
 * @category Android UI Block
 */
final class SocialBrowserWebViewClient extends WebViewClient {

	final SocialBrowserActivity activity;

	SocialBrowserWebViewClient(SocialBrowserActivity theSocialBrowserActivity) {

		activity = theSocialBrowserActivity;
	}

	/**
	 * The byte argument is ignored; this only delegates to the one-argument constructor.
	 */
	SocialBrowserWebViewClient(SocialBrowserActivity theSocialBrowserActivity, byte marker) {

		this(theSocialBrowserActivity);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView theWebView, String theUrl) {
		String values = "";

		if(theUrl != null) {
			Hashtable valuesHashTable;
			String quears[];

			// Success callback: when status equals success in any letter case, the activity ends
			// with RESULT_OK and a lowercase fid extra; otherwise it ends with RESULT_CANCELED.
			if(theUrl.contains("androidsuccess.php")) {
				String tempurlquerys[] = new String[2];

				// With no '?' the two-slot array stays all null, so the check below fails and the
				// URL loads normally without setting a result.
				if(theUrl.indexOf("?") != -1) { tempurlquerys = StringSplitter.split(theUrl, "?", 1); }
				if((tempurlquerys[1] != null) && !(tempurlquerys[1].trim().length() == 0)) {
					quears = tempurlquerys[1].split("&");
					valuesHashTable = new Hashtable();
					// Each pair is split on '='. Exactly two parts gives key and value; anything
					// else, such as 'flag' or 'a=b=c', stores the first part with the value
					// "empty". For 'status=success&fid=AB12' the table holds status→success and
					// fid→AB12, so 'ab12' is returned. A repeated key keeps its last value.
					for(int i = 0; i < quears.length; i++) {
						values = "";
						values = quears[i].split("=")[0];
						if((quears[i].split("=").length) == 2) {
							values = quears[i].split("=")[1];
							valuesHashTable.put(quears[i].split("=")[0], values);
						} else {
							valuesHashTable.put(quears[i].split("=")[0], "empty");
						}
					}

					if((valuesHashTable.get("status") != null) && ((String) valuesHashTable.get("status")).equalsIgnoreCase("success")) {
						Intent intent = new Intent();
						intent.putExtra("fid", ((String) valuesHashTable.get("fid")).toLowerCase());
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					} else {
						activity.setResult(Activity.RESULT_CANCELED);
						activity.finish();
					}
				}
			} else if(theUrl != null && theUrl.contains("androidshowdetails.php")) {
				String tempurlquerys[] = new String[2];

				if(theUrl.indexOf("?") != -1) { tempurlquerys = StringSplitter.split(theUrl, "?", 1); }
				if((tempurlquerys[1] != null) && !(tempurlquerys[1].trim().length() == 0)) {
					quears = tempurlquerys[1].split("&");

					valuesHashTable = new Hashtable();
					for(int i = 0; i < quears.length; i++) {
						values = "";
						values = quears[i].split("=")[0];
						if((quears[i].split("=").length) == 2) {
							values = quears[i].split("=")[1];
							valuesHashTable.put(quears[i].split("=")[0], values);
						} else {
							valuesHashTable.put(quears[i].split("=")[0], "empty");
						}
					}

					if((valuesHashTable.get("status") != null) && ((String) valuesHashTable.get("status")).equalsIgnoreCase("success")) {
						Intent intent = new Intent();
						intent.putExtra("twitter_ot", ((String) valuesHashTable.get("twitter_ot")).toString().trim());
						intent.putExtra("twitter_ots", ((String) valuesHashTable.get("twitter_ots")).toString().trim());
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					} else {
						activity.setResult(Activity.RESULT_CANCELED);
						activity.finish();
					}
				}
			} else if(theUrl.toLowerCase().contains("market.android.com/details?id") || theUrl.toLowerCase().contains("market://details?id")) {
				final Intent mKickbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(theUrl));
				try {
					activity.startActivity(mKickbackIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();
			} else if(theUrl.contains("fid")) {
				// Any other link that carries fid hands back what follows its last "=".
				Intent intent = new Intent();
				intent.putExtra("fid", theUrl.substring(theUrl.lastIndexOf("=") + 1));
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				return true;
			}
		}
		// Every branch except the fid one falls through here, so even after finish() the WebView
		// is still told to load the URL itself.
		return false; // true -> will not exicute, false will exicute
	}

	/**
	 * Applies the same androidsuccess.php and androidshowdetails.php handling to every resource
	 * the page loads, not only to top-level navigations, so a callback fetched as a subresource
	 * also ends the activity.
	 */
	@Override
	public final void onLoadResource(WebView theWebView, String theUrl) {
		String values = "";

		if(theUrl != null) {
			Hashtable valuesHashTable;
			String quears[];
			if(theUrl.contains("androidsuccess.php")) {
				String tempurlquerys[] = new String[2];

				if(theUrl.indexOf("?") != -1) { tempurlquerys = StringSplitter.split(theUrl, "?", 1); }
				if((tempurlquerys[1] != null) && !(tempurlquerys[1].trim().length() == 0)) {
					quears = tempurlquerys[1].split("&");

					valuesHashTable = new Hashtable();
					for(int i = 0; i < quears.length; i++) {
						values = "";
						values = quears[i].split("=")[0];
						if((quears[i].split("=").length) == 2) {
							values = quears[i].split("=")[1];
							valuesHashTable.put(quears[i].split("=")[0], values);
						} else {
							valuesHashTable.put(quears[i].split("=")[0], "empty");
						}
					}

					if((valuesHashTable.get("status") != null) && ((String) valuesHashTable.get("status")).equalsIgnoreCase("success")) {
						Intent intent = new Intent();
						intent.putExtra("fid", ((String) valuesHashTable.get("fid")).toLowerCase());
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					} else {
						activity.setResult(Activity.RESULT_CANCELED);
						activity.finish();
					}
				}

			} else if(theUrl != null && theUrl.contains("androidshowdetails.php")) {
				String tempurlquerys[] = new String[2];

				if(theUrl.indexOf("?") != -1) { tempurlquerys = StringSplitter.split(theUrl, "?", 1); }
				if((tempurlquerys[1] != null) && !(tempurlquerys[1].trim().length() == 0)) {
					quears = tempurlquerys[1].split("&");

					valuesHashTable = new Hashtable();
					for(int i = 0; i < quears.length; i++) {
						values = "";
						values = quears[i].split("=")[0];
						if((quears[i].split("=").length) == 2) {
							values = quears[i].split("=")[1];
							valuesHashTable.put(quears[i].split("=")[0], values);
						} else {
							valuesHashTable.put(quears[i].split("=")[0], "empty");
						}
					}

					if((valuesHashTable.get("status") != null) && ((String) valuesHashTable.get("status")).equalsIgnoreCase("success")) {
						Intent intent = new Intent();
						intent.putExtra("twitter_ot", ((String) valuesHashTable.get("twitter_ot")).toString().trim());
						intent.putExtra("twitter_ots", ((String) valuesHashTable.get("twitter_ots")).toString().trim());
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					} else {
						activity.setResult(Activity.RESULT_CANCELED);
						activity.finish();
					}
				} else if(theUrl.toLowerCase().contains("market.android.com/details?id") || theUrl.toLowerCase().contains("market://details?id")) {
					final Intent mKickbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(theUrl));
					activity.startActivity(mKickbackIntent);
					activity.setResult(Activity.RESULT_CANCELED);
					activity.finish();
				}
			}
		}

		// The superclass call always runs, even after finish() was requested above.
		super.onLoadResource(theWebView, theUrl);
	}

	/**
	 * Hides the processing bar once the page has finished; the chrome client's progress callback
	 * is what shows it.
	 */
	@Override
	public final void onPageFinished(WebView theWebView, String theUrl) {
		activity.hideProcessingBar();
		super.onPageFinished(theWebView, theUrl);
	}

	/**
	 * Adds nothing beyond the default behaviour.
	 */
	@Override
	public final void onPageStarted(WebView theWebView, String theUrl, Bitmap icon) {

		super.onPageStarted(theWebView, theUrl, icon);
	}
}
