/*
 * Shows a downloaded AR item (a 3D model, picture, video or web page) over the live camera while a
 * native tracker follows the target, and adds toolbar, menus and popups around it. onCreate takes
 * the current result from AppState and the item index from the intent, and initilizeWidgetData
 * copies that item's settings into fields. addAllVews then picks a first state for
 * updateApplicationStatus. That synchronized state machine chains download tasks, QCAR start-up,
 * tracker set-up and loading, GL view creation, the overlay views and finally the camera.
 * Background tasks and onDestroy share mShutdownLock, so native teardown waits for running work.
 * Renderer threads call the public show, hide and play methods, which post their view work to the
 * UI thread.
 */
package com.pridevan.tracking.pose;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.FileStore;
import com.camera.util.OrientationListener;
import com.camera.util.OrientationSensor;
import com.qualcomm.QCAR.QCAR;
import com.garritor.staticmodel.MenuData;
import com.garritor.staticmodel.MetaDataControler;
import com.pridevan.newUI.ContentItem;
import com.pridevan.newUI.ResultData;
import com.pridevan.newUI.LabeledImageButton;
import com.pridevan.newUI.MediaHandler;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.newUI.YouTubePlayerActivity;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.HttpManager;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;
import com.pridevan.util.jni.TrackingJNIHandler;
import com.pridevan.web.api.IntaractJavascript;
import com.pridevan.web.api.JavaScriptCallBack;
import com.pridevan.web.api.WebapiWidget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.Vector;

