/*
 * Runs a full-screen landscape activity that shows a downloaded 3D scene through a native renderer
 * on a GL view, with an optional camera preview, translate, rotate and zoom controls, and menus
 * read from a controls XML file. onCreate reads the launch extras and the shared current result.
 * With no content item it returns to the camera screen; with USB debugging on it shows a blocking
 * popup; otherwise procedeSio2 opens the progress dialog and, through addAllVews, moves the status
 * machine in updateApplicationStatus to APPSTATUS_INITSIO2_DOWNLOAD, which starts ModelLoader. A
 * later APPSTATUS_INIT_APP_AR step builds the menus and renderer, then chains into
 * APPSTATUS_INITED, which stacks the views into the frame. Back and close both end in
 * closeActivity, which chooses the next screen from the launch extras.
 */
package com.garritor.staticmodel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.config.AppConfig;
import com.camera.CameraManager;
import com.camera.CameraPreviewCallback;
import com.camera.PreviewFrameListener;
import com.camera.util.CameraActivity;
import com.camera.util.AppState;
import com.camera.util.OrientationListener;
import com.camera.util.FileStore;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.newUI.ContentItem;
import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.newUI.LabeledImageButton;
import com.pridevan.newUI.ResultData;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.tracking.pose.PVRLoading;
import com.pridevan.tracking.pose.PoseDetection;
import com.pridevan.tracking.pose.SubScreen;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.HttpManager;
import com.pridevan.util.XmlParser;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.jni.TrackingJNIHandler;
import com.pridevan.web.api.WebUtil;
import com.pridevan.web.api.WebapiWidget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.Vector;

/**
 * Activity that hosts the static 3D model viewer; it is its own surface callback for the camera
 * preview, click listener for the menu toggle buttons, and receiver of preview frames and
 * orientation events, several of which are empty here.
 */
