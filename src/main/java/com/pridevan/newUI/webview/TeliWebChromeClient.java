/*
 * Serves as the chrome client for WebViewActivity's WebView. It supplies a lazily created poster
 * bitmap and loading view for HTML5 video, and it asks the user through a dialog before granting a
 * page geolocation. It also drives the activity's processing indicator from load progress and
 * hosts full-screen custom views in activity.webLayout. onShowCustomView and onHideCustomView
 * share activity.mCustomView and mCustomViewCallback: show stores both, and hide removes the view,
 * clears the field and then notifies the stored callback.
 */
package com.pridevan.newUI.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pridevan.sandesh.R;

public class TeliWebChromeClient extends WebChromeClient {

	/**
	 * Both are created on first request and reused afterwards.
	 */
	private Bitmap mDefaultVideoPoster;
	private View mVideoProgressView;

	WebViewActivity activity;

	public TeliWebChromeClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		if (mDefaultVideoPoster == null) {
			mDefaultVideoPoster = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_video_poster);
		}
		return mDefaultVideoPoster;
	}

	@Override
	public View getVideoLoadingProgressView() {
		if (mVideoProgressView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
			mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
		}
		return mVideoProgressView;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.app_name);
		// Each answer is passed with remember set to false, so the prompt returns the next time
		// the same origin asks.
		builder.setMessage("Would like to use your Current Location ").setCancelable(true).setPositiveButton("Allow", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// origin, allow, remember
				callback.invoke(origin, true, false);
			}
		}).setNegativeButton("Don't Allow", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// origin, allow, remember
				callback.invoke(origin, false, false);
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override    
	public void onHideCustomView() {
		// With no custom view showing there is nothing to remove, so the stored callback is not
		// notified a second time.
		if (activity.mCustomView == null) {
			return;
		} else {
			activity.webLayout.removeView(activity.mCustomView);
			// The field is cleared before the callback runs, so a later onShowCustomView is
			// accepted.
			activity.mCustomView = null;
			activity.mCustomViewCallback.onCustomViewHidden();
			activity.webLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Only a value of 100 hides the indicator; every lower value calls showProcessingBar
		// again, so it is re-shown many times during one load.
		if (newProgress == 100) {
			if (activity.showProcessing != null) {
				activity.showProcessing.setVisibility(View.INVISIBLE);
			}

		} else {
			activity.showProcessingBar("Loading...");
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Only one custom view is hosted at a time; a second request is refused by telling its own
		// callback that it is already hidden.
		if (activity.mCustomView != null) {
			callback.onCustomViewHidden();
			return;
		}

		activity.webLayout.addView(view);
		activity.mCustomView = view;
		activity.mCustomViewCallback = callback;
		activity.webLayout.setVisibility(View.VISIBLE);
	}

}
