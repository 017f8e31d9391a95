/*
 * Sends web view URLs to other apps or screens according to their pattern. Both hooks test in a
 * fixed order: video-site links, market links, media extensions (navigation only),
 * .apk/mailto:/tel:, then .pdf. A match starts an ACTION_VIEW or in-app player intent from the
 * camera activity, and most failures end in a toast. Anything unmatched hides the soft keyboard; a
 * navigation is then loaded explicitly into the activity's webView. A load error replaces the page
 * with a short offline notice.
 */
package com.pridevan.upload;

import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pridevan.newUI.MediaPlayerActivity;

public final class UploadWebViewClient extends WebViewClient {
	
	final UploadCustomCamera camera;
	
	public UploadWebViewClient(UploadCustomCamera camera) {
		this.camera = camera;
	}
	
	@Override
	public final void onLoadResource(WebView view, String url) {
		// During resource loading, video links are rerouted only when the activity's sdkVersion is
		// below 14; otherwise the URL falls through to the later checks.
		if ((url.startsWith("http://www.youtube.com") || url.startsWith("http://m.youtube.com")) && camera.sdkVersion < 14) {
			Uri uri = Uri.parse(url);
			String videoId = uri.getQueryParameter("v");
			// A blank or absent v parameter falls back to video_id; for example, ...?video_id=abc
			// gives abc and the intent URI vnd.youtube:abc.
			if (videoId != null && videoId.trim().length() == 0) {
				videoId = uri.getQueryParameter("video_id");
			} else if (videoId == null) {
				videoId = uri.getQueryParameter("video_id");
			}
			if (videoId != null && videoId.trim().length() != 0) {
				try {
					Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
					camera.startActivityForResult(videoIntent, 1);
				} catch (Exception e) {
					Intent videoIntent = new Intent(Intent.ACTION_VIEW, uri);
					camera.startActivityForResult(videoIntent, 1);
				}
			}
		} else if (url.toLowerCase().contains("market.android.com/details?id") || 
				url.toLowerCase().contains("market://details?id")) {
			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				camera.startActivity(marketIntent);
			} catch (Exception e) {
				Toast.makeText(camera.getApplicationContext(), "Error while processing.....", Toast.LENGTH_LONG).show();
			}
		} else if (url.toLowerCase().contains(".apk") || 
				url.startsWith("mailto:") ||
				url.startsWith("tel:")) {
			try {
				Intent mediaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				camera.startActivity(mediaIntent);
			} catch (Exception e) {
				Toast.makeText(camera.getApplicationContext(), "Error while processing.....", Toast.LENGTH_LONG).show();
			} catch (Error e) {
				Toast.makeText(camera.getApplicationContext(), "Error while processing.....", Toast.LENGTH_LONG).show();
			}
		} else if (url.toLowerCase().contains(".pdf")) {
			try {
				Uri path = Uri.parse(url);
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW, path);
				camera.startActivity(pdfIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Unmatched resources hide the soft keyboard for the web view's window before the
			// default handling runs.
			InputMethodManager mgr = (InputMethodManager) camera.getSystemService(UploadCustomCamera.INPUT_METHOD_SERVICE);

			IBinder binder = camera.webView.getApplicationWindowToken();

			mgr.hideSoftInputFromWindow(binder, 0);
			super.onLoadResource(view, url);
		}
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		// The %25 in the markup is the percent-encoding of %, because loadData reads non-base64
		// data as URL-encoded.
		view.loadData("<html><body><table width='100%25'>" + "<tr><td>Can't load the requested content.</td></tr>" + "<tr><td>Please check your internet connection " + "settings.</td></tr></table></body></html>", "text/html", "UFT-8");
	}
	
