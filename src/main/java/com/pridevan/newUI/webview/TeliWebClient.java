/*
 * Routes URLs coming from the WebView. shouldOverrideUrlLoading checks each navigation against
 * patterns in order, and the first match wins. YouTube video links, market links, media files,
 * apk, mailto, tel and pdf links go to other activities, while all other URLs are loaded into
 * activity.web by this class. It always returns true, so the WebView never navigates on its own.
 * onLoadResource applies a smaller set of the same rules to every resource, handling YouTube only
 * below API 14; load errors replace the page with an offline message, and SSL errors cancel the
 * request.
 */
package com.pridevan.newUI.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pridevan.newUI.MediaPlayerActivity;

public class TeliWebClient extends WebViewClient {

	WebViewActivity activity;

	public TeliWebClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		Intent intent = null;

		// YouTube links are only redirected to the app on builds older than API 14
		if ((url.startsWith("http://www.youtube.com") || url.startsWith("http://m.youtube.com"))
				&& activity.buildId < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			// The video id comes from the v parameter, or from video_id when v is missing or
			// blank: "?v=abc" gives "abc", and "?v=&video_id=xyz" gives "xyz".
			Uri uri = Uri.parse(url);
			String videoId = uri.getQueryParameter("v");

			if (videoId != null && videoId.trim().length() == 0) {
				videoId = uri.getQueryParameter("video_id");
			} else if (videoId == null) {
				videoId = uri.getQueryParameter("video_id");
			}

			if (videoId != null && videoId.trim().length() != 0) {
				try {
					// The vnd.youtube scheme targets the YouTube app; if starting it throws, the
					// plain http URI is offered to any viewer instead, with the same request code
					// of 100.
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivityForResult(intent, 100);
				} catch (Exception youtubeError) {
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivityForResult(intent, 100);
				}
			}
		} else if (url.toLowerCase().contains("market.android.com/details?id") || url.toLowerCase().contains("market://details?id")) {
			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (url.toLowerCase().contains(".apk") || url.startsWith("mailto:")
				|| url.startsWith("tel:")) {

			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} catch (Exception e) {
				// Both Exception and Error end in the same toast, so a missing handler does not
				// crash the client.
				Toast.makeText(activity, "Error while processing.....", Toast.LENGTH_LONG).show();
			} catch (Error err) {
				Toast.makeText(activity, "Error while processing.....", Toast.LENGTH_LONG).show();
			}
		}else if (url.toLowerCase().contains(".pdf")) {
			try {
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Any other resource hides the soft keyboard before the default handling, so it closes
			// on each resource load.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.web.getApplicationWindowToken(), 0);
			super.onLoadResource(view, url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.hideProcessingBar();
		// The page is replaced in place; "%25" is the percent-encoded "%" that loadData expects,
		// giving a width of 100%.
		view.loadData("<html><body><table width='100%25'><tr><td>Can't load the requested content.</td></tr><tr><td>Please check your internet connection settings.</td></tr></table></body></html>", "text/html", "UFT-8");
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
		// Cancelling the handler stops loading any page with a certificate error.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Every branch leaves this true, so the WebView always defers to the loads and intents
		// started here.
		boolean returnFlag = true;
		Intent intent = null;

		// A link that carries intaract_type is an action for the page's script: it is not loaded.
		if (url.contains("intaract_type")) {
			// The check is a case-sensitive substring match run before all the others, so such a
			// link does nothing at all.
			return true;
		}
		if (url.startsWith("http://www.youtube.com") || url.startsWith("http://m.youtube.com")) {

			Uri uri = Uri.parse(url);
			String videoId = uri.getQueryParameter("v");

			if (videoId != null && videoId.trim().length() == 0) {
				videoId = uri.getQueryParameter("video_id");
			} else if (videoId == null) {
				videoId = uri.getQueryParameter("video_id");
			}

			// With no usable id, the YouTube page is loaded into the app's own WebView.
			if (videoId != null && videoId.trim().length() != 0) {
				returnFlag = true;

				try {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivityForResult(intent, 100);

				} catch (Exception youtubeError) {
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivityForResult(intent, 100);
				}
			} else {
				if (activity.web != null) {
					activity.web.loadUrl(url.trim());
				}
			}
		} else if (url.toLowerCase().contains("market.android.com/details?id") || url.toLowerCase().contains("market://details?id")) {
			// If both the first start and the retry fail, a toast is shown instead of letting the
			// exception escape.
			returnFlag = true;

			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} catch (Exception error) {
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					activity.startActivity(intent);
				} catch (Exception fallbackError) {
					Toast.makeText(activity, "Error while processing.....", Toast.LENGTH_LONG).show();
				}
			}

		} else if (url.toLowerCase().contains(".3gp") || url.toLowerCase().contains(".avi") || url.toLowerCase().contains(".flv")
				|| url.toLowerCase().contains(".mp3") || url.toLowerCase().contains(".amr")
				|| url.toLowerCase().contains(".mp4") || url.toLowerCase().contains(".m4a") || url.toLowerCase().contains(".aac")) {
			// Extensions match anywhere in the lowercased URL, including the query, and order
			// decides: a URL containing both ".mp4" and ".pdf" reaches the media player, not the
			// pdf branch.
			returnFlag = true;

			try {
				// The URL is passed through the static MediaPlayerActivity.videoPath before
				// launch, and the "content" extra tells the player whether the file is video or
				// audio.
				intent = new Intent(activity, MediaPlayerActivity.class);
				// Audio, mp3, m4a, aac, amr
				// video, 3gp, avi, flv, mp4
				MediaPlayerActivity.videoPath = url;
				if (url.toLowerCase().contains(".3gp") || url.toLowerCase().contains(".avi")
						|| url.toLowerCase().contains(".flv") || url.toLowerCase().contains(".mp4")) {
					intent.putExtra("content", "video");
				} else if (url.toLowerCase().contains(".mp3") || url.toLowerCase().contains(".amr")
						|| url.toLowerCase().contains(".m4a") || url.toLowerCase().contains(".aac")) {
					intent.putExtra("content", "audio");
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} catch (Exception error) {
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		} else if (url.toLowerCase().contains(".apk") || url.startsWith("mailto:")
				|| url.startsWith("tel:")) {
			// ".apk" is matched case-insensitively anywhere in the URL, but mailto: and tel: only
			// as case-sensitive prefixes.
			returnFlag = true;
			Uri uri = Uri.parse(url);

			try {
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(activity, "Error while processing.....", Toast.LENGTH_LONG).show();
			} catch (Error err) {
				Toast.makeText(activity, "Error while processing.....", Toast.LENGTH_LONG).show();
			}
		} else if (url.startsWith("intARactAPI") || url.startsWith("intaractandroid")) {
			// URLs with these scheme prefixes are swallowed without loading anything.
			returnFlag = true;
		}else if (url.toLowerCase().contains(".pdf")) {
			returnFlag = true;
			try {
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}  else {
			returnFlag = true;
			// The keyboard is hidden before the trimmed URL is loaded into the app's own WebView.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.web.getApplicationWindowToken(), 0);

			if (activity.web != null) {
				activity.web.loadUrl(url.trim());
			}
		}
		return returnFlag;
	}
}
