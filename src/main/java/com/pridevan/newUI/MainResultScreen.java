/*
 * Activity that shows one search result, read from the shared AppState.currentResult, as a
 * thumbnail, a result row and a count row with an arrow. onCreate builds this view tree inside a
 * FrameLayout, with an inflated processing bar laid over it that stays invisible until
 * showProcessingBar runs; if no current result exists it opens the camera screen and finishes
 * instead. Taps on the result row go to MainResultScreenExpandListener and taps on the count row
 * go to MainResultScreenOpenListener. The back key calls finishWithRoute, which pops the previous
 * result from HbStackStore or falls back to the bookmark, history or camera screen. refreshImages
 * writes into the image views that onCreate or buildResultViews created, so it only works after
 * one of them has run.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.FileStore;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.GpsManager;
import com.pridevan.sandesh.R;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.ImagePreloader;
import com.pridevan.util.ViewRecycler;

public class MainResultScreen extends BaseActivity {
	LinearLayout processingBar = null;
	private LinearLayout contentRoot = null;
	private LinearLayout topBar = null;
	private LinearLayout resultContainer = null;
	/**
	 * The result being shown, taken from AppState.currentResult in onCreate; when it is null
	 * there, the screen opens the camera and finishes without building any views.
	 */
	ResultData searchResult = null;
	TextView processText;
	RelativeLayout rotateView;
	/**
	 * Set from the FROM_BOOKMARK and FROM_HISTORY intent extras in onCreate; finishWithRoute uses
	 * them to pick the screen to return to when HbStackStore has nothing to pop.
	 */
	boolean fromBookmark = false;
	boolean fromHistory = false;
	FileStore imageLoader = new FileStore();
	Typeface font = null;
	/**
	 * The handler is bound to this activity instance when the instance is constructed.
	 */
	public Handler messageHandler = new MainResultScreenHandler(this);
	/**
	 * Created in onCreate, given the current result through submitLoad, and shut down and set to
	 * null in onDestroy.
	 */
	private ImagePreloader resultTracker;
	/**
	 * Both image views are created while the rows are built; refreshImages reloads bitmaps into
	 * them and assumes they already exist.
	 */
	ImageView thumbnailView = null;
	ImageView secondaryImageView = null;
	/**
	 * When true, onDestroy starts CameraActivity with FLAG_ACTIVITY_CLEAR_TOP after tearing the
	 * screen down.
	 */
	boolean openCameraOnExit = false;

	public static final int PX_MODE_CONSTANT_ONE = 1;
	public static final int PX_MODE_CONSTANT_TWO = 2;
	public static final int PX_MODE_CONSTANT_THREE = 3;
	public static final int MODE_FOUR = 4;
	public static final int MODE_FIVE = 5;
	public static final int MODE_SIX = 6;
	public static final int MODE_SEVEN = 7;

	/**
	 * Converts a size in sp to pixels.
	 *
	 * @param g
	 *            the size in sp
	 * @return the size in pixels
	 */
	private float spToPx(int g) {
		// applyDimension multiplies the value by the display's scaledDensity; for example, 16 sp
		// at a scaledDensity of 2.0 gives 32.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, g, getResources()
				.getDisplayMetrics());
	}

	/**
	 * Refresh images.
	 */
	void refreshImages() {
		// onDestroy sets imageLoader to null, so it is created again here if needed.
		if (imageLoader == null) {
			imageLoader = new FileStore();
		}
		/* Refresh Thumb Image */
		if (searchResult != null) {
			String name1 = searchResult.getThumbnail();
			Bitmap bitmapThumb = FileStore.loadBitmap(name1, this);
			if (bitmapThumb != null) {
				// The bitmap is scaled by the screen density when drawn. For example, a 100 px wide
				// image shows as 200 px on a 320 dpi screen.
				bitmapThumb.setDensity(DisplayMetrics.DENSITY_DEFAULT);
				thumbnailView.setImageBitmap(bitmapThumb);
			}
			/* Refresh Detail Image */
			if (searchResult.isLoaded()) {
				String name = searchResult.getImageUrl();
				Bitmap detailbitmap = FileStore.loadBitmap(name, this);
				if (detailbitmap != null) {
					detailbitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
					secondaryImageView.setBackgroundDrawable(new BitmapDrawable(
							detailbitmap));
				}
				// invalidate asks the view to redraw, so the replaced image appears without
				// waiting for another layout pass.
				secondaryImageView.invalidate();
			} else {
				String name = searchResult.getTitle();
				Bitmap detailbitmap = FileStore.loadBitmap(name, this);
				if (detailbitmap != null) {
					detailbitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
					secondaryImageView.setImageBitmap(detailbitmap);
				}
				secondaryImageView.invalidate();
			}
		}
	}

	/**
	 * sets up the result tabs on this screen
	 */
	private void buildResultViews() {
		// Views are appended to resultContainer, so resultContainer and searchResult must already
		// be set, as onCreate does, before this runs.
		if (imageLoader == null) {
			imageLoader = new FileStore();
		}
		LinearLayout resultImageContainer = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		resultImageContainer.setLayoutParams(params);
		resultImageContainer.setGravity(Gravity.CENTER);
		thumbnailView = new ImageView(this);
		thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// If the thumbnail file can't be loaded, the bundled noimage drawable is shown instead, so
		// the thumbnail slot is never left empty.
		String name = searchResult.getThumbnail();
		Bitmap bitmap = FileStore.loadBitmap(name, this);
		if (bitmap != null) {
			bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			thumbnailView.setImageBitmap(bitmap);
		} else {
			Bitmap notFoundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.noimage);
			notFoundBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			thumbnailView.setImageBitmap(notFoundBitmap);
		}
		resultImageContainer.addView(thumbnailView);
		resultContainer.addView(resultImageContainer);
		secondaryImageView = new ImageView(this);
		LinearLayout resultRow;
		// A loaded result gets a single full-width image row; any other result gets a row with a
		// small image on the left and up to two lines of text beside it.
		if (searchResult.isLoaded()) {
			resultRow = new LinearLayout(this);
			resultRow
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			resultRow
					.setOrientation(LinearLayout.HORIZONTAL);
			/* Image for result */
			secondaryImageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			String name1 = searchResult.getImageUrl();
			Bitmap bitmap1 = FileStore.loadBitmap(name1, this);
			if (bitmap1 != null) {
				bitmap1.setDensity(DisplayMetrics.DENSITY_DEFAULT);
				secondaryImageView.setImageBitmap(bitmap1);
			}
			resultRow.addView(secondaryImageView);
			resultContainer.addView(resultRow);
		} else {
			resultRow = new LinearLayout(this);
			resultRow
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			// DrawableCache holds static drawables that are decoded once and shared across screen
			// instances; onDestroy releases them through releaseAll.
			if (DrawableCache.resultRowBackground == null) {
				DrawableCache.resultRowBackground = getResources().getDrawable(
						R.drawable.bt_normal);
			}
			resultRow
					.setBackgroundDrawable(DrawableCache.resultRowBackground);
			resultRow
					.setOrientation(LinearLayout.HORIZONTAL);
			// The image and text are centered vertically in the row.
			resultRow.setGravity(Gravity.CENTER_VERTICAL);
			// The 10 dip left padding from paddingPx is truncated to whole pixels by the int cast.
			resultRow.setPadding((int) paddingPx(), 0, 0, 0);
			LinearLayout resultImageCont = new LinearLayout(this);
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			resultImageCont.setLayoutParams(params);
			resultImageCont.setGravity(Gravity.CENTER);
			LinearLayout textContainer = new LinearLayout(this);
			textContainer.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			textContainer.setGravity(Gravity.CENTER_VERTICAL);
			textContainer.setOrientation(LinearLayout.VERTICAL);
			String category = searchResult.getCategory();
			category = category.trim();
			// The category line is added only when the category still has characters after
			// trimming; an all-space category adds no line.
			if ((category != null) && (category.length() != 0)) {
				TextView titleText1 = new TextView(this);
				// The text size comes from GpsManager.getInstance().getInterval(), treated as sp
				// and converted with spToPx.
				titleText1.setTextSize((int) spToPx(GpsManager
						.getInstance().getInterval()));
				titleText1.setTextColor(Color.BLACK);
				titleText1.setTypeface(font);
				titleText1.setText(" " + category);
				textContainer.addView(titleText1);
			}
			// The check uses searchResult.getUrl(), but the shown text comes from
			// AppState.currentResult.getUrl(); onCreate assigns searchResult from currentResult,
			// so both name the same result unless currentResult is replaced later.
			String title = searchResult.getUrl();
			title = title.trim();
			if ((title != null) && (title.length() != 0)) {
				TextView titleText2 = new TextView(this);
				titleText2.setTextSize((int) spToPx(GpsManager
						.getInstance().getRadius()));
				titleText2.setTextColor(Color.BLACK);
				titleText2.setTypeface(font);
				titleText2.setText("  "
						+ AppState.getInstance(getApplicationContext()).currentResult
								.getUrl());
				textContainer.addView(titleText2);
			}
			secondaryImageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			secondaryImageView.setId(4000);
			String name2 = searchResult.getTitle();
			Bitmap bitmap2 = FileStore.loadBitmap(name2, this);
			if (bitmap2 != null) {
				bitmap2.setDensity(DisplayMetrics.DENSITY_DEFAULT);
				secondaryImageView.setImageBitmap(bitmap2);
			}
			resultImageCont.addView(secondaryImageView);
			resultRow.addView(resultImageCont);
			resultRow.addView(textContainer);
			resultContainer.addView(resultRow);
		}
		// Whichever layout was chosen, the row that was built gets the expand listener.
		resultRow
				.setOnClickListener(new MainResultScreenExpandListener(this));

		/* Result count row: count text on the left, arrow on the right */
		LinearLayout resultCountContainer = new LinearLayout(this);
		resultCountContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		if (DrawableCache.resultCountBackground == null) {
			DrawableCache.resultCountBackground = getResources().getDrawable(
					R.drawable.bt_normal);
		}
		resultCountContainer
				.setBackgroundDrawable(DrawableCache.resultCountBackground);
		resultCountContainer.setOrientation(LinearLayout.HORIZONTAL);
		resultCountContainer.setGravity(Gravity.CENTER_VERTICAL);
		resultCountContainer.setPadding((int) paddingPx(), 0, 0, 0);
		// Weight 1.0 with MATCH_PARENT lets this container take the width that is left, which
		// pushes arrowContainer to the right edge of the row.
		LinearLayout countAndArrowContainer = new LinearLayout(this);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		countAndArrowContainer.setLayoutParams(params);
		countAndArrowContainer.setOrientation(LinearLayout.HORIZONTAL);
		countAndArrowContainer.setGravity(Gravity.CENTER_VERTICAL);
		/* Arrow Container */
		LinearLayout arrowContainer = new LinearLayout(this);
		arrowContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		arrowContainer.setOrientation(LinearLayout.HORIZONTAL);
		arrowContainer.setGravity(Gravity.CENTER_VERTICAL);

		ImageView arrowImage = new ImageView(this);
		arrowImage.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		if (DrawableCache.widgetArrow == null) {
			DrawableCache.widgetArrow = getResources().getDrawable(
					R.drawable.widgetarrow11);
		}
		arrowImage.setBackgroundDrawable(DrawableCache.widgetArrow);
		arrowContainer.addView(arrowImage);
		resultCountContainer.addView(countAndArrowContainer);
		resultCountContainer.addView(arrowContainer);
		TextView resultCountText = new TextView(this);
		resultCountText.setTextSize(spToPx(GpsManager
				.getInstance().getInterval()));
		resultCountText.setTextColor(Color.BLACK);
		resultCountText.setTypeface(font);
		// Only a count of exactly 1 gets the singular label; for example, 0 shows " 0  Results
		// found" and 1 shows " 1  Result found".
		if (searchResult.getItemCount() == 1) {
			resultCountText.setText(" " + searchResult.getItemCount()
					+ "  Result found");
		} else {
			resultCountText.setText(" " + searchResult.getItemCount()
					+ "  Results found");
		}
		countAndArrowContainer.addView(resultCountText);
		resultContainer.addView(resultCountContainer);
		resultCountContainer
				.setOnClickListener(new MainResultScreenOpenListener(this));
	}

	/**
	 * Ten dip in pixels, used as the left padding of the result rows.
	 *
	 * @return the padding in pixels
	 */
	private float paddingPx() {
		// 10 dip is multiplied by the display density; at density 1.5 this returns 15.0 px.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10f, metrics);
		return pixel;
	}

	/**
	 * finish with app route.
	 */
	final void finishWithRoute() {
		// The processing bar is shown first so it is visible while the next screen starts.
		showProcessingBar("Loading...");
		// Pops the previously shown result, if any, from the HbStackStore stack.
		ResultData result = (HbStackStore.getInstance(this)).pop();
		// The popped result becomes AppState.currentResult again, with shown set to false, dirty
		// set to true and hidden set to false, before ExpandedResultScreen starts and reads it.
		if (result != null) {
			(AppState.getInstance(getApplicationContext())).currentResult = result;
			(AppState.getInstance(getApplicationContext())).currentResult.shown = false;
			(AppState.getInstance(getApplicationContext())).currentResult.dirty = true;
			(AppState.getInstance(getApplicationContext())).currentResult.hidden = false;
			Intent intent = new Intent(this, ExpandedResultScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// When the details are already loaded, AppState.openFromIntent gets the result's
			// position and this screen finishes; otherwise only shared results start PVRWait.
			if (result.isDetailsLoaded()) {
				(AppState.getInstance(this)).openFromIntent(this, getIntent(),
						result.getPosition(), false);
				finish();
			} else {
				if (result.isShared()) {
					// getTotalPages serves as the widget index here; a value of -1 makes getRank
					// supply the index instead, and both paths pass getPageIndex and
					// FROMWHICHSCREEN 1.
					int widgetType = result.getTotalPages();
					if (widgetType != -1) {
						intent = new Intent(this, PVRWait.class);
						intent.putExtra("indexOfWidget2Launch", widgetType);
						intent.putExtra("indexOfContentIdInWidget",
								result.getPageIndex());
						intent.putExtra("FROMWHICHSCREEN", 1);
						startActivity(intent);
					} else {
						intent = new Intent(this, PVRWait.class);
						intent.putExtra("indexOfWidget2Launch",
								result.getRank());
						intent.putExtra("indexOfContentIdInWidget",
								result.getPageIndex());
						intent.putExtra("FROMWHICHSCREEN", 1);
						startActivity(intent);
					}
				}
				finish();
			}
		} else {
			// With an empty stack, the AppState.finishing flag takes priority over the bookmark
			// and history flags, and the camera screen is the last fallback.
			if (AppState.finishing) {
				finish();
			} else if (fromBookmark) {
				Intent intent = new Intent(this, Viewbookmark.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else if (fromHistory) {
				Intent intent = new Intent(this, ViewHistory.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				showProcessingBar("Loading...");
				pushWaitScreen();
				finish();
			}
		}
	}

	/**
	 * These BaseActivity hooks, and the other overrides here with empty bodies, do nothing on this
	 * screen; calling them has no effect.
	 */
	@Override
	public void callWebJavaScript(String jsCall, int x) {

	}

	@Override
	public void callWebJavaScript(String jsCall, String arg) {

	}

	@Override
	public void callWebJavaScript(String jsCall, double lat, double lon,
			double rad) {

	}

	@Override
	public void callWebJavaScript(String jsCall, int index, String URL) {

	}

	@Override
	public void callWebJavaScript(String jsCall, int index, String URL,
			String USeconds) {

	}

	@Override
	public void disableWebZoom() {

	}

	@Override
	public void disableScrolling() {
	}

	@Override
	public void enableScrolling() {

	}

	/**
	 * hide processing bar.
	 */
	@Override
	public void hideProcessingBar() {
		// runOnUiThread lets callers on any thread, such as a response callback, hide the bar; the
		// runnable holds this activity.
		runOnUiThread(new MainResultScreenHideProgressRunnable(this));
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this instance in ScreenRegistry as the current context and main result screen;
		// onDestroy clears the main result screen entry.
		ScreenRegistry.getInstance().setContext(this);
		ScreenRegistry.getInstance().setMainResultScreen(this);
		// The Android framework requires window features to be requested before setContentView,
		// which runs later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isShowPopUpPresent = false;
		font = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTCom-Md.ttf");
		// The result comes from shared application state, not from the intent, so the caller must
		// set AppState.currentResult before starting this screen.
		searchResult = (AppState.getInstance(getApplicationContext())).currentResult;

		// Even on this early-exit path, execution still reaches the gcmFilter setup at the end of
		// onCreate, so onResume has a filter to register with.
		if (searchResult == null) {
			pushWaitScreen();
			finish();
		} else {

			resultTracker = new ImagePreloader(this);
			Intent intent = getIntent();

			frame = new FrameLayout(this);
			fromBookmark = intent.getBooleanExtra("FROM_BOOKMARK", false);
			fromHistory = intent.getBooleanExtra("FROM_HISTORY", false);
			inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			processingBar = (LinearLayout) inflator.inflate(
					R.layout.showprocessing, null);
			processText = (TextView) processingBar
					.findViewById(R.id.process_text);
			rotateView = (RelativeLayout) processingBar
					.findViewById(R.id.process_rotate);
			// The bar is kept invisible until showProcessingBar makes it visible through its
			// runnable.
			processingBar.setVisibility(View.INVISIBLE);
			contentRoot = new LinearLayout(this);
			contentRoot.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			// A non-null tag is read as a hex colour by adding "#"; for example, tag "FF0000"
			// becomes "#FF0000", which is red. Color.parseColor accepts the #RRGGBB and #AARRGGBB
			// forms.
			if (searchResult != null) {
				if (searchResult.getTag() != null) {
					String tag = searchResult.getTag();
					tag = "#" + tag;
					int color = Color.parseColor(tag);
					contentRoot.setBackgroundColor(color);
				}
			}
			contentRoot.setOrientation(LinearLayout.VERTICAL);
			contentRoot.setGravity(Gravity.CENTER);
			// The inflated top bar's back button uses MainResultScreenActionListener; the back key
			// itself goes through onKeyDown instead.
			topBar = (LinearLayout) inflator.inflate(R.layout.webtop_layout,
					null);
			final ImageButton backButton = (ImageButton) topBar
					.findViewById(R.id.back_button);

			backButton.setOnClickListener(new MainResultScreenActionListener(
					this));
			contentRoot.addView(topBar);
			resultContainer = new LinearLayout(this);
			resultContainer.setOrientation(LinearLayout.VERTICAL);
			resultContainer.setGravity(Gravity.CENTER);
			String manuf = Build.MANUFACTURER;
			manuf = manuf.toLowerCase();
			// The lower-cased manufacturer name is compared ignoring case; one manufacturer gets
			// the plain white background, and every other manufacturer gets the patterned one.
			if (manuf.equalsIgnoreCase("Sony Ericsson"))
				resultContainer.setBackgroundResource(R.drawable.white_bg);
			else
				resultContainer.setBackgroundResource(R.drawable.bg_pattern);
			// Weight 1.0 lets the result container fill the height left under the top bar.
			resultContainer.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
			// This block builds the same rows as buildResultViews; any exception is printed and
			// skipped, and the container is still attached, possibly only partly filled.
			try {
				if (imageLoader == null) {
					imageLoader = new FileStore();
				}
				LinearLayout resultImageContainer = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				resultImageContainer.setLayoutParams(params);
				resultImageContainer.setGravity(Gravity.CENTER);
				thumbnailView = new ImageView(this);
				thumbnailView
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
				String name = searchResult.getThumbnail();
				Bitmap bitmap = FileStore.loadBitmap(name, this);
				if (bitmap != null) {
					bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
					thumbnailView.setImageBitmap(bitmap);
				} else {
					Bitmap notFoundBitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.noimage);
					notFoundBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
					thumbnailView.setImageBitmap(notFoundBitmap);
				}
				resultImageContainer.addView(thumbnailView);
				resultContainer.addView(resultImageContainer);
				secondaryImageView = new ImageView(this);
				LinearLayout resultRow;
				if (searchResult.isLoaded()) {
					resultRow = new LinearLayout(this);
					resultRow
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					resultRow
							.setOrientation(LinearLayout.HORIZONTAL);
					/* Image for result */
					secondaryImageView
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					String name1 = searchResult.getImageUrl();
					Bitmap bitmap1 = FileStore.loadBitmap(name1, this);
					if (bitmap1 != null) {
						bitmap1.setDensity(DisplayMetrics.DENSITY_DEFAULT);
						secondaryImageView.setImageBitmap(bitmap1);
					}
					resultRow.addView(secondaryImageView);
					resultContainer.addView(resultRow);
				} else {
					resultRow = new LinearLayout(
							this);
					resultRow
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					if (DrawableCache.resultRowBackground == null) {
						DrawableCache.resultRowBackground = getResources().getDrawable(
								R.drawable.bt_normal);
					}
					resultRow
							.setBackgroundDrawable(DrawableCache.resultRowBackground);
					resultRow
							.setOrientation(LinearLayout.HORIZONTAL);
					resultRow.setGravity(Gravity.CENTER_VERTICAL);
					resultRow.setPadding((int) paddingPx(), 0, 0,
							0);
					LinearLayout resultImageCont = new LinearLayout(this);
					params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					resultImageCont.setLayoutParams(params);
					resultImageCont.setGravity(Gravity.CENTER);
					LinearLayout textContainer = new LinearLayout(this);
					textContainer.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
					textContainer.setGravity(Gravity.CENTER_VERTICAL);
					textContainer.setOrientation(LinearLayout.VERTICAL);
					String category = searchResult.getCategory();
					// A null category or URL becomes null, and a non-null one is trimmed; either
					// way the length checks below skip empty values.
					category = (category != null) ? category.trim() : null;
					if ((category != null) && (category.length() != 0)) {
						TextView titleText1 = new TextView(this);
						titleText1.setTextSize((int) spToPx(GpsManager
								.getInstance().getInterval()));
						titleText1.setTextColor(Color.BLACK);
						titleText1.setTypeface(font);
						titleText1.setText(" " + category);
						textContainer.addView(titleText1);
					}
					String title = searchResult.getUrl();
					title = (title != null) ? title.trim() : null;
					if ((title != null) && (title.length() != 0)) {
						TextView titleText2 = new TextView(this);
						titleText2.setTextSize((int) spToPx(GpsManager
								.getInstance().getRadius()));
						titleText2.setTextColor(Color.BLACK);
						titleText2.setTypeface(font);
						titleText2
								.setText("  "
										+ (AppState.getInstance(getApplicationContext())).currentResult
												.getUrl());
						textContainer.addView(titleText2);
					}
					secondaryImageView
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					secondaryImageView.setId(4000);
					String name2 = searchResult.getTitle();
					Bitmap bitmap2 = FileStore.loadBitmap(name2, this);
					if (bitmap2 != null) {
						bitmap2.setDensity(DisplayMetrics.DENSITY_DEFAULT);
						secondaryImageView.setImageBitmap(bitmap2);
					}
					resultImageCont.addView(secondaryImageView);
					resultRow.addView(resultImageCont);
					resultRow.addView(textContainer);
					resultContainer.addView(resultRow);
				}
				resultRow
						.setOnClickListener(new MainResultScreenExpandListener(this));

				/* Result count row: count text on the left, arrow on the right */
				LinearLayout resultCountContainer = new LinearLayout(this);
				resultCountContainer
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
				if (DrawableCache.resultCountBackground == null) {
					DrawableCache.resultCountBackground = getResources().getDrawable(
							R.drawable.bt_normal);
				}
				resultCountContainer
						.setBackgroundDrawable(DrawableCache.resultCountBackground);
				resultCountContainer.setOrientation(LinearLayout.HORIZONTAL);
				resultCountContainer.setGravity(Gravity.CENTER_VERTICAL);
				resultCountContainer.setPadding((int) paddingPx(), 0, 0, 0);
				LinearLayout countAndArrowContainer = new LinearLayout(this);
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				countAndArrowContainer.setLayoutParams(params);
				countAndArrowContainer.setOrientation(LinearLayout.HORIZONTAL);
				countAndArrowContainer.setGravity(Gravity.CENTER_VERTICAL);
				/* Arrow Container */
				LinearLayout arrowContainer = new LinearLayout(this);
				arrowContainer.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				arrowContainer.setOrientation(LinearLayout.HORIZONTAL);
				arrowContainer.setGravity(Gravity.CENTER_VERTICAL);

				ImageView arrowImage = new ImageView(this);
				arrowImage.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				if (DrawableCache.widgetArrow == null) {
					DrawableCache.widgetArrow = getResources().getDrawable(
							R.drawable.widgetarrow11);
				}
				arrowImage
						.setBackgroundDrawable(DrawableCache.widgetArrow);
				arrowContainer.addView(arrowImage);
				resultCountContainer.addView(countAndArrowContainer);
				resultCountContainer.addView(arrowContainer);
				TextView resultCountText = new TextView(this);
				resultCountText.setTextSize(spToPx(GpsManager
						.getInstance().getInterval()));
				resultCountText.setTextColor(Color.BLACK);
				resultCountText.setTypeface(font);
				if (searchResult.getItemCount() == 1) {
					resultCountText.setText(" " + searchResult.getItemCount()
							+ "  Result found");
				} else {
					resultCountText.setText(" " + searchResult.getItemCount()
							+ "  Results found");
				}
				countAndArrowContainer.addView(resultCountText);
				resultContainer.addView(resultCountContainer);
				resultCountContainer
						.setOnClickListener(new MainResultScreenOpenListener(this));
				// The current result is handed to the preloader only after all rows are built.
				resultTracker.submitLoad(searchResult);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The processing bar is added to the FrameLayout after the content, so it is drawn on
			// top of it.
			contentRoot.addView(resultContainer);
			frame.addView(contentRoot);
			frame.addView(processingBar);
			setContentView(frame);
		}
		// The filter matches only the GCM_RECEIVED_ACTION action; onResume registers the inherited
		// gcmReceiver with it.
		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the registry entry so it no longer points at this destroyed activity.
		ScreenRegistry.getInstance().clearMainResultScreen();
		if (resultTracker != null) {
			resultTracker.shutdown();
		}
		resultTracker = null;
		try{
		// Cache release and view recycling each swallow their exceptions, so the rest of the
		// teardown, including the camera launch, still runs.
		DrawableCache.releaseAll();
		DrawableCache.recycleBitmaps();
		}catch (Exception e) {
		}
		try {
			ViewRecycler.recycle(frame);
		} catch (Exception e) {
		}
		// The camera screen is started from onDestroy only when openCameraOnExit has been set.
		if (openCameraOnExit) {
			Intent intent = new Intent(this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Set to null here; refreshImages and the build methods create a new one if they run
		// again.
		imageLoader = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled; auto-repeated events go to the superclass.
		// Returning true consumes the key, so the default finish does not run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finishWithRoute();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// gcmReceiver is unregistered here to pair with its registration in onResume.
		this.unregisterReceiver(gcmReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(gcmReceiver, gcmFilter);
	}

	/**
	 * Give server response to this activity
	 */
	@Override
	public void processResponse(String response, int type) {
		// A response counts as a network failure when it is the literal "Network Error." or when
		// it starts with "<html" in any letter case, compared over the first 5 characters after
		// trimming.
		if (response.trim().equalsIgnoreCase("Network Error.")
				|| response.trim().regionMatches(true, 0, "<html", 0, 5)) {
			hideProcessingBar();
			showToastMessage("Network Error");
		} else {
			// Type 15 is handled with an empty keyword, type 13 with the inherited keyword field,
			// and any other type is ignored.
			if (type == 15)
				AppState.getInstance(this).handleResponse(response, type, this,
						"");

			else if (type == 13) {
				AppState.getInstance(this).handleResponse(response, type, this,
						keyword);
			}
		}
		return;
	}

	/**
	 * Push wait screen.
	 */
	// set up wait screen if the required sequenced screen is not
	// present
	@Override
	public void pushWaitScreen() {
		(HbStackStore.getInstance(this)).clear();
		// The HbStackStore stack is cleared just before this, so later back presses find nothing
		// to pop; FLAG_ACTIVITY_CLEAR_TOP brings back an existing camera activity and removes the
		// screens above it.
		Intent caIntent = new Intent(this, com.camera.util.CameraActivity.class);
		caIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(caIntent);
	}

	@Override
	public void setActivityOrientation(int orientation) {

	}

	@Override
	public void closeView() {

	}

	/**
	 * show processing bar on view. show progress state
	 *
	 * @param state
	 */
	@Override
	public void showProcessingBar(String state) {
		// The state text is passed to the runnable, which runs on the UI thread, so this can be
		// called from background threads.
		runOnUiThread(new MainResultScreenProgressRunnable(this, state));
	}

	/**
	 * method shows toast message
	 *
	 * @param text
	 */
	@Override
	public void showToastMessage(final String text) {

		// Like showProcessingBar, this posts to the UI thread, so the toast can be requested from
		// a network callback such as processResponse.
		runOnUiThread(new MainResultScreenToastRunnable(this, text));
	}

	@Override
	public void cancelTimer() {

	}

	@Override
	public void showCustomToastMessage(String toastMsg) {

	}

	@Override
	public void callWebJavaScript(String jsCallback, int timerSec,
			String pageLink, String requestKey, int timerId, String DisplayTime,
			String flourNum) {

	}
}