public class Sio2Viewer extends BaseActivity implements SurfaceHolder.Callback,
		OnClickListener, PreviewFrameListener, OrientationListener {

	boolean layoutchange;
	/**
	 * Value of the ADB_ENABLED setting that means USB debugging is off; any other value blocks
	 * loading behind the USB popup.
	 */
	private static final int USB_DEBUG_DISABLED = 0;

	/**
	 * Points to the most recently created instance; getSio2Viewer hands it to other classes, and
	 * the close button checks it before acting.
	 */
	private static Sio2Viewer mSio2Viewer = null;

	/**
	 * Start value of mAppStatus; passing it to updateApplicationStatus falls into the default
	 * branch and throws.
	 */
	private static final int APPSTATUS_UNINITED = -1;

	private static final int APPSTATUS_INIT_APP_AR = 3;

	private static final int APPSTATUS_INITED = 5;

	/**
	 * Public so other classes can request it; handling it starts a ModelLoader task.
	 */
	public static final int APPSTATUS_INITSIO2_DOWNLOAD = 10;

	/**
	 * Request code used by all three settings screens, so onActivityResult rechecks USB debugging
	 * whichever of them was opened.
	 */
	private static final int REQUEST_CODE_INTARACT_USB_DEBUG = 100;

	private FrameLayout mTopMenuLayout;
	LinearLayout m3dMenuLayout = null, m3dSubMenuLayout = null;
	private LinearLayout m3dMenuButtonLayout = null, m3dSubMenuButtonLayout = null;
	private ImageView mSubMenuBackButton = null;
	ImageView mBottombar_expand = null;
	public MetaDataControler metaDataController = null;

	Object mShutdownLock = new Object();
	/**
	 * Only APPSTATUS_INIT_APP_AR, APPSTATUS_INITED and APPSTATUS_INITSIO2_DOWNLOAD have handlers;
	 * any other new value throws in updateApplicationStatus.
	 */
	private int mAppStatus = APPSTATUS_UNINITED;

	public String md5XmlString = null;
	public String videoXmlString = null;
	public String objectXmlString = null;
	public String physicsXmlString = null;
	/**
	 * Null until downloadArTarGz finds a Scene.sio2 file; while it is null, downloadArTarGz treats
	 * the model as not cached and downloads it.
	 */
	public String sio2ScenePath; // sio2 folder path
	/**
	 * Holds the folder path with a trailing slash, because getInfoFromXml appends bare file names
	 * to it.
	 */
	public String sio2AnimateXmlPath = null; // animation xml path
	private ModelLoader mLoader;
	private Intent poseEstimationIntent = null;
	public boolean cancelClicked = false;
	public Timer loadingTimer = null;
	private LoadingTask loadingTask = null;

	/**
	 * Taken from the "tarlink" launch extra, so it is null when that extra is absent.
	 */
	public String sio2GZLink = "";
	public Intent launchIntent = null;
	public ContentItem onewidget = null;
	private boolean showCameraConfig = false;
	public boolean showNextWidget = false;
	/**
	 * -100 is the "none" value, matching the default used when reading the nextWidgetId extra.
	 */
	public int nextWidgetId = -100;
	/**
	 * Screen that opened this one: 3 returns through launchPVRShellFor3D, 2 or 4 through the pose
	 * detection intent, and anything else through AppState.
	 */
	private int prevScreen = -1;
	public boolean captureScreen = false;
	public boolean isBackKeyPressed = false;
	public SubScreen currentSubScreen = null;
	public boolean isSubScreenBackPressed = false;

	public Sio2SurfaceViewStatic mGlView = null;
	public Sio2RenderStatic mSio2Render = null;
	public boolean mIsModelTranslate = false, mIsModelRotate = false;
	ImageView buttonTranslate = null, buttonRotate = null;
	public ImageView buttonClose = null;
	ImageView buttonScreenshot = null;
	SeekBar mZoomSeekBar = null;
	/**
	 * Replaced in addMenuView by the scaling values parsed from the controls XML.
	 */
	float maxZoom = 3.0f, minZoom = 0.5f;
	public float currentZoom = 0.5f;
	int scaleType = 0;
	Vector<MenuData> mSubMenuData = null;
	public String mSio2TextureName = "";
	public String mSio2MaterialName = "";

	public String[] mSio2Objects = new String[0];
	/**
	 * Starts at 2; a "change-texture" entry whose first field is "world" sets it to 1.
	 */
	public int mSio2ObjectType = 2;
	boolean isTransationEnabled = false, isRotationEnabled = false, isScaleEnabled = false;

	private int xValue;

	public ResultData widget;
	public int currentWidgetId;
	private boolean isFromBookMark;
	private boolean isFromHostory;

	// camera Classes
	MySurface surfaceView;
	private CameraPreviewCallback mPreviewCallBack;
	private boolean hasSurface;
	private AutoFocusCallBackImpl doAutoFocus;
	private boolean isCameraRequired = false;
	long startTime;
	public int mScreenWidth;
	public int mScreenHeight;
	
	LinearLayout showProcessing;
	TextView mProcessTextView;
	RelativeLayout mProcessRotate;
	private SurfaceHolder surfaceHolder;

	boolean isFocusOnProgress;

	boolean clickPicture;
    boolean isTriggerCaptureImage;
	
	LinearLayout progressbarLayout;
	private TextView progressDialogText;

	AlertDialog progDialog;
	
	private LinearLayout mExitPopup;
	public LinearLayout.LayoutParams menuButtonParams;
	LinearLayout bottomMainMenuLayout = null;
	LinearLayout gridLayout = null;
	GridAdapterStatic gridAdpAdapter = null;
	RelativeLayout mainLayout = null;
	HorizontalScrollView bottomScrollView;
	boolean clickable = true;
	public int positionOfPrevClickedButton = -1;
	boolean menuVisible = false;
	GridView gridView;
	int previousClickViewId = -1;
	LabeledImageButton btnToShow = null;
	LinearLayout mPopupHolder;
	boolean isPopUpExit;
	boolean isMenuExpanded = false;
	private boolean isActivityDisplaying = false;
	int buildId = 0;
	Bitmap mCamera = null;
	public String urlForDifferentModel = "";

	private static final String NATIVE_LIB_OPENAL = "openal";
	private static final String NATIVE_LIB_SIO2 = "sio2";
	private static final String NATIVE_LIB_QCAR = "QCAR";
	private static final String NATIVE_LIB_SAMPLE = "ImageTargets";

	static {
		loadLibrary(NATIVE_LIB_OPENAL);
		loadLibrary(NATIVE_LIB_SIO2);
		loadLibrary(NATIVE_LIB_QCAR);
		loadLibrary(NATIVE_LIB_SAMPLE);
	}

	/**
	 * Returns true when System.loadLibrary succeeds and false on UnsatisfiedLinkError or
	 * SecurityException, so class loading never fails here.
	 */
	public static boolean loadLibrary(String name) {
		boolean result;
		try {
			System.loadLibrary(name);
			result = true;
		} catch (UnsatisfiedLinkError e) {
			result = false;
		} catch (SecurityException e2) {
			result = false;
		}
		return result;
	}

	public static Sio2Viewer getSio2Viewer() {
		return mSio2Viewer;
	}

	/**
	 * Marks focusing as in progress before asking the camera to focus with the
	 * AutoFocusCallBackImpl held in the doAutoFocus field. Any exception, including one from a
	 * camera that is not open, is ignored.
	 */
	private void doAutoFocus() {
		try {
			isFocusOnProgress = true;
			CameraManager.getInstance().getCamera()
					.autoFocus(doAutoFocus);
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets up from the launch intent, builds the root frame, and picks one of three paths:
		// back to the camera, straight into loading, or the USB debugging popup.
		super.onCreate(savedInstanceState);
		// Registers this instance in the screen registry and the static field before any loading
		// starts.
		ScreenRegistry.getInstance().setSio2Viewer(this);
		mSio2Viewer = this;
		Intent intent = getIntent();
		sio2GZLink = intent.getStringExtra("tarlink");

		showCameraConfig = intent.getBooleanExtra("showCameraConfig", false);
		showNextWidget = intent.getBooleanExtra("showNextWidget", false);
		nextWidgetId = intent.getIntExtra("nextWidgetId", -100);

		// -1 means no content item was chosen, and onewidget then stays null.
		currentWidgetId = getIntent().getIntExtra("currentwidgetid", -1);
		prevScreen = intent.getIntExtra("SCREEN_ID", -1);
		
		isFromBookMark = getIntent()
				.getBooleanExtra("FROM_BOOKMARK", false);
		isFromHostory = getIntent().getBooleanExtra("FROM_HISTORY",
				false);
		// Android requires window features to be requested before content is set, so this call
		// must stay above setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// Built now from the launch extras so that going back to screens 2 or 4 can reuse it
		// without reading the intent again.
		poseEstimationIntent = getPoseIntent(getIntent());
		frame = new FrameLayout(this);
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		frame.setLayoutParams(layout_params);
		// Fills mScreenWidth and mScreenHeight, which popup sizing and CameraManager.configure
		// rely on later.
		storeScreenDimensions();
		setContentView(frame);

		startTime = System.currentTimeMillis();
		try {
			// With no shared current result there is nothing to show, so the processing bar is
			// hidden and the camera screen replaces this activity.
			widget = AppState.getInstance(getApplicationContext()).currentResult;
			if (widget == null) {
				hideProcessingBar();
				launchCamera();

			} else {
				// elementAt throws when the index is out of range; the exception is printed and
				// onewidget stays null, which sends the user back to the camera below.
				if (currentWidgetId != -1) {
					try {
						onewidget = widget.getItems().elementAt(
								currentWidgetId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// A missing item goes to the camera; otherwise loading continues only when
				// ADB_ENABLED reads 0, and any other value shows the blocking popup instead.
				if (onewidget == null) {
					hideProcessingBar();
					launchCamera();
				} else if (getUsbDebuggStatus() == USB_DEBUG_DISABLED) {
					procedeSio2();
				} else {
					showUsbDisableDialog();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the current widget id and the bookmark and history flags into an intent for the pose
	 * detection screen, using the same defaults as onCreate.
	 */
	private Intent getPoseIntent(Intent intent) {
		Intent poseIntent = new Intent(this, PoseDetection.class);
		poseIntent.putExtra("currentwidgetid",
				intent.getIntExtra("currentwidgetid", -1));
		poseIntent.putExtra("FROM_BOOKMARK",
				intent.getBooleanExtra("FROM_BOOKMARK", false));
		poseIntent.putExtra("FROM_HISTORY",
				intent.getBooleanExtra("FROM_HISTORY", false));
		return poseIntent;
	}

	/**
	 * Update Application Status
	 * 
	 * @param appStatus
	 */
	final synchronized void updateApplicationStatus(int appStatus) {
		
		// Exit if there is no change in status
		if (mAppStatus != appStatus) {
			
			// Store new Status
			mAppStatus = appStatus;
			
			// Execute application state-specific actions
			switch (mAppStatus) {

			// Steps here run in a fixed order: addMenuView needs metaDataController,
			// addCloseButton and addScreenshotButton need the layout that addMenuView inflates,
			// and enableDefaultButton writes into the mGlView that initApplicationAR creates.
			case APPSTATUS_INIT_APP_AR:
				updateIndefnetText("Loading assets. Please wait... ");
				startLoadingTimer();
				
				addMenuView();
				initApplicationAR();
				isActivityDisplaying = true;
				enableDefaultButton();
				// Calls itself to move on to APPSTATUS_INITED. The method is synchronized, and
				// Java locks are reentrant, so this inner call does not block; it runs because
				// mAppStatus now differs.
				updateApplicationStatus(APPSTATUS_INITED);
				break;
			case APPSTATUS_INITED:
				// mSio2Render must already exist here, so this case is valid only after
				// APPSTATUS_INIT_APP_AR has run.
				setRenderStateActive(true);
				// Children are added in layer order: the GL view first, the optional camera
				// surface, then the menu overlay, and last the processing view, so that view sits
				// on top of the others.
				frame.addView(
						mGlView,
						new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
				if(isCameraRequired){
				    frame.addView(surfaceView);
				}
				frame.addView(mTopMenuLayout);
				
				addCloseButton();
				addScreenshotButton();
				
				// Only when the camera is required does this activity register as the preview
				// surface callback, so surfaceCreated sets hasSurface only in that case.
				if(isCameraRequired){
					surfaceHolder = surfaceView.getHolder();
					surfaceHolder.addCallback(Sio2Viewer.this);
					surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				}
				addProcessingView();

				break;
			// Exceptions raised while creating or starting the loader task are printed, and the
			// status stays at APPSTATUS_INITSIO2_DOWNLOAD.
			case APPSTATUS_INITSIO2_DOWNLOAD:
				try {
					mLoader = new ModelLoader(Sio2Viewer.this);
					mLoader.execute();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				// Reached by APPSTATUS_UNINITED or any unknown value, but only when it differs
				// from the current status.
				throw new RuntimeException("Invalid application state");
			}
		}
	}

	/**
	 * Does nothing until showIndefnetProgressBar has looked up progressDialogText. Otherwise it
	 * moves the progress to 80 percent and replaces the message.
	 */
	private void updateIndefnetText(String text) {
		if (progressDialogText != null) {
			HttpManager.getInstance();
			updateProgressPercentage(80);
			progressDialogText.setText(text);
			progressDialogText.invalidate();
		}
	}

	/**
	 * Creates the GL view and renderer and passes them the scene folder (with a trailing slash),
	 * the APK path, and the rotation settings from metaDataController, which must already have
	 * been parsed.
	 */
	private void initApplicationAR() {
		mGlView = new Sio2SurfaceViewStatic(getApplicationContext());
		mGlView.init();
		mSio2Render = new Sio2RenderStatic();
		mSio2Render.sio2Scenepath = sio2ScenePath + "/";
		mSio2Render.apkFilePath = getPackageResourcePath();
		mSio2Render.rotationType = metaDataController.getRotationType();
		mSio2Render.rotationSpeed = metaDataController.getRotationSpeed();
		mGlView.setRenderer(mSio2Render);
	}

	private void addProcessingView() {
		frame.addView(showProcessing);
	}

	/**
	 * Inflates the layout that showIndefnetProgressBar later uses as the dialog body. Displays
	 * more than 490 and less than 590 pixels tall get 37 dp side padding on the text and bar, so a
	 * 540 pixel display is padded and a 480 pixel one is not.
	 */
	private void addProgressBarLayout() {
		progressbarLayout = (LinearLayout) inflator.inflate(
				R.layout.progressbar, null);
		progressbarLayout.setBackgroundColor(Color.TRANSPARENT);
		progressbarLayout.setPadding(0, getPixelfromdip(20), 0, 0);
    	try{
    	int screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    	if(screenHeight>490&&screenHeight<590)
    	{
    		TextView percentageText=(TextView) progressbarLayout.findViewById(R.id.percentageText);
    		percentageText.setPadding(getPixelfromdip(37), getPixelfromdip(4), 0, 0);
    		ProgressBar mprogress=(ProgressBar) progressbarLayout.findViewById(R.id.progress_bar);
    		mprogress.setPadding(getPixelfromdip(37), 0, getPixelfromdip(37), 0);
    		progressbarLayout.invalidate();
    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}

	/**
	 * Hidden at first; the click handler runs only while clickable is true, so repeated taps start
	 * only one close. cancelClicked is set so that closeActivity skips the time-spent log.
	 */
	private void addCloseButton() {
		buttonClose = (ImageView) mTopMenuLayout.findViewById(R.id.buttonClose);
		buttonClose.setVisibility(View.INVISIBLE);
		buttonClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mSio2Viewer != null) {
					if (clickable) {
						showProcessingBar("Loading");
						isBackKeyPressed = true;
						clickable = false;
						if (mGlView != null) {
							mGlView.setVisibility(View.INVISIBLE);
						}
						cancelClicked = true;
						closeActivity();
					}
				}
			}
		});
	}

	/**
	 * Hidden at first; ScreenshotClickListener handles the taps.
	 */
	private void addScreenshotButton() {
		buttonScreenshot = (ImageView) mTopMenuLayout
				.findViewById(R.id.screenshot);
		buttonScreenshot.setVisibility(View.INVISIBLE);
		buttonScreenshot.setOnClickListener(new ScreenshotClickListener(this));
	}

	
	/**
	 * Inflates the overlay holding the menus and transform controls. Translate and rotate buttons
	 * and the zoom bar start hidden, and the zoom range comes from the scaling settings in
	 * metaDataController.
	 */
	private void addMenuView() {
		mTopMenuLayout = (FrameLayout) inflator.inflate(R.layout.sio2modellayout, null);
		mBottombar_expand = (ImageView) mTopMenuLayout.findViewById(R.id.bottombar_expand);
		mBottombar_expand.setVisibility(View.INVISIBLE);
		buttonTranslate = (ImageView) mTopMenuLayout.findViewById(R.id.buttonTranslate);
		buttonTranslate.setVisibility(View.INVISIBLE);
		buttonTranslate.setOnClickListener(new TranslateClickListener(this));
		buttonRotate = (ImageView) mTopMenuLayout.findViewById(R.id.buttonRotate);
		buttonRotate.setVisibility(View.INVISIBLE);
		buttonRotate.setOnClickListener(new RotateClickListener(this));
		
		mZoomSeekBar = (SeekBar) mTopMenuLayout.findViewById(R.id.modelzoom_seekbar);
		mZoomSeekBar.setVisibility(View.INVISIBLE);
		currentZoom = metaDataController.getMinScale();
		maxZoom = metaDataController.getMaxScale();
		minZoom = metaDataController.getMinScale();
		scaleType = metaDataController.getScaleType();
		int minusScale = metaDataController.getMinusScale();
		// Each unit of zoom range becomes 20 seek steps: max 3.0, min 0.5 and minus scale 0 give
		// (3.0 - 0.5 + 0) * 20 = 50, and a minus scale of 1 gives 70.
		int max = (int) ((maxZoom - minZoom + minusScale) * 20.0f);
		mZoomSeekBar.setMax(max);
		mZoomSeekBar.setProgress(0);
		// Overwrites the value set from getMinScale above; with min 0.5 and minus scale 1 the
		// start zoom is -0.5, matching seek progress 0.
		currentZoom=minZoom-minusScale;
		mZoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
		
		m3dMenuLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.menu3dLayout);
		m3dSubMenuLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.submenu3dLayout);
		m3dMenuButtonLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.menubutton3dlayout);
		m3dSubMenuButtonLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.submenubutton3dlayout);

		mSubMenuBackButton = (ImageView) mTopMenuLayout.findViewById(R.id.submenubackbutton);
		mSubMenuBackButton.setOnClickListener(this);

		mBottombar_expand = (ImageView) mTopMenuLayout.findViewById(R.id.bottombar_expand);
		mBottombar_expand.setOnClickListener(this);
		
		// If either button background image is configured, the scrolling bottom menu is built now.
		// Otherwise only the expand arrow is shown, and the menu buttons are built each time it is
		// tapped.
		if (metaDataController.getUnselectedBgImgForButton() != null || metaDataController.getSelectedBgImgForButton() != null) {
			mainLayout = (RelativeLayout) mTopMenuLayout.findViewById(R.id.mainreleativelayout);
			mainLayout.setVisibility(View.VISIBLE);
			bottomScrollView = (HorizontalScrollView) mTopMenuLayout.findViewById(R.id.bottom_scroll_view);
			bottomMainMenuLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.bottom_inner_menu_layout);
			gridLayout = (LinearLayout) mTopMenuLayout.findViewById(R.id.gridlayout);
			gridView = (GridView) mTopMenuLayout.findViewById(R.id.gridview);
			menuButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			menuButtonParams.setMargins(3, 3, 3, 3);
			design3dMenuButton();
		} else {
			mBottombar_expand = (ImageView) mTopMenuLayout.findViewById(R.id.bottombar_expand);
			mBottombar_expand.setVisibility(View.VISIBLE);
			mBottombar_expand.setOnClickListener(this);
		}

	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			if (mLoader != null
					&& mLoader.getStatus() != AsyncTask.Status.FINISHED) {
				mLoader.cancel(true);
				mLoader = null;
			}

			md5XmlString = null;
			videoXmlString = null;
			objectXmlString = null;
			physicsXmlString = null;
			sio2AnimateXmlPath = null;
			try {
				if (metaDataController != null) {
					metaDataController.clearData();
				}
			} catch (Exception e) {
			}
			cancelLoadingTimer();
			hideIndefnetProgressbar();
			inflator = null;
			if (showcamera) {
				if (CameraManager.getInstance() != null
						&& CameraManager.getInstance().getCamera() != null) {
					CameraManager.getInstance().getCamera()
							.setPreviewCallback(null);
					closeCamera();
					CameraManager.getInstance().close();
				}
			}
			try {
				CameraManager.getInstance().close();
			} catch (Exception e) {
			}
			// The native scene is closed only when the renderer reports init_once == 1.
			if (mSio2Render != null && mSio2Render.init_once == 1) {
				TrackingJNIHandler.getInstance().CloseSio2WithOutTracking();
			}
			destroyViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands the processing text, the progress layout and the root frame to ViewRecycler; null
	 * views other than the frame are skipped.
	 */
	private void destroyViews() {
		if (mProcessTextView != null) {
			ViewRecycler.recycle(mProcessTextView);
		}
		if (mProcessTextView != null) {
			ViewRecycler.recycle(mProcessTextView);
		}
		if (progressbarLayout != null) {
			ViewRecycler.recycle(progressbarLayout);
		}
		ViewRecycler.recycle(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (showcamera) {
			if (CameraManager.getInstance() != null
					&& CameraManager.getInstance().getCamera() != null) {
				CameraManager.getInstance().getCamera()
						.setPreviewCallback(null);
				closeCamera();
				CameraManager.getInstance().close();
			}
		}
		if (mGlView != null) {
			mGlView.setVisibility(View.INVISIBLE);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				mGlView.onPause(); // Pauses the SurfaceView auxiliary Java
										// thread
			}
		}
		sio2StaticActivityPaused();

	}

	@Override
	protected void onResume() {
		super.onResume();
		hideProcessingBar();
		clickable = true;

		if (showcamera) {
			if (hasSurface) {
				initCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(Sio2Viewer.this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			surfaceView.requestLayout();
			startCamera();
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		if (mGlView != null) {
			mGlView.setVisibility(View.VISIBLE);
			// Mirrors onPause: the GL view's onResume is called only below Jelly Bean, and the
			// native layer is then told about the resume.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				mGlView.onResume();
			}
		}
		sio2StaticActivityResumed();
		hideProcessingBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showProcessingBar("Loading...");
			isBackKeyPressed = true;
			if (mGlView != null) {
				mGlView.setVisibility(View.INVISIBLE);
			}
			if (mPopupHolder == null) {
				closeActivity();
			} else {
				result = false;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Native hooks into the libraries loaded in the static block that tell the engine about resume
	 * and pause.
	 */
	private native void sio2StaticActivityResumed();

	private native void sio2StaticActivityPaused();

	/**
	 * Reads controls_metadata.xml from the scene folder, joining lines with no separator. A read
	 * error leaves partial or empty text, which is still parsed; metaDataController is created
	 * only when the file exists.
	 */
	final void downloadControlsData() {
		File controlesXmlfile = new File(sio2ScenePath
				+ "/controls_metadata.xml");

		if (controlesXmlfile.exists()
				&& controlesXmlfile.isFile()) {

			String xmlTxt = "";
			try {
				FileInputStream fIn = new FileInputStream(controlesXmlfile);
				InputStreamReader isr = new InputStreamReader(fIn);
				BufferedReader buffreader = new BufferedReader(isr);
				String line;
				while ((line = buffreader.readLine()) != null) {
					xmlTxt += line;
				}
				isr.close();
				fIn.close();
				buffreader.close();
			} catch (Exception e) {
			}
			parseSio2MenuData(xmlTxt);
		}
	}


	/**
	 * Builds the sub-menu row for main menu entry position. An entry with an icon becomes an
	 * ImageView with the decoded icon, or a default drawable if decoding returns null; any other
	 * entry becomes a 30 dp text button. Each view's id is its index in mSubMenuData.
	 */
	final void design3dSubMenuButton(int position) {
		mSubMenuData = metaDataController.getMainControlerMenu().get(position).getControlerMenu();
		if (mSubMenuData == null || mSubMenuData.size() <= 0) return;
		for (int i = 0; i < mSubMenuData.size(); i++) {
			
			View view;
			if (mSubMenuData.get(i).getImageIcon() != null) {
				ImageView imageView = new ImageView(this);
				imageView.setId(i);
				Bitmap tempBitmap = BitmapFactory.decodeFile(sio2ScenePath + "/"
						+ mSubMenuData.get(i).getImageIcon());
				if (tempBitmap != null) {
					// Marks the bitmap as default density (160 dpi), so Android scales it to the
					// screen density when drawing.
					tempBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
					imageView.setImageBitmap(tempBitmap);
				} else {
					imageView.setImageResource(R.drawable.submenubutton);
				}
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.rightMargin = getPixelfromdip(10);
				m3dSubMenuButtonLayout.addView(imageView, layoutParams);
				view = (View) imageView;
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getPixelfromdip(30));
				// Only the first button gets a left margin; every button gets a 10 dp right
				// margin.
				if (i == 0) {
					params.setMargins(getPixelfromdip(10), 0, getPixelfromdip(10), 0);
				} else {
					params.setMargins(0, 0, getPixelfromdip(10), 0);
				}
				Button menuBtn = (Button) inflator.inflate(R.layout.menu3dbutton, null);
				menuBtn.setText(mSubMenuData.get(i).getTitle());
				menuBtn.setId(i);
				m3dSubMenuButtonLayout.addView(menuBtn, params);
				view = (View) menuBtn;
			}
			
			view.setOnClickListener(new SubMenuClickListener(this));
		}
	}

	/**
	 * Clears the sub-menu buttons and their data; nothing happens while the layout has not been
	 * looked up yet.
	 */
	final void destroy3dSubMenuButton() {
		if (m3dSubMenuButtonLayout != null) {
			ViewRecycler.destroy2(m3dSubMenuButtonLayout);
			mSubMenuData = null;
		}
	}

	/**
	 * Gets the scene folder from the file name at the end of url, using the text before the first
	 * dot: ".../car.tar.gz" gives archive "car.tar.gz" and folder "car" under the app files dir.
	 * The name must contain a dot or substring throws. If sio2ScenePath is already set, nothing is
	 * downloaded.
	 */
	final boolean downloadArTarGz(String url) {
		boolean downloaded = false;
		String tarFileName = url.substring(url.lastIndexOf('/') + 1);
		String folderName = tarFileName.substring(0, tarFileName.indexOf('.'));
		String path = getFilesDir().getAbsolutePath();

		File tarFileFolder = new File(path + "/" + folderName);
		if (tarFileFolder.exists() && tarFileFolder.isDirectory()) {
			// A file whose path contains "Scene.sio2" marks the folder as the scene path; any
			// other file whose path contains ".xml" marks it as the XML path.
			File[] files = tarFileFolder.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].getAbsolutePath().contains("Scene.sio2")) {
					sio2ScenePath = tarFileFolder.getAbsolutePath();
				} else if (files[i].getAbsolutePath().contains(".xml")) {
					sio2AnimateXmlPath = tarFileFolder.getAbsolutePath() + "/";
				}
			}
		}
		// The download is checked by comparing the archive's length on disk with the value
		// downloadToInternal returns; only an exact match is extracted.
		if (sio2ScenePath == null) {// this means no such tarfilefolder is available in the phone,so need to download the same again
			// downloads the tar.gz file into the internal storage
			int result = HttpManager.getInstance().downloadToInternal(url,
					tarFileName, this, 79);
			System.gc();
			File downloadedTarGzFile = new File(path + "/" + tarFileName);
			long size = downloadedTarGzFile.length();
			if (size == result) {

				try {//unzip the tar file
					// Extracts into the files dir, then rescans the same folder name. It returns
					// true once a scene file is found, and also reports success after an
					// extraction that yields no scene.
					FileStore.extractTarGz(path, path + "/" + tarFileName);
					tarFileFolder = new File(path + "/" + folderName);
					if (tarFileFolder.exists() && tarFileFolder.isDirectory()) {
						File[] files = tarFileFolder.listFiles();
						for (int i = 0; i < files.length; i++) {
							if (files[i].getAbsolutePath().contains(
									"Scene.sio2")) {
								sio2ScenePath = tarFileFolder.getAbsolutePath();
							} else if (files[i].getAbsolutePath().contains(
									".xml")) {
								sio2AnimateXmlPath = tarFileFolder
										.getAbsolutePath() + "/";
							}
						}
					}

					if (sio2ScenePath != null
							&& sio2ScenePath.trim().length() != 0) {
						return true;
					}
					downloaded = true;
				} catch (Exception e1) {
					e1.printStackTrace();
					// A failed extraction or a size mismatch removes the archive, so the next
					// attempt downloads it again.
					deleteDownloadZip(url);
				}
			} else {
				deleteDownloadZip(url);
			}
		} else {
			downloaded = true;
		}
		return downloaded;
	}

	/**
	 * Deletes the internal file named after the last path segment, but only when that name
	 * contains "tar.gz"; errors are printed.
	 */
	private void deleteDownloadZip(String zipUrl) {
		try {
			int zipNameIndex = zipUrl.lastIndexOf('/');
			String zipName = zipUrl.substring(zipNameIndex + 1);
			if (zipName.contains("tar.gz")) {
				FileStore.deleteInternalFile(zipName, getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the four scene XML files from sio2AnimateXmlPath. A missing file gives an empty
	 * string, and if the path is still null the concatenated path names no existing file, so the
	 * result is also empty.
	 */
	final void getInfoFromXml() {
		try {
			md5XmlString = getStringFromXml(sio2AnimateXmlPath + "md5info.xml");
			videoXmlString = getStringFromXml(sio2AnimateXmlPath
					+ "sio2_video_info.xml");
			objectXmlString = getStringFromXml(sio2AnimateXmlPath
					+ "sio2_objects_info.xml");
			physicsXmlString = getStringFromXml(sio2AnimateXmlPath
					+ "physics_picking.xml");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the file's lines joined with no separator, or "" when the file is missing or cannot
	 * be read.
	 */
	public String getStringFromXml(String Xmlpath) {
		StringBuilder builder = new StringBuilder();
		try {
			File xmlFile = new File(Xmlpath);

			if (xmlFile.exists()) {
				FileInputStream fInnerput = new FileInputStream(xmlFile);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(fInnerput));
				String line = new String();

				while ((line = reader.readLine()) != null) {

					builder.append(line);
				}
			} else {
				return "";
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}

		return builder.toString();
	}

	/**
	 * Cancels any running timer first so only one LoadingTask runs. The task starts at once and
	 * repeats every 1000 ms on the Timer's own background thread.
	 */
	public void startLoadingTimer() {
		cancelLoadingTimer();
		loadingTimer = new Timer();
		loadingTask = new LoadingTask(this);
		loadingTimer.schedule(loadingTask, (long) 0, (long) 1000);
	}

	/**
	 * Cancels the task and then the timer and nulls both, so repeated calls do nothing.
	 */
	public void cancelLoadingTimer() {
		try {
			if (loadingTask != null) {
				loadingTask.cancel();
				loadingTask = null;
			}
			if (loadingTimer != null) {
				loadingTimer.cancel();
				loadingTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showProcessingBar(final String message) {

		// Posted to the UI thread so loader and timer threads can call it safely.
		runOnUiThread(new ShowProcessingTask(this, message));
	}

	@Override
	public void hideProcessingBar() {
		runOnUiThread(new HideProcessingTask(this));
	}

	@Override
	public void showToastMessage(String message) {
		try {
			// Toast failures are ignored.
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	private int getUsbDebuggStatus() {
		int usbDebuggStatus = USB_DEBUG_DISABLED;
		try {
			usbDebuggStatus = Settings.Secure.getInt(getContentResolver(),
					Settings.Global.ADB_ENABLED, 0);
		} catch (Exception e) {
		}

		return usbDebuggStatus;
	}

	/**
	 * Builds one view per main menu entry, with the entry index as its id. An entry with an icon
	 * and a title becomes a LabeledImageButton in the bottom scroll menu, with selected and
	 * unselected backgrounds and the font color. An entry with an icon and no title becomes an
	 * ImageView, and one with no icon becomes a 30 dp text button; both go in the 3D menu row.
	 */
	private void design3dMenuButton() {
		if ( metaDataController == null || metaDataController.getMainControlerMenu().size() <= 0)
			return;

		int j = metaDataController.getMainControlerMenu().size();
		for (int i = 0; i < j; i++) {
			View menuBtn = null;
			MenuData menuData = metaDataController
					.getMainControlerMenu().get(i);
			if (menuData.getImageIcon() != null
					&& menuData.getImageIcon().length() != 0) {
				if (menuData.getTitle() != null
						&& menuData.getTitle().trim().length() > 0) {

					Bitmap b = null;

					try {
						b = BitmapFactory
								.decodeFile(sio2ScenePath + "/"
										+ menuData.getImageIcon());
						Bitmap unSelectedBg = BitmapFactory
								.decodeFile(sio2ScenePath + "/"
										+ metaDataController
												.getUnselectedBgImgForButton());
						Bitmap selectedBg = BitmapFactory.decodeFile(sio2ScenePath
								+ "/"
								+ metaDataController
										.getSelectedBgImgForButton());
						String fontColor = metaDataController.getMenuFontColor();
						LabeledImageButton menuButton = new LabeledImageButton(this, b,
								menuData.getTitle().trim(), selectedBg,
								unSelectedBg, fontColor);
						menuBtn = (View) menuButton;
						System.out
								.println("PoseDetection.design3dMenuButton() : menuData.getTitle().trim() : "
										+ menuData.getTitle().trim());
						menuBtn.setLayoutParams(menuButtonParams);
						menuBtn.setId(i);
						bottomMainMenuLayout.addView(menuBtn);

					} catch (NumberFormatException e) {
						e.printStackTrace();
						menuBtn = null;
					}

				} else {
					ImageView imageView = new ImageView(this);
					imageView.setId(i);
					if (menuData.getImageIcon() != null) {
						Bitmap tempBitmap = BitmapFactory
								.decodeFile(sio2ScenePath + "/"
										+ menuData.getImageIcon());
						if (tempBitmap != null) {

							tempBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
							imageView.setImageBitmap(tempBitmap);
						} else {
							imageView.setImageResource(R.drawable.submenubutton);
						}
					} else {
						imageView.setImageResource(R.drawable.submenubutton);
					}
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					menuBtn = (View) imageView;
					if (i == 0) {
						layoutParams.setMargins(
								getPixelfromdip(10), 0,
								getPixelfromdip(10), 0);
					} else {
						layoutParams
								.setMargins(0, 0, getPixelfromdip(10), 0);
					}
					m3dMenuButtonLayout.addView(menuBtn, layoutParams);
				}
			} else {
				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, getPixelfromdip(30));
				if (i == 0) {
					params.setMargins(getPixelfromdip(10), 0,
							getPixelfromdip(10), 0);
				} else {
					params.setMargins(0, 0, getPixelfromdip(10), 0);
				}
				Button button = (Button) inflator.inflate(
						R.layout.menu3dbutton, null);
				button.setText(metaDataController
						.getMainControlerMenu().get(i).getTitle());
				menuBtn = (View) button;
				menuBtn.setId(i);
				m3dMenuButtonLayout.addView(menuBtn, params);
			}

			// a button that failed to build is skipped
			if (menuBtn != null) {
				menuBtn.setOnClickListener(new MenuButtonClickListener(this));
			}

		}
	}

	/**
	 * Clears the main menu buttons and always marks the menu as collapsed, even when the layout
	 * was never looked up.
	 */
	private void destroy3dMenuButton() {
		if (m3dMenuButtonLayout != null) {
			ViewRecycler.destroy2(m3dMenuButtonLayout);
		}
		isMenuExpanded = false;
	}

	/**
	 * Rebuilds the main menu buttons on every expand, then slides the menu in from the left.
	 * MenuExpandedListener handles the end of the animation.
	 */
	private void expandMenuLayout() {
		m3dMenuLayout.clearAnimation();
		design3dMenuButton();
		Animation expandMenu = AnimationUtils.loadAnimation(Sio2Viewer.this,
				R.anim.slide_left_in);
		expandMenu.setAnimationListener(new MenuExpandedListener(this));
		m3dMenuLayout.setAnimation(expandMenu);
		m3dMenuLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Slides the sub-menu out to the right while the main menu becomes visible at once;
	 * SubMenuClosedListener runs when the animation ends.
	 */
	private void hideSubMenuLayout() {
		Animation expandMenu = AnimationUtils.loadAnimation(Sio2Viewer.this,
				R.anim.slide_right_out);
		expandMenu.setAnimationListener(new SubMenuClosedListener(this));
		m3dSubMenuLayout.setAnimation(expandMenu);
		m3dMenuLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides and clears both menu layers, sub-menu first, and resets the arrow icon;
	 * destroy3dMenuButton also sets isMenuExpanded to false.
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

	/**
	 * An entry with no content type does nothing. "change-texture" links are split on commas into
	 * target, material and texture, such as "world, Mat1, wood.png", and a link with fewer than
	 * three fields throws. A "world" target also sets object type 1 and stops the camera. Every
	 * other type closes the grid and goes to the GL view.
	 */
	public void handle3dSubMenuClick(int position) {
		if (mSubMenuData.elementAt(position).getContentType() == null) {
			return;
		}
		if (mSubMenuData.elementAt(position).getContentType().trim()
				.equalsIgnoreCase("change-texture")) {

			String changeTexturedata = mSubMenuData.elementAt(position)
					.getContentLink();
			String[] changeTextureArray = changeTexturedata.split(",");
			mSio2MaterialName = changeTextureArray[1].trim();
			mSio2TextureName = changeTextureArray[2].trim();

			if (changeTextureArray[0] != null && changeTextureArray[0].trim().equalsIgnoreCase("world")) {
				mSio2ObjectType = 1;
				stopCamera();
			}
		} else {
			gridView.setVisibility(View.INVISIBLE);
			menuVisible = false;
			final String contentType = mSubMenuData.elementAt(position)
					.getContentType();
			String contentLink = mSubMenuData.elementAt(position)
					.getContentLink();
			
			System.out.println("Alex : handle3dSubMenuClick() : content_type : "+contentType+" : contentLink : "+contentLink);
				
			mGlView.performActionOnbuttonClick(contentType, contentLink, "");
		}

	}

	/**
	 * Hides the sub-menu grid and lets taps through again.
	 */
	final void closeGridVIewNew() {
		menuVisible = false;
		gridView.setVisibility(View.INVISIBLE);
		clickable = true;
	}

	/**
	 * Shows the sub-entries of main entry position in the grid, and records position as the last
	 * opened entry.
	 */
	final void openGridViewNew(int position) {
		mSubMenuData = metaDataController.getMainControlerMenu().get(position).getControlerMenu();
		previousClickViewId = position;
		menuVisible = true;
		gridAdpAdapter = new GridAdapterStatic(this, mSubMenuData);
		gridView.setAdapter(gridAdpAdapter);
		gridView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.VISIBLE);
		clickable = true;
	}

	/**
	 * Frames are converted only while captureScreen is set. A 640 x 480 frame needs a
	 * 307200-element int array, and any Exception or Error while building the bitmap, such as
	 * running out of memory, keeps the previous mCamera.
	 */
	public void onPreviewFrame(byte[] data, int width, int height) {
		if (data != null && captureScreen) {
			int pixels[] = new int[width * height];
			pixels = new WebUtil().getARGBdata(width, height, data, pixels);
			try {
				mCamera = Bitmap.createBitmap(pixels, width, height,
						Config.ARGB_8888);

			} catch (Exception e) {

			} catch (Error e) {

			}
		}
	}

	@Override
	public void showCustomToastMessage(String message) {
	}

	/**
	 * Sets the camera to the screen size, creates the preview and autofocus callbacks, and
	 * attaches the preview to surfaceView, which addAllVews must already have created.
	 */
	public void addCameraSurface() {
		CameraManager.configure(mScreenWidth, mScreenHeight);
		mPreviewCallBack = new CameraPreviewCallback(this);
		doAutoFocus = new AutoFocusCallBackImpl(this);
		surfaceHolder = surfaceView.getHolder();
		initCamera(surfaceHolder);
		surfaceView.requestLayout();
		startCamera();
    }

    /**
     * Sets this activity as frame listener and binds the preview to surfaceHolder. An IOException
     * or RuntimeException returns without starting the preview, so showcamera stays false.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
    	try {
    		CameraManager.getInstance().setFrameListener(this);
        	CameraManager.getInstance().setPreviewDisplay(surfaceHolder);
		}
		catch (IOException e) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		
		startCamera();
    	
    }

	/**
	 * Opens the camera screen, clearing activities above it, and finishes this one.
	 */
	private void launchCamera() {
		launchIntent = new Intent(this, CameraActivity.class);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(launchIntent);
		finish();
	}

	/**
	 * showcamera turns true only if setting the callback and starting the preview both succeed;
	 * all failures are ignored.
	 */
	final void startCamera() {
		try {
			CameraManager.getInstance().getCamera()
					.setPreviewCallback(mPreviewCallBack);
			CameraManager.getInstance().startPreview();
			showcamera = true;
		} catch (Exception e) {
		}
	}

	/**
	 * Stopping and closing are tried separately, so close still runs after a failed stop. The flag
	 * is cleared either way.
	 */
	final void stopCamera() {
		if (CameraManager.getInstance() != null) {
			try {
				CameraManager.getInstance().stopPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				CameraManager.getInstance().close();
			} catch (Exception e) {
			}

		}
		showcamera = false;
	}

	@Override
	public void disableScrolling() {
	}

	@Override
	public void enableScrolling() {
	}

	private void storeScreenDimensions() {
		// Query display dimensions:
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
    }

    /**
     * Shows the processing bar unless the renderer reports a failed download, records url, and
     * asks the renderer to switch to another model.
     */
    public void setUrlForAnotherModel(String url)
    {
    	if (mSio2Render.downloadFailed == false) {
    		showProcessingBar("Loading");
    	}
    	System.out.println("sep2 Sio2Viewer.setUrlForAnotherModel()");
    	urlForDifferentModel = url;
    	mSio2Render.showDifferent3DModel();
    }

	boolean showcamera = false;

	boolean isButtonClicked = false;

	int prevProgressValue = 0;

	/**
	 * Adds the camera preview only when none is running.
	 */
	public void callAddCameraView() {
		if (showcamera == false) {
			addCameraSurface();
		}
	}

	/**
	 * Removes this activity as surface callback before stopping the camera, so later surface
	 * events no longer change hasSurface.
	 */
	public void callRemoveCameraView() {
		if (showcamera) {
			try {
				if (surfaceHolder != null) {
					surfaceHolder.removeCallback(Sio2Viewer.this);
				}
			} catch (Exception e) {
			}
			stopCamera();
			CameraManager.getInstance().close();
			showcamera = false;
		}
	}

	/**
	 * Needs progressbarLayout from addProgressBarLayout. Shows it in a dialog that the back key
	 * cannot dismiss; the Cancel button goes to LoadCancelClickListener.
	 */
	private void showIndefnetProgressBar() {
	
		if (progressDialogText == null) {
			progressDialogText = (TextView) progressbarLayout
					.findViewById(R.id.textmessage);
		}
		String percentageText="Downloading assets. Please wait...";
		progressDialogText.setText(percentageText);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(progressbarLayout);
		builder.setCancelable(false);
		builder.setNeutralButton("Cancel", new LoadCancelClickListener(this));
		progDialog = builder.create();
		progDialog.show();
	}

	/**
	 * Throws if mSio2Render has not been created yet.
	 */
	public void setRenderStateActive(boolean value) {
		mSio2Render.mIsActive = value;
	}

	/**
	 * Cancels, dismisses and drops the dialog; errors such as a window that is already gone are
	 * ignored.
	 */
	public void hideIndefnetProgressbar() {
		try {
			if (progDialog != null) {
				progDialog.cancel();
				progDialog.dismiss();
				progDialog = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void updateProgressPercentage(final int progress) {
		runOnUiThread(new ProgressUpdateTask(this, progress));
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		surfaceView.requestLayout();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		hasSurface = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		hasSurface = false;
	}

	/**
	 * Converts dp to pixels and truncates: 20 dp at density 2.0 gives 40, and 10 dp at 1.5 gives
	 * 15.
	 */
	public int getPixelfromdip(int px) {
		int dips = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				px, getResources().getDisplayMetrics());
		return dips;
	}

	/**
	 * Same conversion for scaled text units, kept as a float.
	 */
	public float getPixelfromsp(int px) {
		float dips = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, px,
				getResources().getDisplayMetrics());
		return dips;
	}

	/**
	 * Same steps as stopCamera: stop and close are tried separately, and the flag is cleared.
	 */
	private void closeCamera() {
		if (CameraManager.getInstance() != null) {
			try {
				CameraManager.getInstance().stopPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				CameraManager.getInstance().close();
			} catch (Exception e) {
			}
		}
		showcamera = false;
	}

	/**
	 * Screen 3 goes back through the PVR loader, and 2 or 4 restart pose detection. Any other
	 * value asks AppState for the previous screen intent, adds the bookmark and history flags, and
	 * falls back to the camera when AppState has none.
	 */
	public void goBackToPreviousActivity() {
		if (prevScreen == 3) {
			launchPVRShellFor3D();
		} else if (prevScreen == 2 || prevScreen == 4) {
			startActivity(poseEstimationIntent);
			finish();
		} else {
			AppState.getInstance(this);
			
			if (!isFromBookMark || !isFromHostory) {
			}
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

	/**
	 * Starts the 3D loader for the current widget: the first content, no custom widget or menu,
	 * and the parent screen and widget index passed on from the launch intent.
	 */
	public void launchPVRShellFor3D() {
		final Intent intent = new Intent(this, PVRLoading.class);
		intent.putExtra("indexOfWidget2Launch", getIntent().getIntExtra("currentwidgetid", -1));

		intent.putExtra("indexOfContentIdInWidget", 0);
		intent.putExtra("indexOfCustomWidget2Launch", -1);
		intent.putExtra("fromCustomMenu", false);
		intent.putExtra("wid", -1);
		intent.putExtra("PARENT_SCREEN_ID", getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
		intent.putExtra("PARENT_WIDGET_INDEX", getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
		showProcessingBar("Please wait..");
		startActivity(intent);
		finish();
	}

	/**
	 * Logs time spent only when the close did not come from the close button, then goes to the
	 * next screen.
	 */
	public void closeActivity() {

		if (cancelClicked == false)
		{
			logWidget();
		}
		finishActivity();
	}

	private void logWidget() {
		// Logging runs on its own thread so closing does not wait for it.
		new TimeSpentLogThread(this).start();
	}

	/**
	 * With showCameraConfig the saved stack is cleared and the camera opens on top. With
	 * showNextWidget the widget whose id is nextWidgetId is opened when AppState finds it, after
	 * resetting state. Every other case, including a lookup that returns -1, goes back to the
	 * previous screen.
	 */
	final void finishActivity() {
		if (showCameraConfig) {
			HbStackStore.getInstance(getApplicationContext()).clear();
			Intent intent = new Intent(this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (showNextWidget) {
			int nextWidgetIdPosition = AppState.getInstance(
					getApplicationContext()).findWidgetIndex(nextWidgetId);
			if (nextWidgetIdPosition != -1) {
				AppState.getInstance(this).resetState();
				ContentItem nextwidget = widget.getItems()
						.elementAt(nextWidgetIdPosition);
				AppState.getInstance(getApplicationContext()).openWidget(this,
						nextwidget, nextWidgetIdPosition, false, getIntent());
			} else {
				goBackToPreviousActivity();
			}
		} else {
			goBackToPreviousActivity();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mGlView != null)
			mGlView.passTouchEvent2Sio2(event);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Show and hide requests are posted to the UI thread so background code can change views.
	 */
	public void displayView(View v) {
		runOnUiThread(new ShowViewTask(this, v));
	}

	public void hideView(View v) {
		runOnUiThread(new HideViewTask(this, v));
	}

	public void showButtons() {
		runOnUiThread(new ShowButtonsTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_INTARACT_USB_DEBUG) {
			if (getUsbDebuggStatus() == USB_DEBUG_DISABLED) {
				if (mPopupHolder != null) {
					ViewRecycler.recycle(mPopupHolder);
					frame.removeAllViews();
				}
				mPopupHolder = null;
				procedeSio2();
			}
			else {
				showUsbDisableDialog();
			}
		}
	}

	/**
	 * The progress layout must be inflated before the dialog shows it, and the dialog appears
	 * before the views are built and loading starts.
	 */
	private void procedeSio2() {
		addProgressBarLayout();
		showIndefnetProgressBar();
		addAllVews();

	}

	/**
	 * buildId is set in showUsbDisableDialog. API 14 and above open developer settings, older ones
	 * the application settings, and if that launch fails the general settings open.
	 */
	final void callShowUsbDisableView() {
		try {
			if (buildId >= 14) {
				if (showApplicatonDevelopmentSettings() == -1) {
					showSettings();
				}
			} else {
				if (showApplicatonSettings() == -1) {
					showSettings();
				}
			}
		} catch (Exception e) {

		}
	}

	@TargetApi(14)
	private int showApplicatonDevelopmentSettings() {
		int result = 1;
		try {
			startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS),
					REQUEST_CODE_INTARACT_USB_DEBUG);
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	private int showApplicatonSettings() {
		int result = 1;
		try {
			startActivityForResult(new Intent(Settings.ACTION_APPLICATION_SETTINGS),
					REQUEST_CODE_INTARACT_USB_DEBUG);
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	private int showSettings() {
		int result = 1;
		try {
			startActivityForResult(new Intent(Settings.ACTION_SETTINGS),
					REQUEST_CODE_INTARACT_USB_DEBUG);
		} catch (Exception e) {
			result = -1;
		}

		return result;
	}

	/**
	 * Builds the USB popup from inline layouts, 40 percent of the screen height tall: a 720 pixel
	 * screen gives 288. Its width is half the screen width when isPopUpExit is set and otherwise
	 * the screen height. Ok and Cancel go to the USB listeners.
	 */
	private void showUsbDisableDialog() {
		buildId = Build.VERSION.SDK_INT;

		String toDisable = "";
		if (buildId >= 14) {
			toDisable = getString(R.string.usb_dialog)
					+ " 'USB debugging' to be disabled."
					+ "Please go to 'Settings->Deveoper Options' to disable.";
		}
		else {
			toDisable = getString(R.string.usb_dialog)
					+ " 'USB debugging' to be disabled."
					+ "Please go to 'Settings->Applications->Development' to disable.";
		}
		mPopupHolder = (LinearLayout) inflator.inflate(R.layout.inlineholder, null);
		mExitPopup = (LinearLayout) inflator.inflate(R.layout.closeapplayout, null);
		int height = mScreenHeight * 40 / 100;
		if (isPopUpExit) {
			mExitPopup.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth / 2, height));
		}
		else {
			mExitPopup.setLayoutParams(new LinearLayout.LayoutParams(mScreenHeight, height));
		}
		mPopupHolder.addView(mExitPopup);
		mPopupHolder.setOnClickListener(new UsbPopupHolderClickListener(this));
		frame.addView(mPopupHolder);

		((TextView) mExitPopup.findViewById(R.id.inline_header)).setText(toDisable);

		Button btnYes = (Button) mExitPopup.findViewById(R.id.closeappyes);
		btnYes.setText("Ok");

		Button btnNo = (Button) mExitPopup.findViewById(R.id.closeappno);
		btnNo.setText("Cancel");

		btnYes.setOnClickListener(new UsbPopupOkListener(this));
		btnNo.setOnClickListener(new UsbPopupCancelListener(this));
		mPopupHolder.setVisibility(View.VISIBLE);
		mExitPopup.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows a message popup with only an Ok button after closing the progress dialog; it uses the
	 * same 40 percent height and the screen height as width.
	 */
	final void showExitToastMessage(String toDisable) {
		hideIndefnetProgressbar();
		mPopupHolder = (LinearLayout) inflator.inflate(R.layout.inlineholder, null);
		mExitPopup = (LinearLayout) inflator.inflate(R.layout.closeapplayout, null);
		int height = mScreenHeight * 40 / 100;
		mExitPopup.setLayoutParams(new LinearLayout.LayoutParams(mScreenHeight, height));
		mPopupHolder.addView(mExitPopup);
		mPopupHolder.setOnClickListener(new ExitPopupHolderClickListener(this));
		frame.addView(mPopupHolder);

		((TextView) mExitPopup.findViewById(R.id.inline_header)).setText(toDisable);

		Button btnYes = (Button) mExitPopup.findViewById(R.id.closeappyes);
		btnYes.setText("Ok");

		Button btnNo = (Button) mExitPopup.findViewById(R.id.closeappno);
		btnNo.setVisibility(View.GONE);
		btnYes.setOnClickListener(new ExitPopupOkListener(this));
		mPopupHolder.setVisibility(View.VISIBLE);
		mExitPopup.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the processing overlay hidden and creates the camera surface. The surface is added to
	 * the frame only in APPSTATUS_INITED when the camera is required. Then the download step
	 * starts.
	 */
	private void addAllVews() {
		try {
			showProcessing = (LinearLayout) inflator.inflate(
					R.layout.showprocessing, null);
			mProcessTextView = (TextView) showProcessing
					.findViewById(R.id.process_text);
			mProcessRotate = (RelativeLayout) showProcessing
					.findViewById(R.id.process_rotate);
			showProcessing.setVisibility(View.INVISIBLE);
			surfaceView = new MySurface(this, this);

			updateApplicationStatus(APPSTATUS_INITSIO2_DOWNLOAD);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void closeView() {
	}

	@Override
	public void onLeftUp() {
	}

	@Override
	public void onRightUp() {
	}

	@Override
	public void onTopUp() {
	}

	@Override
	public void onBottomUp() {
	}

	@Override
	public void onOrientationChanged(float zFloat, float xFloat, float yFloat) {
	}

	@Override
	public void setActivityOrientation(int orientation) {
	}

	@Override
	public void processResponse(String message, int action) {
		if (message != null
				&& !message.trim().equalsIgnoreCase("Network Error.") &&
				!message.trim().regionMatches(true, 0, "<html", 0, 5)) {
			if (action == 15) {
				if (!message.trim().equalsIgnoreCase("NO RESULT FOUND")) {
					if (message.trim().indexOf("<err>") != -1) {
						String referenceId = XmlParser.getTagValue(message, "reference_id");
						AppConfig.getInstance().referenceId = referenceId;
						Intent myintent = new Intent(Sio2Viewer.this, Noresultfound.class);
						myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myintent);
						finish();

					} else {
						// When the reply is a widget result, the current result is marked loaded
						// at this widget's position and pushed on the saved stack before it is
						// handled, and the flag is cleared so this happens only once.
						if (isWidgetAsResult) {
							isWidgetAsResult = false;
							AppState.getInstance(getApplicationContext()).currentResult.setDetailsLoaded();
							AppState.getInstance(getApplicationContext()).currentResult.setPosition(currentWidgetId);
							HbStackStore.getInstance(getApplicationContext()).push(AppState.getInstance(getApplicationContext()).currentResult);
						}
						ResultActions.getInstance().handleResult(this, message);
					}
				} else {

					Intent myintent = new Intent(Sio2Viewer.this, Noresultfound.class);
					myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myintent);
					finish();
				}
			} else if (action == 58) {
				new WebapiWidget(this).launchWidgetWebAPI(message.trim());
				hideProcessingBar();
			} else {
				Intent myintent = new Intent(Sio2Viewer.this, Noresultfound.class);
				myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myintent);
				finish();
			}
		} else {
			showToastMessage("Network Error.");
			hideProcessingBar();
		}
	}

	@Override
	public void disableWebZoom() {
	}

	@Override
	public void updateSurface() {
		runOnUiThread(new SurfaceRelayoutTask(this));

	}

	/**
	 * Turns both transform modes off; translation_type -1 stands for neither, and both buttons
	 * return to their unselected images.
	 */
	public void disableTransformation() {
		try {
			if (mGlView != null) {
				mIsModelRotate = false;
				mIsModelTranslate = false;
				mGlView.translation_type = -1;
				buttonRotate.setImageResource(R.drawable.sio2static_rotate);
				buttonTranslate.setImageResource(R.drawable.staticsio2_translate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callWebJavaScript(String functionName, double x, double y,
			double height) {
	}

	@Override
	public void callWebJavaScript(String function, int actionId) {
	}

	@Override
	public void callWebJavaScript(String function, int actioId,
			String recordingMode) {
	}

	@Override
	public void callWebJavaScript(String functionName, int actionId,
			String targetId, String actionFileName) {
	}

	@Override
	public void callWebJavaScript(String functionName,
			int frameNo, String type, String name, int index,
			String startTrigger, String endTrigger) {
	}

	@Override
	public void callWebJavaScript(String function, String sceneFlag) {
	}

	/**
	 * Default 0 selects translation (type 0) and 1 selects rotation (type 1). Any other value,
	 * including the -1 set by parseSio2MenuData when the chosen control is disabled, selects
	 * neither.
	 */
	private void enableDefaultButton() {
		if (metaDataController.getDefaultEnable() == 0) { //means translation button will be enabled as default
			mIsModelRotate = false;
			mIsModelTranslate = true;
			mGlView.translation_type = 0;
			buttonTranslate
					.setImageResource(R.drawable.staticsio2_translate_sel);
		} else if (metaDataController.getDefaultEnable() == 1) { //means rotation button will be enabled as default
			mIsModelTranslate = false;
			mIsModelRotate = true;
			mGlView.translation_type = 1;
			buttonRotate.setImageResource(R.drawable.sio2static_rotate_sel);
		}
	}

	/**
	 * Builds a new metaDataController from the controls XML. Each value is parsed in its own try,
	 * so a missing or unparsable field keeps the default written next to it and does not stop the
	 * others.
	 */
	private void parseSio2MenuData(String sio2MenuData) {

		metaDataController = new MetaDataControler();

		String sio2MenuDataBottomMenu = XmlParser.getTagValue(sio2MenuData, "bottom-menu");
		String translateTag = XmlParser.getTagValue(sio2MenuData, "translation");
		if (translateTag != null) {
			int tmpTranslationEnabled = 0;
			try {
				tmpTranslationEnabled = Integer.parseInt(XmlParser.getTagValue(translateTag, "enabled").trim());
			} catch (Exception e) {
			}

			float tmpTranslationScale = 1.0f;
			try {
				tmpTranslationScale = Float.parseFloat(XmlParser.getTagValue(translateTag, "translation_scale").trim());
			} catch (Exception e) {
			}

			metaDataController.setTranslationScale(tmpTranslationScale);
			metaDataController.setTranslation(tmpTranslationEnabled);
		}

		// Parsed without trimming, so surrounding whitespace makes it fall back to 0. It is stored
		// only inside the rotation branch below.
		int screenShotEnabled = 0;
		try {
			screenShotEnabled = Integer.parseInt(XmlParser.getTagValue(sio2MenuData, "screenshot_enabled"));
		} catch (Exception e) {
			screenShotEnabled = 0;
			e.printStackTrace();
		}
		
		String rotateTag = XmlParser.getTagValue(sio2MenuData, "rotation");
		if (rotateTag != null && rotateTag.trim().length() != 0) {
			int tmpRotationEnabled = 0;

			try {
				tmpRotationEnabled = Integer.parseInt(XmlParser.getTagValue(rotateTag, "enabled").trim());
			} catch (Exception e) {
			}

			float tmpRotationSpeed = 4.0f;
			try {
				tmpRotationSpeed = Float.parseFloat(XmlParser.getTagValue(rotateTag, "speed").trim());
			} catch (Exception e) {
			}

			int tmpRotationType = 2;
			try {
				tmpRotationType = Integer.parseInt(XmlParser.getTagValue(rotateTag, "type").trim());
			} catch (Exception e) {
			}

			////////////////////////// camera rotation start//////////////
			
			int tmpCameraRotationEnabled = 0;

			try {
				tmpCameraRotationEnabled =Integer.parseInt(XmlParser.getTagValue(rotateTag, "camera_rotation_enabled").trim());
			} catch (Exception e) {
			}

			float tmpCameraRotationSpeed =2.0f;
			try {
				tmpCameraRotationSpeed = Float.parseFloat(XmlParser.getTagValue(rotateTag, "camera_rotation_speed").trim());
			} catch (Exception e) {
			}

			int tmpCameraRotationType = 2;
			try {
				tmpCameraRotationType = Integer.parseInt(XmlParser.getTagValue(rotateTag, "camera_rotation_type").trim());
			} catch (Exception e) {
			}


			int tmpCameraRotationLimit = 0;

			try {
				tmpCameraRotationLimit =Integer.parseInt(XmlParser.getTagValue(rotateTag, "camera_rotation_limit").trim());
			} catch (Exception e) {
			}
			
			
			float tmpCameraRotationLimitHorizontalMax=0;
			float tmpCameraRotationLimitHorizontalMin=0;
			float tmpCameraRotationLimitVerticalMax =0;
			float tmpCameraRotationLimitVerticalMin =0;
			
			// A limit is written as "first,second": "90,-90" gives horizontal max 90 and min -90.
			// A value without a comma throws and leaves the earlier defaults as they are.
			try {
				String strCameraRotationLimitHorizontal =(XmlParser.getTagValue(rotateTag, "camera_rotation_limit_horizontal").trim());
				if(strCameraRotationLimitHorizontal!=null&&strCameraRotationLimitHorizontal.length()>0){
					tmpCameraRotationLimitHorizontalMin =Float.parseFloat(strCameraRotationLimitHorizontal.split(",")[1]);
					tmpCameraRotationLimitHorizontalMax =Float.parseFloat(strCameraRotationLimitHorizontal.split(",")[0]);
				}
			} catch (Exception e) {
				tmpCameraRotationLimitHorizontalMin = 0;
			}
			
           try {
        	   String strCameraRotationLimitVertical =(XmlParser.getTagValue(rotateTag, "camera_rotation_limit_vertical").trim());
					if(strCameraRotationLimitVertical!=null&&strCameraRotationLimitVertical.length()>0){
						tmpCameraRotationLimitVerticalMin =Float.parseFloat(strCameraRotationLimitVertical.split(",")[1]);
						tmpCameraRotationLimitVerticalMax =Float.parseFloat(strCameraRotationLimitVertical.split(",")[0]);
					}
			} catch (Exception e) {
				tmpCameraRotationLimitVerticalMin = 0;
			}
			
			String objectToLookAt="";
			
			try {
				objectToLookAt = XmlParser.getTagValue(rotateTag, "object_to_lookat").trim();
			} catch (Exception e) {
			}
			
			////////////////////////// camera rotation end//////////////

			metaDataController.setRotationType(tmpRotationType);
			metaDataController.setRotationSpeed(tmpRotationSpeed);
			metaDataController.setRotation(tmpRotationEnabled);
			
			//camera rotation
			metaDataController.setCameraRoationEnabled(tmpCameraRotationEnabled);
			metaDataController.setCameraRoationSpeed(tmpCameraRotationSpeed);
			metaDataController.setCameraRoationType(tmpCameraRotationType);
			metaDataController.setCameraRotationLimit(tmpCameraRotationLimit);
			metaDataController.setCameraRotationLimitHorizontalMax(tmpCameraRotationLimitHorizontalMin);
			metaDataController.setCameraRotationLimitHorizontalMin(tmpCameraRotationLimitHorizontalMax);
			metaDataController.setCameraRotationLimitVerticalMax(tmpCameraRotationLimitVerticalMax);
			metaDataController.setCameraRotationLimitVerticalMin(tmpCameraRotationLimitVerticalMin);
			metaDataController.setObjectToLookAt(objectToLookAt);
			//camera rotation
			
			metaDataController.setScreenshotEnabled(screenShotEnabled);
			try {
				// Also read only when a rotation tag exists. Default 0 with translation disabled,
				// or 1 with rotation disabled, becomes -1; for example, default_enable 1 with
				// rotation enabled 0 gives -1.
				int defaultEnable =  Integer.parseInt(XmlParser.getTagValue(sio2MenuData, "default_enable"));
				if ((defaultEnable == 0 && (metaDataController.getTranslationEnabled() == false)) || (defaultEnable == 1 && (metaDataController.getRotationEnabled() == false))) {
					defaultEnable = -1;
				}
				metaDataController.setDefaultEnable(defaultEnable);
			} catch (NumberFormatException e) {
				metaDataController.setDefaultEnable(-1);
				e.printStackTrace();
			}

		}
		
		// Scaling values default to 0 when missing; addMenuView turns max, min and minus scale
		// into the zoom bar range.
		String scaleTag = XmlParser.getTagValue(sio2MenuData, "scaling");
		if (scaleTag != null && scaleTag.trim().length() != 0) {
			int tmpScalingEnabled = 0;
			try {
				tmpScalingEnabled = Integer.parseInt(XmlParser.getTagValue(scaleTag, "enabled").trim());
			} catch (Exception e) {
			}
			metaDataController.setScaling(tmpScalingEnabled);

			float tmpMaxScale = 0.0f;
			try {
				tmpMaxScale = Float.parseFloat(XmlParser.getTagValue(scaleTag, "maxscale").trim());
			} catch (Exception e) {
			}
			metaDataController.setMaxScale(tmpMaxScale);

			float tmpMinScale = 0.0f;
			try {
				tmpMinScale = Float.parseFloat(XmlParser.getTagValue(scaleTag, "minscale").trim());
			} catch (Exception e) {
			}
			metaDataController.setMinScale(tmpMinScale);

			int tmpScalingType = 0;
			try {
				tmpScalingType = Integer.parseInt(XmlParser.getTagValue(scaleTag, "type").trim());
			} catch (Exception e) {
			}
			metaDataController.setScaleType(tmpScalingType);
			
			int tmpMinusScale = 0;
			try {
				tmpMinusScale = Integer.parseInt(XmlParser.getTagValue(scaleTag, "minus_scale").trim());
			} catch (Exception e) {
			}
			metaDataController.setMinusScale(tmpMinusScale);

		}

		int tmpOrientation = 0;
		try {
			tmpOrientation = Integer.parseInt(XmlParser.getTagValue(sio2MenuData, "orientation").trim());
		} catch (Exception e) {
		}
		metaDataController.setOrientation(tmpOrientation);

		// Either background image being set later makes addMenuView build the scrolling bottom
		// menu.
		String tmpUnselectedBgImage = null;
		try {
			tmpUnselectedBgImage = XmlParser.getTagValue(sio2MenuDataBottomMenu, "ctrl_bg_image_unselected").trim();
		} catch (Exception e) {
		}
		metaDataController.setUnselectedBgImgForButton(tmpUnselectedBgImage);

		String tmpSelectedBgImage = null;
		try {
			tmpSelectedBgImage = XmlParser.getTagValue(sio2MenuDataBottomMenu, "ctrl_bg_image_selected").trim();
		} catch (Exception e) {
		}
		metaDataController.setSelectedBgImgForButton(tmpSelectedBgImage);
		
		String tmpMenuFontColor = null;
		try {
			tmpMenuFontColor = XmlParser.getTagValue(sio2MenuDataBottomMenu, "menu_font_color").trim();
		} catch (Exception e) {
		}
		metaDataController.setMenuFontColor(tmpMenuFontColor);

		Vector<String> controlTags = XmlParser.getTagValues(sio2MenuDataBottomMenu, "control");

		if (controlTags != null && controlTags.size() > 0) {
			for (int i = 0; i < controlTags.size(); i++) {

				String controlMenuData = controlTags.elementAt(i);

				// the icon is looked up only before the sub menu
				int subMenuIndex = controlMenuData.indexOf("<bottom-sub-menu>");
				// Cutting at the sub-menu keeps a sub entry's icon_file from being taken as the
				// parent's icon when the parent has none of its own.
				String substringControlData = null;
				if (subMenuIndex != -1) {
					substringControlData = controlMenuData.substring(0, subMenuIndex);
				} else {
					substringControlData = controlMenuData;
				}

				String tmpIconFile = XmlParser.getTagValue(substringControlData, "icon_file");

				String tmpTitle = XmlParser.getTagValue(controlMenuData, "title");

				String tmpContentLink = XmlParser.getTagValue(controlMenuData, "content_link");
				
				String tmpContentType = XmlParser.getTagValue(controlMenuData, "content_type");

				MenuData tempMenuData = new MenuData();
				tempMenuData.setTitile(tmpTitle);
				tempMenuData.setImageIcon(tmpIconFile);
				tempMenuData.setContentLink(tmpContentLink);
				tempMenuData.setContentType(tmpContentType);
				tempMenuData.setControlType(0); // 0 for main and 1 for sub
				
				// Each scontrol found is built as a sub entry of type 1 and passed to
				// setControlerMenu of its parent in document order.
				String subControlMenuData = XmlParser.getTagValue(controlMenuData, "bottom-sub-menu");

				if (subControlMenuData != null && subControlMenuData.trim().length() != 0) {
					Vector<String> subControlTags = XmlParser.getTagValues(subControlMenuData, "scontrol");

					if (subControlTags != null && subControlTags.size() > 0) {
						for (int j = 0; j < subControlTags.size(); j++) {
							MenuData tmpSubMenuData = new MenuData();
							String subSubMenuData = subControlTags.elementAt(j);
							String tmpSubTitle = XmlParser.getTagValue(subSubMenuData, "title");
							String tmpSubIconFile = XmlParser.getTagValue(subSubMenuData, "icon_file");
							String tmpSubContentLink = XmlParser.getTagValue(subSubMenuData, "content_link");
							String tmpSubContentType = XmlParser.getTagValue(subSubMenuData, "content_type");
							
							tmpSubMenuData.setTitile(tmpSubTitle);
							tmpSubMenuData.setContentLink(tmpSubContentLink);
							tmpSubMenuData.setImageIcon(tmpSubIconFile);
							tmpSubMenuData.setControlType(1);
							tmpSubMenuData.setContentType(tmpSubContentType);

							tempMenuData.setControlerMenu(tmpSubMenuData);
						}
					}
					if (subControlTags != null) {
						subControlTags.clear();
					}
				}
				// Main entries are handed over in XML order, which becomes the index and view id
				// used by the menu builders.
				metaDataController.setMainControlerMenu(tempMenuData);
			}

		}
		if (controlTags != null) {
			controlTags.clear();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submenubackbutton:
			hideSubMenuLayout();
			break;
		case R.id.bottombar_expand:
			if (isMenuExpanded) {
				collapse3dMenuButton();
			} else {
				expandMenuLayout();
			}
			break;
		}
	}

}