public class PoseDetection extends BaseActivity implements View.OnClickListener,
		OrientationListener,JavaScriptCallBack {

	/**
	 * State codes for updateApplicationStatus. Their numbers do not follow the order of the flow,
	 * which is download, INIT_APP, INIT_QCAR, INIT_TRACKER, INIT_APP_AR or INIT_APP_IMAGE,
	 * LOAD_TRACKER, INITED, ADD_VIDEOVIEW, ADD_WEBVIEW, ADD_DEFAULTVIEW and CAMERA_RUNNING. A code
	 * with no case there reaches the default branch, whose exception is caught and logged.
	 */
	private static final int APPSTATUS_UNINITED = -1;
	private static final int APPSTATUS_INIT_APP = 0;
	private static final int APPSTATUS_INIT_QCAR = 1;
	private static final int APPSTATUS_INIT_TRACKER = 2;
	private static final int APPSTATUS_INIT_APP_AR = 3;
	private static final int APPSTATUS_LOAD_TRACKER = 4;
	private static final int APPSTATUS_INITED = 5;
	private static final int APPSTATUS_CAMERA_STOPPED = 6;
	private static final int APPSTATUS_CAMERA_RUNNING = 7;
	private static final int APPSTATUS_SUBWIDGET_DOWNLOADED = 8;
	private static final int APPSTATUS_TOBEINITED = 9;
	public static final int APPSTATUS_INITSIO2_DOWNLOAD = 10;
	private static final int APPSTATUS_DOWNLOAD_TRACKPATH = 11;
	public static final int prefAppName = 0;

	private static final int APPSTATUS_INIT_APP_IMAGE = 12;
	private static final int APPSTATUS_IMAGE_DOWNLOAD = 13;
	private static final int APPSTATUS_INIT_AUDIO = 14;

	private static final int APPSTATUS_ADD_VIDEOVIEW = 15;
	private static final int APPSTATUS_ADD_WEBVIEW = 16;
	private static final int APPSTATUS_INIT_APP_WEB = 17;
	private static final int APPSTATUS_INIT_APP_VIDEO = 18;

	private static final int APPSTATUS_ADD_DEFAULTVIEW = 19;
	private static final int APPSTATUS_VIDEO_DOWNLOAD = 20;
	private static final int APPSTATUS_WEB_DOWNLOAD = 21;

	/**
	 * Names of the native libraries that the static block loads, and that the native methods below
	 * are bound to.
	 */
	private static final String NATIVE_LIB_QCAR = "QCAR";
	private static final String NATIVE_LIB_SAMPLE = "ImageTargets";
	private static final String NATIVE_LIB_OPENAL = "openal";
	private static final String NATIVE_LIB_SIO2 = "sio2";

	static {
		// Runs once, when the class is first loaded, and so before any native method can be
		// called. loadLibrary swallows link and security errors, so a missing library does not
		// stop the class from loading; the first call to one of its methods then throws
		// UnsatisfiedLinkError.
		loadLibrary(NATIVE_LIB_OPENAL);
		loadLibrary(NATIVE_LIB_SIO2);
		loadLibrary(NATIVE_LIB_QCAR);
		loadLibrary(NATIVE_LIB_SAMPLE);
	}

	/**
	 * Current state. updateApplicationStatus returns at once when asked for the state it already
	 * holds, so each state's work runs once per change.
	 */
	private int mAppStatus = APPSTATUS_UNINITED;
	public int currentWidgetId;
	public ResultData widget;
	public Typeface tf;
	/**
	 * Static, so it is shared by every instance. initilizeWidgetData sets it when the content type
	 * is exactly "3d-model", and the setUrlFor methods clear it when the content switches away
	 * from the model.
	 */
	public static boolean is3D = false;
	XmlParser parser = null;
	/**
	 * Held by InitQCARTask, LoadTrackerTask and every ContentLoader while they work, and by
	 * onDestroy around the native deinit calls, so teardown cannot run in the middle of QCAR
	 * start-up, a tracker load or a download.
	 */
	Object mShutdownLock = new Object();
	/**
	 * Static. While it is true, menu clicks, toolbar clicks and the back key are ignored. The
	 * screenshot button sets it only for the length of its capture.
	 */
	public static boolean captureInProgress = false;
	public static boolean captureScreen = false;
	public static int dispHeight = 0;
	public static int dispWidth = 0;
	public String md5XmlString = null;
	public String videoXmlString = null;
	public String objectXmlString = null;
	public String physicsXmlString = null;
	public String metadataXmlString = null;
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	public boolean playSequence = false;
	public boolean playAudio;
	/**
	 * Last screenshot taken by the toolbar button. It is also handed to LGLaunchShare on one
	 * device model.
	 */
	public static Bitmap catpuredImage = null;
	private String imagePath = null;
	public static String savedFilePath = "";
	/**
	 * Picture file names of the unpacked image folder. getFileNames builds a new list on every
	 * call.
	 */
	ArrayList<String> imageFileNames = null;
	/**
	 * Count of pictures in the sequence. downloadImage sets it from the folder listing, and
	 * handler message 1 adds one for each picture that arrives later.
	 */
	int numOfImages = 0;
	String imageFolderName = null;
	private String share_link;
	private String share_message;
	private String share_image;
	private String share_thumnail;
	private String audioFileName;
	private String intraactkeyword;
	/**
	 * Created by initializeAudioPlayer, paused in onPause, restarted in onResume and released in
	 * onDestroy.
	 */
	private MediaPlayer audioPlayer = null;
	/**
	 * Runs a TaskTimer every second once showview has run. loadingTimer runs a LoadingTask every
	 * second from INIT_APP onwards, until cancelLoadingTimer stops it.
	 */
	public Timer timer = null;
	public Timer loadingTimer = null;
	private TaskTimer task = null;
	private LoadingTask loadingTask = null;
	public WebView mWebView = null;
	public CustomVideoView mVideoView = null;
	public View defaultView = null;
	public String defaultContentType = null;
	private PowerManager.WakeLock wl = null;
	/**
	 * Position in milliseconds saved by pauseVideo, so that playVideo resumes there instead of at
	 * the start.
	 */
	int videoCurrentPosition = 0;
	/**
	 * Position saved by hideDefaultView when a default video is hidden, and used again by
	 * showDefaultView and onPrepared.
	 */
	int defaultVideoCurrentPosition = 0;
	private String imgFilePath = null;
	boolean replay = false;
	public Intent launchIntent = null;
	private boolean showCameraConfig = false;
	public boolean showNextWidget = false;
	/**
	 * -100 is the value used when the intent carries no nextWidgetId. finishActivity looks it up
	 * only when showNextWidget is set.
	 */
	public int nextWidgetId = -100;
	public boolean displayingWebView = false;
	private InputStream is = null;
	private URLConnection conn = null;
	private FileOutputStream os = null;
	/**
	 * Index of the last menu tile clicked in the custom menu bar.
	 */
	int subwidget_id = -1;
	/**
	 * Set while a close is being handled, so that back and close clicks that arrive meanwhile are
	 * ignored.
	 */
	boolean isCloseClicked = false;
	Sio2SurfaceView mGlView = null;
	public CommonRenderer commonRenderer = null;
	public ImageRenderer mImageRenderer = null;
	int openGLVersion = 1;
	private RelativeLayout mRelativeLayout = null;
	public ImageView mCloseView = null;
	public ImageView mBackButton = null;

	LinearLayout mButtonMenuContainer;
	private LinearLayout buttonBar;
	LinearLayout menuBar;

	TextView progressDialogText = null;
	LinearLayout progressbarLayout;
	AlertDialog progDialog;
	Dialog bufferDialog;
	/**
	 * Child items of the current item. They feed the custom menu bar built by addMenuBar, and
	 * onClick picks one by the clicked tile's id.
	 */
	Vector<ContentItem> customMenuItemWidgetContainer = null;
	/**
	 * Stays null until getTracketDataPath finds an .xml file in the unpacked tracker folder.
	 * INIT_APP sends the chain to DOWNLOAD_TRACKPATH while it is null.
	 */
	String trackerDataPath = null;
	/**
	 * Folder of the unpacked model, ending in '/'. Besides the scene it is the base folder of the
	 * menu icons and button backgrounds named in the metadata.
	 */
	public String sio2ScenePath = null;
	public String sio2AnimateXmlPath = null;
	boolean showCompleteDialog = false;
	ResponseListener responseHandler;
	/**
	 * Replaced by the item's first flag, lower-cased. Most checks use contains, so a value such as
	 * "video_cached" counts as video as well as marking the video as cached.
	 */
	public String contentType = "3d-model";
	/**
	 * Node values from the result, compared as the strings "0", "1" and "2". initilizeWidgetData
	 * may rewrite both of them.
	 */
	public String trackNodeVal = null;
	public String defaultNodeVal = null;
	private ImageLoaderService imageLoaderService = null;
	public boolean startVideoDirectly = false;
	public boolean showWebViewDirectly = false;
	public boolean autoFocusClickable = true;
	/**
	 * 1 means tracker data comes from the item's downloaded source. 0, set when trackNodeVal is
	 * "0", makes getTracketDataPath use "Tarmac.xml". It is also passed to loadTrackerData.
	 */
	public int track = 1;
	int buildId = 0;
	boolean isLaunchCamera = false;
	private IntaractJavascript mJavascript = null;
	private ContentItem onewidget = null;
	boolean NotAddBookmarkForNotification = false;
	ImageView arBookmark = null;
	
	boolean isFromBookMark;
	boolean isFromHostory;
	
	TextView mProcessTextView;

	private static final int REQUEST_CODE_INTARACT_USB_DEBUG = 10;
	private static final int USB_DEBUG_DISABLED = 0;
	private static final int USB_DEBUG_ENABLED = 1;

	private GestureDetector mGestureDetector;
	private OrientationSensor mOrientationManager = null;
	/**
	 * Size of the web and default overlays in percent of the display: 100 fills the frame, and any
	 * other value is used as a percentage. initilizeWidgetData sets 70 or 100.
	 */
	private int overlaySize = 70;
	/**
	 * cacheVideo and cachedWeb become 1 when the content type contains "video_cached" or
	 * "web_cached". They select the download states in addAllVews and the local file sources in
	 * addVideoView and addWebView.
	 */
	private int cacheVideo = 0;
	private int cachedWeb = 0;
	private String downloadedVideoFilePath = "";
	public String urlForDifferentModel = "";
	public String contentLink = null;
	private String defaultContentLink = null;

	/**
	 * Task references are kept so that onDestroy can cancel any task that is still running.
	 */
	private ModelLoader mLoader;
	private VideoLoader mVideoLoader;
	private TrakerLoader mTrakerLoader;
	private ImageLoader mImageLoader;

	private ReadBookmarks mReadBookmarks;
	private InitQCARTask mInitQCARTask;
	private LoadTrackerTask mLoadTrackerTask;
	private LinearLayout mTopMenuLayout;
	private String mSelectedSocialNetwork;

	// AR Toolbar
	protected static final int AR_BOOKMARK_BUTTON = 2;
	protected static final int AR_SHARE_BUTTON = 1;
	protected static final int AR_SCREENSHOT_BUTTON = 0;
	private WebLoader mWebLoader;

	public SubScreen currentSubScreen = null;
	public boolean isSubScreenBackPressed = false;
	public boolean changingContentType = false;
	public boolean isPreviousScreen3d = true;

	public String trackableName = null;
	public String multitrackId = null;
	/**
	 * 16 floats parsed from default_view_mat by getDefaultViewArray; stays null when the tag is
	 * missing or parsing fails.
	 */
	public float[] defaultViewArray = null;

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread. Message 0 is sent by MyWebViewClient when a page finishes, 1 when a sequence picture
	 * arrives, and 7 asks for the menu bar to be rebuilt.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			try {
				switch (msg.what) {
				case 0:
					try {
						// When the default content is web, the web view is measured with no limits
						// and two thirds of its height goes to the scene as a whole number: a
						// measured height of 900 becomes 900 / 1.5 = 600, sent as "600". A null
						// defaultContentType throws here, and the outer catch logs it.
						if (defaultContentType.equalsIgnoreCase("web")) {
							Thread.sleep(500);
							if (mWebView != null) {
								mWebView.measure(
										View.MeasureSpec.UNSPECIFIED,
										View.MeasureSpec.UNSPECIFIED);

								int h = mWebView.getMeasuredHeight();
								float webHeight = h / 1.5f;
								int newh = (int) webHeight;

								handleWebApi("intARact.setWebTextureHeight",
										newh + "");
							}
						} else {
							// For other default content types, the renderer is only told to set
							// the video texture height, with empty content.
							if (mVideoView != null) {
								Thread.sleep(500);
								handleWebApi("intARact.setTextureVideoHeight",
										"");
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				case 1:
					// ImageLoaderService has added a picture to the sequence's folder.
					numOfImages++;
					getFileNames(imageFolderName);
					break;
				case 7:
					// Message 7 is ignored while the menu list is null or empty.
					if (customMenuItemWidgetContainer != null && customMenuItemWidgetContainer.size() > 0) {
						showview();
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Screen mode taken from the item's summary: 0 is portrait, 2 lets the orientation sensor
	 * decide (see onResume), and any other value is landscape.
	 */
	private int orientation = 0;
	public String webUrlToLoad = null;
	/**
	 * Makes sure the web overlay is added only once for each activity instance.
	 */
	private boolean isWebviewAdded = false;

	/**
	 * These methods are bound to the native libraries loaded above. Their effects are visible only
	 * through the calls made in this class.
	 */
	private native boolean setFocusMode(int value);

	private native boolean activateFlash(boolean flash);

	private native void setActivityPortraitMode(boolean isPortrait);

	private native void initApplicationNative1(int width, int height);

	public native void destroyTrackerData();

	public native int loadTrackerData(String trackerDataLocation, int ptype);

	final native boolean autofocus();

	private native void startCamera();

	private native void setProjectionMatrix();

	private native void switchDatasetAsap();

	public native int getOpenGlEsVersionNative();

	public native void onQCARInitializedNative();

	public native int initTracker();

	private native void activityPaused();

	private native void activityResumed();

	public native void deinitTracker();

	private native void deinitApplicationNative();

	final native void stopCamera();

	/**
	 * Chooses the popup size in showUsbDisableDialog: screen width by a fifth of the height when
	 * set, otherwise the larger size.
	 */
	boolean isPopUpExit = false;
	/**
	 * Tracks whether the 3D menu row is open. expandMenuLayout sets it when its animation ends;
	 * destroy3dMenuButton clears it.
	 */
	boolean isMenuExpanded = false;

	LinearLayout mPopupHolder;
	private LinearLayout mExitPopup;
	private LinearLayout showProcessing;
	
	public LinearLayout.LayoutParams menuButtonParams;
	HorizontalScrollView bottomScrollView;
	LinearLayout bottomMainMenuLayout = null;

	GridView gridView ;
	LinearLayout gridLayout = null;
	GridAdapter gridAdpAdapter = null;
	long startTime;
	boolean isFromWebAPI = false;

	public MetaDataControler metaDataController = null;
	LinearLayout m3dMenuLayout = null;
	LinearLayout m3dSubMenuLayout = null;
	private LinearLayout m3dMenuButtonLayout = null;
	private LinearLayout m3dSubMenuButtonLayout = null;
	private ImageView mSubMenuBackButton = null;
	ImageView mBottombar_expand = null;
	RelativeLayout mainLayout = null;
	LinearLayout linearLayoutMainContainer;
	/**
	 * Grid menu state: menuVisible while the grid is shown, previousClickViewId as the index of
	 * the last menu button clicked (-1 for none), and xValue as that button's left edge in the
	 * window.
	 */
	boolean menuVisible = false;
	int previousClickViewId = -1;
	private int xValue;
	LabeledImageButton btnToShow = null;
	Vector<MenuData> mSubMenuData = null;
	public String mSio2TextureName = "";
	public String mSio2MaterialName = "";
	public String [] mSio2Objects = new String [0];
	/**
	 * 2 by default. handle3dSubMenuClick sets 1 when a change-texture link targets "world".
	 */
	public int mSio2ObjectType = 2;
	public int positionOfPrevClickedButton = -1;
	public boolean clickable = true;

	static final int IMAGE_DOWNLOADED = 1;

	public AlertDialog mShareAlertDialog;

	TextView mTooltip;
	RelativeLayout mProcessRotate;

	/**
	 * Builds the screen's first layer and starts the state machine. The download dialog comes
	 * first, then the back and close overlay, then a toolbar that depends on the item's flags, and
	 * last the first state, chosen from the content type.
	 */
	private void addAllVews() {
		try {
			// Must run before showIndefnetProgressBar, which looks up its message text inside
			// progressbarLayout.
			addProgressBarLayout();
			showIndefnetProgressBar();
			mRelativeLayout = (RelativeLayout) inflator.inflate(
					R.layout.arbglayout, null);
			mRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
			mBackButton = (ImageView) mRelativeLayout
					.findViewById(R.id.poseBack);
			mBackButton.setOnClickListener(this);
			// The back button stays hidden until a sub-screen is open; closeSubScreen hides it
			// again.
			mBackButton.setVisibility(View.INVISIBLE);
			
			mCloseView = (ImageView) mRelativeLayout
					.findViewById(R.id.poseViewClose);
			mCloseView.setOnClickListener(this);


			// Vertical container with the toolbar row on top; addMenuBar later adds the custom
			// menu bar under it. ADD_DEFAULTVIEW attaches it to the bottom of the frame.
			mButtonMenuContainer = new LinearLayout(this);
			mButtonMenuContainer
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			mButtonMenuContainer.setOrientation(LinearLayout.VERTICAL);
			buttonBar = new LinearLayout(this);
			buttonBar.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mButtonMenuContainer.addView(buttonBar);

			// The layout used by bufferDialog. addProcessingView builds that dialog only when
			// INITED is reached.
			showProcessing = (LinearLayout) inflator.inflate(
					R.layout.showprocessing, null);
			mProcessTextView = (TextView) showProcessing.findViewById(R.id.process_text);
			mProcessRotate = (RelativeLayout) showProcessing.findViewById(R.id.process_rotate);
			startTime = System.currentTimeMillis();

			// Flags of the item decide the toolbar: isVisible gates all of it, isReadOnly adds a
			// screenshot button (not for video content), isLocked together with widget.inline adds
			// share, and isChecked adds bookmark.
			if (onewidget.isVisible()) {
				if (onewidget.isReadOnly()) {
					if(!contentType.toLowerCase().contains("video")){
						ImageView screenshotButton = new ImageView(this);
						screenshotButton.setImageResource(R.drawable.ar_screen_shot_btn);
						buttonBar.addView(screenshotButton);
						screenshotButton
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										// The flag is raised during the capture so that a menu
										// click or back press in the meantime is ignored, and
										// cleared right after the toast.
										if (!captureInProgress) {
											captureInProgress = true;
											catpuredImage = mGlView
													.createBitmap();
											Toast toast = Toast
													.makeText(
															getApplicationContext(),
															(CharSequence) "Screen shot captured",
															Toast.LENGTH_LONG);
											toast.setGravity(
															Gravity.CENTER_HORIZONTAL,
															0,
															50);
											toast.show();
											captureInProgress = false;
											// Only on one device model, matched through
											// Build.MODEL, is the captured image shared right away
											// through LGLaunchShare.
											if (Build.MODEL
													.equalsIgnoreCase("LG-P920")) {
												captureInProgress = false;
												captureScreen = false;
												LGLaunchShare lgShare = new LGLaunchShare(
														PoseDetection.this,
														catpuredImage);
												lgShare.execute();
											}
										}
									}
								});
					}
				}

				// An empty layout with weight 1 takes the free width, pushing the share and
				// bookmark buttons to the right end of the row.
				LinearLayout ll = new LinearLayout(this);

				LinearLayout.LayoutParams arBookmarkLayoutParame = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				arBookmarkLayoutParame.weight = 1;
				ll.setLayoutParams(arBookmarkLayoutParame);
				buttonBar.addView(ll);
				if (onewidget.isLocked()) {
					if (widget.inline) {
						ImageView share = new ImageView(this);
						share.setImageResource(R.drawable.ar_share_btn);

						LinearLayout.LayoutParams arshareLayoutParame = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						arshareLayoutParame.gravity = Gravity.RIGHT;
						share.setLayoutParams(arshareLayoutParame);
						buttonBar.addView(share);
						share.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								showShareDialog();
							}
						});
					}
				}
				if (onewidget.isChecked()) {
					arBookmark = new ImageView(this);
					arBookmark.setImageResource(R.drawable.ar_bookmark_btn);
					buttonBar.addView(arBookmark);

					// Bookmarks are read in the background while the button stays hidden (GONE).
					mReadBookmarks = new ReadBookmarks(PoseDetection.this);
					mReadBookmarks.execute();

					arBookmark.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							// The button is disabled so that a second tap cannot start a second
							// save. processResponse handles the answer as response number 13.
							arBookmark.setEnabled(false);
							showProcessingBar("Loading Bookmarks");
							// For a pending result the source id is kept in keyword and
							// NotAddBookmarkForNotification is raised; on success processResponse
							// then saves the bookmark itself and shows a toast instead of passing
							// the answer to AppState.
							if (widget.isPending()) {
								keyword = widget.getSourceId();
								NotAddBookmarkForNotification = true;
								AppState.getInstance(PoseDetection.this).saveBookmark(keyword,
										PoseDetection.this);
							} else {
								AppState.getInstance(PoseDetection.this).saveBookmark(widget.getSourceId(),
										PoseDetection.this);
							}

						}
					});
					arBookmark.setVisibility(View.GONE);
				}
				buttonBar.invalidate();
			}

			openGLVersion = getInitializationFlags();
			// Fills trackerDataPath when the tracker data was already unpacked earlier, so
			// INIT_APP can skip its download. The return value is not needed here.
			getTracketDataPath();

			// The checks run in this order and use contains: a 3D model downloads and unpacks the
			// model, an image downloads pictures, a cached video or cached web page downloads its
			// file, and a streamed video or web page goes straight to INIT_APP.
			if (contentType.toLowerCase().contains("3d-model")) {
				updateApplicationStatus(APPSTATUS_INITSIO2_DOWNLOAD);

			} else if (contentType.toLowerCase().contains("image")) {
				updateApplicationStatus(APPSTATUS_IMAGE_DOWNLOAD);

			} else if (contentType.toLowerCase().contains("video") && cacheVideo == 1) {
				updateApplicationStatus(APPSTATUS_VIDEO_DOWNLOAD);

			} else if (contentType.toLowerCase().contains("web") && cachedWeb == 1) {
				updateApplicationStatus(APPSTATUS_WEB_DOWNLOAD);

			} else {
				updateApplicationStatus(APPSTATUS_INIT_APP);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the default overlay, which starts hidden: a WebView for web or image defaults, a
	 * CustomVideoView for video. It is added to the frame centred, and showDefaultView and
	 * hideDefaultView toggle it later.
	 */
	private void addDefaultView() {
		try {

			int height = getWindowManager().getDefaultDisplay().getHeight();
			int width = getWindowManager().getDefaultDisplay().getWidth();
			if (defaultContentType.equalsIgnoreCase("web")
					|| defaultContentType.equalsIgnoreCase("image")) {
				defaultView = new WebView(this);
				hideView(defaultView);
				// At 100 the overlay fills the frame. Otherwise, in portrait (orientation 0),
				// width and height are swapped: on a 480 x 800 portrait display at 70, the view is
				// 800*70/100 = 560 wide and 480*70/100 = 336 tall.
				if (overlaySize == 100) {
					frame.addView(defaultView, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
				} else {
					if (orientation == 0) {
						frame.addView(defaultView,
								new FrameLayout.LayoutParams(height
										* overlaySize / 100, width
										* overlaySize / 100, Gravity.CENTER));
					} else {
						frame.addView(defaultView,
								new FrameLayout.LayoutParams(width
										* overlaySize / 100, height
										* overlaySize / 100, Gravity.CENTER));
					}
				}

				// The link is loaded only for web defaults or when the web page is cached; an
				// image default gets an empty web view. The page gets mJavascript under the name
				// "intARactAPI", a transparent background and the app's user agent.
				if (defaultContentType.equalsIgnoreCase("web") || cachedWeb == 1) {
					((WebView) defaultView).loadUrl(defaultContentLink);
				}
				((WebView) defaultView).setWebViewClient(new MyWebViewClient());
				((WebView) defaultView).setInitialScale(1);
				((WebView) defaultView).getSettings().setJavaScriptEnabled(true);
				((WebView) defaultView).getSettings().setGeolocationEnabled(true);
				((WebView) defaultView).getSettings()
						.setJavaScriptCanOpenWindowsAutomatically(true);
				((WebView) defaultView).addJavascriptInterface(
						mJavascript, "intARactAPI");
				((WebView) defaultView).getSettings().setBuiltInZoomControls(false);
				((WebView) defaultView).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				((WebView) defaultView).getSettings().setUserAgentString(
						CameraActivity.sUserAgent);
				((WebView) defaultView).getSettings().setDomStorageEnabled(true);
				((WebView) defaultView).getSettings().setAllowFileAccess(true);
				((WebView) defaultView).getSettings().setPluginsEnabled(true);
				((WebView) defaultView).setWebChromeClient(new TeliWebChromeClient());
				((WebView) defaultView).setBackgroundColor(0x00000000);

			} else if (defaultContentType.equalsIgnoreCase("video")) {

				// Z-order on top makes the video surface draw above the GL surface.
				defaultView = new CustomVideoView(this);
				hideView(defaultView);
				((SurfaceView) defaultView).setZOrderOnTop(true);
				((VideoView) defaultView).setVideoURI(Uri.parse(defaultContentLink));
				((VideoView) defaultView)
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							public void onCompletion(MediaPlayer mp) {

								// Only one device model acts on completion: it goes to the home
								// screen and this activity finishes.
								if (Build.MODEL.equalsIgnoreCase("LG-P920")) {
									Intent intent = new Intent(
											Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_HOME);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									finish();
								}
							}
						});

				((VideoView) defaultView)
						.setOnErrorListener(new MediaPlayer.OnErrorListener() {
							@Override
							public boolean onError(MediaPlayer arg0, int arg1,
									int arg2) {
								// Returning true tells MediaPlayer the error was handled, so
								// VideoView shows no dialog of its own and the completion listener
								// is not called.
								showToastMessage("Can't load the requested content");
								return true;
							}
						});
				((VideoView) defaultView)
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(final MediaPlayer mp) {
								// the video is ready to play: the buffering bar goes
								hideProcessingBar();
								// Resumes from the position that hideDefaultView saved.
								if (defaultVideoCurrentPosition != 0) {
									((VideoView) defaultView)
											.seekTo(defaultVideoCurrentPosition);
								}
								android.view.ViewGroup.LayoutParams lp = ((VideoView) defaultView)
										.getLayoutParams();
								lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
								((VideoView) defaultView).setLayoutParams(lp);
							}
						});
				((VideoView) defaultView).setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Touches go to the gesture detector. Returning false still lets the video
						// view handle them itself.
						mGestureDetector.onTouchEvent(event);
						return false;
					}
				});
				
				// The video default always uses the overlaySize percentage and never swaps width
				// and height by orientation.
				frame.addView(defaultView, new FrameLayout.LayoutParams(width * overlaySize
						/ 100, height * overlaySize / 100,
						Gravity.CENTER));
				// Shown until onPrepared hides it again.
				showProcessingBar("Buffering...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the 3D control menu from the parsed metadata. With no button background images, only
	 * an expand button is shown and the buttons are built when it is tapped; with background
	 * images, a scrolling bottom bar with a grid is used and its buttons are built here.
	 */
	private void addMenuView (){
		mTopMenuLayout = (LinearLayout) inflator.inflate(R.layout.pose_menu, null);
		mBottombar_expand = (ImageView) mTopMenuLayout.findViewById(R.id.bottombar_expand);
		mBottombar_expand.setVisibility(View.INVISIBLE);
		m3dMenuLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.menu3dLayout);
		m3dSubMenuLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.submenu3dLayout);
		m3dMenuButtonLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.menubutton3dlayout);
		m3dSubMenuButtonLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.submenubutton3dlayout);
		mSubMenuBackButton = (ImageView) mTopMenuLayout.findViewById(R.id.submenubackbutton);
		mSubMenuBackButton.setOnClickListener(this);
		if(metaDataController.getUnselectedBgImgForButton() == null && metaDataController.getSelectedBgImgForButton() == null){
			mBottombar_expand = (ImageView) mTopMenuLayout.findViewById(R.id.bottombar_expand);
			mBottombar_expand.setVisibility(View.VISIBLE);
			mBottombar_expand.setOnClickListener(this);
		} else {
			mainLayout = (RelativeLayout) mTopMenuLayout.findViewById(R.id.mainreleativelayout);
			mainLayout.setVisibility(View.VISIBLE);
			bottomScrollView = (HorizontalScrollView) mTopMenuLayout.findViewById(R.id.bottom_scroll_view);
			bottomMainMenuLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.bottom_inner_menu_layout);
			gridLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.gridlayout);
			gridView = (GridView) mTopMenuLayout.findViewById(R.id.gridview);
			menuButtonParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			menuButtonParams.setMargins(3, 3, 3, 3);
			design3dMenuButton();
		}

	}

	/**
	 * Creates the borderless buffering dialog. Until this runs in INITED, showProcessingBar and
	 * hideProcessingBar do nothing. It cannot be cancelled by a tap outside or by back.
	 */
	private void addProcessingView() {

		try {
			
			mProcessTextView.setText("Buffer...");
			bufferDialog = new Dialog(this, R.style.Dialog_no_border);
			bufferDialog.setContentView(showProcessing);
			bufferDialog.setCanceledOnTouchOutside(false);
			bufferDialog.setCancelable(false);
			bufferDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return false;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inflates the download progress layout with 20 dp of top padding. On displays whose height is
	 * strictly between 490 and 590 pixels, the percentage text and the bar also get 37 dp of side
	 * padding.
	 */
	private void addProgressBarLayout() {

		progressbarLayout = (LinearLayout) inflator.inflate(R.layout.progressbar,
				null);
		progressbarLayout.setBackgroundColor(Color.TRANSPARENT);
		progressbarLayout.setPadding(0, (int) getPixelfromdip(20), 0, 0);
		try {
			WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			int height = windowManager.getDefaultDisplay().getHeight();
			if (height > 490 && height < 590) {
				TextView textView = (TextView) progressbarLayout
						.findViewById(R.id.percentageText);
				textView.setPadding((int) getPixelfromdip(37),
						(int) getPixelfromdip(4), 0, 0);

				ProgressBar progressBar = (ProgressBar) progressbarLayout
						.findViewById(R.id.progress_bar);
				progressBar.setPadding((int) getPixelfromdip(37), 0,
						(int) getPixelfromdip(37), 0);
				progressbarLayout.invalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Attaches the button container at the bottom left of the frame, full width.
	 */
	private void addSubWidgetView() {

		frame.addView(mButtonMenuContainer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.LEFT));

	}

	/**
	 * Builds the instruction tooltip, centred at the top inside a rounded box. It starts
	 * INVISIBLE; showToolTipView shows it and refreshes its text.
	 */
	private void addToolTipTextView() {
		try {
			linearLayoutMainContainer = new LinearLayout(this);
			LinearLayout.LayoutParams linearLayoutMainContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayoutMainContainer.setLayoutParams(linearLayoutMainContainerParams);
			linearLayoutMainContainer.setGravity(Gravity.CENTER_HORIZONTAL);

			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			linearLayout.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);

			linearLayout.setBackgroundResource(R.drawable.round_rect_shape);

			mTooltip = new TextView(this);
			mTooltip.setPadding(10, 0, 10, 0);
			setInstructionText(getInstructionText());
			mTooltip.setVisibility(View.VISIBLE);
			mTooltip.setTextColor(Color.BLACK);
			mTooltip.setTypeface(null, Typeface.NORMAL);
			linearLayout.addView(mTooltip);

			linearLayoutMainContainer.addView(linearLayout);

			frame.addView(linearLayoutMainContainer);
			linearLayoutMainContainer.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creates the content video view: the local file from downloadVideo when cached, otherwise the
	 * streamed contentLink. It is placed at 67% of the display in both directions, for example 321
	 * x 536 on a 480 x 800 display. It starts invisible until playVideo shows it.
	 */
	private void addVideoView() {
		try {

			int height = getWindowManager().getDefaultDisplay().getHeight();
			int width = getWindowManager().getDefaultDisplay().getWidth();
			mVideoView = new CustomVideoView(this,
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);

			if (cacheVideo == 1) {
				mVideoView.setVideoPath(downloadedVideoFilePath);
			} else {
				mVideoView.setVideoURI(Uri.parse(contentLink));
			}

			mVideoView.setBackgroundColor(Color.WHITE);
			mVideoView.setZOrderOnTop(true);
			mVideoView.setVisibility(View.INVISIBLE);
			mVideoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						public void onCompletion(MediaPlayer mp) {

							if (Build.MODEL.equalsIgnoreCase("LG-P920")) {
								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_HOME);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								finish();
							} else if (is3D) {
								if (contentType.contains("3d-model")) {
									showVideoDialog(mp, false);
								} else {
									showVideoDialog(mp, true);
								}
							} else if (defaultContentType.contains("video")) {
								playVideo();
							}
						}
					});

			mVideoView
					.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer arg0, int arg1,
								int arg2) {
							// Each media error becomes a toast. Returning true keeps VideoView
							// from showing its own dialog or calling completion.
							if (arg1 == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
								showToastMessage("Unable to load content due to network error.Please try later.");
							} else if (arg1 == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
								showToastMessage("Unspecified media player error.");
							} else {
								showToastMessage("Unable to load content.Please try later.");
							}
							return true;
						}
					});

			mVideoView
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(final MediaPlayer mp) {
							// the video is ready to play: the buffering bar goes
							hideProcessingBar();
							android.view.ViewGroup.LayoutParams lp = mVideoView
									.getLayoutParams();
							lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
							mVideoView.setLayoutParams(lp);
						}
					});

			mVideoView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					return false;
				}
			});

			frame.addView(mVideoView, new FrameLayout.LayoutParams(
					(int) (width * 0.67), (int) (height * 0.67),
					Gravity.CENTER));
			// Buffering is shown only when videos start directly and the content on show is a
			// video: the sub-screen's type when a sub-screen is open, else the item's.
			if (startVideoDirectly) {
				if ((currentSubScreen != null && currentSubScreen
						.getContentType().contains("video"))
						|| (currentSubScreen == null && contentType
								.contains("video"))) {
					showProcessingBar("Buffering...");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addWebView() {

		try {

			int height = getWindowManager().getDefaultDisplay().getHeight();
			int width = getWindowManager().getDefaultDisplay().getWidth();
			String url = contentLink;
			if (cachedWeb != 0) {
				url = "file://" + webUrlToLoad;
			}
			mWebView = new WebView(this);

			if (contentType.contains("web") || cachedWeb == 1) {
				mWebView.loadUrl(url);
			}
			mWebView.setWebViewClient(new MyWebViewClient());
			mWebView.setWebChromeClient(new TeliWebChromeClient());
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setGeolocationEnabled(true);
			mWebView.getSettings()
					.setJavaScriptCanOpenWindowsAutomatically(true);
			mWebView.addJavascriptInterface(mJavascript, "intARactAPI");
			mWebView.getSettings().setBuiltInZoomControls(false);
			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			mWebView.getSettings().setUserAgentString(
					CameraActivity.sUserAgent);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.getSettings().setPluginsEnabled(true);
			mWebView.setBackgroundColor(0x00000000);

			mWebView.setVisibility(View.INVISIBLE);

			if (overlaySize == 100) {
				frame.addView(mWebView, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
			} else {
				if (orientation == 0) {
					frame.addView(mWebView, new FrameLayout.LayoutParams(
							height * overlaySize / 100, width * overlaySize
									/ 100, Gravity.CENTER));
				} else {
					frame.addView(mWebView, new FrameLayout.LayoutParams(
							width * overlaySize / 100, height * overlaySize
									/ 100, Gravity.CENTER));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Slides a grid cell from its own place to the clicked menu button over 300 ms, then hides it.
	 * getDeltaX and getDeltaY give the offset: xValue minus the cell's x, and the grid height
	 * minus the cell height minus its y.
	 */
	private void attachAnimToCloseView(final View viewToAnimate) {

		int deltaX = getDeltaX(viewToAnimate);
		int deltaY = getDeltaY(viewToAnimate);
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, deltaX,
				Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, deltaY);
		anim.setDuration(300);
		anim.setInterpolator(new AccelerateInterpolator(1));
		anim.setFillBefore(true);
		anim.setFillAfter(true);

		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewToAnimate.setVisibility(View.INVISIBLE);
			}
		});
		viewToAnimate.clearAnimation();
		viewToAnimate.startAnimation(anim);
	}

	/**
	 * Reverse of attachAnimToCloseView: the view starts at the button's offset, slides back to its
	 * own place and is made visible when the animation ends.
	 */
	final void attachAnimToOpenView(final View viewToAnimate) {
		int deltaX = getDeltaX(viewToAnimate);
		int deltaY = getDeltaY(viewToAnimate);

		TranslateAnimation anim = new TranslateAnimation(
				Animation.ABSOLUTE, deltaX, Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, deltaY, Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(300);
		anim.setInterpolator(new AccelerateInterpolator(1));
		anim.setFillBefore(true);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewToAnimate.setVisibility(View.VISIBLE);
			}
		});
		viewToAnimate.clearAnimation();
		viewToAnimate.startAnimation(anim);

	}

	/**
	 * Opens developer settings on API level 14 and above, or application settings below that; if
	 * that screen cannot start, general settings opens instead. All use the same request code, so
	 * onActivityResult checks USB debugging again on return.
	 */
	final void callShowUsbDisableView() {
		try {
			if (buildId >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (showApplicatonDevelopmentSettings() == -1) {
					showSettings();
				}
			} else if (showApplicatonSettings() == -1) {
				showSettings();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * For a tar.gz name, the unpacked folder must exist and hold at least one picture; any other
	 * name is checked as a file in the files folder. Sets imgFilePath to the files folder as a
	 * side effect, which downloadImage relies on.
	 */
	private boolean checkFileExists(String absoluteFilePath,
			String fileNameWithoutExtension) {
		boolean exists = false;
		imgFilePath = getFilesDir().getAbsolutePath();

		if (absoluteFilePath.contains("tar.gz")) {
			exists = checkIfFilePresentInternally(fileNameWithoutExtension);
			if (exists) {
				this.getFileNames(imgFilePath + "/"
						+ fileNameWithoutExtension);
				if (imageFileNames.size() == 0) {
					exists = false;
				}
			}
		} else {
			exists = checkIfFilePresentInternally(absoluteFilePath);
		}

		return exists;
	}

	private boolean checkIfFilePresentInternally(String fileNameWithoutExtension) {
		String folderPath = getFilesDir().getAbsolutePath();

		folderPath = folderPath + "/";
		String temp = folderPath + fileNameWithoutExtension;
		File file = new File(temp);

		if (file.exists())
			return true;
		else
			return false;
	}

	/**
	 * Animates every grid cell back towards the clicked button, hiding each one, and marks the
	 * grid closed.
	 */
	private void closeGridVIew() {
		menuVisible = false;

		for (int i = 0; i < gridView.getChildCount(); i++)
			attachAnimToCloseView(gridView.getChildAt(i));
	}
	
	/**
	 * Hides the grid at once, without animation, and allows menu clicks again.
	 */
	final void closeGridVIewNew() {
		menuVisible = false;
		gridView.setVisibility(View.INVISIBLE);
		clickable = true;
		
	}
	
	/**
	 * Hides and empties both the main row and the submenu row, stops their animations and shows
	 * the expand icon again.
	 */
	private void collapse3dMenuButton() {
		m3dSubMenuLayout.setVisibility(View.INVISIBLE);
		destroy3dSubMenuButton();
		m3dSubMenuLayout.clearAnimation();
		
		m3dMenuLayout.setVisibility(View.INVISIBLE);
		destroy3dMenuButton();
		m3dMenuLayout.clearAnimation();
		
		mBottombar_expand.setImageResource(R.drawable.sio2static_bottombar_expand);
		
	}

	private Bitmap createBitmapFromPath(String path) {
		if (path != null) {
			Bitmap b = BitmapFactory.decodeFile(path);
			return b;
		}
		return null;
	}

	/**
	 * Builds one button for each main menu entry, with the view id equal to the entry's index: a
	 * LabeledImageButton in the bottom bar when an entry has both an icon and a title, an
	 * icon-only ImageView when it has only an icon, and a text button otherwise. Icons are read
	 * from sio2ScenePath.
	 */
	private void design3dMenuButton() {
		if(metaDataController != null && metaDataController.getMainControlerMenu().size() > 0){
			int size = metaDataController.getMainControlerMenu().size();
			for (int i = 0; i < size; i++) {
				View v;
				MenuData menuData = metaDataController.getMainControlerMenu().get(i);
				if (menuData.getImageIcon() != null && menuData.getImageIcon().length() != 0 && menuData.getTitle() != null && menuData.getTitle().trim().length()>0) {
					try {

						Bitmap btnImage = BitmapFactory
								.decodeFile(sio2ScenePath + "/" + menuData.getImageIcon());
						Bitmap unselectedBg = BitmapFactory
								.decodeFile(sio2ScenePath + "/" + metaDataController.getUnselectedBgImgForButton());
						Bitmap selectedBg = BitmapFactory
								.decodeFile(sio2ScenePath + "/" + metaDataController.getSelectedBgImgForButton());
						String fontColor = metaDataController.getMenuFontColor();
						LabeledImageButton v1 = new LabeledImageButton(PoseDetection.this, btnImage, menuData.getTitle().trim(), selectedBg, unselectedBg, fontColor);
						v = v1;
						System.out.println("PoseDetection.design3dMenuButton() : menuData.getTitle().trim() : " + menuData.getTitle().trim());
						v1.setLayoutParams(menuButtonParams);
						v1.setId(i);
						bottomMainMenuLayout.addView(v1);

					} catch (NumberFormatException e) {
						v = null;
						e.printStackTrace();
					}
				}
				else if(menuData.getImageIcon() != null && menuData.getImageIcon().length() != 0){
					v = new ImageView(this);
					int id = i;
					v.setId(id);
					if(menuData.getImageIcon() != null){
						Bitmap image = BitmapFactory.decodeFile(sio2ScenePath + "/" + menuData.getImageIcon());
						if(image != null){
							image.setDensity(DisplayMetrics.DENSITY_DEFAULT); 
							((ImageView)v).setImageBitmap(image);

						} else {
							((ImageView)v).setImageResource(R.drawable.submenubutton);
						}
					} else {
						((ImageView)v).setImageResource(R.drawable.submenubutton);
					}
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The first button also gets a left margin, so the row starts 10 dp in from
					// the edge.
					if(i == 0){
						layoutParams.setMargins((int) getPixelfromdip(10), 0, (int) getPixelfromdip(10), 0);
					} else {
						layoutParams.setMargins(0, 0, (int) getPixelfromdip(10), 0);
					}
					m3dMenuButtonLayout.addView(v, layoutParams);
				}
				else {
					v = (Button)inflator.inflate(R.layout.menu3dbutton, null);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) getPixelfromdip(30));
					if(i == 0){
						layoutParams.setMargins((int) getPixelfromdip(10), 0, (int) getPixelfromdip(10), 0);
					} else {
						layoutParams.setMargins(0, 0, (int) getPixelfromdip(10), 0);
					}
					((Button)v).setText(metaDataController.getMainControlerMenu().get(i).getTitle());
					((Button)v).setId(i);
					m3dMenuButtonLayout.addView(v, layoutParams);

				}
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (!captureInProgress) {
							int index = view.getId();
							// Grid mode (bottom bar). With the grid showing, a click on another
							// button first ends any running zoom and swaps the grid without
							// animation. With the grid hidden, the very first click opens it with
							// animation. A later click on a different button closes the floating
							// button or the grid and records the index; a second click on the same
							// button does nothing.
							if (gridView != null) {
								if(menuVisible){
									// clickable is false while the renderer runs a zoom animation,
									// which is ended first.
									if(!clickable ){
										commonRenderer.endZoomAnimation();
										clickable = true;
									}
									if(previousClickViewId != index){
										closeGridVIewNew();
										openGridViewNew(index);
									}
									previousClickViewId = index;
						
								}else{
									if(previousClickViewId == -1) {
										previousClickViewId = index;
										openGridView(index);
						
									}else {
										if(previousClickViewId != index){
											if(clickable){
												closeButtonWithAnimation();
											}else{
												commonRenderer.endZoomAnimation();
												closeGridVIew();
											}
											previousClickViewId = index;
										}
									}
								}
							}else{
								// Row mode: an entry with children swaps the main row for a
								// submenu row and shows the submenu back button. An entry without
								// children does nothing here.
								Vector<MenuData> controlerMenu = metaDataController.getMainControlerMenu().get(index).getControlerMenu();
								if(controlerMenu != null && controlerMenu.size() > 0){
									mSubMenuBackButton.setVisibility(View.VISIBLE);
									m3dMenuLayout.setVisibility(View.GONE);
									design3dSubMenuButton(index);
									m3dSubMenuLayout.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Builds the submenu row from the entry's children and keeps them in mSubMenuData. Each
	 * button's id is its index in that list, which handle3dSubMenuClick reads, so mSubMenuData
	 * must stay set while the row is shown.
	 */
	final void design3dSubMenuButton(int index) {
		
		mSubMenuData = metaDataController.getMainControlerMenu().get(index).getControlerMenu();
		if(mSubMenuData != null && mSubMenuData.size() > 0){
			for (int i = 0; i < mSubMenuData.size(); i++) {
				View v;
				if(mSubMenuData.get(i).getImageIcon() != null){
					v = new ImageView(this);
					((ImageView)v).setId(i);
					Bitmap image = BitmapFactory.decodeFile(sio2ScenePath + "/" + mSubMenuData.get(i).getImageIcon());
					if(image != null){
						image.setDensity(DisplayMetrics.DENSITY_DEFAULT); 
						((ImageView)v).setImageBitmap(image);

					} else {
						((ImageView)v).setImageResource(R.drawable.submenubutton);
					}
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

					layoutParams.rightMargin = (int) getPixelfromdip(10);
					
					m3dSubMenuButtonLayout.addView(v, layoutParams);
					
				} else {
					v = (Button)inflator.inflate(R.layout.menu3dbutton, null);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) getPixelfromdip(30));		
					if(i == 0){
						layoutParams.setMargins((int) getPixelfromdip(10), 0, (int) getPixelfromdip(10), 0);
					} else {
						layoutParams.setMargins(0, 0, (int) getPixelfromdip(10), 0);
					}
					((Button)v).setText(mSubMenuData.get(i).getTitle());
					((Button)v).setId(i);
					m3dSubMenuButtonLayout.addView(v, layoutParams);
				}
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (!captureInProgress) {
							handle3dSubMenuClick(view.getId());
						}
					}
				});
			}
		}
	}

	/**
	 * Empties the main button row and marks the menu as collapsed, so the next tap on the expand
	 * button builds it again.
	 */
	private void destroy3dMenuButton() {
		if (m3dMenuButtonLayout != null) {
			ViewRecycler.destroy2(m3dMenuButtonLayout);
		}
		isMenuExpanded = false;
	}

	final void destroy3dSubMenuButton() {
		if (m3dSubMenuButtonLayout != null) {
			ViewRecycler.destroy2(m3dSubMenuButtonLayout);
			mSubMenuData = null;
		}
	}

	/**
	 * Hands each overlay, container and popup to ViewRecycler, then the back and close overlay and
	 * the frame itself. Any failure stops the rest and is logged.
	 */
	private void destroyViews() {
		try {
			if (defaultView != null) {
				ViewRecycler.recycle(defaultView);
			}
			if (mVideoView != null) {
				ViewRecycler.recycle(mVideoView);
			}
			if (mWebView != null) {
				ViewRecycler.recycle(mWebView);
			}
			if (mButtonMenuContainer != null) {
				ViewRecycler.recycle(mButtonMenuContainer);
			}
			if (menuBar != null) {
				ViewRecycler.recycle(menuBar);
			}
			if (mProcessTextView != null) {
				ViewRecycler.recycle(mProcessTextView);
			}
			if (mProcessTextView != null) {
				ViewRecycler.recycle(mProcessTextView);
			}
			if (progressbarLayout != null) {
				ViewRecycler.recycle(progressbarLayout);
			}
			if (mPopupHolder != null) {
				ViewRecycler.recycle(mPopupHolder);
			}
			if (mExitPopup != null) {
				ViewRecycler.recycle(mExitPopup);
			}
			ViewRecycler.recycle(mRelativeLayout);
			ViewRecycler.recycle(frame);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the lock taken in onResume by enableWakeLock; each pause and resume pair takes and
	 * releases one lock.
	 */
	private void disableWakeLock() {
		if (wl != null) {
			wl.release();
		}
	}
	
	/**
	 * Runs a submenu entry. A change-texture link must hold at least three comma-separated parts,
	 * target, material and texture: "world, Mat1, tex.png" sets the material to "Mat1" and the
	 * texture to "tex.png", and a "world" target also sets object type 1 and stops the camera.
	 * Web, video and audio entries open another activity; any other type is ignored.
	 */
	public void handle3dSubMenuClick(int index) {
		if(mSubMenuData.elementAt(index).getContentType() == null){
			return;
		}
		if(mSubMenuData.elementAt(index).getContentType().trim().equalsIgnoreCase("change-texture")){
			String [] split = mSubMenuData.elementAt(index).getContentLink().split(",");
			mSio2MaterialName = split [1].trim();
			mSio2TextureName = split [2].trim();
			if(split [0] != null && split [0].trim().equalsIgnoreCase("world")){
				mSio2ObjectType = 1;
				stopCamera();
			}
			return;
		}
		gridView.setVisibility(View.INVISIBLE);
		menuVisible = false;
		String contentType = mSubMenuData.elementAt(index).getContentType();
		String contentLink = mSubMenuData.elementAt(index).getContentLink();
		
		if (contentType.trim().contains("web")) {

			String appendedUrl = "";
			// A link holding both '?' and '$' has its placeholders filled by AppState from the
			// result's source id and the item's tag. An empty result falls back to the raw link.
			if (contentLink.contains("?") && contentLink.contains("$")) {
				appendedUrl = AppState.getInstance(PoseDetection.this)
						.resolveUrlParams(
								contentLink,
								widget.getSourceId(),
								widget.getItems()
										.elementAt(currentWidgetId).getTag());

			}

			if (appendedUrl != null
					&& !appendedUrl.equals("")) {
				launchIntent = new Intent(PoseDetection.this,
						WebViewActivity.class);

				launchIntent.putExtra("INLINEWEB", true);

				launchIntent.putExtra("BROWSER_URL", appendedUrl);
			} else {
				launchIntent = new Intent(PoseDetection.this,
						WebViewActivity.class);

				launchIntent.putExtra("INLINEWEB", true);

				launchIntent.putExtra("BROWSER_URL", contentLink);
			}
		} else if (contentType.toLowerCase().contains("video")
				|| contentType.toLowerCase().contains("audio")) {

			// Links to YouTube open YouTubePlayerActivity with the extracted video id. Any other
			// link goes to MediaHandler through its static mediaUrl field, resolved the same way
			// as web links.
			if (!contentLink.trim().toLowerCase(Locale.getDefault())
					.contains("youtube")
					&& !contentLink.trim().toLowerCase(Locale.getDefault())
							.contains("youtu.be")) {
				String appendedUrl = "";
				if (contentLink.contains("?") && contentLink.contains("$")) {
					appendedUrl = AppState.getInstance(PoseDetection.this)
							.resolveUrlParams(
									contentLink,
									widget.getSourceId(),
									widget.getItems()
											.elementAt(currentWidgetId)
											.getTag());
				}
				if (appendedUrl != null
						&& !appendedUrl.equals("")) {
					MediaHandler.mediaUrl = appendedUrl;
				} else {
					MediaHandler.mediaUrl = contentLink;
				}

				launchIntent = new Intent(PoseDetection.this,
						MediaHandler.class);

			} else {
				launchIntent = new Intent(PoseDetection.this,
						YouTubePlayerActivity.class);
				String videoId = YouTubePlayerActivity
						.extractVideoId(contentLink);

				launchIntent.putExtra("video_id", videoId);
			}

			launchIntent.putExtra("CustomVideo_audio", true);
			// This is the activity's own content type, not the entry's local contentType.
			launchIntent.putExtra("content", this.contentType.toLowerCase());
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		} else {
			return;
		}

		// Every route ends the same way: the screen id and pose extras are added, the view is
		// logged and the activity started.
		launchIntent.putExtra("SCREEN_ID", 2);
		putPoseIntentExtras(launchIntent);
		logWidget();
		launchPoseWait();
	}

	/**
	 * Starts a new thread for each call, so the renderer's work stays off the caller's thread. The
	 * call is dropped until both the GL view and the renderer exist.
	 */
	public void handleWebApi(final String functionName, final String content) {
		if(mGlView != null && commonRenderer != null){
		Thread forApi = new Thread() {
			public void run() {
				commonRenderer.handleWebApi(functionName, content,
						PoseDetection.this);
			}
		};
		forApi.start();
		}
	}

	/**
	 * Hides the tooltip, the back and close overlay and every content overlay on the UI thread. A
	 * video default keeps its position through hideDefaultView.
	 */
	public void hideARViews() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (linearLayoutMainContainer != null)
					linearLayoutMainContainer.setVisibility(View.INVISIBLE);
				if (mRelativeLayout != null)
					mRelativeLayout.setVisibility(View.INVISIBLE);
				if (mWebView != null)
					hideView(mWebView);
				if (mVideoView != null)
					hideView(mVideoView);
				if (defaultView != null) {
					hideDefaultView();
				}
			}
		});
	}

	/**
	 * Only a default view that is visible is touched. A video default is paused and its position
	 * saved, so showDefaultView can resume it there.
	 */
	public void hideDefaultView() {
		try {
			if (defaultView != null
					&& defaultView.getVisibility() == View.VISIBLE) {
				if(defaultContentType.equalsIgnoreCase("web") || defaultContentType.equalsIgnoreCase("image")){
					hideView(defaultView);
				} else {
					hideProcessingBar();
					((VideoView) defaultView).pause();
					defaultVideoCurrentPosition = ((VideoView) defaultView)
							.getCurrentPosition();
					hideView(defaultView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also sets progDialog to null; onTopUp and onRightUp allow orientation changes only once it
	 * is null.
	 */
	public void hideIndefnetProgressbar() {
		try {
			if (progDialog != null) {
				progDialog.cancel();
				progDialog.dismiss();
				progDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hideProcessingBar() {
		// Posted to the UI thread so renderer and task threads can call it. The rotation is
		// stopped before the dialog is dismissed.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (bufferDialog != null && bufferDialog.isShowing()) {
						if (mProcessRotate != null) {
							mProcessRotate.clearAnimation();
						}
						bufferDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void hideToolTipView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (linearLayoutMainContainer != null) {
					linearLayoutMainContainer.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Posted to the UI thread so threads other than the UI thread can hide views.
	 */
	public void hideView(final View view) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (view != null) {
					view.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Slides the submenu out. When the animation ends, the submenu row is emptied and hidden and
	 * the main row counts as expanded again. The main row itself is made visible at once.
	 */
	private void hideSubMenuLayout() {
		Animation slide_right_out = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		slide_right_out.setAnimationListener(new Animation.AnimationListener() {
			

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mSubMenuBackButton.setVisibility(View.GONE);
				m3dSubMenuLayout.setVisibility(View.GONE);
				destroy3dSubMenuButton();
				if(mSubMenuData != null){
					mSubMenuData = null;
				}
				m3dMenuLayout.setVisibility(View.VISIBLE);
				isMenuExpanded = true;
			}
		});
		m3dSubMenuLayout.setAnimation(slide_right_out);
		m3dMenuLayout.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Requests the orientation from the orientation field, tells the native side whether it is
	 * portrait, and stores the screen size for initApplicationCommon.
	 */
	private void initApplication() {
		if (orientation == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setActivityPortraitMode(true);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setActivityPortraitMode(false);
		}
		storeScreenDimensions();
	}

	/**
	 * Native start-up with the stored screen size, then the GL view and a CommonRenderer that gets
	 * the scene folder and the APK path. It must run before LOAD_TRACKER and INITED, which use
	 * mGlView and commonRenderer.
	 */
	private void initApplicationCommon() {
		initApplicationNative1(mScreenWidth, mScreenHeight);
		mGlView = new Sio2SurfaceView(getApplicationContext());
		mGlView.init();
		commonRenderer = new CommonRenderer(getApplicationContext());
		commonRenderer.sio2Scenepath = sio2ScenePath;
		commonRenderer.apkFilePath = getPackageResourcePath();
		mGlView.setRenderer(commonRenderer);
	}

	private native void initApplicationNative(int width, int height);

	/**
	 * Picture content uses an ImageRenderer instead of the common one. imagePath must name a
	 * picture that can be decoded; anything not exactly 256 x 256 is scaled to that size first.
	 */
	private void initImageTracking() {

		Bitmap imageTrackingBitmap = createBitmapFromPath(imagePath);
		if (imageTrackingBitmap.getHeight() != 256
				|| imageTrackingBitmap.getWidth() != 256) {
			imageTrackingBitmap = resizeBitmap(imageTrackingBitmap);
		}
		mGlView = new Sio2SurfaceView(getApplicationContext());
		mImageRenderer = new ImageRenderer(getApplicationContext(),
				playSequence, imageTrackingBitmap);

		mGlView.setRenderer(mImageRenderer);
	}

	/**
	 * Reads the audio through a file descriptor and prepares it in place. Any failure is logged
	 * and leaves the player unprepared.
	 */
	private void initializeAudioPlayer() {
		audioPlayer = new MediaPlayer();
		try {
			File audioFile = new File(audioFileName);
			FileInputStream fis = new FileInputStream(audioFile);
			audioPlayer.setDataSource(fis.getFD());

			audioPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the item's settings into fields: flag 0 is the content type, path 0 the link, tag 0
	 * the multitrack id, note 0 the default type, description 0 the default link, the summary the
	 * orientation and the key the overlay position. An exception stops the reading, and fields
	 * read so far keep their values.
	 */
	private void initilizeWidgetData() {

		try {
			if (currentWidgetId != -1) {
				customMenuItemWidgetContainer = widget.getItems()
						.elementAt(currentWidgetId).getChildren();
			}
			String summaryOfoneWidget = onewidget.getSummary();

			if (summaryOfoneWidget != null) {
				orientation = Integer.parseInt(summaryOfoneWidget);
			}
			// The node lists are indexed by the same item index as the items themselves.
			trackNodeVal = widget.getTrackNodes().elementAt(currentWidgetId);
			defaultNodeVal = widget.getDefaultNodes()
					.elementAt(currentWidgetId);
			contentType = onewidget.getFlags().elementAt(0)
					.toLowerCase();
			contentLink = widget.getItems().elementAt(currentWidgetId)
					.getPaths().elementAt(0);

			multitrackId = widget.getItems().elementAt(currentWidgetId)
					.getTags().elementAt(0);
			defaultContentType = widget.getItems()
					.elementAt(currentWidgetId).getNotes().elementAt(0);
			defaultContentLink = widget.getItems()
					.elementAt(currentWidgetId).getDescriptions()
					.elementAt(0);
			trackNodeVal = doTrimming(trackNodeVal);
			defaultNodeVal = doTrimming(defaultNodeVal);
			contentLink = doTrimming(contentLink);
			contentType = doTrimming(contentType);
			defaultContentType = doTrimming(defaultContentType);
			defaultContentLink = doTrimming(defaultContentLink);

			if (contentType.toLowerCase().equalsIgnoreCase("3d-model")) {
				is3D = true;
			} else {
				is3D = false;
			}

			if (trackNodeVal.equalsIgnoreCase("0")) {
				track = 0;
			}
			// When both the content and the default are video and the default node is not "0", a
			// node of "1" starts the video directly. Both nodes then become "0", so
			// ADD_DEFAULTVIEW adds no default view.
			if (defaultNodeVal != null && !defaultNodeVal.equalsIgnoreCase("0")) {
				if (contentType.toLowerCase().contains("video") && defaultContentType.toLowerCase().contains("video")) {
					if (defaultNodeVal.equalsIgnoreCase("1")) {
						startVideoDirectly = true;
					}
					trackNodeVal = "0";
					defaultNodeVal = "0";
				}
			}
			// A 3D model with a 3D default and track node "0" gets default node "2"; playVideo
			// does nothing for 3D or image content while the default node is "2".
			if (contentType.toLowerCase().contains("3d-model")) {
				if (defaultContentType.toLowerCase().contains("3d-model")) {
					if (trackNodeVal.equalsIgnoreCase("0")) {
						defaultNodeVal = "2";
					}
				}
			}
			
			// A key of "0" or none gives a 70% overlay, any other number 100%, and text that is
			// not a number falls back to 70%.
			try {
				String positionIndex = onewidget.getKey();
				int position = positionIndex != null ? Integer.parseInt(positionIndex) : 0;
				overlaySize = position == 0 ? 70 : 100;
			} catch (Exception e) {
				overlaySize = 70;
				e.printStackTrace();
			}

			if (contentType.contains("video_cached")) {
				cacheVideo = 1;
			}

			if (contentType.contains("web_cached")) {
				cachedWeb = 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * isLaunchCamera stops onDestroy from stopping the camera a second time. The camera is stopped
	 * before CameraActivity starts with CLEAR_TOP, and this activity finishes.
	 */
	final void launchCamera() {
		isLaunchCamera = true;
		launchIntent = new Intent(this, CameraActivity.class);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		updateApplicationStatus(APPSTATUS_CAMERA_STOPPED);
		launchPoseWait();
		finish();
	}

	/**
	 * Returns false instead of throwing when the library cannot be linked or loading is refused.
	 */
	public static boolean loadLibrary(String nLibName) {
		try {
			System.loadLibrary(nLibName);
			return true;
		} catch (UnsatisfiedLinkError ule) {
		} catch (SecurityException se) {
		}
		return false;
	}

	/**
	 * Logs the view on a background thread, only for visible items: code 9 for 3D content, 1 for
	 * everything else. Any failure is swallowed.
	 */
	final void logWidget() {
		Thread logger = new Thread() {

			public void run() {
				try {
					ResultData historyItem = widget;
					if (historyItem != null) {
						if (historyItem.getItems()
								.elementAt(currentWidgetId)
								.isVisible()) {
							if (is3D) {
								Widget.logWidget(currentWidgetId, 9, 0);
							} else {
								Widget.logWidget(currentWidgetId, 1, 0);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		};
		logger.start();

	}

	/**
	 * Opens the grid for a main menu entry. The grid is filled with the entry's children but stays
	 * hidden while a copy of the last child rises 200 px over 700 ms at the clicked button's x
	 * position; the grid appears and clicks are allowed again when that ends.
	 */
	private void openGridView(int viewId) {
		
		if(gridLayout!=null){
			gridLayout.invalidate();
			mSubMenuData = null;
		}
	
		mSubMenuData = metaDataController
				.getMainControlerMenu().get(viewId)
				.getControlerMenu();
		previousClickViewId = viewId;
		menuVisible = true;
		gridAdpAdapter = new GridAdapter(PoseDetection.this,mSubMenuData);
		gridView.setAdapter(gridAdpAdapter);
		gridView.setVisibility(View.INVISIBLE);

		gridView.invalidate();

		Bitmap lastBtnImage = BitmapFactory.decodeFile(sio2ScenePath + "/" + mSubMenuData.get(mSubMenuData.size() -1).getImageIcon());
		Bitmap unselectedBg = BitmapFactory.decodeFile(sio2ScenePath + "/" + metaDataController.getUnselectedBgImgForButton());
		Bitmap selectedBg = BitmapFactory.decodeFile(sio2ScenePath + "/" + metaDataController.getSelectedBgImgForButton());
		String fontColor = metaDataController.getMenuFontColor();
		int[] loc = new int[2];

		xValue = 0;
		findViewById(viewId).getLocationInWindow(loc);
		xValue = loc[0];			

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		
		// A button that runs past the right edge scrolls the bar by its width and shifts xValue
		// left by the same amount. A button at x 700 that is 120 wide on an 800 px screen ends at
		// 820, so xValue becomes 580. A negative x scrolls back and reads the location again.
		if(xValue + findViewById(viewId).getWidth() >  screenWidth){
			bottomScrollView.smoothScrollBy(findViewById(viewId).getWidth(), 0);
			xValue = xValue - findViewById(viewId).getWidth();
		}
		if(xValue < 0){
			bottomScrollView.smoothScrollBy(-findViewById(viewId).getWidth(), 0);
			findViewById(viewId).getLocationInWindow(loc);
			xValue = loc[0];

		}
		btnToShow = new LabeledImageButton(PoseDetection.this, lastBtnImage, mSubMenuData.get(mSubMenuData.size() -1).getTitle().trim(), selectedBg, unselectedBg, fontColor);
		// menuButtonParams is the object the bottom menu buttons were given too; its left margin
		// now becomes xValue.
		menuButtonParams.setMargins(xValue, 3, 3, 3);
		btnToShow.setVisibility(View.VISIBLE);
		btnToShow.setLayoutParams(menuButtonParams);
		gridLayout.addView(btnToShow);
		System.out.println("PoseDetection.openGridView() xValue " + xValue);
		TranslateAnimation anim = new TranslateAnimation( 
				Animation.RELATIVE_TO_SELF, 0.0f , Animation.RELATIVE_TO_SELF, 0.0f , 
				Animation.ABSOLUTE, 200.0f, Animation.ABSOLUTE, 0.0f);
		anim.setDuration(700);
		anim.setInterpolator(new AccelerateInterpolator(1));

		anim.setFillAfter(true);
		anim.setFillBefore(true);
		anim.setFillAfter(true);
		btnToShow.clearAnimation();
		btnToShow.startAnimation(anim);
		// The listener is set after the animation starts, which still works because the animation
		// runs on later frames.
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				gridView.setVisibility(View.VISIBLE);
				clickable = true;
			}
		});
	}
	
	/**
	 * Swaps the grid to another entry's children and shows it at once, without animation.
	 */
	final void openGridViewNew(int viewId) {
		
		mSubMenuData = metaDataController
				.getMainControlerMenu().get(viewId)
				.getControlerMenu();
		previousClickViewId = viewId;
		menuVisible = true;
		gridAdpAdapter = new GridAdapter(PoseDetection.this,mSubMenuData);
		gridView.setAdapter(gridAdpAdapter);
		gridView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.VISIBLE);	
		clickable = true;

	}
	
	/**
	 * Reads controls_metadata into a new MetaDataControler. Each number is parsed in its own try,
	 * so a missing or malformed tag keeps its default: translation scale 1.0, rotation speed 4.0
	 * and type 2, camera rotation speed 2.0 and type 2, and 0 for the rest.
	 */
	private void parseSio2MenuData(String metdataXmlContent) {

		new XmlParser();
		metaDataController = new MetaDataControler();
		String bottomMenuTag = XmlParser.getTagValue(metdataXmlContent, "bottom-menu");
		String translation = XmlParser.getTagValue(metdataXmlContent, "translation");
		if(translation != null){
			int isTranslationEnabled = 0;
			try {
				isTranslationEnabled = Integer.parseInt(XmlParser.getTagValue(translation, "enabled").trim());
			} catch (Exception e) {
			}
			float translationScale = 1.0f;
			try {
				translationScale = Float.parseFloat(XmlParser.getTagValue(translation, "translation_scale").trim());
			} catch (Exception e) {
			}
			metaDataController.setTranslationScale(translationScale);
			metaDataController.setTranslation(isTranslationEnabled);
		}
		// The screenshot value is stored only inside the rotation block, so it is applied only
		// when a rotation tag exists.
		int screenShotEnabled = 0;
		try {
			screenShotEnabled = Integer.parseInt(XmlParser.getTagValue(metdataXmlContent, "screenshot_enabled"));
		} catch (Exception e) {
			screenShotEnabled = 0;
			e.printStackTrace();
		}
		String rotation = XmlParser.getTagValue(metdataXmlContent, "rotation");
		if(rotation != null && rotation.trim().length() != 0){
			int isRotationEnabled = 0;
			try {
				isRotationEnabled = Integer.parseInt(XmlParser.getTagValue(rotation, "enabled").trim());
			} catch (Exception e) {
			}
			float rotationSpeed = 4.0f;
			try {
				rotationSpeed = Float.parseFloat(XmlParser.getTagValue(rotation, "speed").trim());
			} catch (Exception e) {
			}

			int rotationType = 2;
			try {
				rotationType = Integer.parseInt(XmlParser.getTagValue(rotation, "type").trim());
			} catch (Exception e) {
			}

			int camera_rotation_enabled = 0;
			try {
				camera_rotation_enabled = Integer.parseInt(XmlParser.getTagValue(rotation, "camera_rotation_enabled").trim());
			} catch (Exception e) {
			}

			float camera_rotation_speed = 2.0f;
			try {
				camera_rotation_speed = Float.parseFloat(XmlParser.getTagValue(rotation, "camera_rotation_speed").trim());
			} catch (Exception e) {
			}

			int camera_rotation_type = 2;
			try {
				camera_rotation_type = Integer.parseInt(XmlParser.getTagValue(rotation, "camera_rotation_type").trim());
			} catch (Exception e) {
			}

			int camera_rotation_limit = 0;
			try {
				camera_rotation_limit = Integer.parseInt(XmlParser.getTagValue(rotation, "camera_rotation_limit").trim());
			} catch (Exception e) {
			}

			// The horizontal limit is "min,max": "-30,45" gives min -30 and max 45. The vertical
			// limit is read the other way, "max,min": "60,-10" gives max 60 and min -10. A failure
			// resets only the max horizontal or the min vertical value.
			float temp_camera_rotation_limit_horizontal_Max = 0;
			float temp_camera_rotation_limit_horizontal_Min = 0;
			try {
				String temp_camera_rotation_limit_horizontal = XmlParser.getTagValue(rotation, "camera_rotation_limit_horizontal").trim();
				if(temp_camera_rotation_limit_horizontal != null && temp_camera_rotation_limit_horizontal.length() > 0){
					temp_camera_rotation_limit_horizontal_Max = Float.parseFloat(temp_camera_rotation_limit_horizontal.split(",")[1]);
					temp_camera_rotation_limit_horizontal_Min = Float.parseFloat(temp_camera_rotation_limit_horizontal.split(",")[0]);
				}
			} catch (Exception e) {
				temp_camera_rotation_limit_horizontal_Max = 0;
			}
			float temp_camera_rotation_limit_vertical_Max = 0;
			float temp_camera_rotation_limit_vertical_Min = 0;

			try {
				String temp_camera_rotation_limit_vertical = XmlParser.getTagValue(rotation, "camera_rotation_limit_vertical").trim();
				if(temp_camera_rotation_limit_vertical != null && temp_camera_rotation_limit_vertical.length() > 0){					
					temp_camera_rotation_limit_vertical_Min = Float.parseFloat(temp_camera_rotation_limit_vertical.split(",")[1]);
					temp_camera_rotation_limit_vertical_Max = Float.parseFloat(temp_camera_rotation_limit_vertical.split(",")[0]);
				}
			} catch (Exception e) {
				temp_camera_rotation_limit_vertical_Min = 0;
			}

			String object_to_lookat = "";

			try {
				object_to_lookat = XmlParser.getTagValue(rotation, "object_to_lookat").trim();
			} catch (Exception e) {
			}

			metaDataController.setRotationType(rotationType);
			metaDataController.setRotationSpeed(rotationSpeed);
			metaDataController.setRotation(isRotationEnabled);
			metaDataController.setCameraRoationEnabled(camera_rotation_enabled);
			metaDataController.setCameraRoationSpeed(camera_rotation_speed);
			metaDataController.setCameraRoationType(camera_rotation_type);
			metaDataController.setCameraRotationLimit(camera_rotation_limit);
			metaDataController.setCameraRotationLimitHorizontalMax(temp_camera_rotation_limit_horizontal_Max);
			metaDataController.setCameraRotationLimitHorizontalMin(temp_camera_rotation_limit_horizontal_Min);
			metaDataController.setCameraRotationLimitVerticalMax(temp_camera_rotation_limit_vertical_Max);
			metaDataController.setCameraRotationLimitVerticalMin(temp_camera_rotation_limit_vertical_Min);
			metaDataController.setObjectToLookAt(object_to_lookat);
			metaDataController.setScreenshotEnabled(screenShotEnabled);
			
			// default_enable 0 needs translation enabled and 1 needs rotation enabled; otherwise
			// it becomes -1. A missing or non-numeric tag also gives -1.
			int defaultEnable = 0;
			try {
				defaultEnable = Integer.parseInt(XmlParser.getTagValue(metdataXmlContent, "default_enable"));
				if(defaultEnable == 0 && !metaDataController.getTranslationEnabled()){
					defaultEnable = -1;
				} else if(defaultEnable == 1 && !metaDataController.getRotationEnabled()){
					defaultEnable = -1;

				}
			} catch (NumberFormatException e) {
				defaultEnable = -1;
				e.printStackTrace();
			}
			metaDataController.setDefaultEnable(defaultEnable);
		}


		String scaling = XmlParser.getTagValue(metdataXmlContent, "scaling");
		if(scaling != null && scaling.trim().length() != 0){
			int scale = 0;
			try {
				scale = Integer.parseInt(XmlParser.getTagValue(scaling, "enabled").trim());
			} catch (Exception e) {
			}

			metaDataController.setScaling(scale);

			float maxscale = 0.0f;
			try {
				maxscale = Float.parseFloat(XmlParser.getTagValue(scaling, "maxscale").trim());
			} catch (Exception e) {
			}

			metaDataController.setMaxScale(maxscale);

			float minscale = 0.0f;
			try {
				minscale = Float.parseFloat(XmlParser.getTagValue(scaling, "minscale").trim());
			} catch (Exception e) {
			}

			metaDataController.setMinScale(minscale);

			int scaleType = 0;
			try {
				scaleType = Integer.parseInt(XmlParser.getTagValue(scaling, "type").trim());
			} catch (Exception e) {
			}

			metaDataController.setScaleType(scaleType);

			int isMinusScale = 0;
			try {
				isMinusScale = Integer.parseInt(XmlParser.getTagValue(scaling, "minus_scale").trim());
			} catch (Exception e) {
			}

			metaDataController.setMinusScale(isMinusScale);

		}
		int m_Orientation = 0;

		try {
			m_Orientation = Integer.parseInt(XmlParser.getTagValue(metdataXmlContent, "orientation").trim());
		} catch (Exception e) {
		}

		metaDataController.setOrientation(m_Orientation);
		
		
		// Button background images and the font colour come from the bottom-menu tag; a missing
		// tag makes each of them null. With both images null, addMenuView uses the expand-button
		// mode.
		String drawUnSelectedButtonImage = null;
		try {
			drawUnSelectedButtonImage = XmlParser.getTagValue(bottomMenuTag, "ctrl_bg_image_unselected").trim();
			System.out.println("PoseDetection.parseSio2MenuData() : ctrl_bg_image_unselected : " + drawUnSelectedButtonImage);
		} catch (Exception e) {
			drawUnSelectedButtonImage = null;
		}
		metaDataController.setUnselectedBgImgForButton(drawUnSelectedButtonImage);

		String drawSelectedButtonImage = null;
		try {
			drawSelectedButtonImage = XmlParser.getTagValue(bottomMenuTag, "ctrl_bg_image_selected").trim();
			System.out.println("PoseDetection.parseSio2MenuData() : ctrl_bg_image_selected : " + drawSelectedButtonImage);
		} catch (Exception e) {
			drawSelectedButtonImage = null;
		}
		metaDataController.setSelectedBgImgForButton(drawSelectedButtonImage);

		String menuFontColor = null;
		try {
			menuFontColor = XmlParser.getTagValue(bottomMenuTag, "menu_font_color").trim();
			System.out.println("PoseDetection.parseSio2MenuData() : menu_font_color : " + menuFontColor);
		} catch (Exception e) {
			menuFontColor = null;
		}
		metaDataController.setMenuFontColor(menuFontColor);

		
		Vector<String> controlList = new Vector<String>();
		Vector<String> subControlList = new Vector<String>();
		controlList = XmlParser.getTagValues(bottomMenuTag, "control");
		if(controlList != null && controlList.size() > 0){
			for (int i = 0; i < controlList.size(); i++) {
				String controlTag = controlList.elementAt(i);
				// The icon is read only from the part before the nested sub-menu, so a
				// sub-control's icon_file cannot be taken for the control's own. Title, link and
				// type are read from the whole tag.
				int index = controlTag.indexOf("<bottom-sub-menu>");
				String controlString = "";
				if(index != -1){
					controlString = controlTag.substring(0, index);
				} else {
					controlString = controlTag;
				}
				String iconFile = XmlParser.getTagValue(controlString, "icon_file");
				String title = XmlParser.getTagValue(controlTag, "title");
				String contentLink = XmlParser.getTagValue(controlTag, "content_link");
				String contentType = XmlParser.getTagValue(controlTag, "content_type");
				MenuData menuData = new MenuData();
				menuData.setTitile(title);
				menuData.setImageIcon(iconFile);
				menuData.setContentLink(contentLink);
				menuData.setContentType(contentType);
				menuData.setControlType(0);
				
				 String bottomSubMenu = XmlParser.getTagValue(controlTag, "bottom-sub-menu");
				 if(bottomSubMenu != null && bottomSubMenu.trim().length() != 0){
					 // Each scontrol becomes a child of the control (control type 1; main controls
					 // are 0). The list is cleared after use.
					 subControlList = XmlParser.getTagValues(bottomSubMenu, "scontrol");
					 if(subControlList != null && subControlList.size() > 0){
						 for (int j = 0; j < subControlList.size(); j++) {
							MenuData menuDataInnerLoop = new MenuData();
							String sControlTag = subControlList.elementAt(j);
							String sTitle = XmlParser.getTagValue(sControlTag, "title");
							String submenuIconFile = XmlParser.getTagValue(sControlTag, "icon_file");
							String sContentLink = XmlParser.getTagValue(sControlTag, "content_link");
							String sContentType = XmlParser.getTagValue(sControlTag, "content_type");
							menuDataInnerLoop.setTitile(sTitle);
							menuDataInnerLoop.setContentLink(sContentLink);
							menuDataInnerLoop.setImageIcon(submenuIconFile);
							menuDataInnerLoop.setControlType(1);
							menuDataInnerLoop.setContentType(sContentType);
							menuData.setControlerMenu(menuDataInnerLoop);
						}
					 }
					 if(subControlList != null){
						 subControlList.clear();
					 }
				 }
				metaDataController.setMainControlerMenu(menuData);
			}
		}
		if(controlList != null){
			controlList.clear();
		}
	}

	/**
	 * Scales to exactly 256 x 256 without keeping the aspect ratio: a 512 x 384 picture gets
	 * factors 0.5 and about 0.667.
	 */
	final Bitmap resizeBitmap(Bitmap originalImage) {
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		Matrix matrix = new Matrix();
		float resizeWidth = (float) 256 / width;
		float resizeHeight = (float) 256 / height;
		matrix.postScale(resizeWidth, resizeHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(originalImage, 0, 0, width,
				height, matrix, false);
		return resizedBitmap;
	}

	/**
	 * Returns -1 when the settings screen cannot be started, so callShowUsbDisableView can fall
	 * back to another one.
	 */
	private int showApplicatonDevelopmentSettings() {
		int resultCode = 1;
		try {
			startActivityForResult(new Intent(
					"android.settings.APPLICATION_DEVELOPMENT_SETTINGS"),
					REQUEST_CODE_INTARACT_USB_DEBUG);
		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	private int showApplicatonSettings() {
		int resultCode = 1;
		try {
			startActivityForResult(new Intent(
					"android.settings.APPLICATION_SETTINGS"),
					REQUEST_CODE_INTARACT_USB_DEBUG);
		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * The download dialog cannot be dismissed by back or a tap outside. Its Cancel button marks
	 * HttpManager cancelled, which also keeps ContentLoader from showing its failure popup, and
	 * then leaves through onBackPressed. Cached video gets its own message.
	 */
	private void showIndefnetProgressBar() {
		if (progressDialogText == null) {
			progressDialogText = (TextView) progressbarLayout
					.findViewById(R.id.textmessage);
		}

		if (cacheVideo == 1) {
			progressDialogText
					.setText("Downloading video content. Please wait...");
		} else {
			progressDialogText.setText("Downloading assets. Please wait...");
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PoseDetection.this);
		alertDialogBuilder.setView(progressbarLayout);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setNeutralButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						HttpManager.getInstance().setCancelled(
								true);
						dialog.dismiss();
						onBackPressed();
					}
				});
		progDialog = alertDialogBuilder.create();
		progDialog.show();
	}

	private int showSettings() {
		int resultCode = 1;
		try {
			startActivityForResult(new Intent("android.settings.SETTINGS"),
					REQUEST_CODE_INTARACT_USB_DEBUG);
		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * The share dialog is built once from the current result and reused on later taps.
	 */
	final void showShareDialog() {
		if (mShareAlertDialog == null) {
			mShareAlertDialog = AppState.getInstance(this).createDialog(PoseDetection.this, widget);
		}
		mShareAlertDialog.show();
	}

	/**
	 * Popup asking to turn off USB debugging; the wording names the settings path for the device's
	 * API level. Ok opens settings, and onActivityResult checks again on return; Cancel leaves.
	 * The popup is screen width by a fifth of the height when isPopUpExit is set, else screen
	 * height wide by 40% of it (320 px on an 800 px screen).
	 */
	private void showUsbDisableDialog() {
		buildId = Build.VERSION.SDK_INT;
		String message;

		if (buildId >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			message = getString(R.string.usb_dialog)
					+ " 'USB debugging' to be disabled.Please go to 'Settings->Deveoper Options' to disable.";
		} else {
			message = getString(R.string.usb_dialog)
					+ " 'USB debugging' to be disabled.Please go to 'Settings->Applications->Development' to disable.";
		}

		mPopupHolder = (LinearLayout) inflator.inflate(R.layout.inlineholder,
				null);
		mExitPopup = (LinearLayout) inflator.inflate(
				R.layout.closeapplayout, null);
		int screenWidth = mScreenWidth;
		int screenHeight = mScreenHeight;
		int popUpHeight = (screenHeight * 40) / 100;
		if (isPopUpExit) {
			System.out.println("PoseDetection.showUsbDisableDialog()");
			mExitPopup.setLayoutParams(new LinearLayout.LayoutParams(
					screenWidth, popUpHeight / 2));
		} else {
			System.out.println("PoseDetection.showUsbDisableDialog()else ");
			mExitPopup.setLayoutParams(new LinearLayout.LayoutParams(
					screenHeight, popUpHeight));
		}
	
		mPopupHolder.addView(mExitPopup);
		mPopupHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		frame.addView(mPopupHolder);
		TextView popup_text = (TextView) mExitPopup
				.findViewById(R.id.inline_header);
		popup_text.setText(message);

		Button yes = (Button) mExitPopup.findViewById(R.id.closeappyes);
		yes.setText("Ok");
		Button no = (Button) mExitPopup.findViewById(R.id.closeappno);
		no.setText("Cancel");

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callShowUsbDisableView();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mPopupHolder.setVisibility(View.VISIBLE);
		mExitPopup.setVisibility(View.VISIBLE);
	}

	/**
	 * Replay popup shown when a 3D item's video ends. showCompleteDialog stops touch forwarding
	 * and keeps playback from starting while it is open. Yes removes it, marks a replay when there
	 * is no GL view and plays again only when normal is true; No hides all AR views.
	 */
	final void showVideoDialog(MediaPlayer mp, final boolean normal) {
		showCompleteDialog = true;
		hideProcessingBar();
		mPopupHolder = (LinearLayout) inflator.inflate(R.layout.inlineholder,
				null);
		mExitPopup = (LinearLayout) inflator.inflate(
				R.layout.closeapplayout, null);
		int screenHeight = mScreenHeight;
		int popUpHeight = (screenHeight * 40) / 100;

		mExitPopup.setLayoutParams(new LinearLayout.LayoutParams(screenHeight,
				popUpHeight));
		mPopupHolder.addView(mExitPopup);
		mPopupHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		frame.addView(mPopupHolder);
		TextView popup_text = (TextView) mExitPopup
				.findViewById(R.id.inline_header);
		popup_text.setText("Do you want replay the video?");

		Button yes = (Button) mExitPopup.findViewById(R.id.closeappyes);
		yes.setText("Yes");
		Button no = (Button) mExitPopup.findViewById(R.id.closeappno);
		no.setText("No");

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCompleteDialog = false;
				if (mPopupHolder != null) {
					frame.removeView(mPopupHolder);
					mPopupHolder = null;
				}
				if (mGlView == null) {
					replay = true;
				}
				if (normal) {
					playVideo();
				}

				hideIndefnetProgressbar();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCompleteDialog = false;
				if (mPopupHolder != null) {
					frame.removeView(mPopupHolder);
					mPopupHolder = null;
				}
				hideARViews();
			}
		});
		mPopupHolder.setVisibility(View.VISIBLE);
		mExitPopup.setVisibility(View.VISIBLE);
	}

	/**
	 * Ok-only popup that leaves the screen through onBackPressed.
	 */
	private void showWidgetNullMessage(String message) {
		hideIndefnetProgressbar();
		mPopupHolder = (LinearLayout) inflator.inflate(R.layout.inlineholder,
				null);
		mExitPopup = (LinearLayout) inflator.inflate(
				R.layout.closeapplayout, null);
		int screenHeight = mScreenHeight;
		int popUpHeight = (screenHeight * 40) / 100;

		mExitPopup.setLayoutParams(new LinearLayout.LayoutParams(screenHeight,
				popUpHeight));
		mPopupHolder.addView(mExitPopup);
		mPopupHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		frame.addView(mPopupHolder);
		TextView popup_text = (TextView) mExitPopup
				.findViewById(R.id.inline_header);
		popup_text.setText(message);

		Button yes = (Button) mExitPopup.findViewById(R.id.closeappyes);
		yes.setText("Ok");
		Button no = (Button) mExitPopup.findViewById(R.id.closeappno);
		no.setVisibility(View.GONE);

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		mPopupHolder.setVisibility(View.VISIBLE);
		mExitPopup.setVisibility(View.VISIBLE);
	}

	/**
	 * On the UI thread it restarts the one-second TaskTimer, saves the current time through
	 * FileStore and rebuilds the custom menu bar. It runs from ADD_DEFAULTVIEW and from handler
	 * message 7.
	 */
	final void showview() {
		final FileStore fileStore = new FileStore();
		runOnUiThread(new Runnable() {
			public void run() {

				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				timer = new Timer();
				fileStore.saveLastGenTime(PoseDetection.this);
				task = new TaskTimer(PoseDetection.this);
				timer.schedule(task, 0, 1000);
				addMenuBar();

			}
		});
	}

	/**
	 * Builds the bar of the widget's own menu items (an icon and a caption each) at the bottom.
	 * Each tile's id is its item's index, and a click on it goes to onClick. The bar is inflated
	 * on first use and emptied on later runs, but only when items exist.
	 */
	private void addMenuBar() {
		try {
			if (customMenuItemWidgetContainer != null) {
				if (customMenuItemWidgetContainer.size() > 0) {
					if (menuBar != null)
						menuBar.removeAllViews();
					else {
						View view = inflator.inflate(R.layout.pose_estimation_menu_bar, null);
						mButtonMenuContainer.addView(view);
						menuBar = (LinearLayout) view.findViewById(R.id.menu_bar);
					}
				}
				customMenuItemWidgetContainer.trimToSize();
				// The value is the pixel width of the longest title, later used as dp: a title 70
				// pixels wide gives captions of 100 dp, which is 150 pixels at density 1.5.
				int fontSize = getButtonTextSize(customMenuItemWidgetContainer);
				for (int i = 0; i < customMenuItemWidgetContainer.size(); i++) {
					LinearLayout layout = new LinearLayout(this);
					ImageView cover = new ImageView(this);
					if (customMenuItemWidgetContainer.elementAt(i) != null) {
						if (customMenuItemWidgetContainer.elementAt(i).getValues() != null) {
							// A null first value, or an icon that fails to load, shows the noimage
							// drawable.
							if (customMenuItemWidgetContainer.elementAt(i).getValues().get(0) == null)
								cover.setImageResource(R.drawable.noimage);
							else {
								String icon = customMenuItemWidgetContainer.elementAt(i).getValues().elementAt(0);
								Bitmap objBMPDisplay = FileStore.loadBitmap(icon, getApplicationContext());
								if (objBMPDisplay == null)
									cover.setImageResource(R.drawable.noimage);
								else {
									// Icons are scaled to 30x30 pixels regardless of source size.
									objBMPDisplay = Bitmap.createScaledBitmap(objBMPDisplay, 30, 30, true);
									cover.setImageBitmap(objBMPDisplay);
								}
							}
							cover.setPadding((int) getPixelfromdip(4), (int) getPixelfromdip(2), 0, (int) getPixelfromdip(2));
							layout.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							TextView description = new TextView(this);
							// The caption comes from the item's first group, while the width above
							// is measured from its titles.
							String miName = customMenuItemWidgetContainer.elementAt(i).getGroups().elementAt(0).toString().trim();
							description.setText(miName);
							description.setTextColor(Color.WHITE);
							description.setPadding((int) getPixelfromdip(5), 0, (int) getPixelfromdip(5), 0);
							description.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							description.setTextSize(12.0F);
							description.setMaxLines(2);

							layout.setBackgroundResource(R.drawable.pose_menu_item_bg);
							layout.setGravity(Gravity.CENTER_VERTICAL);
							// Caption width is fontSize + 30 dp.
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getPixelfromdip(fontSize + 30), ViewGroup.LayoutParams.WRAP_CONTENT);
							layoutParams.leftMargin = 5;
							layout.addView(description, layoutParams);
							// The tile's id is its item's index; the final branch of onClick opens
							// the child item at that index.
							layout.setId(i);
							layout.setOnClickListener(this);

							LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							imgLayoutParams.leftMargin = (int) getPixelfromdip(5);
							imgLayoutParams.rightMargin = (int) getPixelfromdip(5);
							menuBar.addView(layout, imgLayoutParams);
						}
					}
				}
				// Any failure above abandons the rest of the rebuild; tiles already added stay.
				menuBar.invalidate();
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	private void storeScreenDimensions() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
	}

	/**
	 * Each state does its work and usually calls the next state directly, so one call can run
	 * several states in a row; synchronized is reentrant, so those nested calls do not block.
	 * Tasks continue the chain from onPostExecute. An exception is logged and stops the chain in
	 * the state reached.
	 */
	final synchronized void updateApplicationStatus(int appStatus) {

		try {
			if (mAppStatus == appStatus)
				return;
			mAppStatus = appStatus;
			switch (mAppStatus) {
			case APPSTATUS_INIT_APP:
				// Without tracker data, the tracker archive is downloaded first; TrakerLoader's
				// success comes back to INIT_APP.
				if (trackerDataPath == null) {
					updateApplicationStatus(APPSTATUS_DOWNLOAD_TRACKPATH);
				} else {
					updateIndefnetText("Loading assets. Please wait... ");
					initApplication();
					// The loading timer starts here and runs until cancelLoadingTimer stops it.
					startLoadingTimer();
					updateApplicationStatus(APPSTATUS_INIT_QCAR);
				}
				break;
			case APPSTATUS_INIT_QCAR:
				try {
					mInitQCARTask = new InitQCARTask();
					mInitQCARTask.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case APPSTATUS_INIT_TRACKER:
				// A result of 0 or below stops the chain silently. Web and video content use the
				// same AR set-up as a 3D model; only pictures use the image renderer.
				if (initTracker() > 0) {
					if (contentType.toLowerCase().contains("3d-model")) {
						updateApplicationStatus(APPSTATUS_INIT_APP_AR);
					} else if (contentType.toLowerCase().contains("image")) {
						updateApplicationStatus(APPSTATUS_INIT_APP_IMAGE);
					} else if (contentType.toLowerCase().contains("web")) {
						updateApplicationStatus(APPSTATUS_INIT_APP_AR);
					} else if (contentType.toLowerCase().contains("video")) {
						updateApplicationStatus(APPSTATUS_INIT_APP_AR);
					}
				}
				break;
			case APPSTATUS_INIT_APP_AR:
				// The metadata menu is built before the GL view, and the button container is
				// hidden while it is in use.
				if (metadataXmlString != null && metadataXmlString.length() > 0) {
					addMenuView();
					mButtonMenuContainer.setVisibility(View.INVISIBLE);
				}
				initApplicationCommon();
				updateApplicationStatus(APPSTATUS_LOAD_TRACKER);
				break;
			case APPSTATUS_INIT_AUDIO:
				initializeAudioPlayer();
				updateApplicationStatus(APPSTATUS_INIT_APP);
				break;
			case APPSTATUS_LOAD_TRACKER:
				try {
					mLoadTrackerTask = new LoadTrackerTask();
					mLoadTrackerTask.execute();
				} catch (Exception e) {
				}
				break;
			case APPSTATUS_INITED:
				System.gc();
				// Rendering is activated before the GL view is added full screen, with 10 dp of
				// padding on three sides and 30 dp at the bottom.
				setRenderStateActive(true);
				mGlView.setPadding((int) getPixelfromdip(10),(int) getPixelfromdip(10),(int) getPixelfromdip(10),(int) getPixelfromdip(30));
				frame.addView(mGlView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// From here on, showProcessingBar and hideProcessingBar have a dialog to work
				// with.
				addProcessingView();
				// The menu layout is added only when the metadata menu was built and has entries.
				if (mBottombar_expand != null && metaDataController != null && metaDataController.getMainControlerMenu().size() != 0) {
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.BOTTOM;
					frame.addView(mTopMenuLayout, layoutParams);
				}
				updateApplicationStatus(APPSTATUS_ADD_VIDEOVIEW);
				break;
			case APPSTATUS_CAMERA_STOPPED:
				stopCamera();

				break;
			case APPSTATUS_CAMERA_RUNNING:
				// The camera starts before the projection matrix is set, then the focus mode is
				// set.
				startCamera();

				setProjectionMatrix();
				setFocusMode(1);
				break;
			case APPSTATUS_DOWNLOAD_TRACKPATH:
				try {
					mTrakerLoader = new TrakerLoader();
					mTrakerLoader.execute();
				} catch (Exception e) {

				}
				break;
			case APPSTATUS_INITSIO2_DOWNLOAD:
				try {
					mLoader = new ModelLoader();
					mLoader.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case APPSTATUS_IMAGE_DOWNLOAD:
				try {
					mImageLoader = new ImageLoader();
					mImageLoader.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case APPSTATUS_VIDEO_DOWNLOAD:
				try {
					mVideoLoader = new VideoLoader();
					mVideoLoader.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case APPSTATUS_WEB_DOWNLOAD:
				try {
					mWebLoader = new WebLoader();
					mWebLoader.execute(contentLink);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case APPSTATUS_INIT_APP_IMAGE:
				initImageTracking();
				updateApplicationStatus(APPSTATUS_LOAD_TRACKER);
				break;

			case APPSTATUS_ADD_VIDEOVIEW:
				addVideoView();
				updateApplicationStatus(APPSTATUS_ADD_WEBVIEW);
				break;

			case APPSTATUS_ADD_WEBVIEW:
				// The flag keeps a second pass from adding a second web view.
				if (!isWebviewAdded) {
					addWebView();
					updateApplicationStatus(APPSTATUS_ADD_DEFAULTVIEW);
					isWebviewAdded = true;
				}
				break;

			case APPSTATUS_ADD_DEFAULTVIEW:
				// The default view is skipped when the default node is "0". The menu bar, the
				// button container, the back and close overlay and the tooltip follow in this
				// order, so each is drawn above the ones before it. The camera starts last.
				if (!defaultNodeVal.equalsIgnoreCase("0")) {
					addDefaultView();
				}
				showview();
				frame.addView(mButtonMenuContainer, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
								| Gravity.LEFT));
				frame.addView(mRelativeLayout);
				addToolTipTextView();
				updateApplicationStatus(APPSTATUS_CAMERA_RUNNING);
				break;
			default:
				throw new RuntimeException("Invalid application state");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the progress bar to 80% and replaces the download message.
	 */
	private void updateIndefnetText(String message) {
		HttpManager.getInstance();
		updateProgressPercentage(80);
		progressDialogText.setText(message);
		progressDialogText.invalidate();
	}

	/**
	 * Stops rendering and asks the GL view, on the UI thread, to relaunch the 3D scene.
	 */
	public void Launch3d() {
		setRenderStateActive(false);
		this.runOnUiThread(new Runnable() {
			public void run() {
				mGlView.doRelaunch3D();
			}
		});
	}

	/**
	 * Script callbacks from the JavaScript bridge, each run on the UI thread as a "javascript:"
	 * URL. The location callback passes only latitude and longitude to the default web view.
	 */
	@Override
	public void callWebJavaScript(String funcCallBackName, int requestId,
			String langCode, String voiceName,int success, String sttMessage, String strReasonForFailure) {
	}

	@Override
	public void callWebJavaScript(final String funcCallBackName,
			final double latitude, final double longitude, final double z) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (defaultView != null) {
					((WebView) defaultView).loadUrl("javascript:"
							+ funcCallBackName + "(" + latitude + ","
							+ longitude + ");");
				}
			}
		});
	}

	@Override
	public void callWebJavaScript(final String funcCallBackName, final int value) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (defaultView != null) {
					((WebView) defaultView).loadUrl("javascript:"
							+ funcCallBackName + "(" + value + ");");
				}
			}
		});
	}

	/**
	 * Escaped quotes in the payload are unescaped before it is passed to JSON.parse inside single
	 * quotes: {\"a\":1} becomes {"a":1}. The call goes to the default web view.
	 */
	@Override
	public void callWebJavaScript(final String funcCallBackName,
			final int success, final String strPayLoad) {

		runOnUiThread(new Runnable() {
			public void run() {
				if (defaultView != null) {

					String payLoad = strPayLoad.trim();
					if (payLoad.contains("\\\"")) {
						payLoad = payLoad.replace("\\\"", "\"");
					}

					((WebView) defaultView).loadUrl("javascript:"
							+ funcCallBackName + "(" + success + ", JSON.parse('"
							+ payLoad + "'));");
				}
			}
		});

	}
	
	/**
	 * This callback goes to the content web view and passes the id and the payload as string
	 * arguments.
	 */
	@Override
	public void callWebJavaScript(final String funcCallBackName,
			final int success, final String id,
			final String strPayLoad) {

		runOnUiThread(new Runnable() {
			public void run() {

				if(mWebView != null){
					String payLoad = strPayLoad.trim();

					if (payLoad.contains("\\\"")) {
						payLoad = payLoad.replace("\\\"", "\"");
					}
					mWebView.loadUrl("javascript:"
							+ funcCallBackName + "("
							+ success + ",'"
							+ id +"','" 
							+ payLoad + "'"
							+ ");");
				}
			}
		});
	}

	/**
	 * Passes the value as one quoted string argument to the content web view.
	 */
	@Override
	public void callWebJavaScript(final String funcCallBackName,
			final String value) {

		runOnUiThread(new Runnable() {
			public void run() {
				if(mWebView != null){
					mWebView.loadUrl("javascript:"	+ funcCallBackName + "('" + value + "');");
				}
			}
		});

	}

	/**
	 * The task is cancelled before its timer, and both references are cleared so startLoadingTimer
	 * can create new ones.
	 */
	public void cancelLoadingTimer() {
		try {

			if (loadingTimer != null) {
				if (loadingTask != null) {
					loadingTask.cancel();
					loadingTask = null;
				}
				loadingTimer.cancel();
				loadingTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelTimer() {
		if (timer != null) {
			if (task != null) {
				task.cancel();
				task = null;
			}
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Stops the loading timer and any playing video, deletes the downloaded archives, closes the
	 * picture downloader and stops rendering.
	 */
	public void clearViews() {
		this.cancelLoadingTimer();
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			ViewRecycler.recycle(mVideoView);
		}

		mVideoView = null;

		if (defaultView != null && defaultContentType.contains("video")) {
			((VideoView) defaultView).stopPlayback();
		}
		deleteDownloadZip();
		if (imageLoaderService != null) {
			imageLoaderService.closeImageLoader();
		}
		if (mGlView != null) {
			setRenderStateActive(false);
		}
	}

	/**
	 * No view is logged when the download was cancelled.
	 */
	public void closeActivity() {
		clearViews();
		if (!HttpManager.getInstance().getCancelled()) {
			logWidget();
		}
		finishActivity();
	}

	/**
	 * Drops the floating menu button 200 px over one second, removes it from the grid layout and
	 * allows clicks again.
	 */
	protected void closeButtonWithAnimation() {
		TranslateAnimation anim;
		btnToShow.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.INVISIBLE);

		anim = new TranslateAnimation( 
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,  
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 200.0f);
		anim.setDuration(1000);
		anim.setInterpolator(new AccelerateInterpolator(1));

		anim.setFillAfter(true);
		anim.setFillBefore(true);

		btnToShow.clearAnimation();

		btnToShow.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(btnToShow!=null){
					gridLayout.removeView(btnToShow);
				}
				clickable = true;
			}
		});
	}
	
	/**
	 * Frees the tracker data and the tracker on a separate thread, so the caller does not wait.
	 */
	public void closeSio2InThread() {
		new Thread(){
			public void run() {
				destroyTrackerData();
				deinitTracker();
			}
		}.start();
	}
	
	/**
	 * Only runs when the sub-screen stack is not empty. The back button is hidden, close is shown
	 * again, and the renderer closes the sub-screen on a worker thread before Launch3d restarts
	 * the main scene.
	 */
	public void closeSubScreen() {
		if (SubScreen.getSize() > 0) {
			showProcessingBar("Loading");
			mBackButton.setVisibility(View.INVISIBLE);
			mCloseView.setVisibility(View.VISIBLE);
			isSubScreenBackPressed = true;
			if(commonRenderer != null && mGlView != null){
				new Thread(){
					public void run() {
						commonRenderer.CloseSubScreenMinimized();
						Launch3d();
					}
				}.start();
			} 
			isCloseClicked = false;
		}
	}

	@Override
	public void closeView() {
		// Sends a back key-down through dispatchKeyEvent, so onKeyDown handles it like a real back
		// press.
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * File names are the last part of each URL: "a/b/model.tar.gz" gives "model.tar.gz". The
	 * content archive is deleted only when it is a tar.gz; the source archive is always deleted.
	 */
	public void deleteDownloadZip() {
		try {
			if (widget != null && widget.getItems() != null) {
				ContentItem contentItem = widget.getItems().elementAt(
						currentWidgetId);
				if (contentItem != null) {
					String path = contentItem.getPaths()
							.elementAt(0);
					String filename = path.substring(path.lastIndexOf('/') + 1);
					new FileStore();
					if (filename.contains("tar.gz")) {
						FileStore.deleteInternalFile(filename,
								getApplicationContext());
					}
					String filePath1 = contentItem.getSource();
					String filename1 = filePath1.substring(filePath1
							.lastIndexOf('/') + 1);
					FileStore.deleteInternalFile(filename1,
							getApplicationContext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void disableScrolling() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (mWebView != null) {
					mWebView.setVerticalScrollBarEnabled(false);
					mWebView.setHorizontalScrollBarEnabled(false);
				}
			}
		});

	}

	@Override
	public void disableWebZoom() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (defaultView != null) {
					((WebView) defaultView).getSettings().setSupportZoom(false);
					((WebView) defaultView).getSettings().setBuiltInZoomControls(false);
				}
			}
		});
	}

	/**
	 * While the replay popup is open, neither the gesture detector nor the scene gets touches. The
	 * event is always passed on to the normal view dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!showCompleteDialog) {
			mGestureDetector.onTouchEvent(event);
			if (mGlView != null) {
				mGlView.passTouchEvent2Sio2(event);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	public void displayView(final View view) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Null and empty values come back unchanged.
	 */
	public String doTrimming(String val) {
		if (val != null && val.length() > 0) {
			val = val.trim();
		}
		return val;
	}

	/**
	 * The unpacked folder takes the name before the first '.': "car.v2.tar.gz" gives "car". A
	 * folder holding Scene.sio2 sets sio2ScenePath, and an .xml file sets sio2AnimateXmlPath. Only
	 * while sio2ScenePath is still null is the archive downloaded, checked and unpacked. The
	 * outcome of the last entry handled is returned.
	 */
	final boolean downloadArTarGz(ContentItem item, boolean restoreIndex) {

		boolean flag = false;
		for (int j = 0; j < item.getNames().size(); j++) {
			if (item.getFlags().elementAt(j).trim() != null) {
				String path = item.getPaths().elementAt(j)
						.trim();
				String filename = path.substring(path.lastIndexOf('/') + 1);
				String filename1 = filename.substring(0,
						filename.indexOf('.'));

				String folderPath = this.getFilesDir().getAbsolutePath();
				new FileStore();
				File file = new File(folderPath + "/" + filename1);

				if (file.exists() && file.isDirectory()) {
					File[] fileArray = file.listFiles();
					for (int i = 0; i < fileArray.length; i++) {

						if (fileArray[i].getAbsolutePath().contains(
								"Scene.sio2")) {

							sio2ScenePath = file.getAbsolutePath() + "/";
						}

						else if (fileArray[i].getAbsolutePath().contains(
								".xml")) {
							sio2AnimateXmlPath = file.getAbsolutePath() + "/";
						}
					}
				}

				if (sio2ScenePath == null) {
					int packageSize = HttpManager.getInstance()
							.downloadToInternal(path, filename, this, 0x4f);
					System.gc();

					String filePath = folderPath + "/" + filename;
					file = new File(filePath);
					long size = file.length();

					// The file length must equal the byte count that downloadToInternal returns; a
					// mismatch deletes the downloaded archives and leaves the flag false.
					if (size == packageSize) {
						try {
							FileStore
									.extractTarGz(
											folderPath,
											folderPath + "/"
													+ filename);
							file = new File(
									folderPath + "/" + filename1);

							if (file.exists() && file.isDirectory()) {
								File[] fileArray = file.listFiles();
								for (int i = 0; i < fileArray.length; i++) {
									if (fileArray[i].getAbsolutePath()
											.contains("Scene.sio2")) {
										sio2ScenePath = file
												.getAbsolutePath()
												+ "/";
									}

									else if (fileArray[i]
											.getAbsolutePath()
											.contains(".xml")) {
										sio2AnimateXmlPath = file
												.getAbsolutePath()
												+ "/";
									}

								}
							}

							flag = true;
						} catch (Exception e) {
							e.printStackTrace();
							deleteDownloadZip();
							flag = false;
						}
					} else {
						deleteDownloadZip();
					}
				} else {
					flag = true;
				}

			}

		}
		return flag;

	}

	/**
	 * The path may list several URLs separated by commas; the first is the main download, and more
	 * than one makes a sequence whose other pictures ImageLoaderService adds to the unpacked
	 * folder. A tar.gz is unpacked unless already present, and imagePath ends up at the folder's
	 * first picture.
	 */
	final boolean downloadImage(ContentItem item, boolean restoreIndex) {
		int packageSize = 0;
		File file = null;
		boolean flag = false;
		for (int j = 0; j < item.getNames().size(); j++) {
			if (item.getFlags().elementAt(j).trim() != null) {

				String[] paths = item.getPaths().elementAt(j)
						.trim().split("\\s*,\\s*");
				String path = paths[0];
				if (paths.length > 1) {
					this.playSequence = true;
				}

				String filename = path.substring(path.lastIndexOf('/') + 1);
				String filename1 = filename.substring(0,
						filename.indexOf('.'));
				new FileStore();
				boolean isFilePresent = checkFileExists(filename, filename1);

				imagePath = imgFilePath + "/" + filename;

				// result keeps the previous entry's outcome when this download is incomplete
				boolean result;
				if (!isFilePresent) {
					packageSize = HttpManager.getInstance()
							.downloadToInternal(path, filename, this, 0x4F);
					System.gc();

					file = new File(imagePath);
					result = file.length() == packageSize || flag;
				} else {
					result = true;
				}

				// When the file was already present, file is still null; isFilePresent is true
				// then, so file.length() is never reached.
				if (filename.contains("tar.gz")
						&& (isFilePresent || file.length() == packageSize)) {

					try {
						if (!isFilePresent) {
							FileStore
									.extractTarGz(
											imgFilePath,
											imgFilePath
													+ "/"
													+ filename);
						}
						imageFolderName = imgFilePath + "/"
								+ filename1;
						this.getFileNames(imageFolderName);
						this.numOfImages = imageFileNames.size();
						if (this.numOfImages == 0) {
							result = false;
						}
						if (this.numOfImages > 1) {
							this.playSequence = true;
						}
						if (paths.length > 1) {
							imageLoaderService = new ImageLoaderService(
									this.getApplicationContext(),
									imgFilePath
											+ "/"
											+ filename1);

							for (int k = 1; k < paths.length; k++) {

								imageLoaderService
										.downloadImage(paths[k]);

							}

						}
						if (imageFileNames.size() == 0) {
							showExitToastMessage("Failed to download the assets, Please try again.");

						}
						imagePath = imgFilePath + "/" + filename1
								+ "/" + imageFileNames.get(0);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				flag = result;
			}

		}
		return flag;

	}

	/**
	 * The first entry handled decides the result: an existing file or a download whose length
	 * matches gives its path to downloadedVideoFilePath; otherwise the file is deleted. A failure
	 * also deletes the file.
	 */
	final boolean downloadVideo(ContentItem item) {
		String filename1 = null;
		new FileStore();
		try {
			for (int j = 0; j < item.getNames().size(); j++) {
				if (item.getFlags().elementAt(j).trim() != null) {
					String path = item.getPaths().elementAt(j)
							.trim();
					filename1 = getContentNameFromPath(path);
					String folderPath = this.getFilesDir().getAbsolutePath();
					File file = new File(folderPath + "/" + filename1);
					boolean exists = file.exists();
					int packageSize = 0;
					if (!exists) {
						packageSize = HttpManager.getInstance()
								.downloadToInternal(path, filename1,
										this, 0x4f);
					}
					if (exists || file.length() == packageSize) {
						this.downloadedVideoFilePath = folderPath + "/" + filename1;
						return true;
					} else {
						FileStore.deleteInternalFile(filename1,
								getApplicationContext());
						return false;
					}
				}
			}
		} catch (Exception e) {
			FileStore.deleteInternalFile(filename1, getApplicationContext());
		}
		return false;

	}

	/**
	 * A full wake lock is taken on every resume, released in onPause.
	 */
	private void enableWakeLock() {
		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "cameraActivity");
		wl.acquire();
	}

	@Override
	public void enableScrolling() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (mWebView != null) {
					mWebView.setVerticalScrollBarEnabled(true);
					mWebView.setHorizontalScrollBarEnabled(true);
				}
			}
		});
	}

	/**
	 * Buttons are built again on every expand, since collapsing destroys them.
	 */
	private void expandMenuLayout() {

		m3dMenuLayout.clearAnimation();
		design3dMenuButton();
		Animation animation   = null;
		animation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isMenuExpanded = true;
			}
		});
		m3dMenuLayout.setAnimation(animation);
		m3dMenuLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the field rather than the items argument. Returns the pixel width, measured with a
	 * default Paint, of the title with the most characters: for "Go" and "Details" it measures
	 * "Details". Returns 0 for no titles.
	 */
	final int getButtonTextSize(Vector<ContentItem> items) {
		Paint paint = new Paint();
		if (customMenuItemWidgetContainer != null) {
			int maxLength = 0;
			int textWidth = 0;
			for (int i = 0; i < customMenuItemWidgetContainer.size(); i++) {
				if (customMenuItemWidgetContainer.elementAt(i) != null
						&& customMenuItemWidgetContainer.elementAt(i).getTitles() != null) {
					String text = customMenuItemWidgetContainer.elementAt(i).getTitles().elementAt(0);
					if (text.length() > maxLength) {
						maxLength = text.length();
						textWidth = (int) paint.measureText(text);
					}
				}
			}
			return textWidth;
		}
		return 0;
	}

	/**
	 * On one device model a video item sends the user to the home screen; otherwise AppState opens
	 * the item with this screen's index.
	 */
	public void findWidgetWithId(int id) {

		try {

			int index = AppState.getInstance(this).findWidgetIndex(
					id);
			if (Build.MODEL.equalsIgnoreCase("LG-P920")
					&& widget.getItems().elementAt(index)
							.getFlags().elementAt(0).toLowerCase()
							.contains("video")) {
				PoseDetection.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
			} else {
				AppState.getInstance(this).openWidget(
						this,
						widget.getItems().elementAt(index),
						currentWidgetId, false, getIntent());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three routes: back to the camera with the result stack cleared, on to the next item unless
	 * it is a 3D model (index "1"), or back to the previous screen.
	 */
	public void finishActivity() {
		if (showCameraConfig) {
			HbStackStore.getInstance(getApplicationContext()).clear();
			Intent intent = new Intent(PoseDetection.this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (showNextWidget) {
			AppState state = AppState
					.getInstance(getApplicationContext());
			int index = state.findWidgetIndex(nextWidgetId);
			if (index != -1) {
				AppState.getInstance(PoseDetection.this).resetState();
				ContentItem contentItem = widget
						.getItems().elementAt(index);
				String content_type = "";
				try {
					content_type = String.valueOf(contentItem.getIndex());
				} catch (Exception e) {
				}
				boolean is3Dmodel = false;
				if (content_type.equalsIgnoreCase("1")) {
					is3Dmodel = true;
				}
				if (!is3Dmodel) {
					AppState.getInstance(getApplicationContext())
							.openWidget(PoseDetection.this, contentItem, index,
									false, getIntent());
				} else {
					goBackToPreviousActivity();
				}
			} else {
				goBackToPreviousActivity();
			}
		} else {
			goBackToPreviousActivity();
		}
	}

	/**
	 * Without "q=", every character that is not a letter or digit is removed: "media/clip-01.mp4"
	 * gives "mediaclip01mp4". With "q=", its value up to the next '&' is taken without spaces:
	 * "watch?q=my clip&x=1" gives "myclip".
	 */
	private String getContentNameFromPath(String path) {
		String filename1 = null;
		if (path.indexOf("q=") == -1) {

			filename1 = path.replaceAll("[^A-Za-z0-9]", "");
		} else {
			path = path.substring(path.indexOf("q=") + 2);
			int endIndex = path.indexOf("&");
			if (endIndex == -1) {
				endIndex = path.length();
			}
			filename1 = path.substring(0, endIndex).replaceAll(" ", "");
		}
		return filename1;
	}

	/**
	 * Fills 16 floats from a comma list; an entry that is not a number stays 0. More than 16
	 * entries throw inside the loop, and the outer catch then sets the array to null.
	 */
	public void getDefaultViewArray(String objXmlContent) {
		try {
			new XmlParser();
			String defaultViewArrayTag = XmlParser.getTagValue(objXmlContent, "default_view_mat");
			if(defaultViewArrayTag != null && defaultViewArrayTag.length() > 0){
				String [] split = defaultViewArrayTag.split(",");
				defaultViewArray = new float[16];
				for (int i = 0; i < split.length; i++) {
					try {
						defaultViewArray[i] = Float.parseFloat(split[i]);
					} catch (NumberFormatException e) {
						
					}
				}
			}
		} catch (Exception e) {
			defaultViewArray = null;
			e.printStackTrace();
		}
	}

	private int getDeltaX(View v) {
		// Horizontal offset from the view's left edge to the clicked button's.
		return (int) (xValue - v.getX());
	}

	private int getDeltaY(View v) {
		System.out.println("gridView.getHeight()"+ bottomScrollView.getY());
		// Vertical offset from the view to the bottom of the grid.
		return (int) (gridView.getHeight() - v.getHeight() - v.getY());
	}

	/**
	 * Uses the item's label or a fixed instruction when there is none; any failure gives an empty
	 * text, which showToolTipView treats as nothing to show.
	 */
	public String getInstructionText() {
		String text = "";
		try {
			if (widget.getItems().elementAt(currentWidgetId).getLabel() != null) {
				text = widget.getItems().elementAt(currentWidgetId).getLabel();
			} else {
				text = "Focus on image that you captured";
			}
		} catch (Exception e) {
			e.printStackTrace();
			text = "";
		}

		return text;
	}

	/**
	 * Converts dp to pixels with the display density: 10 dp at density 1.5 gives 15 px.
	 */
	public float getPixelfromdip(int n) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n,
				metrics);
		return px;
	}

	public float getPixelfromsp(int n) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, n,
				metrics);
		return sp;
	}

	/**
	 * The screen height minus 80 pixels.
	 */
	public int getSio2ViewHeight() {
		return mScreenHeight - 80;
	}

	/**
	 * Lists the folder, matching names by substring: .png, .jpg and .jpeg names become pictures,
	 * and a .mp3 sets playAudio and audioFileName (the last one wins). The folder must exist;
	 * otherwise list returns null.
	 */
	final void getFileNames(String srcDir) {

		File fDir = new File(srcDir);
		String[] files = fDir.list();
		imageFileNames = new ArrayList<String>();
		for (int i = 0; i < files.length; i++) {

			if (files[i].toLowerCase().contains(".png")
					|| files[i].toLowerCase().contains(".jpg")
					|| files[i].toLowerCase().contains(".jpeg")) {
				imageFileNames.add(files[i]);
			}

			else if (files[i].toLowerCase().contains(".mp3")) {
				this.playAudio = true;
				this.audioFileName = srcDir + "/" + files[i];

			}
		}

	}

	/**
	 * Reads five description files from the model's .xml folder; a missing file gives an empty
	 * string. The object file supplies the default view matrix and trackable_name, which is passed
	 * to CommonRenderer; the metadata file builds the control menu.
	 */
	final void getInfoFromXml() {
		try {

			parser = new XmlParser();
			md5XmlString = getStringFromXml(sio2AnimateXmlPath
					+ "md5info.xml");
			videoXmlString = getStringFromXml(sio2AnimateXmlPath
					+ "sio2_video_info.xml");
			objectXmlString = getStringFromXml(sio2AnimateXmlPath
					+ "sio2_objects_info.xml");

			physicsXmlString = getStringFromXml(sio2AnimateXmlPath
					+ "physics_picking.xml");

			metadataXmlString = getStringFromXml(sio2AnimateXmlPath
					+ "controls_metadata.xml");

			if (objectXmlString != null && objectXmlString.length() > 0) {
				System.out.println("PoseDetection.getInfoFromXml() metadataXmlString " + metadataXmlString);
				getDefaultViewArray(objectXmlString);
			}
			if(metadataXmlString != null && metadataXmlString.length() > 0){
				parseSio2MenuData(metadataXmlString);
			}
			trackableName = XmlParser.getTagValue(objectXmlString,
					"trackable_name");
			
			CommonRenderer._trackableForCurrentModel = trackableName;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lines are joined with no separator; a missing file gives an empty string.
	 */
	public String getStringFromXml(String filePath) {
		StringBuilder sb = new StringBuilder();
		try {
			File file = new File(filePath);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);

				BufferedReader in = new BufferedReader(new InputStreamReader(
						fis));
				String line = new String();
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
				return sb.toString();

			}
		} catch (FileNotFoundException e) {

			e.printStackTrace();
			return "";
		} catch (IOException e) {

			e.printStackTrace();
			return "";
		}
		return "";
	}

	/**
	 * Web content whose multitrack id is "none" skips tracking and shows the web view directly.
	 * Any id other than empty or "all" becomes the trackable name; getInfoFromXml may replace it
	 * later with the model's own trackable_name.
	 */
	public void getTrackableId() {
		if (contentType.toLowerCase().contains("web") && multitrackId.equalsIgnoreCase("none")) {
			showWebViewDirectly = true;
		}

		if (multitrackId != null && (multitrackId.length() > 0) && !multitrackId.equalsIgnoreCase("all")) {
			trackableName = multitrackId.trim();
		}
		CommonRenderer._trackableForCurrentModel = trackableName;
	}

	private int getInitializationFlags() {
		return 1;
	}

	private void getIntentExtras() {

		currentWidgetId = getIntent().getIntExtra("currentwidgetid", -1);
		isFromBookMark = getIntent().getBooleanExtra("FROM_BOOKMARK", false);
		isFromHostory = getIntent().getBooleanExtra("FROM_HISTORY", false);
	}

	/**
	 * When tracking, the source file's name before the first '.' names a private folder, which
	 * getDir creates if it is missing; the last .xml file listed there becomes trackerDataPath.
	 * TrakerLoader unpacks into the same folder. Any failure clears the path.
	 */
	final String getTracketDataPath() {
		try {
			if (track == 1) {
				if (widget == null) {
					widget = AppState.getInstance(
							getApplicationContext()).currentResult;
				}
				try {
					if (widget == null) {
						widget = AppState.getInstance(
								getApplicationContext()).currentResult;
					}
					String path = widget.getItems()
							.elementAt(currentWidgetId).getSource();

					if (path != null && path.length() != 0
							&& !path.equalsIgnoreCase("na")
							&& path.contains("/")) {
						String filename = path
								.substring(path.lastIndexOf('/') + 1);
						String filename1 = filename.substring(0,
								filename.indexOf('.'));
						File file = this.getDir(filename1, Context.MODE_PRIVATE);

						if (file.exists() && file.isDirectory()) {
							File[] fileArray = file.listFiles();
							for (int i = 0; i < fileArray.length; i++) {
								if (fileArray[i].getAbsolutePath().contains(
										".xml")) {
									trackerDataPath = fileArray[i]
											.getAbsolutePath();
								}
							}
						}
					}
				} catch (Exception e) {
					this.trackerDataPath = null;
				}
			} else {
				this.trackerDataPath = "Tarmac.xml";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return trackerDataPath;

	}

	/**
	 * Reads whether USB debugging is on (1) or off (0). A read failure gives 0, which counts as
	 * off.
	 */
	private int getUsbDebuggStatus() {
		int intDevelopementSettings = 0;
		try {

			intDevelopementSettings = Settings.Secure.getInt(
					PoseDetection.this.getContentResolver(),
					Settings.Secure.ADB_ENABLED, 0);
		} catch (Exception e) {
		}
		return intDevelopementSettings;
	}

	/**
	 * A screen id of 3 reopens the 3D loader. Otherwise the previous screen opens with the
	 * bookmark and history flags passed back, or the camera when there is none.
	 */
	public void goBackToPreviousActivity() {
		if (this.getIntent().getIntExtra("SCREEN_ID", -1) == 3) {
			launchPVRShellFor3D();
		} else {
			AppState.getInstance(this);

			Intent returnIntent = AppState.getPreviousScreenIntent(this);
			if (returnIntent != null) {
				returnIntent.putExtra("FROM_BOOKMARK", isFromBookMark);
				returnIntent.putExtra("FROM_HISTORY", isFromHostory);
				startActivity(returnIntent);
				finish();
			} else {
				launchCamera();
			}
		}
	}

	public static PoseDetection getDetectActivity() {
		return (ScreenRegistry.getInstance().getPoseDetection());
	}

	/**
	 * The page must contain a file whose path includes "index.htm". An existing unpacked folder is
	 * used as is; otherwise the archive is downloaded, its length checked and unpacked, and the
	 * folder scanned again. webUrlToLoad keeps the page found.
	 */
	public boolean downloadWeb(String path) {

		boolean flag = false;
		String filename = path.substring(path.lastIndexOf('/') + 1);
		String filename1 = filename.substring(0, filename.indexOf('.'));

		String folderPath = this.getFilesDir().getAbsolutePath();
		new FileStore();

		File file = new File(folderPath + "/" + filename1);

		if (file.exists() && file.isDirectory()) {
			File[] fileArray = file.listFiles();
			for (int i = 0; i < fileArray.length; i++) {
				if (fileArray[i].getAbsolutePath().contains("index.htm")) {
					webUrlToLoad = fileArray[i].getAbsolutePath();
				}
			}
		}

		if (webUrlToLoad == null) {
			int packageSize = HttpManager.getInstance()
					.downloadToInternal(path, filename, this, 0x4f);
			System.gc();

			String filePath = folderPath + "/" + filename;
			file = new File(filePath);
			long size = file.length();

			if (size == packageSize) {
				try {
					FileStore.extractTarGz(folderPath, folderPath + "/"
							+ filename);
					file = new File(folderPath + "/" + filename1);

					if (file.exists() && file.isDirectory()) {
						File[] fileArray = file.listFiles();
						for (int i = 0; i < fileArray.length; i++) {
							if (fileArray[i].getAbsolutePath().contains(
									"index.htm")) {
								webUrlToLoad = fileArray[i].getAbsolutePath();
								break;
							}
						}
					}

					flag = true;
				} catch (Exception e) {
					e.printStackTrace();
					deleteDownloadZip();
					flag = false;
				}
			} else {
				deleteDownloadZip();
			}
		} else {
			flag = true;
		}
		return flag;

	}

	/**
	 * Starts the 3D loader for the same item, with the parent screen and parent index taken from
	 * this screen's intent.
	 */
	public void launchPVRShellFor3D() {
		Intent launch = new Intent(PoseDetection.this, PVRLoading.class);
		int widgetId = getIntent().getIntExtra("currentwidgetid", -1);
		launch.putExtra("indexOfWidget2Launch", widgetId);
		launch.putExtra("indexOfContentIdInWidget", 0);
		launch.putExtra("indexOfCustomWidget2Launch", -1);
		launch.putExtra("fromCustomMenu", false);
		launch.putExtra("wid", -1);
		launch.putExtra("PARENT_SCREEN_ID", this.getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
		launch.putExtra("PARENT_WIDGET_INDEX", this.getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
		showProcessingBar("Please wait..");
		startActivity(launch);
		finish();
	}

	public void launchPoseWait() {

		// launchIntent must have been set by the caller.
		startActivity(launchIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The JavaScript bridge gets every result first. For the USB settings request, debugging
		// now off removes the popup and every view in the frame and builds the screen again from
		// scratch; still on shows the popup again.
		super.onActivityResult(requestCode, resultCode, data);
		if (mJavascript != null) {
			mJavascript.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == REQUEST_CODE_INTARACT_USB_DEBUG) {
			if (getUsbDebuggStatus() == USB_DEBUG_DISABLED) {
				if (mPopupHolder != null) {
					ViewRecycler.recycle(mPopupHolder);
					frame.removeAllViews();
				}
				mPopupHolder = null;
				addAllVews();
			} else {
				showUsbDisableDialog();
			}
		}

	}

	@Override
	public void onBottomUp() {
	}

	/**
	 * Submenu back and the expand button are handled first. For any other click, nothing happens
	 * during a screenshot; the GL view (except for back), the video and the default view are
	 * hidden. Back closes the sub-screen, close leaves the screen (falling back to the camera on
	 * failure), and any other id is a menu tile index that opens that child item.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(R.id.submenubackbutton == viewId){
			hideSubMenuLayout();			
		} else if(R.id.bottombar_expand == viewId){
			if(!isMenuExpanded) {
				expandMenuLayout();
			}else {
				collapse3dMenuButton();
			}
		} else {
			if (captureInProgress) {
				return;
			}
			if(mGlView != null){
				if(v.getId() != R.id.poseBack){
					mGlView.setVisibility(View.INVISIBLE);
				}
			}
			if(mVideoView != null){
				mVideoView.setVisibility(View.INVISIBLE);
			}
			if(defaultView != null){
				defaultView.setVisibility(View.INVISIBLE);
			}
			if (v.getId() == R.id.poseBack) {
				if(!isCloseClicked){
				hideARViews();
				closeSubScreen();
				}
			} else if (v.getId() == R.id.poseViewClose) {
				if(!isCloseClicked){
					showProcessingBar("Loading...");
					isCloseClicked = true;
					try{
						closeActivity();
					}catch (Exception e) {
						launchCamera();
					}
					isCloseClicked = false;
				}
			} else {
				showProcessingBar("Loading...");
				if (customMenuItemWidgetContainer != null
						&& customMenuItemWidgetContainer.size() > 0) {
					subwidget_id = v.getId();
					AppState.getInstance(this).openWidget(
							this,
							customMenuItemWidgetContainer
									.elementAt(v.getId()), currentWidgetId,
							true, getIntent());
				}
			}
		}
	}

	/**
	 * Stores the new screen size and, once QCAR is up, recomputes the projection matrix for it.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		storeScreenDimensions();
		if (QCAR.isInitialized()) {
			setProjectionMatrix();
		}
	}

	/**
	 * The inflater, the JavaScript bridge and the frame as content view must exist before
	 * addAllVews. A missing result, an item index of -1 or a missing item sends the user back to
	 * the camera.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenRegistry.getInstance().setContext(this);
		HttpManager.getInstance().setCancelled(false);
		HttpManager.getInstance();
		updateProgressPercentage(0);
		tf = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTCom-Md.ttf");
		responseHandler = this;
		SubScreen.subScreenStack.clear();
		storeScreenDimensions();
		Intent intent = getIntent();
		GestureListener cameraListener = new GestureListener(this);
		mGestureDetector = new GestureDetector(this, cameraListener);
		mOrientationManager = new OrientationSensor();
		isShowPopUpPresent = true;
		isWebviewAdded = false;
		showCameraConfig = intent.getBooleanExtra("showCameraConfig", false);
		showNextWidget = intent.getBooleanExtra("showNextWidget", false);
		nextWidgetId = intent.getIntExtra("nextWidgetId", -100);
		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");
		inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ScreenRegistry.getInstance().setPoseDetection(this);

		try {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			dispHeight = display.getHeight();
			dispWidth = display.getWidth();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getIntentExtras();
		frame = new FrameLayout(this);
		mJavascript = new IntaractJavascript(this);
		frame.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(frame);
		try {
			widget = AppState.getInstance(getApplicationContext()).currentResult;
			if (widget == null) {
				hideProcessingBar();
				launchCamera();
			} else {
				if (currentWidgetId != -1) {
					try {
						onewidget = widget.getItems()
								.elementAt(currentWidgetId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					hideProcessingBar();
					launchCamera();
				}
				if (onewidget == null) {
					hideProcessingBar();
					launchCamera();
				} else {
					try {
						initilizeWidgetData();
						getTrackableId();
					} catch (Exception e) {
					}
						// Video is refused on one device model. Any other non-video content starts
						// only when USB debugging is off; otherwise the popup asks to turn it off,
						// and onActivityResult starts the screen later.
						if (Build.MODEL.equalsIgnoreCase("LG-P920")) {
							if (contentType.contains("video")) {
								showExitToastMessage("Device not supported this feature.");
							} else {
								if (getUsbDebuggStatus() == USB_DEBUG_DISABLED) {
									addAllVews();
								} else {
									showUsbDisableDialog();
								}
							}
						} else {
							if (contentType.toLowerCase().contains("video")) {
								addAllVews();
							} else {
								if (getUsbDebuggStatus() == USB_DEBUG_DISABLED) {
									addAllVews();
								} else {
									showUsbDisableDialog();
								}
							}
						}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onDestroy() {
		// Cancels every task still running, releases media and clears the content fields. The
		// camera is stopped unless launchCamera already did it. The native deinit calls run under
		// mShutdownLock, and CloseSio2 runs only when the renderer reports init_once as 1.
		super.onDestroy();
		try {
			SubScreen.subScreenStack.clear();

			if (mReadBookmarks != null && !mReadBookmarks.isCancelled()) {
				mReadBookmarks.cancel(true);
				mReadBookmarks = null;
			}
			if (mLoader != null && mLoader.getStatus() != AsyncTask.Status.FINISHED) {
				mLoader.cancel(true);
				mLoader = null;
			}
			if (mJavascript != null) {
				mJavascript.cleanJavaScrpit();
			}
			mJavascript=null;
			if (mImageLoader != null && mImageLoader.getStatus() != AsyncTask.Status.FINISHED) {
				mImageLoader.cancel(true);
				mImageLoader = null;
			}
			if (mVideoLoader != null && mVideoLoader.getStatus() != AsyncTask.Status.FINISHED) {
				mVideoLoader.cancel(true);
				mVideoLoader = null;
			}
			if (mTrakerLoader != null && mTrakerLoader.getStatus() != AsyncTask.Status.FINISHED) {
				mTrakerLoader.cancel(true);
				mTrakerLoader = null;
			}
			if (mInitQCARTask != null && mInitQCARTask.getStatus() != AsyncTask.Status.FINISHED) {
				mInitQCARTask.cancel(true);
				mInitQCARTask = null;
			}
			if (mLoadTrackerTask != null && mLoadTrackerTask.getStatus() != AsyncTask.Status.FINISHED) {
				mLoadTrackerTask.cancel(true);
				mLoadTrackerTask = null;
			}

			ScreenRegistry.getInstance().clearPoseDetection();
			md5XmlString = null;
			videoXmlString = null;
			objectXmlString = null;
			physicsXmlString = null;
			sio2AnimateXmlPath = null;
			playSequence = false;
			imagePath = null;
			if (imageFileNames != null) {
				imageFileNames.clear();
			}

			imageFileNames = null;
			audioFileName = null;
			imageFolderName = null;
			if (audioPlayer != null) {
				audioPlayer.release();
			}
			audioPlayer = null;
			mWebView = null;
			if (mVideoView != null) {
				mVideoView.stopPlayback();
			}

			trackNodeVal = null;
			defaultNodeVal = null;
			mVideoView = null;
			defaultView = null;
			deleteDownloadZip();
			cancelTimer();
			if(!isLaunchCamera){
				updateApplicationStatus(APPSTATUS_CAMERA_STOPPED);
			}
			hideIndefnetProgressbar();
			hideProcessingBar();
			if (commonRenderer != null) {
				synchronized (mShutdownLock) {
					deinitApplicationNative();
					destroyTrackerData();
					deinitTracker();
					QCAR.deinit();
				}
				if(commonRenderer.init_once == 1)
				TrackingJNIHandler.getInstance().CloseSio2();
			}

			destroyViews();
			mOrientationManager = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first key-down of a back press counts. During a capture or with a popup open it
		// returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!captureInProgress && mPopupHolder == null) {
				
				showProcessingBar("Loading...");
				if (mGlView != null) {
					mGlView.setVisibility(View.INVISIBLE);
				}
				if (mPopupHolder == null) {
					closeActivity();
					result = true;

				}
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onLeftUp() {
	}

	@Override
	public void onOrientationChanged(float newScreenRotation, float onScreenRotation, float currentOrientation) {
	}

	/**
	 * The camera is stopped only if it was running, so onResume knows to restart it. On API levels
	 * below 16 the GL view is paused as well. The receiver registered in onResume is unregistered
	 * here.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		disableWakeLock();
		if (mAppStatus == APPSTATUS_CAMERA_RUNNING) {
			updateApplicationStatus(APPSTATUS_CAMERA_STOPPED);
		}
		if (audioPlayer != null) {
			audioPlayer.pause();
		}
		QCAR.onPause();
		if (mGlView != null) {
			mGlView.setVisibility(View.INVISIBLE);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			mGlView.onPause();
		}
		activityPaused();
		unregisterReceiver(gcmReceiver);

	}

	@Override
	protected void onResume() {
		super.onResume();
		enableWakeLock();
		clickable = true;
		// Portrait and then landscape are requested before the orientation setting decides the
		// final one.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setActivityPortraitMode(false);
		// Mode 2 with content other than video follows the orientation sensor, creating a new
		// sensor object if onStop dropped it.
		if ((orientation == 2)) {
			if (!contentType.toLowerCase().contains(
					"video")) {
				if (mOrientationManager != null) {
					if (mOrientationManager.hasOrientationSensor(this))
						mOrientationManager.startListening(this, this);
				} else {
					mOrientationManager = new OrientationSensor();
					if (mOrientationManager.hasOrientationSensor(this))
						mOrientationManager.startListening(this, this);
				}
			}
		} else if(orientation == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setActivityPortraitMode(true);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setActivityPortraitMode(false);
		}
		
		hideProcessingBar();
		String currentContentType = currentSubScreen == null ? contentType : currentSubScreen.getContentType();
		// Buffering is shown when video is on show and no replay popup is open, except on one
		// device model.
		if (currentContentType.contains("video") && !showCompleteDialog ) {
			if (!Build.MODEL.equalsIgnoreCase("LG-P920")) {
				showProcessingBar("Buffering...");
			}
		}

		if (mGlView != null) {
			mGlView.setVisibility(View.VISIBLE);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			mGlView.onResume();
		}

		QCAR.onResume();
		// The camera restarts only after a pause stopped it; before the chain reaches
		// CAMERA_RUNNING this does nothing.
		if (mAppStatus == APPSTATUS_CAMERA_STOPPED) {
			updateApplicationStatus(APPSTATUS_CAMERA_RUNNING);
		}

		if (audioPlayer != null) {
			audioPlayer.start();
		}
		activityResumed();
		registerReceiver(gcmReceiver, gcmFilter);
	}

	/**
	 * Orientation callbacks from the sensor; they change nothing while the download dialog is
	 * open.
	 */
	@Override
	public void onRightUp() {
		if (progDialog == null) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setActivityPortraitMode(false);
		}
	}

	/**
	 * For content other than video, the sensor stops and is dropped; onResume creates it again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!contentType.toLowerCase().contains(
				"video")) {
			if (mOrientationManager != null && mOrientationManager.isListening())
				mOrientationManager.stop();
			mOrientationManager = null;
		}
	}

	@Override
	public void onTopUp() {
		if (progDialog == null) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setActivityPortraitMode(true);
		}
	}

	/**
	 * Only a visible video is paused; its position is saved for playVideo. On API levels below 16
	 * its background is made transparent first.
	 */
	public void pauseVideo() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (mVideoView != null
						&& mVideoView.getVisibility() == View.VISIBLE) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
					mVideoView.setBackgroundColor(Color.TRANSPARENT);

					mVideoView.pause();
					videoCurrentPosition = mVideoView.getCurrentPosition();
				}
			}

		});
	}

	public void playAudio() {
		if (audioPlayer != null && !audioPlayer.isPlaying()) {
			audioPlayer.start();
		}
	}

	/**
	 * For a 3D model or a picture with default node "2", nothing happens unless the replay popup
	 * is open. Otherwise the video is shown with a white background and, when it is stopped and no
	 * popup is open, buffering is shown and playback starts at the saved position.
	 */
	public void playVideo() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if ((contentType.equalsIgnoreCase("3d-model") || contentType
						.equalsIgnoreCase("image"))
						&& defaultNodeVal.equalsIgnoreCase("2")
						&& !showCompleteDialog) {
					return;
				}

				if (mVideoView != null) {
					mVideoView.setBackgroundColor(Color.WHITE);
					mVideoView.setVisibility(View.VISIBLE);

					if (!mVideoView.isPlaying() && !showCompleteDialog) {
						showProcessingBar("Buffering...");
						if (videoCurrentPosition != 0) {
							mVideoView.seekTo(videoCurrentPosition);
						}
						mVideoView.start();
					}

				}
			}
		});

	}

	/**
	 * A null answer, "Network Error." or an HTML page counts as a network error. Number 15 is a
	 * lookup result, 13 a bookmark save, and 58 a web API item; any other number leads to the
	 * no-result screen.
	 */
	@Override
	public void processResponse(String response, int responseNum) {

		if (response == null
				|| response.trim().equalsIgnoreCase("Network Error.")
				|| response.trim().regionMatches(true, 0, "<html", 0, 5)) {

			showToastMessage("Network Error.");
			hideProcessingBar();
		} else {
			if (responseNum == 15) {
				if (response.trim().equalsIgnoreCase("NO RESULT FOUND")) {
					Intent noResultIntent = new Intent(PoseDetection.this,
							Noresultfound.class);
					noResultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(noResultIntent);
					finish();

				} else if (response.trim().indexOf("<err>") != -1) {
					new XmlParser();
					String referenceId = XmlParser.getTagValue(response,
							"reference_id");
					AppConfig.getInstance().referenceId = referenceId;
					Intent noResultIntent = new Intent(PoseDetection.this,
							Noresultfound.class);
					noResultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(noResultIntent);
					finish();
				} else {
					// When a result was asked for as an item, it is marked loaded with this index
					// and pushed on the result stack before being handled.
					if(isWidgetAsResult){
						isWidgetAsResult = false;
						AppState.getInstance(getApplicationContext()).currentResult
						.setDetailsLoaded();
						AppState.getInstance(getApplicationContext()).currentResult.setPosition(currentWidgetId);
						HbStackStore.getInstance(getApplicationContext())
						.push(AppState.getInstance(getApplicationContext()).currentResult); 
					}
					ResultActions.getInstance().handleResult(
							PoseDetection.this, response);
				}
			} else if (responseNum == 13) {

				if (response.trim().equalsIgnoreCase("success")) {
					if (NotAddBookmarkForNotification) {
						hideProcessingBar();
						widget = AppState.getInstance(
								getApplicationContext()).currentResult;
						ResultActions.getInstance().saveBookmarkAsync(widget,
								this);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(PoseDetection.this,
										"Bookmark updated", Toast.LENGTH_SHORT)
										.show();
							}
						});

					} else {
						AppState.getInstance(this).handleResponse(
								response, responseNum, this, keyword);
					}
				} else {
					hideProcessingBar();
					showToastMessage("Unable to add it as bookmark.");
				}

			}
			else if (responseNum == 58) {

				WebapiWidget webApi = new WebapiWidget(this);
				webApi.launchWidgetWebAPI(response.trim());
				hideProcessingBar();
			}

			else {
				Intent noResultIntent = new Intent(PoseDetection.this,
						Noresultfound.class);
				noResultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(noResultIntent);
				finish();
			}
		}
	}

	/**
	 * Copies the item index and the bookmark and history flags, so the next screen can come back
	 * to the same place.
	 */
	public Intent putPoseIntentExtras(Intent navigateGun2ArIntent) {
		navigateGun2ArIntent.putExtra("currentwidgetid", currentWidgetId);
		navigateGun2ArIntent.putExtra("FROM_BOOKMARK", isFromBookMark);
		navigateGun2ArIntent.putExtra("FROM_HISTORY", isFromHostory);
		return navigateGun2ArIntent;

	}

	public void requestOrgRender() {

		mGlView.requestRender();

	}

	@Override
	public void setActivityOrientation(int orientation) {
	}

	public void setInstructionText(final String text) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mTooltip.setText(text);
			}
		});

	}

	/**
	 * Picture content switches the image renderer, anything else the common one; the matching
	 * renderer must already exist.
	 */
	public void setRenderStateActive(boolean state) {
		if (contentType.contains("image")) {
			mImageRenderer.mIsActive = state;
		} else {
			commonRenderer.mIsActive = state;
		}
	}

	/**
	 * The loading bar is skipped when the renderer reports a failed download. The renderer loads
	 * the model from urlForDifferentModel.
	 */
	public void setUrlForAnotherModel(String urlForDifferentModel) {
		if (!commonRenderer.downloadFailed){
			showProcessingBar("Loading");
		}
		this.urlForDifferentModel = urlForDifferentModel;
		commonRenderer.showDifferent3DModel();
		hideARViews();
	}

	/**
	 * Leaves the 3D scene (tracker torn down on a worker thread) and posts a new video view for
	 * the new link, with placeholders filled as for menu links. The code after the post runs at
	 * once, so buffering may be shown before the new view exists.
	 */
	public void setUrlForAnotherVideo(final String url) {
		showProcessingBar("Loading...");
		changingContentType = true;
		boolean contentTypeisModel = is3D?true:false;
		is3D = false;
		hideARViews();
			if(contentTypeisModel){
				closeSio2InThread();
			}
			runOnUiThread(new Runnable() {
			@Override
			public void run() {
					contentLink = url;
						hideView(mVideoView);
						String cc = contentLink;
						String appendedUrl = "";
						if(cc.contains("?") && cc.contains("$")){
							appendedUrl = AppState.getInstance(PoseDetection.this).resolveUrlParams(cc, widget.getSourceId(), widget.getItems().elementAt(currentWidgetId).getTag());
						} 
						if (appendedUrl != null && !appendedUrl.equals("")) {
							cc = appendedUrl;
						}
						contentLink = cc;
						if (mVideoView != null) {
							frame.removeView(mVideoView);
						}
						addVideoView();
						mVideoView.setVideoURI(Uri.parse(contentLink));
						
					}
				});
			hideProcessingBar();
			showProcessingBar("Buffering");
			startVideoDirectly = true;
			changingContentType = false;
			
		}

	/**
	 * Leaves the 3D scene like the video switch and loads the new page into the existing web view.
	 */
	public void setUrlForAnotherWeb(final String contentLink) {
		showProcessingBar("Loading...");
		boolean contentTypeisModel = is3D?true:false;
		is3D = false;
			if(contentTypeisModel){
				closeSio2InThread();
			}
		showWebViewDirectly = true;
		hideARViews();
			mWebView.loadUrl(contentLink);
	}

	/**
	 * Leaves the 3D scene and asks the renderer to show the cached page at the relative path.
	 */
	public void setUrlForWebCached(final String relativePath) {
		showProcessingBar("Loading...");
		hideARViews();
		changingContentType = true;
		boolean contentTypeisModel = is3D?true:false;
		is3D = false;

		if(contentTypeisModel){
			closeSio2InThread();
		}
		commonRenderer.showCachedWeb(relativePath);
		changingContentType = false;
	}

	@Override
	public void showCustomToastMessage(final String message) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Toast.makeText(PoseDetection.this, message,
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A web or image default is only made visible. A stopped video default shows buffering, seeks
	 * to the saved position and starts, unless the replay popup is open.
	 */
	public void showDefaultView() {
		try {
			if (defaultView != null) {
				if(defaultContentType.equalsIgnoreCase("web") || defaultContentType.equalsIgnoreCase("image")){
					displayView(defaultView);
				} else {
					try {
						defaultView.setVisibility(View.VISIBLE);
						if (defaultView != null && !((VideoView) defaultView).isPlaying() && !showCompleteDialog) {
							if (startVideoDirectly) {
								if ((currentSubScreen != null && currentSubScreen
										.getContentType().contains("video"))
										|| (currentSubScreen == null && contentType
												.contains("video"))) {
									showProcessingBar("Buffering");

								}
							} 
							showProcessingBar("Buffering...");
							if (defaultVideoCurrentPosition != 0) {
								((VideoView) defaultView).seekTo(defaultVideoCurrentPosition);
							}
							((VideoView) defaultView).start();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ok-only popup that leaves the screen; it also closes the download dialog first.
	 */
	public void showExitToastMessage(String message) {
		hideIndefnetProgressbar();
		mPopupHolder = (LinearLayout) inflator.inflate(R.layout.inlineholder,
				null);
		mExitPopup = (LinearLayout) inflator.inflate(
				R.layout.closeapplayout, null);
		int screenHeight = mScreenHeight;
		int popUpHeight = (screenHeight * 40) / 100;

		mExitPopup.setLayoutParams(new LinearLayout.LayoutParams(screenHeight,
				popUpHeight));
		mPopupHolder.addView(mExitPopup);
		mPopupHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		frame.addView(mPopupHolder);
		TextView popup_text = (TextView) mExitPopup
				.findViewById(R.id.inline_header);
		popup_text.setText(message);

		Button yes = (Button) mExitPopup.findViewById(R.id.closeappyes);
		yes.setText("Ok");
		Button no = (Button) mExitPopup.findViewById(R.id.closeappno);
		no.setVisibility(View.GONE);

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mPopupHolder.setVisibility(View.VISIBLE);
		mExitPopup.setVisibility(View.VISIBLE);
	}

	@Override
	public void showProcessingBar(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Does nothing until addProcessingView has built the dialog; each call
					// restarts the rotation.
					if (mProcessTextView != null && bufferDialog != null) {
						mProcessTextView.setText(message);
						RotateAnimation animation = (RotateAnimation) AnimationUtils
								.loadAnimation(PoseDetection.this,
										R.layout.animate);
						mProcessRotate.startAnimation(animation);
						bufferDialog.show();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void showToastMessage(String message) {
		try {
			Toast toast = Toast.makeText(getApplicationContext(), message,
					Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception e) {
		}
	}

	public void showToolTipView() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only shows a tooltip that has text and is not already visible, refreshing its
				// text as it appears.
				if (mTooltip != null
						&& mTooltip.getText().toString().length() > 0) {
					if(linearLayoutMainContainer.getVisibility()!=View.VISIBLE){
						linearLayoutMainContainer.setVisibility(View.VISIBLE);
						setInstructionText(getInstructionText());
					}
				}

			}
		});

	}

	/**
	 * Any previous loading timer is cancelled before a new one starts ticking every second.
	 */
	public void startLoadingTimer() {
		if (loadingTimer != null) {
			loadingTimer.cancel();
			loadingTimer = null;
		}

		loadingTimer = new Timer();
		loadingTask = new LoadingTask(PoseDetection.this);
		loadingTimer.schedule(loadingTask, 0, 1000);
	}

	/**
	 * Replaces any running timer with a new TaskTimer ticking every second.
	 */
	public void startTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer();
		task = new TaskTimer(this);
		timer.schedule(task, 0, 1000);

	}

	public void stopAudio() {
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.pause();
		}

	}

	/**
	 * Posted to the UI thread. The call in onCreate comes before progressbarLayout exists, so its
	 * failure is caught and logged.
	 */
	@Override
	public void updateProgressPercentage(final int percentage) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				try {
					ProgressBar progressBar = (ProgressBar) progressbarLayout
							.findViewById(R.id.progress_bar);
					progressBar.setProgress(percentage);
					progressBar.invalidate();
					((TextView) progressbarLayout.findViewById(R.id.percentageText)).setText(percentage + "%");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Starts QCAR: init() reports its progress in percent until 100 (done), or a negative value on
	 * failure. When it is done the tracker is set up next.
	 */
	private final class InitQCARTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// The lock is held for the whole start-up loop, so onDestroy's QCAR.deinit waits until
			// it ends.
			synchronized (mShutdownLock) {
				int progress;
				do {
					progress = QCAR.init();
				} while (!isCancelled() && progress >= 0 && progress < 100);
				return progress == 100;
			}
		}

		@Override
		protected void onPostExecute(Boolean done) {
			if (done) {
				// The native side is told that QCAR is ready before the tracker state runs.
				onQCARInitializedNative();
				updateApplicationStatus(APPSTATUS_INIT_TRACKER);
			} else {
				showExitToastMessage("Device not supported this feature.");
			}
		}
	}

	/**
	 * Loads the tracker's data set: the downloaded one at trackerDataPath when tracking (track 1),
	 * the app's own "Tarmac.xml" otherwise. When it is loaded the views are added.
	 */
	private final class LoadTrackerTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			synchronized (mShutdownLock) {
				// A result above 0 counts as loaded.
				return loadTrackerData(trackerDataPath, track) > 0;
			}
		}

		@Override
		protected void onPostExecute(Boolean loaded) {
			if (loaded) {
				updateApplicationStatus(APPSTATUS_INITED);
			} else {
				showExitToastMessage("Failed to download the assets, Please try again.");
			}
		}
	}

	/**
	 * Downloads content in the background; once it is there the application starts (APPSTATUS_INIT_APP),
	 * unless the download was cancelled.
	 */
	private abstract class ContentLoader<Params> extends AsyncTask<Params, Void, Boolean> {
		abstract boolean load(Params[] params) throws Exception;

		@Override
		protected final Boolean doInBackground(Params... params) {
			// Downloads hold the same lock as native teardown, so onDestroy waits for one in
			// progress.
			synchronized (mShutdownLock) {
				try {
					return load(params);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		}

		@Override
		protected final void onPostExecute(Boolean loaded) {
			if (loaded) {
				updateApplicationStatus(APPSTATUS_INIT_APP);
			} else if (!HttpManager.getInstance().getCancelled()) {
				showExitToastMessage("Failed to download the assets, Please try again.");
			}
		}
	}

	/**
	 * Downloads the tracker's data set (the widget's source, a zip or tar.gz archive) and unpacks
	 * it into its own folder, where getTracketDataPath finds its .xml file.
	 */
	private final class TrakerLoader extends ContentLoader<Void> {
		@Override
		boolean load(Void[] params) throws Exception {
			String path = widget.getItems().elementAt(currentWidgetId).getSource().trim();
			String filename = path.substring(path.lastIndexOf('/') + 1);
			// The archive name before its first '.' names the private folder it is unpacked into.
			String folder = filename.substring(0, filename.indexOf('.'));
			int size = HttpManager.getInstance().downloadToInternal(path, filename, PoseDetection.this, 0x4f);
			File archive = new File(getFilesDir(), filename);
			// A length that differs from the reported size counts as a failed download.
			if (archive.length() != size) {
				return false;
			}
			String target = getDir(folder, Context.MODE_PRIVATE).getAbsolutePath();
			// A tar.gz archive is extracted; any other archive is unzipped.
			if (filename.contains("tar.gz")) {
				FileStore.extractTarGz(target, archive.getAbsolutePath());
			} else {
				FileStore.unzipFile(archive.getAbsolutePath(), target);
			}
			// Success needs an .xml file in the unpacked folder.
			return getTracketDataPath() != null;
		}
	}

	/** Downloads and unpacks the 3D model, then reads its description files. */
	private final class ModelLoader extends ContentLoader<Void> {
		@Override
		boolean load(Void[] params) {
			boolean loaded = downloadArTarGz(widget.getItems().elementAt(currentWidgetId), false);
			// The description files are read only when an .xml folder was found.
			if (loaded && sio2AnimateXmlPath != null && sio2AnimateXmlPath.trim().length() != 0) {
				getInfoFromXml();
			}
			return loaded;
		}
	}

	/** Downloads the picture, or the pictures of a sequence, shown on the target. */
	private final class ImageLoader extends ContentLoader<Void> {
		@Override
		boolean load(Void[] params) {
			return downloadImage(widget.getItems().elementAt(currentWidgetId), false);
		}
	}

	/** Downloads a cached video. */
	private final class VideoLoader extends ContentLoader<Void> {
		@Override
		boolean load(Void[] params) {
			return downloadVideo(widget.getItems().elementAt(currentWidgetId));
		}
	}

	/** Downloads and unpacks a cached web page (execute with its archive's url). */
	private final class WebLoader extends ContentLoader<String> {
		@Override
		boolean load(String[] params) {
			return downloadWeb(params[0]);
		}
	}

	/** When a page of the overlay has loaded, the scene learns the size of its web texture. */
	private final class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Message 0 makes the handler send the page height to the renderer.
			mHandler.sendEmptyMessage(0);
		}
	}

	/** Hides the processing bar once a page of the overlay has loaded completely. */
	private final class TeliWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only a complete load (100) hides the bar.
			if (newProgress == 100) {
				hideProcessingBar();
			}
		}
	}

}
