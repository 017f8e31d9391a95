/*
 * Shows an image that another app shares into this one, then starts a location request and handles
 * the server's answers. onCreate decodes the shared stream into the PreviewImageHolder singleton
 * and builds a full-screen layout that shows the scaled preview under a top bar, with a hidden
 * processing overlay. It then shows the overlay and passes this activity, as a ResponseListener,
 * to AppState's location request. Answers come back through processResponse, which stores an id or
 * moves on to a result or no-result screen. Overlay and toast changes are posted with
 * runOnUiThread, so any thread can call them.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.camera.util.PreviewImageHolder;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;

import java.io.InputStream;

public class GalleryShare extends BaseActivity {
	FrameLayout rootLayout = null;
	LinearLayout processingBar = null;
	LinearLayout topBar = null;
	RelativeLayout processRotate;
	protected TextView processText;
	Intent sendIntent = null;
	Intent textIntent = null;
	protected String statusMessage;
	/**
	 * Holds this activity as the listener given to makeRequestForLocation, so replies are routed
	 * back into processResponse.
	 */
	private ResponseListener shareActivity;

	private LayoutInflater inflater;
	protected boolean flag;
	/**
	 * Gate for processResponse: replies are acted on only while this is false.
	 */
	private boolean responseHandled = false;
	public ResultData primaryTask = null;
	public ResultData secondaryTask = null;
	ToolTipTextView toolTipView;

	/**
	 * Converts scale-independent pixels using the display's font scaling, e.g. 14 sp at a scaled
	 * density of 1.5 gives 21 px.
	 */
	private float spToPx(int sp) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
		return px;
	}

	/**
	 * Converts density-independent pixels to pixels, e.g. 16 dp on a density-2.0 screen gives 32
	 * px.
	 */
	private float dpToPx(int dp) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}

	/**
	 * Posted to the UI thread because views may only be changed there.
	 */
	@Override
	public void hideProcessingBar() {
		runOnUiThread(new HideProgressRunnable(this));
	}

	@Override
	public void setActivityOrientation(int orientation) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which happens at the end of
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		shareActivity = this;
		AppState.getInstance(this).convertImageToDefault();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		toolTipView = new ToolTipTextView(this);
		toolTipView.setRotationAngle(0);

		// Only a shared stream is decoded; any other action builds the screen with whatever
		// PreviewImageHolder already holds.
		if (Intent.ACTION_SEND.equals(action)) {
			if (bundle.containsKey(Intent.EXTRA_STREAM)) {
				InputStream in = null;

				try {
					// Get resource path from intent
					Uri uri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
					in = getContentResolver().openInputStream(uri);
					// Set before decoding so other code can tell the image came in from outside
					// rather than from the camera.
					AppState.imageFromCSapp = true;
					PreviewImageHolder.getInstance().decodeAndScale(in);
				} catch (Exception e) {
					e.printStackTrace();
					// If the stream cannot be opened or decoded, the activity closes and returns
					// before any layout is built.
					finish();
					return;
				} finally {
					// Closes the stream whether decoding worked or failed; close errors are
					// ignored.
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
						}
					}
				}
			} else if (bundle.containsKey(Intent.EXTRA_TEXT)) {
				// Plain shared text is not handled by this screen.
				finish();
			}
		}
		AppState.getInstance(getApplicationContext()).initialize(getApplicationContext());

		/* Initialize the main content view, add top bar and content to it */
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A FrameLayout stacks its children, so the order of the addView calls below sets which
		// view is drawn on top.
		rootLayout = new FrameLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		LinearLayout progressLayout = new LinearLayout(this);
		// Weight 1 makes this layout take the top bar's leftover width.
		progressLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1.0f));

		topBar = (LinearLayout) inflater.inflate(R.layout.tobbarview, null);
		topBar.addView(progressLayout);

		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		imageView.setImageBitmap(PreviewImageHolder.getInstance().getScaledBitmap());
		// Keeps the image's aspect ratio inside the full-size view.
		imageView.setAdjustViewBounds(true);
		contentLayout.addView(imageView);

		rootLayout.addView(topBar);
		rootLayout.addView(contentLayout);

		/* Initialize the processing bar for use */
		processingBar = (LinearLayout) inflater.inflate(R.layout.showprocessing, null);
		processText = (TextView) processingBar.findViewById(R.id.process_text);
		processRotate = (RelativeLayout) processingBar.findViewById(R.id.process_rotate);
		// Added last, so when shown it sits above the top bar and the image.
		processingBar.setVisibility(View.INVISIBLE);
		rootLayout.addView(processingBar);

		setContentView(rootLayout);
		// The overlay is visible before the request starts, so the user sees progress while
		// waiting for the reply.
		showProcessingBar("Processing...");
		AppState.getInstance(this).makeRequestForLocation(shareActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Frees the view tree's resources; any error is only printed, so destruction still
			// completes.
			ViewRecycler.recycle(rootLayout);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
			}
		}
	}

	@Override
	public void processResponse(String responseString, int responseTag) {
		if (!responseHandled) {
			if (responseTag == 0) {
				// Tag 0 carries an id: blank, "Network Error.", "no update" or "na"
				// (case-insensitive) sets the config id to "na" without saving it. Otherwise "
				// abc12 " is trimmed to "abc12", saved to preferences and set in the config.
				if (responseString == null || responseString.trim().length() == 0 || responseString.trim().equalsIgnoreCase("Network Error.")
						|| responseString.trim().equalsIgnoreCase("no update") || responseString.trim().equalsIgnoreCase("na")) {
					com.app.config.AppConfig.getInstance().uniqueId = "na";

				} else {
					AppPreferences.getInstance(getApplicationContext()).setUniqueId(responseString.trim() + "");
					com.app.config.AppConfig.getInstance().uniqueId = responseString.trim();
				}
			} else if (responseTag == 3 || responseTag == 4) {
				// For tags 3 and 4, a network error or a reply starting with "<html" in any case
				// (for example "<HTML><body>") is dropped without any screen change.
				if (responseString.trim().equalsIgnoreCase("Network Error.")
						|| responseString.trim().regionMatches(true, 0, "<html", 0, 5)) {
					return;
				}

				// Opens the no-result screen, clearing activities above it in the task, and closes
				// this one.
				if (responseString.trim().equalsIgnoreCase("NO RESULT FOUND")) {
					Intent intent = new Intent(this, Noresultfound.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(intent);
					finish();
				} else if (responseString.trim().indexOf("<err>") != -1) {
					XmlParser parser = new XmlParser();
					String value = parser.getTagValue(responseString, "reference_id");

					com.app.config.AppConfig.getInstance().referenceId = value;
					Intent intent = new Intent(this, Noresultfound.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(intent);
					finish();
				} else {
					// Any other reply is a result and is passed on to ResultActions.
					ResultActions.getInstance().handleResult(this, responseString);
				}
			}
		}
	}

	/**
	 * The web-script, scrolling, timer, zoom and custom-toast callbacks required by BaseActivity
	 * do nothing here, since this screen has no web content.
	 */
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
	public void showToastMessage(String message) {
		// Posts the toast to the UI thread.
		runOnUiThread(new ShowToastRunnable(this, message));
	}

	@Override
	public void showProcessingBar(String status) {
		// Posts the status text and overlay display to the UI thread.
		runOnUiThread(new ShowProgressRunnable(this, status));
	}

	@Override
	public void showCustomToastMessage(String message) {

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
	public void cancelTimer() {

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
