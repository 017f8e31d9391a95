/*
 * Runs an augmented-reality screen that draws a live camera preview, puts an overlay view, a top
 * bar with a map button and a hidden zoom seek bar over it, and keeps the overlay oriented from
 * the accelerometer and magnetometer. onResume builds fixed correction matrices and registers both
 * sensors, and onPause unregisters them. Each sensor event rebuilds the device rotation, applies
 * the corrections, inverts it and averages it over a 60-slot ring buffer before copying it into
 * LocationTracker's shared cache. Server replies come in through handleResponse, which stores an
 * inline result, hands XML errors to ResultActions or moves to Noresultfound. When the launching
 * intent asks for it, onResume builds an info card from AppConfig's inline result. The overlay and
 * scene are static, so they are shared by every instance of this activity.
 */
package com.pridevan.ar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.config.AppConfig;
import com.camera.util.CameraActivity;
import com.camera.util.AppState;
import com.pridevan.ar.data.ArConfig;
import com.pridevan.ar.render.ArScene;
import com.pridevan.ar.math.Matrix3;
import com.pridevan.newUI.CameraLoading;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.sandesh.R;
import com.pridevan.upload.StringSplitter;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MixView extends BaseActivity implements SensorEventListener,
		View.OnTouchListener {

	public static final String TAG = "Mixare";

	public static final String PREFS_NAME = "MyPrefsFileForMenuItems";
	/**
	 * Boolean intent extra that onCreate copies into inlineShow. While it is true, every onResume
	 * builds and shows a new info dialog.
	 */
	public static final String INLINE_SHOW_EXTRA = "Inline_show";
	/**
	 * Set by the first handleError call so that the connection dialog appears only once. While it
	 * is set, onPause finishes the activity. repopulate clears it.
	 */
	boolean connectionFailed;
	protected String webUrl;
	protected boolean webReady;
	private TextView popupView;
	TextView labelView;
	SeekBar zoomSeekBar;
	String[] categories;
	/**
	 * A screen-bright wake lock created in onCreate, acquired in onResume and released in onPause.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * These defaults are overwritten in onCreate with sp or dp values converted for the current
	 * display. TEXT_SIZE_LARGE becomes toSp(20), not 16, and ICON_SIZE is also copied into
	 * ArConfig.iconSize.
	 */
	public static float TEXT_SIZE_LARGE = 16;
	public static float LABEL_WIDTH = 250;
	public static float PADDING = 10;
	public static float ICON_SIZE = 60;
	public static float SMALL_MARGIN = 20;
	public static float BUTTON_HEIGHT = 40;
	public static Typeface fontTypeface = null;
	private SensorManager sensorManager;
	private List<Sensor> sensorList;
	private Sensor accelerometer;
	private Sensor magnetometer;
	/**
	 * Guards the creation of the scene and overlay in onCreate. As an instance field it starts
	 * false on every new activity, so each fresh instance builds them once.
	 */
	private boolean initialized;
	/**
	 * Scratch outputs for SensorManager.getRotationMatrix and remapCoordinateSystem, reused on
	 * every event so that no arrays are allocated per reading.
	 */
	private float[] rotationMatrix = new float[9];
	private float[] remappedMatrix = new float[9];
	private float[] inclinationMatrix = new float[9];
	/**
	 * Latest raw accelerometer and magnetometer vectors. Each event overwrites only one of them,
	 * so every rotation combines the newest reading of one sensor with the last one seen from the
	 * other.
	 */
	private float[] gravity = new float[3];
	private float[] geomagneticValues = new float[3];
	/**
	 * Next ring-buffer slot to write. It wraps to 0 once it reaches rotationHistory.length (60).
	 */
	private int historyIndex = 0;
	private Matrix3 sensorRotation = new Matrix3();
	private Matrix3 combinedRotation = new Matrix3();
	private Matrix3 averagedRotation = new Matrix3();
	Dialog dialog = null;
	/**
	 * Ring buffer of the last 60 inverted rotations. onResume fills every slot with a fresh
	 * Matrix3 before it registers the sensors. The average always spans all 60 slots, so those
	 * initial matrices weigh on it until 60 events have replaced them.
	 */
	private Matrix3[] rotationHistory = new Matrix3[60];

	/**
	 * Correction rotations set in onResume and multiplied around the sensor rotation on every
	 * event. declinationFix stays identity unless a location is available.
	 */
	private Matrix3 screenFix = new Matrix3();
	private Matrix3 portraitFix = new Matrix3();
	private Matrix3 tiltFix = new Matrix3();
	private Matrix3 declinationFix = new Matrix3();

	/**
	 * Limits the compass warning to the first unreliable-accuracy report for each activity
	 * instance.
	 */
	private int unreliableCount = 0;

	String zoomText;
	int zoomLevel;

	CameraPreview cameraView;
	public ArOverlayView arView;

	public Typeface typeface = null;

	ImageView mapButton = null;
	/**
	 * Static, so the scene and overlay outlive one activity instance. onCreate and initOverlay
	 * replace both.
	 */
	static ArScene arScene;
	public static ArOverlay overlay;
	/**
	 * Value of the "prevscreen" intent extra, or -1 when the extra is absent.
	 */
	int previousScreen = -1;

	public LinearLayout topBar = null;
	public boolean inlineShow = false;

	/**
	 * Returns the direction of the vector from a to b in degrees, from -180 to 180. acos gives 0
	 * to 180, and the sign comes from dy. For example, a=(0,0) and b=(0,-1) give dx=0, acos(0)=90,
	 * and dy<0 turns that into -90. When the two points are equal, the division is 0/0, so the
	 * result is NaN.
	 */
	public static float angleBetween(float ax, float ay, float bx, float by) {
		float dx = bx - ax;
		float dy = by - ay;
		float mangle = (float) Math.toDegrees(Math.acos(dx
				/ (float) (Math.sqrt(dx * dx + dy * dy))));
		if (dy < 0) {
			mangle = -mangle;
		}
		return mangle;
	}

	/**
	 * Converts a value in sp to pixels for the current display metrics. Callers that need an int
	 * truncate the float.
	 */
	private float toSp(int i) {

		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) i,
				getResources().getDisplayMetrics());
	}

	private static void doNothing() {
	}

	private static void handleSearchIntent(Intent intent) {

		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			intent.getStringExtra(SearchManager.QUERY);
		}
	}

	/**
	 * Converts a value in dp to pixels for the current display metrics. For example, 260 dp
	 * becomes 520 px at a density of 2.
	 */
	private float toDp(int i) {

		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) i,
				getResources().getDisplayMetrics());
	}

	/**
	 * Non-cancelable dialog with three buttons, each listener holding this activity. Only
	 * handleError calls it, and only while connectionFailed was still false.
	 */
	private void showConnectionError() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Connection Error");
		builder.setCancelable(false);
		builder.setPositiveButton("Cancle", new RetryClickListener(this));
		builder.setNeutralButton("Setting", new WirelessSettingsListener(this));
		builder.setNegativeButton("Exit", new ExitClickListener(this));

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Maps the seek bar position through progressToZoom, pushes it to the overlay, hides the bar,
	 * keeps the value as text for getZoomText, then refreshes the overlay. zoomSeekBar and overlay
	 * must both already exist.
	 */
	final void updateZoom() {

		float newZoomLevel = progressToZoom();
		overlay.setZoom(newZoomLevel);
		zoomSeekBar.setVisibility(SeekBar.INVISIBLE);
		zoomText = String.valueOf(newZoomLevel);
		overlay.update();

	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate
	 * attaches it to the new seek bar.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener = new RadiusSeekListener(
			this);

	/**
	 * Builds the card for the inline result in code: a 260 by 210 dp translucent panel
	 * with title, description, optional category and email rows, and a scrolling media strip.
	 */
	private void showInfoDialog() {

		// The translucent no-title theme keeps what lies behind the card visible. The dialog is
		// stored in a field, and each call replaces the reference.
		dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		// A full-screen outer layout whose centre gravity places the fixed 260 by 210 dp card in
		// the middle.
		LinearLayout relative = new LinearLayout(this);
		relative.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		relative.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		LinearLayout linear_dialog = new LinearLayout(this);
		linear_dialog.setLayoutParams(new LayoutParams((int) toDp(260),
				(int) toDp(210)));
		linear_dialog.setBackgroundColor(Color.parseColor("#35000000"));
		linear_dialog.setOrientation(LinearLayout.VERTICAL);
		linear_dialog.setGravity(Gravity.TOP);

		LinearLayout linear_header = new LinearLayout(this);
		linear_header.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear_header.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

		TextView txtHeader = new TextView(this);
		txtHeader.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		txtHeader.setTextSize((int) toSp(GpsManager.getInstance().getInterval()));
		txtHeader.setTextColor(Color.WHITE);
		txtHeader.setTypeface(typeface);
		txtHeader.setText(AppConfig.getInstance().inlineResult
				.title);
		linear_header.addView(txtHeader);
		linear_dialog.addView(linear_header);

		// Weight-1 spacers such as this one share the card's leftover height, spreading the rows
		// down the fixed 210 dp.
		LinearLayout linear_Subheader = new LinearLayout(this);
		linear_Subheader.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		linear_dialog.addView(linear_Subheader);

		LinearLayout linear_SubValues = new LinearLayout(this);
		linear_SubValues.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear_SubValues.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

		TextView txtSubValues = new TextView(this);
		txtSubValues.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txtSubValues.setTextSize((int) toSp(GpsManager.getInstance()
				.getInterval()));
		txtSubValues.setTextColor(Color.WHITE);
		txtSubValues.setTypeface(typeface);
		txtSubValues.setText(AppConfig.getInstance().inlineResult.description);
		linear_SubValues.addView(txtSubValues);

		linear_dialog.addView(linear_SubValues);

		LinearLayout Null_Layout = new LinearLayout(this);
		Null_Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		linear_dialog.addView(Null_Layout);

		// The category row is added only when the categories string is non-null. It scrolls
		// sideways inside a 240 by 40 dp box.
		if (AppConfig.getInstance().inlineResult.categories != null) {

			HorizontalScrollView hsView = new HorizontalScrollView(this);
			hsView.setLayoutParams(new LayoutParams((int) toDp(240), (int) toDp(40)));
			hsView.setSoundEffectsEnabled(true);
			hsView.setSmoothScrollingEnabled(true);
			hsView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			LinearLayout linear_categoryLayout = new LinearLayout(this);
			linear_categoryLayout.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			linear_categoryLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			linear_categoryLayout.setOrientation(LinearLayout.HORIZONTAL);

			// The number of commas is passed to StringSplitter.split together with the string and
			// the separator.
			int noCategories = StringSplitter.countOccurrences(
					AppConfig.getInstance().inlineResult.categories, ",");
			categories = StringSplitter.split(AppConfig.getInstance().inlineResult.categories, ",",
					noCategories);
			for (int i = 0; i < categories.length; i++) {
				labelView = new TextView(this);
				// Each label's id is its index in the array, so ids restart at 0 in both the
				// category row and the email row. The labelView field ends up referring to the
				// last label created.
				labelView.setId(i);
				int fontSize = 16;
				labelView.setTextSize(toSp(fontSize));
				labelView.setTextColor(Color.BLUE);
				labelView.setPadding((int) toDp(10), (int) toDp(10) / 2,
						(int) toDp(10), (int) toDp(10) / 2);
				labelView.setText(categories[i]);
				linear_categoryLayout.addView(labelView);
				labelView.setOnClickListener(new ContactOptionsListener(this));

			}

			hsView.addView(linear_categoryLayout);

			linear_dialog.addView(hsView);
		}
		// The email row gets its own spacer and a 50 dp high scroller, and is added only when the
		// emails string is non-null.
		if (AppConfig.getInstance().inlineResult.emails != null) {

			LinearLayout Null_Layout1 = new LinearLayout(this);
			Null_Layout1.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
			linear_dialog.addView(Null_Layout1);

			HorizontalScrollView hsView_email = new HorizontalScrollView(this);
			hsView_email.setLayoutParams(new LayoutParams((int) toDp(240), (int) toDp(50)));
			hsView_email.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			LinearLayout linear_contactLayout = new LinearLayout(this);
			linear_contactLayout.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			linear_contactLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			int noEmail = StringSplitter.countOccurrences(
					AppConfig.getInstance().inlineResult.emails, ",");
			String[] emailarr = StringSplitter.split(AppConfig.getInstance().inlineResult.emails, ",",
					noEmail);
			for (int i = 0; i < emailarr.length; i++) {
				labelView = new TextView(this);
				labelView.setId(i);
				labelView.setText(emailarr[i]);
				labelView.setPadding((int) toDp(4), (int) toDp(4),
						(int) toDp(4), (int) toDp(4));
				labelView.setTextSize(toSp( 14));
				labelView.setTextColor(Color.BLUE);
				linear_contactLayout.addView(labelView);
				// Every email label's listener receives the whole email array, and the label's id
				// holds its index into it.
				labelView.setOnClickListener(new  EmailClickListener(this,emailarr));
			}

			hsView_email.addView(linear_contactLayout);

			linear_dialog.addView(hsView_email);
		}

		// Spacer that pushes the media strip towards the bottom of the card.
		LinearLayout Null_Layout2 = new LinearLayout(this);
		Null_Layout2.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		linear_dialog.addView(Null_Layout2);

		LinearLayout linear_gridMainLayout = new LinearLayout(this);

		linear_gridMainLayout.setGravity(Gravity.CENTER);
		linear_gridMainLayout.setOrientation(LinearLayout.HORIZONTAL);
		linear_gridMainLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// The media strip nests as hsView_Media, then linear_Media_Medialayout, then
		// linear_Media_Imagelayout, which holds the tiles followed by one empty layout.
		HorizontalScrollView hsView_Media = new HorizontalScrollView(this);
		toDp(260);
		toDp(50);

		hsView_Media.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		hsView_Media.setBackgroundColor(Color.parseColor("#90e5e5e5"));

		LinearLayout linear_Media_Medialayout = new LinearLayout(this);
		linear_Media_Medialayout
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT, 1));

		LinearLayout linear_Media_Imagelayout = new LinearLayout(this);
		toDp(260);
		toDp(50);

		linear_Media_Imagelayout.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		linear_Media_Imagelayout.setGravity(Gravity.CENTER);
		linear_Media_Imagelayout.setOrientation(LinearLayout.HORIZONTAL);

		// One tile per action. The tile shows the action's bitmap if it has one, otherwise its
		// label in upper case on black. A tile with neither stays empty but still gets a click
		// listener carrying its index i.
		for (int i = 0; i < AppConfig.getInstance().inlineResult.actions.size(); i++) {

			LinearLayout linear_Image_MediaImage = new LinearLayout(this);
			linear_Image_MediaImage.setPadding((int) toDp(8), (int)toDp(8), (int)toDp(8),
					(int)toDp(8));
			linear_Image_MediaImage.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			if (AppConfig.getInstance().inlineResult.actions
					.elementAt(i).icon != null) {

				ImageView imageView_Image = new ImageView(this);
				imageView_Image.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				imageView_Image.setImageBitmap(AppConfig.getInstance().inlineResult.actions
						.elementAt(i).icon);

				linear_Image_MediaImage.addView(imageView_Image);

			} else if (AppConfig.getInstance().inlineResult.actions
					.elementAt(i).label != null) {

				TextView txtView_Image = new TextView(this);
				txtView_Image.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				txtView_Image.setTypeface(typeface);
				txtView_Image.setTextSize(toSp( 40));
				txtView_Image.setTextColor(Color.WHITE);
				txtView_Image.setText(AppConfig
						.getInstance().inlineResult.actions
						.elementAt(i).label.toUpperCase());
				linear_Image_MediaImage.setBackgroundColor(Color.BLACK);
				linear_Image_MediaImage.addView(txtView_Image);

			}
			linear_Image_MediaImage.setOnClickListener(new  ResultClickListener(this, i));
			linear_Media_Imagelayout.addView(linear_Image_MediaImage);
			toDp(linear_Image_MediaImage.getWidth());

		}

		LinearLayout linear_ImageNull_Linear_Layout = new LinearLayout(this);
		linear_Media_Medialayout
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT, 1));

		// The views are attached only after all tiles exist. The order of these calls sets the
		// nesting of the strip.
		hsView_Media.addView(linear_Media_Medialayout);
		linear_Media_Medialayout.addView(linear_Media_Imagelayout);
		linear_Media_Imagelayout.addView(linear_ImageNull_Linear_Layout);
		linear_gridMainLayout.addView(hsView_Media);
		linear_dialog.addView(linear_gridMainLayout);
		relative.addView(linear_dialog);
		// The cancel listener receives the activity. The dialog window also gets the fullscreen
		// flag so that the status bar stays hidden while the card is up.
		dialog.setContentView(relative);
		dialog.setOnCancelListener(new  CancelListener(this));
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();

	}

	/**
	 * Always records the response's type, status and message in AppState first. Then exactly one
	 * branch runs: an encoded result, an XML result, or a plain message alert.
	 */
	public final void handleResponse(ServerResponse response) {

		AppState.getInstance(getApplicationContext()).saveResponse(response.getType(),
				response.getStatus(), response.getMessage());

		// Stops the camera preview, URL-decodes the payload as UTF-8 (for example "a%20b+c"
		// becomes "a b c") and keeps the raw text if decoding throws. It then parses the text into
		// AppConfig.inlineResult, caches each parsed item and stores the whole result. No dialog
		// is shown from here.
		if (response.encodedResult != null) {
			// URL-encoded result
			if (cameraView.camera != null) {
				cameraView.camera.stopPreview();
			}

			String encodedData = response.encodedResult;
			try {
				encodedData = URLDecoder.decode(encodedData, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			AppConfig.getInstance().inlineResult = AppState
					.getInstance(getApplicationContext()).parseResult(encodedData);
			for (int i = 0; i < AppConfig.getInstance().inlineResult.items.size(); i++) {
				AppState.getInstance(getApplicationContext());
				AppState.getInstance(getApplicationContext()).cacheResult(AppConfig.getInstance().inlineResult.items.elementAt(i));

			}

			AppState.getInstance(getApplicationContext()).storeInline(AppConfig.getInstance().inlineResult);

			return;

		}

		else if (response.xmlResult != null) {
			if (cameraView.camera != null) {
				cameraView.camera.stopPreview();
			}
			String xmlData = response.xmlResult;
			// && binds tighter than ||, so text starting with "<xml>" always goes to
			// ResultActions, while text starting with "<XML>" goes there only if it also contains
			// "<err>". For example, "<XML><ok/>" takes the else branch.
			if (xmlData.trim().startsWith("<xml>")
					|| (xmlData.trim().startsWith("<XML>") && xmlData.trim()
							.indexOf("<err>") != -1)) {

				ResultActions actions = ResultActions.getInstance();
				actions.handleResult(this,xmlData);
			} else {
				new XmlParser();
				String ref_id = XmlParser.getTagValue(xmlData,
						"reference_id");
				// The reference id changes only when the tag is present; otherwise the earlier
				// value in AppConfig stays.
				if (ref_id != null) {
					AppConfig.getInstance().referenceId = ref_id;
				}
				// CLEAR_TOP together with finish leaves the no-result screen in place of this one.
				Intent intent = new Intent(this, Noresultfound.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			}

		} else {

			// With neither result present, the server message is shown in a cancelable alert with
			// an Ok button.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialogBuilder
					.setMessage(response.getMessage())
					.setCancelable(true)
					.setPositiveButton("Ok",
							new DismissClickListener(this, alertDialog));
			alertDialogBuilder.show();
		}

	}

	/**
	 * Only the first failure shows the dialog and prints the trace. Every call still asks the
	 * overlay view to redraw, and a failure there is swallowed, for example when arView was never
	 * created because onCreate failed early.
	 */
	public final void handleError(Exception exception) {
		if (!connectionFailed) {
			connectionFailed = true;
			showConnectionError();
			exception.printStackTrace();
		}
		try {
			arView.invalidate();
		} catch (Exception ex) {
		}
	}

	public final boolean isZoomVisible() {
		// False both while the bar is hidden and before onCreate has created it.
		return zoomSeekBar != null
				&& zoomSeekBar.getVisibility() == SeekBar.VISIBLE;
	}

	public final String getZoomText() {
		return zoomText;
	}

	public final int getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * Clears the connection failure, so that a later error shows the dialog again and onPause no
	 * longer finishes this view; initOverlay then takes the places again.
	 */
	final void repopulate() {
		connectionFailed = false;
	}

	/**
	 * Replaces the shared overlay and scene and then reapplies the zoom, so zoomSeekBar must
	 * already exist.
	 */
	public final void initOverlay() {
		overlay = new ArOverlay(this);
		arScene = new ArScene();
		updateZoom();
	}

	/**
	 * Piecewise map from progress 0 to 100 onto zoom values. 10 gives 0.4, 26 gives 1.04, 30 gives
	 * (30-25+1)*0.38=2.28, 50 gives 10, 60 gives (60-50+10)*0.83=16.6, 75 gives 30 and 100 gives
	 * 80.
	 */
	public final float progressToZoom() {
		int progress = zoomSeekBar.getProgress();
		float newzoomLevel;

		if (progress <= 26) {
			newzoomLevel = (progress / 25f);
		} else if (25 < progress && progress < 50) {
			newzoomLevel = (progress - 25 + 1) * 0.38f;
		} else if (25 == progress) {
			newzoomLevel = 1;
		} else if (50 == progress) {
			newzoomLevel = 10;
		} else if (50 < progress && progress < 75) {
			newzoomLevel = (progress - 50 + 10) * 0.83f;
		} else {
			newzoomLevel = (progress - 75) * 2f + 30;
		}
		return newzoomLevel;
	}

	/**
	 * Reacts only to the magnetometer reporting unreliable accuracy. The loop queues the same long
	 * toast twice, and the counter limits this to the first report.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

		if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD
				&& accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
			if (unreliableCount == 0) {
				for (int i = 0; i < 2; i++) {
					try {
						Toast.makeText(
								getApplicationContext(),
								"Compass data unreliable. Please recalibrate compass.",
								Toast.LENGTH_LONG).show();
					} catch (Exception ex) {
					}
				}
				unreliableCount++;
			}
		}
	}

	/**
	 * Sets up in order: font, wake lock, AppConfig, window flags, then views. requestWindowFeature
	 * must come before setContentView. Any failure inside the try goes to handleError, and the
	 * dimension constants, typeface and screen name after the try are still set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/HelveticaNeueLTCom-Md.ttf");

			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm
					.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");

			Intent data = getIntent();

			AppConfig.getInstance();
			AppConfig.init(getApplicationContext(), "map_marker_ar");

			previousScreen = data.getIntExtra("prevscreen", -1);

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// zoomSeekBar must exist before updateZoom, since progressToZoom reads its progress.
			zoomSeekBar = new SeekBar(this);
			zoomSeekBar.setVisibility(View.INVISIBLE);
			zoomSeekBar.setMax(100);
			int progress = AppPreferences.getInstance(
					getApplicationContext()).getZoomLevel();
			zoomSeekBar.setProgress(progress);
			zoomSeekBar.setOnSeekBarChangeListener(seekListener);
			zoomSeekBar.setVisibility(View.INVISIBLE);
			FrameLayout frameLayout = new FrameLayout(this);
			// A minimum width of 3000 px makes the bottom frame span the screen width.
			frameLayout.setMinimumWidth(3000);
			frameLayout.addView(zoomSeekBar);
			frameLayout.setPadding(10, 0, 10, 10);
			cameraView = new CameraPreview(this);
			arView = new ArOverlayView(this);
			// The camera view is the base content, and each addContentView call layers its view on
			// top in call order: overlay, then top bar, then the zoom frame at the bottom.
			setContentView(cameraView);
			addContentView(arView, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			topBar = (LinearLayout) inflater
					.inflate(R.layout.maptop, null);

			addContentView(topBar, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			mapButton = (ImageView) topBar
					.findViewById(R.id.mapbutton);
			mapButton
					.setImageResource(R.drawable.map_btn);
			mapButton.setOnClickListener(new MapClickListener(this));

			addContentView(frameLayout, new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM));
			if (!initialized) {
				arScene = new ArScene();
				overlay = new ArOverlay(this);
				updateZoom();
				initialized = true;
			}

		} catch (Exception ex) {
			handleError(ex);
		}
		// Uses toSp for text sizes and label width and toDp for the icon, margin and button sizes,
		// so they scale with screen density.
		TEXT_SIZE_LARGE = toSp(20);
		LABEL_WIDTH = toSp(250);
		PADDING = toSp(10);
		ICON_SIZE = toDp(60);
		SMALL_MARGIN = toDp(20);
		BUTTON_HEIGHT = toDp(40);
		ArConfig.iconSize = ICON_SIZE;

		fontTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTCom-Md.ttf");
		// Records "ar" as the current screen in AppState.
		AppState.getInstance(getApplicationContext()).setCurrentScreen("ar");

		inlineShow = getIntent().getBooleanExtra(INLINE_SHOW_EXTRA, false);

	}

	/**
	 * Recycles the top bar's views. If back was pressed, it reopens CameraActivity with CLEAR_TOP
	 * as this activity goes away.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			ViewRecycler.recycle(topBar);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (launchCamera) {
			Intent intent = new Intent(this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Set only by the back key in onKeyDown and read in onDestroy.
	 */
	boolean launchCamera = false;

	/**
	 * Back releases the camera before CameraLoading starts, then finishes and returns true. Menu
	 * goes to the superclass. Other keys go to the overlay and return false, which leaves the
	 * system free to handle them too. Any exception falls back to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		try {
			// The camera is released before CameraLoading starts, and launchCamera makes onDestroy
			// also start CameraActivity.
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				if (cameraView.camera != null) {
					try {
						cameraView.camera.stopPreview();
						cameraView.camera.release();
						cameraView.camera = null;
					} catch (Exception e) {

					}
				}
				launchCamera = true;
				Intent intent = new Intent(this, CameraLoading.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				return super.onKeyDown(keyCode, event);
			} else {
				overlay.handleKey(keyCode);
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return super.onKeyDown(keyCode, event);
		}
		return result;

	}

	/**
	 * Replaces the stored intent so that later getIntent calls see the new one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		handleSearchIntent(intent);
	}

	/**
	 * Releases the wake lock first. Failures while unregistering the sensors or stopping location
	 * updates are ignored. sensorManager is cleared so that onResume fetches it again. After a
	 * connection failure the activity finishes instead of lingering.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		try {
			wakeLock.release();
			try {
				sensorManager.unregisterListener(this, accelerometer);
				sensorManager.unregisterListener(this, magnetometer);
				sensorManager = null;

				LocationTracker.getInstance(getApplicationContext()).stopUpdates();
			} catch (Exception ignore) {
			}
			if (connectionFailed) {
				finish();
			}
		} catch (Exception ex1) {
			handleError(ex1);
		}
	}

	/**
	 * Runs on every resume. It rebuilds the correction matrices and a fresh rotation history,
	 * registers the first accelerometer and first magnetometer at game rate, then tries to apply
	 * magnetic declination.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		try {
			wakeLock.acquire();
			overlay.update();
			int lastRotation = DisplayHelper.getOrientation(this);

			// Fixed -90 degree rotations that align the sensor frame with the screen.
			double angleX = Math.toRadians(-90);
			double angleZ = Math.toRadians(-90);
			screenFix.set(1f, 0f, 0f, 0f, (float) Math
					.cos(angleX), (float) -Math.sin(angleX), 0f, (float) Math
					.sin(angleX), (float) Math.cos(angleX));
			// With ROTATION_90, portraitFix turns about X and tiltFix about Y; otherwise the two axes
			// are swapped. Both angles are -90 degrees.
			if (lastRotation == Surface.ROTATION_90) {
				portraitFix.set(1f, 0f, 0f, 0f, (float) Math
						.cos(angleZ), (float) -Math.sin(angleZ), 0f, (float) Math
						.sin(angleZ), (float) Math.cos(angleZ));
				tiltFix.set((float) Math.cos(angleX), 0f, (float) Math
						.sin(angleX), 0f, 1f, 0f, (float) -Math.sin(angleX),
						0f, (float) Math.cos(angleX));
			} else {
				portraitFix.set((float) Math.cos(angleZ), 0f, (float) Math
						.sin(angleZ), 0f, 1f, 0f, (float) -Math.sin(angleZ),
						0f, (float) Math.cos(angleZ));
				tiltFix.set(1f, 0f, 0f, 0f, (float) Math.cos(angleX),
						(float) -Math.sin(angleX), 0f, (float) Math
								.sin(angleX), (float) Math.cos(angleX));
			}
			declinationFix.toIdentity();
			// The history is replaced on each resume, so the average starts over after a pause.
			for (int i = 0; i < rotationHistory.length; i++) {
				rotationHistory[i] = new Matrix3();
			}
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

			sensorList = sensorManager
					.getSensorList(Sensor.TYPE_ACCELEROMETER);
			if (sensorList.size() > 0) {
				accelerometer = sensorList.get(0);
			}
			sensorList = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
			if (sensorList.size() > 0) {
				magnetometer = sensorList.get(0);
			}

			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
			sensorManager.registerListener(this, magnetometer,
					SensorManager.SENSOR_DELAY_GAME);

			// Magnetic declination correction, only once the sensors are set up
			try {
				Location location = LocationTracker.getInstance(getApplicationContext())
						.getLocation();
				GeomagneticField field = new GeomagneticField(
						(float) location.getLatitude(),
						(float) location.getLongitude(),
						(float) location.getAltitude(), System
								.currentTimeMillis());
				double rotationY = Math.toRadians(-field.getDeclination());
				declinationFix.set((float) Math.cos(rotationY), 0f,
						(float) Math.sin(rotationY), 0f, 1f, 0f, (float) -Math
								.sin(rotationY), 0f, (float) Math.cos(rotationY));
				LocationTracker.getInstance(getApplicationContext()).heading = field.getDeclination();
			} catch (Exception ex) {
			}

		}
		catch (Exception ex1) {
			// On failure, the sensors and location updates started above are stopped again so that
			// nothing keeps reporting to a half-set-up screen.
			handleError(ex1);
			try {
				if (sensorManager != null) {
					sensorManager.unregisterListener(this, accelerometer);

					sensorManager.unregisterListener(this, magnetometer);
					sensorManager = null;
				}
				if (LocationTracker.getInstance(getApplicationContext()) != null) {
					LocationTracker.getInstance(getApplicationContext()).stopUpdates();
				}
			} catch (Exception e) {
			}
		}

		if (inlineShow) {
			showInfoDialog();
		}

	}

	/**
	 * Each event stores its sensor's vector and schedules a redraw, then recomputes the whole
	 * orientation from both stored vectors. All exceptions are printed and dropped, so one bad
	 * event does not stop later ones.
	 */
	@Override
	public void onSensorChanged(SensorEvent evt) {
		try {
			if (evt.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				gravity[0] = evt.values[0];
				gravity[1] = evt.values[1];
				gravity[2] = evt.values[2];
				arView.postInvalidate();
			} else if (evt.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				geomagneticValues[0] = evt.values[0];
				geomagneticValues[1] = evt.values[1];
				geomagneticValues[2] = evt.values[2];
				arView.postInvalidate();
			}
			SensorManager.getRotationMatrix(rotationMatrix,
					inclinationMatrix, gravity, geomagneticValues);
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
					.getDefaultDisplay();
			try {
				// The remap follows the current display rotation. Display.getRotation is absent on
				// old platform levels, and the NoSuchMethodError it throws there falls back to the
				// non-rotated mapping.
				if (display.getRotation() == Surface.ROTATION_90) {
					SensorManager.remapCoordinateSystem(rotationMatrix,
							SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z,
							remappedMatrix);
				} else {
					SensorManager.remapCoordinateSystem(rotationMatrix,
							SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_Z,
							remappedMatrix);
				}
			} catch (NoSuchMethodError e) {
				SensorManager.remapCoordinateSystem(rotationMatrix,
						SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_Z, remappedMatrix);
			}
			sensorRotation.set(
					remappedMatrix[0], remappedMatrix[1], remappedMatrix[2],
					remappedMatrix[3], remappedMatrix[4], remappedMatrix[5],
					remappedMatrix[6], remappedMatrix[7], remappedMatrix[8]);
			// Matrix products do not commute, so changing the order of these five multiplications
			// changes the resulting orientation.
			combinedRotation.toIdentity();
			combinedRotation.multiply(declinationFix);
			combinedRotation.multiply(screenFix);
			combinedRotation.multiply(sensorRotation);
			combinedRotation.multiply(tiltFix);
			combinedRotation.multiply(portraitFix);

			// Invert the combined rotation in place (adjugate / determinant)
			Matrix3 inverse = combinedRotation;
			float det = inverse.m00 * inverse.m11 * inverse.m22
					- inverse.m00 * inverse.m12 * inverse.m21
					- inverse.m01 * inverse.m10 * inverse.m22
					+ inverse.m01 * inverse.m12 * inverse.m20
					+ inverse.m02 * inverse.m10 * inverse.m21
					- inverse.m02 * inverse.m11 * inverse.m20;
			float m00 = inverse.m00;
			float m01 = inverse.m01;
			float m02 = inverse.m02;
			float m10 = inverse.m10;
			float m11 = inverse.m11;
			float m12 = inverse.m12;
			float m20 = inverse.m20;
			float m21 = inverse.m21;
			float m22 = inverse.m22;
			inverse.m00 = m11 * m22 - m12 * m21;
			inverse.m01 = m02 * m21 - m01 * m22;
			inverse.m02 = m01 * m12 - m02 * m11;
			inverse.m10 = m12 * m20 - m10 * m22;
			inverse.m11 = m22 * m00 - m02 * m20;
			inverse.m12 = m02 * m10 - m12 * m00;
			inverse.m20 = m10 * m21 - m11 * m20;
			inverse.m21 = m01 * m20 - m00 * m21;
			inverse.m22 = m00 * m11 - m01 * m10;
			inverse.scale(1f / det);

			// The inverted matrix overwrites the oldest slot. After slot 59 the index returns to
			// 0.
			rotationHistory[historyIndex].copyFrom(combinedRotation);
			historyIndex++;
			if (historyIndex >= rotationHistory.length) {
				historyIndex = 0;
			}

			// Element-wise mean of all 60 slots. Every entry is summed and then scaled by 1/60.
			averagedRotation.set(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);
			for (int i = 0; i < rotationHistory.length; i++) {
				Matrix3 sum = averagedRotation;
				Matrix3 sample = rotationHistory[i];
				sum.m00 += sample.m00;
				sum.m01 += sample.m01;
				sum.m02 += sample.m02;
				sum.m10 += sample.m10;
				sum.m11 += sample.m11;
				sum.m12 += sample.m12;
				sum.m20 += sample.m20;
				sum.m21 += sample.m21;
				sum.m22 += sample.m22;
			}
			averagedRotation.scale(1f / rotationHistory.length);
			// The copy is made while holding the cache object's monitor, so any code that locks
			// the same object never sees a partly copied matrix.
			synchronized (LocationTracker.getInstance(getApplicationContext()).cache) {
				LocationTracker.getInstance(getApplicationContext()).cache.copyFrom(averagedRotation);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hides and drops any popup on touch, and returns false so that the touched view still handles
	 * the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (popupView != null) {
			popupView.setVisibility(View.GONE);
			popupView = null;
		}
		return false;
	}

	/**
	 * Only ACTION_UP forwards the press position to the overlay's click handling. Every event is
	 * reported as consumed unless that throws, in which case the superclass decides.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {

		boolean eventConsumed = true;
		try {
			float xPress = e.getX();
			float yPress = e.getY();
			if (e.getAction() == MotionEvent.ACTION_UP) overlay.handleClick(xPress, yPress);
		} catch (Exception eventConsumedEx) {
			eventConsumedEx.printStackTrace();
			eventConsumed = super.onTouchEvent(e);
		}
		return eventConsumed;
	}

	@Override
	public void processResponse(String urlString, int responseCode) {
	}

	/**
	 * Posts the toast to the UI thread, so this can be called from a background thread.
	 */
	@Override
	public void showToastMessage(final String toastString) {
		runOnUiThread(new ToastRunnable(this, toastString));
	}

	@Override
	public void showCustomToastMessage(String toastString) {

	}

	@Override
	public void callWebJavaScript(String methodName, double latitude,
			double longitude, double altitude) {

	}

	@Override
	public void callWebJavaScript(String methodName, String urlString) {

	}

	@Override
	public void callWebJavaScript(String methodName, int responseCode) {

	}

	@Override
	public void setActivityOrientation(int type) {

	}

	@Override
	public void closeView() {

	}

	@Override
	public void enableScrolling() {

	}

	@Override
	public void disableScrolling() {

	}

	@Override
	public void callWebJavaScript(String methodName, int responseCode,
			String urlString) {

	}

	@Override
	public void callWebJavaScript(String methodName, int responseCode,
			String javaScriptUrl, String jsonData, int flag, String function,
			String url) {

	}

	@Override
	public void cancelTimer() {

	}

	@Override
	public void disableWebZoom() {

	}

	@Override
	public void callWebJavaScript(String methodName, int responseCode,
			String jsonData, String mapObject) {

	}

}
