/*
 * Lets the user edit a message and share it to Facebook or Twitter through AppState requests, then
 * closes with a toast that reports the outcome. onCreate copies the share details from the
 * launching Intent's extras, picks the target network and builds the composer with a processing
 * overlay above it. Pressing continue URL-encodes the trimmed text and builds a query string whose
 * keys depend on the network. It sends that string under a request type read from string
 * resources. processResponse acts only on request type 37, and every outcome there finishes the
 * activity.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MessageComposerActivity extends BaseActivity implements
		OnClickListener {

	public static final String MESSAGE_EXTRA = "message";
	private ImageView socialHeader;

	private LinearLayout composerLayout;
	private TextView messageInput;
	private ImageView cancelButton;
	private ImageView continueButton;
	private ImageButton backButton;

	private FrameLayout rootLayout = null;

	/**
	 * Preset text from the share_message extra. It is shown, trimmed, only when it is not blank.
	 */
	String shareMessage = null;

	String facebookId = null;
	String appType = null;

	private LayoutInflater layoutInflater;
	private String userId = null;

	RelativeLayout processRotate;
	LinearLayout processingLayout;
	TextView processText;

	private String shareImageUrl;
	private String shareLinkUrl;

	/**
	 * A facebookid extra sets this true, but a twitter_ot or twitter_ots extra resets it to false
	 * because those are read later in onCreate. With none of them, the Twitter branch is used.
	 */
	private boolean isFacebookShare = false;

	/**
	 * Request type strings loaded from resources in onCreate and passed to sendRequest.
	 */
	String shareFacebookLabel;
	String shareTwitterLabel;

	/**
	 * Builds the Facebook query from uid, the URL-encoded text and fid, adding share_link and
	 * share_image only when those URLs are non-empty. For example, text "hi there" with link "a b"
	 * gives uid=...&share_text=hi+there&fid=...&share_link=a+b.
	 */
	private void shareToFacebook() {
		showProcessingBar("Processing...");

		String requestType = shareFacebookLabel;
		String shareText = null;

		// Every Java platform must support UTF-8, so this catch is not expected to run. If it did,
		// shareText would stay null and be appended as the text null.
		try {
			shareText = URLEncoder.encode(messageInput.getText().toString()
					.trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// String concatenation turns a null field, such as a missing uid or facebookid extra, into
		// the four letters null.
		String params = "uid=" + userId + "&share_text=" + shareText + "&fid="
				+ facebookId;

		if (shareLinkUrl != null) {

			if (!shareLinkUrl.equalsIgnoreCase("")) {
				String shareLink = null;

				try {
					shareLink = URLEncoder.encode(shareLinkUrl.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				params += "&share_link=" + shareLink;
			}

		}

		if (shareImageUrl != null) {
			if (!shareImageUrl.equalsIgnoreCase("")) {
				String shareImage = null;

				try {
					shareImage = URLEncoder
							.encode(shareImageUrl.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				params += "&share_image=" + shareImage;
			}

		}

		AppState.getInstance((Context) this).sendRequest(requestType, params, this);

	}

	String twitterOriginId = null;
	String twitterOriginStatus = null;

	String intaractKeyword = null;

	/**
	 * Builds the Twitter query from uid, msg, ot, ots and apptype. Only msg is URL-encoded; the
	 * other values are appended exactly as they came from the Intent.
	 */
	private void shareToTwitter() {
		showProcessingBar("Processing...");

		String requestType = shareTwitterLabel;

		String shareText = null;

		try {
			shareText = URLEncoder.encode(messageInput.getText().toString()
					.trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String params = "uid=" + userId + "&msg=" + shareText + "&ot="
				+ twitterOriginId + "&ots=" + twitterOriginStatus + "&apptype="
				+ appType;

		AppState.getInstance((Context) this).sendRequest(requestType, params, this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent metaIntent = getIntent();

		shareFacebookLabel = getString(R.string.share_facebook);
		shareTwitterLabel = getString(R.string.share_twitter);

		// Each extra is read only when present, so any field left out keeps its null default.
		if (metaIntent.getStringExtra("share_message") != null) {
			shareMessage = getIntent().getStringExtra("share_message");

		}

		if (metaIntent.getStringExtra("facebookid") != null) {

			facebookId = getIntent().getStringExtra("facebookid");
			isFacebookShare = true;
		}

		if (metaIntent.getStringExtra("apptype") != null) {

			appType = getIntent().getStringExtra("apptype");
		}

		if (metaIntent.getStringExtra("uid") != null) {
			userId = getIntent().getStringExtra("uid");
		}

		if (metaIntent.getStringExtra("twitter_ot") != null) {
			twitterOriginId = getIntent().getStringExtra("twitter_ot");
			isFacebookShare = false;
		}

		if (metaIntent.getStringExtra("twitter_ots") != null) {
			twitterOriginStatus = getIntent().getStringExtra("twitter_ots");
			isFacebookShare = false;
		}

		if (metaIntent.getStringExtra("intraactkeyword") != null) {
			intaractKeyword = getIntent().getStringExtra("intraactkeyword");
		}

		if (metaIntent.getStringExtra("share_image") != null) {
			shareImageUrl = getIntent().getStringExtra("share_image");
		}

		if (metaIntent.getStringExtra("share_link") != null) {
			shareLinkUrl = getIntent().getStringExtra("share_link");
		}

		rootLayout = new FrameLayout(this);

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		processingLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.showprocessing, null);
		processText = (TextView) processingLayout
				.findViewById(R.id.process_text);
		processRotate = (RelativeLayout) processingLayout
				.findViewById(R.id.process_rotate);
		processingLayout.setVisibility(View.INVISIBLE);

		composerLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.message_composer_layout, null);

		// The manufacturer is compared ignoring case. A Sony Ericsson device gets the plain white
		// background, and all other devices get the pattern.
		if (Build.MANUFACTURER.toLowerCase().equalsIgnoreCase(
				"Sony Ericsson")) {
			((LinearLayout) composerLayout
					.findViewById(R.id.message_composer_layout))
					.setBackgroundResource(R.drawable.white_bg);
			((LinearLayout) composerLayout
					.findViewById(R.id.message_composer_layout)).invalidate();
		} else {
			((LinearLayout) composerLayout
					.findViewById(R.id.message_composer_layout))
					.setBackgroundResource(R.drawable.bg_pattern);
			((LinearLayout) composerLayout
					.findViewById(R.id.message_composer_layout)).invalidate();
		}

		backButton = (ImageButton) composerLayout
				.findViewById(R.id.back_button);
		// Back only finishes the activity; it sends no request and sets no result.
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		messageInput = (TextView) composerLayout
				.findViewById(R.id.message_textview);
		socialHeader = (ImageView) composerLayout
				.findViewById(R.id.social_network_header);

		if (isFacebookShare)
			socialHeader.setImageResource(R.drawable.fb_title);
		else
			socialHeader.setImageResource(R.drawable.twitter_title);

		if (shareMessage != null) {
			if (shareMessage.trim().length() != 0)
				messageInput.setText(shareMessage.trim());
		}

		cancelButton = (ImageView) composerLayout.findViewById(R.id.cancel_btn);
		continueButton = (ImageView) composerLayout
				.findViewById(R.id.continue_btn);

		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);

		// The overlay is added after the composer so it draws on top; it starts INVISIBLE.
		rootLayout.addView(composerLayout);
		rootLayout.addView(processingLayout);
		setContentView(rootLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// ViewRecycler receives rootLayout, and layoutInflater is cleared only if recycle does not
		// throw.
		showProcessingBar("Loading...");
		try {

			ViewRecycler.recycle(rootLayout);
			layoutInflater = null;
		} catch (Exception ex) {
		}
		;

	}

	@Override
	public void callWebJavaScript(String callbackName, double lat, double lon,
			double accuracy) {

	}

	@Override
	public void callWebJavaScript(String callbackName, int iValue) {

	}

	@Override
	public void callWebJavaScript(String callbackName, int iValue,
			String cbValue) {

	}

	@Override
	public void callWebJavaScript(String callbackName, int iValue,
			String cbValue, String raw) {

	}

	@Override
	public void callWebJavaScript(String callbackName, int cbNo,
			String response, String raw, int xAxis, String xMark, String yMark) {

	}

	@Override
	public void callWebJavaScript(String callbackName, String phoneNo) {

	}

	@Override
	public void closeView() {
	}

	@Override
	public void disableScrolling() {

	}

	@Override
	public void disableWebZoom() {

	}

	@Override
	public void enableScrolling() {

	}

	@Override
	public void hideProcessingBar() {

		// MessageComposerHideProgressTask is posted to the UI thread, so callers on other threads
		// can use this.
		runOnUiThread(new MessageComposerHideProgressTask(this));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_btn:
			// finish does not end this method, so hideProcessingBar still posts its task.
			finish();
			hideProcessingBar();
			break;

		case R.id.continue_btn:
			// Blank or whitespace-only input sends nothing; it only shows a toast.
			if (messageInput.getText().toString().trim().length() != 0) {
				// Builds the same parameters as shareToFacebook.
				if (isFacebookShare) {
					showProcessingBar("Processing...");

					String requestType = shareFacebookLabel;
					String shareText = null;

					try {
						shareText = URLEncoder.encode(messageInput.getText()
								.toString().trim(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					String params = "uid=" + userId + "&share_text="
							+ shareText + "&fid=" + facebookId;

					if (shareLinkUrl != null) {

						if (!shareLinkUrl.equalsIgnoreCase("")) {
							String shareLink = null;

							try {
								shareLink = URLEncoder.encode(shareLinkUrl
										.trim(), "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							params += "&share_link=" + shareLink;
						}

					}

					if (shareImageUrl != null) {
						if (!shareImageUrl.equalsIgnoreCase("")) {
							String shareImage = null;

							try {
								shareImage = URLEncoder.encode(shareImageUrl
										.trim(), "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							params += "&share_image=" + shareImage;
						}

					}

					AppState.getInstance((Context) this).sendRequest(requestType, params, this);

				} else {

					// Builds the same parameters as shareToTwitter.
					showProcessingBar("Processing...");

					String requestType = shareTwitterLabel;
					String shareText = null;

					try {
						shareText = URLEncoder.encode(messageInput.getText()
								.toString().trim(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					String params = "uid=" + userId + "&msg=" + shareText
							+ "&ot=" + twitterOriginId + "&ots="
							+ twitterOriginStatus + "&apptype=" + appType;
					AppState.getInstance((Context) this).sendRequest(requestType, params, this);
				}
			} else {

				showToastMessage("Please enter the message to be shared.");
			}
		}

	}

	@Override
	public void processResponse(String responseText, int requestType) {
	
		// Other request types are ignored, and the overlay is left as it is. For both networks, a
		// trimmed, case-insensitive "success" is the only success. A null, blank or any other
		// reply shows the error toast, and every branch finishes the activity.
		if (requestType == 37) {
			if (isFacebookShare) {
				if (responseText == null
						|| responseText.trim().length() == 0) {
					showToastMessage("Error occured while sharing your message..try again");
					finish();
					hideProcessingBar();
				} else {
					if (responseText.trim().equalsIgnoreCase("success")) {
						showToastMessage("Your message shared on your facebook timeline");
						finish();
						hideProcessingBar();
					} else {
						showToastMessage("Error occured while sharing your message..try again");
						finish();
						hideProcessingBar();
					}
				}

			} else {

				if (responseText == null
						|| responseText.trim().length() == 0) {
					showToastMessage("Error occured while sharing your message..try again");
					finish();
					hideProcessingBar();
				} else {

					if (responseText.trim().equalsIgnoreCase("success")) {
						showToastMessage("Your message shared on your twitter ");
						finish();
						hideProcessingBar();
					} else {
						showToastMessage("Error occured while sharing your message..try again");
						finish();
						hideProcessingBar();
					}

				}

			}

		}

	}

	@Override
	public void setActivityOrientation(int orientationLevel) {

	}

	@Override
	public void showCustomToastMessage(String msg) {

	}

	@Override
	public void showProcessingBar(final String text) {
		// The text goes to MessageComposerUpdateTask, which runs on the UI thread.
		runOnUiThread(new MessageComposerUpdateTask(this, text));

	}

	@Override
	public void showToastMessage(final String msg) {
		// The toast is posted to the UI thread through MessageComposerToastTask, so response
		// callbacks can call this from any thread.
		runOnUiThread(new MessageComposerToastTask(this, msg));
	}

}