	/**
	 * Returning true means the URL was handled here, so the web view does not load it as well.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every branch below sets didLoad to true, so this method always returns true and the web
		// view never loads a URL by itself; plain pages are loaded explicitly instead.
		boolean didLoad = true;
		
		if (url.startsWith("http://www.youtube.com") || url.startsWith("http://m.youtube.com")) {
			Uri uri = Uri.parse(url);
			String videoId = uri.getQueryParameter("v");
			if (videoId != null && videoId.trim().length() == 0) {
				videoId = uri.getQueryParameter("video_id");
			} else if (videoId == null) {
				videoId = uri.getQueryParameter("video_id");
			}
			
			if (videoId != null && videoId.trim().length() != 0) {
				try {
					Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
					camera.startActivityForResult(videoIntent, 1);
				} catch (Exception e) {
					Intent videoIntent = new Intent(Intent.ACTION_VIEW, uri);
					camera.startActivityForResult(videoIntent, 1);
				}
			} else {
				// Without a usable video id, the link is treated as an ordinary page and loaded
				// into the activity's web view.
				if (camera.webView != null) {
					camera.webView.loadUrl(url.trim());
				}
			}
			didLoad = true;
		} else if (url.toLowerCase().contains("market.android.com/details?id") || 
				url.toLowerCase().contains("market://details?id")) {
			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				camera.startActivity(marketIntent);
			} catch (Exception e) {
				Uri uri = Uri.parse(url);
				Intent videoIntent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					camera.startActivity(videoIntent);
				} catch (Exception e2) {
					Toast.makeText(camera.getApplicationContext(), "Error while processing.....", Toast.LENGTH_LONG).show();
				}
			}
			didLoad = true;
		} else if (url.toLowerCase().contains(".3gp") || url.toLowerCase().contains(".avi") || 
				url.toLowerCase().contains(".flv") || url.toLowerCase().contains(".mp3") ||
				url.toLowerCase().contains(".amr") || url.toLowerCase().contains(".mp4") ||
				url.toLowerCase().contains(".m4a") || url.toLowerCase().contains(".aac")) {
			// Extensions match anywhere in the lowercased URL, so .MP4, or .mp3 inside a query
			// string, also lands here, ahead of the .apk and .pdf checks.
			try {
				Intent mediaIntent = new Intent(camera, MediaPlayerActivity.class);
				// The URL reaches the player through a static field on the player class, not
				// through an intent extra.
				MediaPlayerActivity.videoPath = url;
				// The two groups together cover every extension in the outer test, so the content
				// extra is always set; for example, clip.mp4 gives video and song.m4a gives audio.
				if (url.toLowerCase().contains(".3gp") || url.toLowerCase().contains(".avi") || 
						url.toLowerCase().contains(".flv") || url.toLowerCase().contains(".mp4")) {
					mediaIntent.putExtra("content", "video");
				} else if (url.toLowerCase().contains(".mp3") || url.toLowerCase().contains(".amr") ||
						url.toLowerCase().contains(".m4a") || url.toLowerCase().contains(".aac")) {
					mediaIntent.putExtra("content", "audio");
				}
				camera.startActivity(mediaIntent);
			} catch (Exception e) {
				// If the in-app player intent throws, the URL is handed to a generic ACTION_VIEW
				// intent.
				Uri path = Uri.parse(url);
				Intent videoIntent = new Intent(Intent.ACTION_VIEW, path);
				camera.startActivity(videoIntent);
			}
			didLoad = true;
		} else if (url.toLowerCase().contains(".apk") || 
				url.startsWith("mailto:") ||
				url.startsWith("tel:")) {
			// The mailto: and tel: prefixes are matched case-sensitively, while .apk matches in
			// any case.
			Uri uri = Uri.parse(url);
			try {
				Intent mediaIntent = new Intent(Intent.ACTION_VIEW, uri);
				camera.startActivity(mediaIntent);
			} catch (Exception e) {
				Toast.makeText(camera.getApplicationContext(), "Error while processing.....", Toast.LENGTH_LONG).show();
			} catch (Error e) {
				Toast.makeText(camera.getApplicationContext(), "Error while processing.....", Toast.LENGTH_LONG).show();
			}
			didLoad = true;
		} else if (url.toLowerCase().contains(".pdf")) {
			try {
				Uri path = Uri.parse(url);
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW, path);
				camera.startActivity(pdfIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			didLoad = true;
		} else {
			InputMethodManager mgr = (InputMethodManager) camera.getSystemService(UploadCustomCamera.INPUT_METHOD_SERVICE);

			IBinder binder = camera.webView.getApplicationWindowToken();

			mgr.hideSoftInputFromWindow(binder, 0);
			
			// The trimmed URL is loaded by hand, because returning true stops the web view's own
			// load.
			if (camera.webView != null) {
				camera.webView.loadUrl(url.trim());
			}
			didLoad = true;
		}
		return didLoad;
	}
}
