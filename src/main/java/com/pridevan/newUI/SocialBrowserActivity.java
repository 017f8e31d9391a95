/*
 * Shows a single web page in an embedded WebView, with the address taken from the EXTRA_URL intent
 * extra, and a hidden processing overlay stacked above it. SettingsActivity starts it for a
 * result, and the Back key and the back button both end it with RESULT_CANCELED. The WebView and
 * chrome clients receive this activity. onDestroy detaches them and destroys the WebView before
 * the base class tears down.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;

public class SocialBrowserActivity extends BaseActivity implements View.OnClickListener {

	private WebView browserWebView;
	private ImageView backButton;
	private LinearLayout browserLayout = null;
	private LayoutInflater layoutInflater;
	private FrameLayout rootFrame = null;

	TextView processText;
	LinearLayout processingLayout;
	RelativeLayout processRotateView;

	/**
	 * Intent extra key for the page to load; SettingsActivity starts the Facebook login with
	 * REQUEST_CODE_BROWSER and the Twitter login with the literal 2.
	 */
	public static final String EXTRA_URL = "url";
	public static final int RESULT_CODE_BROWSER = 2;
	public static int REQUEST_CODE_BROWSER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure while building the view or starting the load is printed and swallowed, and
		// the activity stays open.
		try {
			String url = getIntent().getStringExtra(EXTRA_URL);

			rootFrame = new FrameLayout(this);

			layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			browserLayout = (LinearLayout) layoutInflater.inflate(R.layout.settings_tab_browser_layout, null);

			processingLayout = (LinearLayout) layoutInflater.inflate(R.layout.showprocessing, null);
			processText = (TextView) processingLayout.findViewById(R.id.process_text);
			processRotateView = (RelativeLayout) processingLayout.findViewById(R.id.process_rotate);
			// The overlay is added to the frame after the browser layout, so it draws above the
			// page while visible.
			processingLayout.setVisibility(View.INVISIBLE);

			rootFrame.addView(browserLayout);
			rootFrame.addView(processingLayout);

			setContentView(rootFrame);

			backButton = (ImageView) findViewById(R.id.back_button);
			browserWebView = (WebView) findViewById(R.id.browser_tray_webview);
			// JavaScript is enabled for every page loaded here.
			browserWebView.getSettings().setJavaScriptEnabled(true);
			browserWebView.getSettings().setPluginsEnabled(true);
			browserWebView.setWebViewClient(new SocialBrowserWebViewClient(this));
			browserWebView.setWebChromeClient(new SocialBrowserChromeClient(this));
			// Stops the WebView from offering to save passwords typed into forms.
			browserWebView.getSettings().setSavePassword(false);
			browserWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			backButton.setOnClickListener(this);

			// The load comes last, so both clients are attached before the first page starts.
			browserWebView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		showProcessingBar("Loading...");
		try {
			// The clients are detached before destroy(), so no callbacks reach the closing
			// activity. super.onDestroy runs even when a step throws, since the catch only logs.
			browserWebView.getSettings().setBuiltInZoomControls(false);
			browserWebView.destroyDrawingCache();
			browserWebView.clearCache(true);
			browserWebView.setWebChromeClient(null);
			browserWebView.setWebViewClient(null);
			browserWebView.clearFormData();
			browserWebView.clearHistory();
			browserWebView.clearView();
			browserWebView.destroy();
			ViewRecycler.recycle(rootFrame);

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys keep their default handling; Back cancels the screen instead of walking the
		// WebView's history.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		setResult(RESULT_CANCELED);
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	@Override
	public void showProcessingBar(String message) {
		// Callable from any thread; the overlay change always runs on the UI thread.
		runOnUiThread(new ShowSocialProgressRunnable(this,message));
	}

	@Override
	public void hideProcessingBar() {
		runOnUiThread(new SocialBrowserHideTask(this));
	}

	@Override
	public void processResponse(String response, int flag) {

	}

	@Override
	public void showCustomToastMessage(String message) {

	}

	@Override
	public void disableScrolling() {

	}

	@Override
	public void enableScrolling() {

	}

	@Override
	public void disableWebZoom() {

	}

	@Override
	public void setActivityOrientation(int orientation) {

	}

	@Override
	public void closeView() {

	}

	@Override
	public void callWebJavaScript(String jsFunction, int scrollX, String value) {

	}

	@Override
	public void callWebJavaScript(String jsFunction, int scrollX) {

	}

	@Override
	public void callWebJavaScript(String jsFunction, double scrollX, double scrollY, double sqrtOf) {

	}

	@Override
	public void callWebJavaScript(String jsFunction, String originalUrl) {

	}

	@Override
	public void callWebJavaScript(String jsFunction, int imageQuality, String language, String value) {

	}

	@Override
	public void callWebJavaScript(String jsFunction, int imageQuality, String language, String value, int imageWidth, String imageHeight, String color) {

	}

}
