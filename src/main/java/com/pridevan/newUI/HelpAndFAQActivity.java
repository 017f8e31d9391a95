/*
 * Shows a help and FAQ screen with two tab buttons that switch between two content panes. A
 * settings button closes the screen, and a styled text link opens a video in an external viewer.
 * While the screen is resumed, a broadcast receiver from BaseActivity is registered for a custom
 * action. Server replies with tags 13 and 15 are passed to AppState. Network-error replies hide
 * the loading bar and show a toast. Loading-bar and toast changes are posted to the UI thread
 * through small runnables.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;

public class HelpAndFAQActivity extends BaseActivity implements View.OnClickListener {
	private Button settingsButton;
	private ImageButton helpButton;
	private ImageButton faqButton;
	private TextView videoLink;
	TextView processText;
	RelativeLayout processRotate;
	LinearLayout processingBar = null;
	private LinearLayout helpContent;
	private LinearLayout faqContent;
	private LayoutInflater inflater = null;

	/**
	 * The selected tab's button gets the highlighted background and the other turns transparent,
	 * and only the matching pane stays visible; the click handler below applies the same state.
	 */
	private void showFaqTab() {

		faqButton.setBackgroundResource(R.drawable.btn_sel);
		helpButton.setBackgroundResource(android.R.color.transparent);

		helpContent.setVisibility(View.GONE);
		faqContent.setVisibility(View.VISIBLE);

	}

	private void showHelpTab() {
		helpButton.setBackgroundResource(R.drawable.btn_sel);
		faqButton.setBackgroundResource(android.R.color.transparent);

		helpContent.setVisibility(View.VISIBLE);
		faqContent.setVisibility(View.GONE);

	}

	@Override
	public void setActivityOrientation(int orientation) {
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id; ids not listed are ignored.
		switch (view.getId()) {
		case R.id.settings_button:
			finish();
			break;
		case R.id.help_button:
			helpButton.setBackgroundResource(R.drawable.btn_sel);
			faqButton.setBackgroundResource(android.R.color.transparent);

			helpContent.setVisibility(View.VISIBLE);
			faqContent.setVisibility(View.GONE);
			break;

		case R.id.faq_button:
			faqButton.setBackgroundResource(R.drawable.btn_sel);
			helpButton.setBackgroundResource(android.R.color.transparent);

			helpContent.setVisibility(View.GONE);
			faqContent.setVisibility(View.VISIBLE);

			break;

		case R.id.video_link:
			// Opens a fixed web address with ACTION_VIEW, leaving it to the system to pick an app.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=ow7t9V_XJss")));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_faq_layout);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The inherited receiver listens only for this action; it is registered in onResume with
		// this filter.
		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");

		settingsButton = (Button) findViewById(R.id.settings_button);
		settingsButton.setOnClickListener(this);
		isShowPopUpPresent = false;
		helpButton = (ImageButton) findViewById(R.id.help_button);
		helpButton.setOnClickListener(this);

		faqButton = (ImageButton) findViewById(R.id.faq_button);
		faqButton.setOnClickListener(this);

		helpContent = (LinearLayout) findViewById(R.id.help_content);
		faqContent = (LinearLayout) findViewById(R.id.faq_content);
		videoLink = (TextView) findViewById(R.id.video_link);
		videoLink.setClickable(true);
		videoLink.setMovementMethod(LinkMovementMethod.getInstance());
		// Html.fromHtml styles the phrase "this video" in blue so it reads as a link; the click
		// itself is handled in onClick.
		String text = "<p>Watch  <font size='40' color='blue'>this video</font>  for more details</p>";
		videoLink.setText(Html.fromHtml(text));
		videoLink.setOnClickListener(this);

		/* Initialize the processing bar for use */
		processingBar = (LinearLayout) inflater.inflate(R.layout.showprocessing, null);
		// The loading bar is inflated hidden, and its text and spinner views are kept in fields.
		processText = (TextView) processingBar.findViewById(R.id.process_text);
		processRotate = (RelativeLayout) processingBar.findViewById(R.id.process_rotate);
		processingBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void processResponse(String responseString, int responseTag) {
		// A network-error string or an HTML page (matched on its first five characters, ignoring
		// case) counts as a failed request and ends handling here.
		if (responseString.trim().equalsIgnoreCase("Network Error.")
				|| responseString.trim().regionMatches(true, 0, "<html", 0, 5)) {
			hideProcessingBar();
			showToastMessage("Network Error");
			return;
		}

		// Tag 15 is forwarded with an empty keyword; tag 13 forwards the inherited keyword field.
		// Other tags are ignored.
		if (responseTag == 15) {
			AppState.getInstance(this).handleResponse(responseString, responseTag, this, "");
		} else if (responseTag == 13) {
			AppState.getInstance(this).handleResponse(responseString, responseTag, this, keyword);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, since unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(gcmReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(gcmReceiver, gcmFilter);
	}

	@Override
	public void showToastMessage(String message) {
		// Posts the toast to the UI thread.
		runOnUiThread(new ShowHelpToastRunnable(this, message));
	}

	@Override
	public void showProcessingBar(String status) {
		// Posts the loading text to the UI thread.
		runOnUiThread(new ShowLoadingTextRunnable(this, status));
	}

	@Override
	public void hideProcessingBar() {
		// Posts the hiding of the loading bar to the UI thread.
		runOnUiThread(new HideLoadingRunnable(this));
	}

	/**
	 * The remaining BaseActivity callbacks do nothing on this screen.
	 */
	@Override
	public void showCustomToastMessage(String message) {

	}

	@Override
	public void callWebJavaScript(String functionName, double longitude, double latitudude, double battery_level) {

	}

	@Override
	public void callWebJavaScript(String functionName, String mId) {

	}

	@Override
	public void callWebJavaScript(String functionName, int responseCode) {

	}

	@Override
	public void callWebJavaScript(String functionName, int responseCode, String m4 ) {

	}

	@Override
	public void callWebJavaScript(String functionName, int responseCode, String mId, String videoName, int size, String type, String track_string) {

	}

    @Override
	public void enableScrolling() {

	}

	@Override
	public void disableScrolling() {

	}

	@Override
	public void closeView() {

	}

	@Override
	public void callWebJavaScript(String functionName, int responseCode, String m1, String m2) {

	}

	@Override
	public void disableWebZoom() {

	}
}
