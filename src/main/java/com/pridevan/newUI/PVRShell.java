/*
 * Runs a full-screen 3D viewer in which a native library renders a model over a live camera
 * preview or over a fixed background texture, with touch rotate and translate, zoom buttons and
 * icon sets that follow device orientation. onCreate reads the current content item from AppState
 * and splits its columns into model, background and pointer lists. It drops entries whose files
 * are missing, then initEngine copies the app's assets, hands paths, screen size and the model's
 * placement to native code and starts it before the layered views are built. The camera opens from
 * onResume or surfaceCreated, whichever finds the surface ready. Back or pause leads to
 * navigateAway, which releases the camera and picks the next screen from the launch-intent flags.
 */
package com.pridevan.newUI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.app.config.AppConfig;
import com.camera.CameraManager;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.FileStore;
import com.camera.util.OrientationListener;
import com.camera.util.OrientationSensor;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.tracking.pose.PoseDetection;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;
import com.pridevan.web.api.WebapiWidget;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Acts as the engine host, the surface callback for the camera preview and the receiver of
 * orientation events, so the native renderer, the camera and the sensor all report into this one
 * activity.
 */
public class PVRShell extends BaseActivity implements SurfaceHolder.Callback, OrientationListener {

	// application UI state ids
	public static final int ID_CAMERA_INDEX = 18;
	public static final int ID_MAX_FPS = 16;
	public static final int ID_TEXTURE_QUALITY = 18;
	public static final int ID_NONE = 0;
	public static final int ID_ZOOM_LEVEL = 0;
	public static final int ID_ROTATION = 5;
	public static final int ID_LIGHTING = 8;
	/**
	 * Of these ids, only ID_SCREEN_WIDTH and ID_SCREEN_HEIGHT are passed to SetInt in this class,
	 * both from initEngine.
	 */
	public static final int ID_SCREEN_WIDTH = 2;
	public static final int ID_SCREEN_HEIGHT = 3;
	public static final int ID_TOUCH_SENSITIVITY = 9;

	public static boolean cameraAvailable				= false;
	public static boolean previewRunning				= false;
	/**
	 * Set in onCreate to a mutable ARGB_8888 copy of the item's thumbnail, which is also shown in
	 * the top banner.
	 */
	public static Bitmap blendedBitmap					= null;
	public static boolean screenShotRequested			= false;
	public static boolean backTextureLoaded				= false;
	public static Bitmap screenimage 					= null;
	public static boolean controlsVisible				= true;
	/**
	 * Display size read in onCreate; every HandleTouch call passes these so native code can relate
	 * touch coordinates to the screen.
	 */
	public static int mWidth							= 0;
	public static int mHeight							= 0;
	/**
	 * Taken from the current item's depth in onCreate once its files are confirmed present.
	 */
	public static int textureCount 						= 0;
	/**
	 * Assigned in onCreate; navigateAway reaches AppState through it when it resets state before
	 * opening another widget.
	 */
	public static PVRShell instance						= null;
	public static int defaultRotation					= 5;

	/**
	 * True only when onCreate found the caption file, at least one model and at least one
	 * background; onPause and onDestroy skip renderer and cache work when it is false.
	 */
	boolean widgetsReady;
	/** A handle to the GL Surface View */
	PVRGLSurfaceView mainRenderer;
	protected TextView processingText;
	protected LinearLayout processingLayout;
	public IntentFilter screenOffFilter;
	private SurfaceView surfaceView;
	/**
	 * mapPoints holds background file names and mapPointers the link in the last column of the
	 * same row; onCreate removes them in pairs by index, so the two lists must stay the same
	 * length.
	 */
	Vector<String> mapPoints;
	Vector<String> mapPointers;
	private Vector<String> blendingOptions;
	private Vector<String> pointersNames;
	private Vector<String> mapKeys;
	Context appContext;
	private ImageView rotateMode;
	private ImageView backgroundChangeButton;
	private ImageView captureScreenButton;
	private ImageView textureChange;
	private ImageView moveMode;
	LinearLayout bottomLayout;
	private LinearLayout sliderLayout;
	private ImageView topImageView;
	private ImageView threeDmore;
	private LinearLayout outerLayout;
	ZoomControls zoomControl;
	ResultData widgetList;
	ContentItem currentScreen;
	/**
	 * mapModels holds model texture paths, and modelNames gets one entry per row of the item's
	 * blocks; onCreate removes entries at the same index from both when a file is missing.
	 */
	Vector<String> mapModels;
	Vector<String> modelNames;
	Vector<String> modelPointers;
	private Dialog loadingDialog;
	private int sliderLayoutPlacement;
	RelativeLayout processRotateLayout;
	private PowerManager.WakeLock wakeLock;
	ToolTipTextView tooltip;
	private OrientationSensor orientationListener;
	LinearLayout textureIconsLayout;
	private LinearLayout outerx;
	public String widgetName;
	public String modelName;
	public String usageKey;
	ResponseListener activityHolder;
	public WebView webView = null;
	ImageView closeView = null;
	private LinearLayout renderingView = null;
	public final String serverurl = "http://browser.example/app/BrowserServlet";
	private boolean surfaceReady		= false;
	private float lastTouchX			= 0.0f;
	private float lastTouchY			= 0.0f;
	private boolean inMove 				= false;
	boolean rotationMode				= false;
	boolean translateMode				= false;
	private boolean horizontalLock = false;
	private boolean verticalLock = false;
	private boolean verticalUp = true;
	private boolean verticalLeft = false;
	private boolean verticalRight = false;
	/**
	 * Created only when widgets are ready; onDestroy recycles each bitmap in it before dropping
	 * the vector.
	 */
	Vector<Bitmap> bitmapCache			= null;
	/**
	 * zoomLevel starts at the item's alpha, and startZoomLevel at half a unit below it.
	 */
	float zoomLevel    					= 0.5f;
	float startZoomLevel 				= 0.5f;
	public int widgetToLaunch = -1;
	private int contentIdIndex = -1;
	private int customIndex = -1;
	String screenName = "";
	/**
	 * Prefix for every model, texture and background path handed to native code, so entries in the
	 * item lists are relative to this folder on external storage.
	 */
	final String PF						= Environment.getExternalStorageDirectory().getAbsolutePath() + "/MediaVault/";
	private long startTime = -1L;
	/**
	 * Maps "widget,model" keys to counts for reportUsage, which clears it and sets it to null, so
	 * it exists only from onCreate until the first report.
	 */
	public HashMap<String, Integer> usageCounts = null;
	/**
	 * Stays true unless a single ".pvr" background is found, in which case the native back texture
	 * replaces the camera and onResume never opens the camera.
	 */
	private boolean useSurfaceView = true;
	private boolean isStarted = false;
	private boolean resumed = false;
	private boolean showCameraConfig = false;
	private boolean fromCustomMenu = false;
	private int prevScreenId = -1;
	int parentWidgetIndex = 0;
	private int screenId = -1;
	private Intent homeIntent = null;
	/**
	 * Defaults to -100 when the launch intent has no nextWidgetId; navigateAway looks this id up
	 * when showNextWidget is set.
	 */
	public int nextWidgetId = -100;
	public boolean showNextWidget = false;
	int subContentIndex = -1;
	boolean launchedNext = false;
	private String pendingScreen = "-1";
	private String lastScreen = "-1";
	private boolean fromBookmark = false;
	private boolean fromHistory = false;
	private boolean doubleTap = false;
	private boolean animating = false;
	private boolean textureLoaded = false;
	private int canvasWidth = -1;
	private int canvasHeight = -1;
	int currentFrameIndex = -1;
	private String screenKey = "";
	/**
	 * Set before navigateAway on the back key so that the following onPause does not navigate a
	 * second time.
	 */
	public boolean finishing = false;
	String currentKeyword = "";
	Buffer frameBitmap 					= null;
	int[] rgb 							= new int[0];
	/**
	 * Posts work back to this activity; ShellHandler receives the activity in its constructor.
	 */
	public Handler handler 				= new ShellHandler(this);

	static {
		System.loadLibrary("PVRShell");
	}

	/**
	 * The native methods that follow all run in the PVRShell library; the Java side only passes
	 * ids, paths, flags and touch data.
	 */
	public static native boolean GetBool(int aID);

	public static native int GetInt(int aID);

	public static native void HandleTouch(int screenWidth, int screenHeight, float x, float y,
			String direction, boolean move);

	public static native boolean Init();

	public static native boolean InitApplication();

	public static native boolean InitView();

	/**
	 * Tells if a define is present in the effect file.
	 */
	public static native boolean IsDefined(String aDefine);

	public static native void KeyPressed(int key);

	/**
	 * Calls through to the PVRShell to quit the application.
	 */
	public static native boolean QuitApplication();

	public static native boolean ReleaseView();

	/**
	 * Renders the scene.
	 */
	public static native boolean RenderScene();

	/**
	 * Passes an integer value to the given id.
	 */
	public static native boolean SetInt(int aID, int aValue);

	public static native boolean SetReadPath(String aPath);

	/**
	 * Passes a string value to the given id.
	 */
	public static native boolean SetString(int aID, String aValue);

	public static native void SetTouch(float x, float y, boolean bPressed);

	public static native boolean SetWritePath(String aPath);

	/**
	 * Builds the same PoseDetection intent that onCreate stores in homeIntent, copying the widget
	 * id and the bookmark and history flags from the given intent.
	 */
	private Intent buildHomeIntent(Intent intent) {
		Intent nextIntent = new Intent(this, PoseDetection.class);
		nextIntent.putExtra("currentwidgetid", intent.getIntExtra("currentwidgetid", -1));
		nextIntent.putExtra("FROM_BOOKMARK", intent.getBooleanExtra("FROM_BOOKMARK", false));
		nextIntent.putExtra("FROM_HISTORY", intent.getBooleanExtra("FROM_HISTORY", false));
		return nextIntent;
	}

	/**
	 * Draws the background at its own size, then the overlay at the top-left, then the bitmap
	 * named by the last path segment of the current item's thumbnail. The result has the
	 * background's size and config. Any Exception or Error, including running out of memory,
	 * returns null, so callers must check the result.
	 */
	final Bitmap blendBitmaps(Bitmap background, Bitmap overlay) {
		new FileStore();
		Bitmap blended;
		try {
			blended = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
			Canvas canvasTemp = new Canvas(blended);
			canvasTemp.drawBitmap(background, new Matrix(), null);
			canvasTemp.drawBitmap(overlay, 0.0f, 0.0f, null);
			String tempThumbnail = currentScreen.getThumbnail();
			// Keeps the text after the last slash: "img/top.png" gives "top.png", a path with no
			// slash is kept whole, and one ending in a slash gives "" and skips the thumbnail
			// layer.
			String checkThumbnailPath = tempThumbnail.substring(tempThumbnail.lastIndexOf("/") + 1);
			if (checkThumbnailPath != null && !checkThumbnailPath.equals("")) {
				canvasTemp.drawBitmap(FileStore.loadBitmap(checkThumbnailPath, this), 0.0f, 0.0f, null);
				canvasTemp.save();
			}
		} catch (Exception | Error e) {
			blended = null;
		}
		return blended;
	}

	//open the camera to start surface preview
	private void openCamera(SurfaceHolder holder) {
		try {
			CameraManager.getInstance().setPreviewDisplay(holder);
		}
		catch (IOException ioe) {
			showToastMessage("Couldn't initialise the camera,Please restart the device");
			return;
		}
		catch (RuntimeException runtime) {
			showToastMessage("Couldn't initialise the camera,Please restart the device");
			return;
		}
		CameraManager.getInstance().startPreview();
		// Each preview frame is delivered to a PreviewFrameCallback tied to this activity until
		// releaseCamera clears the callback.
		CameraManager.getInstance().getCamera().setPreviewCallback(new PreviewFrameCallback(this));
	}

	/**
	 * Shows a non-cancelable dialog; the positive button hands imagePath to OpenUrlDialogListener,
	 * and the negative button uses CancelDialogListener.
	 */
	private void showShareDialog(String imagePath) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to share this on facebook");
		builder.setIcon(R.drawable.applogo);
		builder.setTitle("Share").setCancelable(false).setPositiveButton("Share now", new OpenUrlDialogListener(this, imagePath))
				.setNegativeButton("Cancel", new CancelDialogListener(this));
		builder.create().show();
	}

	// Converts an NV21 camera frame to ARGB pixels
	static void decodeYuv420Sp(int[] argb, byte[] yuv, int width, int height) {
		final int frameSize = width * height;
		int yIndex = 0;
		for (int j = 0; j < height; j++) {
			// Each pair of rows shares one chroma row of width bytes: with width 4 and height 2,
			// frameSize is 8 and rows 0 and 1 both read chroma from bytes 8 to 11.
			int uvIndex = frameSize + (j >> 1) * width;
			int u = 0;
			int v = 0;
			for (int i = 0; i < width; i++, yIndex++) {
				int py = (yuv[yIndex] & 0xff) - 16;
				if (py < 0)
					py = 0;
				// V and U are read on even columns only and reused for the odd column after them,
				// so each chroma pair covers two pixels.
				if ((i & 1) == 0) {
					v = (yuv[uvIndex++] & 0xff) - 128;
					u = (yuv[uvIndex++] & 0xff) - 128;
				}
				int y1192 = 1192 * py;
				int r = y1192 + 1634 * v;
				int g = y1192 - 833 * v - 400 * u;
				int b = y1192 + 2066 * u;

				// Range clamp
				if (r < 0)
					r = 0;
				else if (r > 262143)
					r = 262143;
				if (g < 0)
					g = 0;
				else if (g > 262143)
					g = 262143;
				if (b < 0)
					b = 0;
				else if (b > 262143)
					b = 262143;

				// The shifts move the top 8 of each 18-bit channel into the red, green and blue
				// bytes: 262143 becomes 0xff in each byte, and py=0 with u=v=0 gives opaque black
				// 0xff000000.
				argb[yIndex] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
			}
		}
	}

	public static native void changeTexture(String textureLocation);

	/**
	 * release camera if we are not capturing nor retaking photos
	 */
	public static void releaseCamera() {
		try {
			if (CameraManager.getInstance() != null) {
				if (CameraManager.getInstance().getCamera() != null) {
					CameraManager.getInstance().getCamera().setPreviewCallback(null);
					try {
						CameraManager.getInstance().stopPreview();
					} catch (Exception e) {}
					try {
						CameraManager.getInstance().close();
					} catch (Exception e) {}
					CameraManager.getInstance().close();
				}
				PVRShell.rollBack();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after onCreate has filled mapModels and chosen currentScreen, because setModelPath
	 * reads both. Native Init must succeed before paths are set; if Init or InitApplication fails,
	 * a RuntimeException ends onCreate.
	 */
	private void initEngine() {
		ApplicationInfo appInfo = getApplication().getApplicationInfo();
		if (PVRShell.Init()) {
			// Native code writes under the app's data folder and reads from its files/ subfolder,
			// which is where the assets are copied below.
			String Rpath = appInfo.dataDir + "/files/";
			/*
			 * Set the native write and read paths
			 */
			PVRShell.SetWritePath(appInfo.dataDir + "/");
			PVRShell.SetReadPath(Rpath);

			File f = null;
			ZipInputStream inputStream = null;
			FileOutputStream outputStream = null;
			BufferedOutputStream bufOut = null;

			try
			{
				/*
				 * Get a ZipInputStream based on a FileInputStream, to extract the compressed data
				 */
				byte[] buffer = new byte[2048];
				// The app's sourceDir is read as a zip archive so that entries under assets/ can
				// be copied out as plain files the native library can open by path.
				FileInputStream inputFileStream = new FileInputStream(appInfo.sourceDir);
				inputStream = new ZipInputStream(new BufferedInputStream(inputFileStream));

				ZipEntry zipEntry;
				while ((zipEntry = inputStream.getNextEntry()) != null)
				{
					String strName = zipEntry.getName();

					/*
					 * Copy only asset files
					 */
					if (strName.startsWith("assets/"))
					{
						/*
						 * Get its relative path including the file name
						 */
						strName = strName.replaceFirst("assets/", Rpath);

						/*
						 * Construct a new File object with the path we determined.
						 * Create the parent directory if the structure doesn't exist.
						 */
						f = new File(strName);
						f.getParentFile().mkdirs();

						/*
						 * Create the file (as it has not been created yet)
						 */
						f.createNewFile();

						/*
						 * Open an output stream to the file we just created
						 */
						outputStream = new FileOutputStream(f);
						bufOut = new BufferedOutputStream(outputStream, buffer.length);
						int n;
						// For a ZipInputStream, read returns -1 at the end of the current entry,
						// so this loop copies exactly one entry.
						while ((n = inputStream.read(buffer, 0, buffer.length)) != -1) {
							bufOut.write(buffer, 0, n);
						}

						/*
						 * Flush and close the output stream, then go to the next entry.
						 */
						bufOut.flush();
						bufOut.close();
					}
				}
				inputStream.close();
				inputFileStream.close();

			}
			catch (IOException ioe) {
				// An IOException stops the copy partway, but initialisation carries on with
				// whatever files were written.
				ioe.printStackTrace();
			}

			/*
			 * Get the screen width & height, store in the PVRShell
			 */
			DisplayMetrics dispMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dispMetrics);
			PVRShell.SetInt(ID_SCREEN_WIDTH, dispMetrics.widthPixels);
			PVRShell.SetInt(ID_SCREEN_HEIGHT, dispMetrics.heightPixels);

			// Paths are under the external MediaVault folder. The screen alpha is passed as the zoom
			// argument, and the first remaining mapModels entry as the texture directory.
			setModelPath(PF + currentScreen.getCaption(), PF + mapModels.elementAt(0), currentScreen.getAlpha(),
					currentScreen.getOriginX(), currentScreen.getOriginY(), currentScreen.getOriginZ(),
					currentScreen.getRotateX(), currentScreen.getRotateY(), currentScreen.getRotateZ());
			if (!PVRShell.InitApplication()) {
				throw new RuntimeException("Failed to initialise application");
			}
		} else {
			throw new RuntimeException("Failed to initialise PVRShell");
		}
	}

	/**
	 * FULL_WAKE_LOCK keeps the screen on while held; onResume creates and acquires its own lock in
	 * the same way.
	 */
	private void acquireWakeLock() {
		PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "cameraActivity");
		wakeLock.acquire();
	}

	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	/**
	 * Stops the preview and releases the camera, ignoring failures.
	 */
	private static void releaseCameraQuietly() {
		try {
			CameraManager.getInstance().stopPreview();
		} catch (Exception e) {}
		try {
			CameraManager.getInstance().close();
		} catch (Exception e) {}
	}

	/**
	 * Always calls releaseCamera first. With showCameraConfig it clears the back stack and goes to
	 * CameraActivity. With showNextWidget it opens the next widget and returns without calling
	 * finish here. Otherwise it returns to the previous screen, to CameraActivity, or, for screen
	 * ids 2 and 4, to homeIntent.
	 */
	final void navigateAway() {
		//stop the camera, which we need to release anyway
		//before arriving to the result page
		releaseCamera();

		if (showCameraConfig) {
			HbStackStore.getInstance(this).clear();
			Intent nextIntent = new Intent(this, CameraActivity.class);
			nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(nextIntent);
		} else {
			if (showNextWidget) {
				//if its not coming from a pager widget, open the next item directly
				if (screenId != 2 && screenId != 3 && screenId != 4) {
					// Looks up nextWidgetId among top-level widgets; if it is not found, nothing
					// is opened and the method still returns.
					int index = AppState.getInstance((Context) this).findWidgetIndex(nextWidgetId);
					if (index != -1) {
						AppState.getInstance((Context) instance).resetState();
						ContentItem itemData = widgetList.getItems().elementAt(index);
						AppState.getInstance((Context) this).openWidget(this, itemData, index, false, getIntent());
					}
					return;
				}
				ContentItem nextItemData = null;
				Intent i = this.getIntent();
				// From a custom menu, the next widget is first searched among the children of the
				// parent widget, and the parent ids are copied back onto this activity's intent
				// for the next screen.
				if (fromCustomMenu) {
					subContentIndex = AppState.getInstance((Context) this).findChildIndex(parentWidgetIndex, nextWidgetId);
					if (subContentIndex != -1) {
						nextItemData = widgetList.getItems().elementAt(parentWidgetIndex).getChildren().elementAt(subContentIndex);
						i.putExtra("PARENT_SCREEN_ID", i.getIntExtra("PARENT_SCREEN_ID", -1));
						i.putExtra("PARENT_WIDGET_INDEX", parentWidgetIndex);
						i.putExtra("currentwidgetid", i.getIntExtra("currentwidgetid", -1));
					}
				}

				// Falls back to the top-level list when the child search found nothing or this is
				// not a custom-menu launch.
				if (subContentIndex == -1) {
					//get the index of the widget to launch
					subContentIndex = AppState.getInstance((Context) this).findWidgetIndex(nextWidgetId);
					if (subContentIndex != -1)
						nextItemData = widgetList.getItems().elementAt(subContentIndex);
				}

				if (subContentIndex != -1) {
					// Marks that a following widget was opened, and passes the parent index and
					// custom-menu flag along with it.
					launchedNext = true;
					AppState.getInstance((Context) this).openWidget(this, nextItemData, parentWidgetIndex, fromCustomMenu, i);
				}
				return;
			}
			if (screenId != 2 && screenId != 4) {
				AppState.getInstance((Context) this);
				// Screen ids other than 2 and 4 go back to the screen AppState recorded, carrying
				// this screen's bookmark and history flags; without a recorded screen the camera
				// activity is reopened with CLEAR_TOP.
				Intent nextIntent = AppState.getPreviousScreenIntent((Context) this);

				if (nextIntent != null) {
					nextIntent.putExtra("FROM_BOOKMARK", fromBookmark);
					nextIntent.putExtra("FROM_HISTORY", fromHistory);
					startActivity(nextIntent);
					finish();
				} else {
					Intent cameraIntent = new Intent(this, CameraActivity.class);
					cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					this.startActivity(cameraIntent);
				}
			} else {
				// homeIntent was built in onCreate and points at PoseDetection with the launch ids
				// and flags.
				startActivity(homeIntent);
			}
		}
		finish();
	}

	public static native void loadBackTexture(String backTextureLocation);

	public static native void makeTransparent();

	public static native void orientationChange(boolean topUp, boolean leftUp, boolean rightUp);

	public static native void rollBack();

	public static native void setModelPath(String modelPath, String textureDirPath, float zoom,
			float posX, float posY, float posZ, float rotX, float rotY, float rotZ);

	public static native void zoomChange(float speed);

	/**
	 * Releases the native view before finishing, so the renderer lets go of its resources before
	 * the activity goes away.
	 */
	public final void releaseViewAndFinish() {
		ReleaseView();
		finish();
	}

	/**
	 * Needs usageCounts to be non-null, so it must run at most once per onCreate. With
	 * {"camera,Chair"=1} and 42 seconds on screen, it sends "[camera,Chair,1]" and 42 to
	 * LogThread, which runs on its own thread.
	 */
	public final void reportUsage() {
		//build structure eg: [text,8]
		int timeSpent				= (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
		Iterator keyIterator		= usageCounts.keySet().iterator();
		Iterator valueIterator		= usageCounts.values().iterator();
		String keyCountPairs		= "";
		// Each key is paired with the value from a second iterator over the same map, and the
		// pairs are concatenated with no separator.
		for (int i = 0; i < usageCounts.size(); i++) {
			String pair				= "[" + (String) keyIterator.next() + "," + valueIterator.next() + "]";
			keyCountPairs			= keyCountPairs + pair;
		}

		this.usageCounts.clear();
		this.usageCounts			= null;
		//new thread to send the report
		new LogThread(this, timeSpent, keyCountPairs).start();
	}

	/**
	 * The web-bridge callbacks in this block are empty here, so calls into them from shared code
	 * have no effect on this screen.
	 */
	@Override
	public void callWebJavaScript(String code, double param, double param2, double param3) {}

	@Override
	public void callWebJavaScript(String code, int method) {}

	@Override
	public void callWebJavaScript(String code, int method, String data) {}

	@Override
	public void callWebJavaScript(String code, int method, String param, String data) {}

	@Override
	public void callWebJavaScript(String code, int method, String param, String data, int method2,
			String param2, String data2) {}

	@Override
	public void callWebJavaScript(String code, String data) {}

	@Override
	public void closeView() {}

	@Override
	public void disableScrolling() {}

	@Override
	public void disableWebZoom() {}

	@Override
	public void enableScrolling() {}

	/**
	 * Runs through runOnUiThread so that response handlers on other threads can hide the bar.
	 */
	@Override
	public void hideProcessingBar() {
		runOnUiThread(new HideProgressRunnable2(this));
	}

	/**
	 * Only sets the tooltip angle and the flag here; unlike the other orientation callbacks, it
	 * leaves the native orientation and the icon set unchanged.
	 */
	@Override
	public void onBottomUp() {
		verticalUp = true;
		tooltip.setRotationAngle(270.0f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the launch extras and selects the content item, then splits its columns and
		// removes missing files. Only if the required files exist does it start the engine and
		// build the layered views; otherwise it shows a toast and finishes.
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activityHolder = this;
		screenId = getIntent().getIntExtra("SCREEN_ID", -1);

		//get window and set fullscreen
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		appContext = this;
		instance = this;
		verticalUp = true;
		isStarted = true;
		resumed = false;
		System.gc();

		Intent launchIntent = getIntent();
		Intent intent = getIntent();
		// Built from the launch intent so that navigateAway can return to PoseDetection with the
		// same widget id and bookmark and history flags.
		Intent nextIntent = new Intent(this, PoseDetection.class);
		nextIntent.putExtra("currentwidgetid", intent.getIntExtra("currentwidgetid", -1));
		nextIntent.putExtra("FROM_BOOKMARK", intent.getBooleanExtra("FROM_BOOKMARK", false));
		nextIntent.putExtra("FROM_HISTORY", intent.getBooleanExtra("FROM_HISTORY", false));
		homeIntent = nextIntent;

		tooltip = new ToolTipTextView(this);
		widgetToLaunch = launchIntent.getIntExtra("indexOfWidget2Launch", -1);
		contentIdIndex = launchIntent.getIntExtra("indexOfContentIdInWidget", -1);
		customIndex = launchIntent.getIntExtra("indexOfCustomWidget2Launch", -1);
		this.prevScreenId = launchIntent.getIntExtra("PREV_SCREEN_ID", -1);
		showCameraConfig = launchIntent.getBooleanExtra("showCameraConfig", false);
		fromCustomMenu = launchIntent.getBooleanExtra("fromCustomMenu", false);
		showNextWidget = launchIntent.getBooleanExtra("showNextWidget", false);
		nextWidgetId = launchIntent.getIntExtra("nextWidgetId", -100);
		fromBookmark = launchIntent.getBooleanExtra("FROM_BOOKMARK", false);
		fromHistory = launchIntent.getBooleanExtra("FROM_HISTORY", false);

		startTime = System.currentTimeMillis();

		screenOffFilter = new IntentFilter();
		screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// widgetList is taken from AppState only when it holds a current result; the item lookups
		// below index into it.
		if (AppState.getInstance(getApplicationContext()).currentResult != null)
			widgetList = AppState.getInstance(getApplicationContext()).currentResult;

		parentWidgetIndex = widgetToLaunch;
		orientationListener = new OrientationSensor();

		// A normal launch uses the widget at widgetToLaunch and its option text as the name; a
		// custom-menu launch uses the child at customIndex under that widget and its tag. In both
		// cases screenKey is the first flag, lowercased and trimmed.
		if (!fromCustomMenu) {
			this.currentScreen = widgetList.getItems().elementAt(parentWidgetIndex);
			screenName = widgetList.getOptions().elementAt(widgetToLaunch);
			screenKey = currentScreen.getFlags().elementAt(0).toString().toLowerCase().trim();
		} else {
			this.currentScreen = widgetList.getItems().elementAt(parentWidgetIndex).getChildren().elementAt(customIndex);
			screenName = currentScreen.getTag();
			screenKey = currentScreen.getFlags().elementAt(0).toString().toLowerCase().trim();
		}

		lastScreen = new String(pendingScreen);

		//set time
		startTime = System.currentTimeMillis();

		modelNames = new Vector<String>();
		mapModels = new Vector<String>();
		modelPointers = new Vector<String>();
		mapPointers = new Vector<String>();
		mapPoints = new Vector<String>();
		blendingOptions = new Vector<String>();
		pointersNames = new Vector<String>();
		mapKeys = new Vector<String>();

		usageCounts = new HashMap<String, Integer>();
		// Each pairs row is walked for the length of its items row: with three columns, columns 0
		// and 1 go to mapPoints and column 2 goes to mapPointers.
		for (int row = 0; row < currentScreen.getItems().size(); row++) {
			String[] thumbnails 	= currentScreen.getItems().elementAt(row);
			String[] thumbnailLinks	= currentScreen.getPairs().elementAt(row);
			for (int col = 0; col < thumbnails.length; col++) {
				if (col == thumbnails.length - 1) {
					mapPointers.add(thumbnailLinks[col]);
				} else {
					mapPoints.add(thumbnailLinks[col]);
				}
			}
		}

		//Get the bodies
		for (int row = 0; row < currentScreen.getLines().size(); row++) {
			String[] titles = currentScreen.getLines().elementAt(row);
			String[] subTitles = currentScreen.getBlocks().elementAt(row);
			for (int col = 0; col < titles.length; col++) {
				if (col == titles.length - 1) {
					modelPointers.add(subTitles[col]);
				} else if (col == titles.length - 2) {
					modelNames.add(subTitles[col]);
				} else {
					mapModels.add(subTitles[col]);
				}
			}
		}
		widgetsReady = true;
		//check if underlying files exist
		FileStore f = new FileStore();

		// Stepping i back after a removal rechecks the same slot, because the next element has
		// shifted into it; without that step, the element after each missing file would be
		// skipped.
		for (int i = 0; i < mapModels.size(); i++) {
			if (!f.externalFileExists(mapModels.elementAt(i))) {
				modelNames.removeElementAt(i);
				mapModels.removeElementAt(i);
				i--;
			}
		}

		for (int i = 0; i < mapPoints.size(); i++) {
			// Entries spelled "camera" in any case mean a live camera background and are kept
			// without a file check.
			if (!mapPoints.elementAt(i).toLowerCase().equals("camera") && !f.externalFileExists(mapPoints.elementAt(i))) {
				mapPointers.removeElementAt(i);
				mapPoints.removeElementAt(i);
				i--;
			}
		}

		for (int i = 0; i < pointersNames.size(); i++) {
			if (!pointersNames.elementAt(i).toLowerCase().equals("camera") && !f.externalFileExists(pointersNames.elementAt(i))) {
				mapKeys.removeElementAt(i);
				pointersNames.removeElementAt(i);
				i--;
			}
		}

		// pointersNames is created empty above and nothing adds to it, so readiness here depends
		// on the caption file existing with at least one model and one background; that also
		// guarantees the mapModels.elementAt(0) read in initEngine.
		if ((f.externalFileExists(currentScreen.getCaption()) && mapModels.size() > 0 && mapPoints.size() > 0) || pointersNames.size() > 1)
			{widgetsReady = true;}
		else {
			widgetsReady = false;
		}

		//if all files have been retrieved, then build the view
		if (widgetsReady) {
			new IntentFilter(Intent.ACTION_SCREEN_ON).addAction(Intent.ACTION_SCREEN_OFF);
			bitmapCache = new Vector<Bitmap>();

			textureCount = (int) currentScreen.getDepth();
			useSurfaceView = true;
			// The zoom values are set before initEngine, and the two locks decide which drag axes
			// onTouchEvent measures.
			startZoomLevel = currentScreen.getAlpha() - 0.5f;
			zoomLevel = currentScreen.getAlpha();
			horizontalLock = currentScreen.isDirty();
			verticalLock = currentScreen.isFinished();
			for (int l = 0; l < currentScreen.getOptions().length; l++) {
				blendingOptions.add(currentScreen.getOptions()[l]);
			}
			widgetName = "camera";
			this.modelName = modelNames.elementAt(0);
			//save the widget name and model name for usage reporting later
			this.usageKey = widgetName + "," + modelName;
			// The map was created empty just above, so this always records a count of 1 for the
			// current widget and model.
			if (!this.usageCounts.containsKey(usageKey))
				this.usageCounts.put(usageKey, 1);

			//get the default display to get screen width and height
			WindowManager wm =
					(WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Stored in the static mWidth and mHeight that every HandleTouch call passes to native
			// code.
			mHeight = display.getHeight();
			mWidth = display.getWidth();

			/**
			 * initialise pvr shell
			 */
			initEngine();

			surfaceReady = false;
			//use surface view to draw
			frame = new FrameLayout(getApplication());
			frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			surfaceView = new SurfaceView(getApplication());

			//add listener on surface view so that a tap on the widget triggers its action
			if (currentScreen.getCode() != null && currentScreen.getCode().trim().length() != 0)
				surfaceView.setOnClickListener(new ActionClickListener(this));
			CameraManager.configure(AppState.getInstance((Context) this).screenWidth, AppState.getInstance((Context) this).screenHeight);

			//inflate the rest of the view which will be on top of the pvr generated view
			inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout renderLayout = (LinearLayout) inflator.inflate(R.layout.rendering, null);
			webView = (WebView) (renderLayout.findViewById(R.id.view));
			mainRenderer = new PVRGLSurfaceView(getApplication());

			// Pages loaded in this WebView call into ScreenNavigator under the name
			// "intaractandroid", so the name must match what those pages use.
			webView.addJavascriptInterface(new ScreenNavigator(this, this), "intaractandroid");
			//add surface views to frame layout
			frame.addView(mainRenderer);
			frame.addView(surfaceView);
			frame.addView(renderLayout);
			//add processing bar view which helps in showing running busy activity
			processingLayout = (LinearLayout) inflator.inflate(R.layout.showprocessing, null);
			processingText = (TextView) processingLayout.findViewById(R.id.process_text);
			processRotateLayout = (RelativeLayout) processingLayout.findViewById(R.id.process_rotate);
			processingLayout.setVisibility(View.INVISIBLE);
			frame.addView(processingLayout);

			//show content view
			setContentView(frame);
			//show the processing bar
			showProcessingBar("Loading...");
			rotateMode = (ImageView) findViewById(R.id.imageView9);
			backgroundChangeButton = (ImageView) findViewById(R.id.imageView6);
			captureScreenButton = (ImageView) findViewById(R.id.imageView7);
			textureChange = (ImageView) findViewById(R.id.imageView10);
			moveMode = (ImageView) findViewById(R.id.imageView8);
			threeDmore = (ImageView) findViewById(R.id.customimage);
			outerLayout = (LinearLayout) findViewById(R.id.webviewin);
			// Icons are cached in the static DrawableCache, so they are decoded once and reused by
			// later instances and by the orientation callbacks. A failure is only printed, so a
			// missing icon does not stop the screen.
			try {
				if (DrawableCache.backgroundChange == null)
					DrawableCache.backgroundChange = getResources().getDrawable(R.drawable.backgroundchange);
				backgroundChangeButton.setBackgroundDrawable(DrawableCache.backgroundChange);
				if (DrawableCache.captureScreen == null)
					DrawableCache.captureScreen = getResources().getDrawable(R.drawable.capturescreen);
				captureScreenButton.setBackgroundDrawable(DrawableCache.captureScreen);
				if (DrawableCache.textureChange == null)
					DrawableCache.textureChange = getResources().getDrawable(R.drawable.texturechange);
				textureChange.setBackgroundDrawable(DrawableCache.textureChange);
				if (DrawableCache.rotate == null)
					DrawableCache.rotate = getResources().getDrawable(R.drawable.rotate);
				rotateMode.setBackgroundDrawable(DrawableCache.rotate);
				if (DrawableCache.move == null)
					DrawableCache.move = getResources().getDrawable(R.drawable.move);
				moveMode.setBackgroundDrawable(DrawableCache.move);
				if (DrawableCache.threeDMore == null)
					DrawableCache.threeDMore = getResources().getDrawable(R.drawable.threedmore);
				threeDmore.setBackgroundDrawable(DrawableCache.threeDMore);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			topImageView = (ImageView) findViewById(R.id.topbanner);
			String tempThumbnail		= currentScreen.getThumbnail();
			String checkThumbnailPath	= tempThumbnail.substring(tempThumbnail.lastIndexOf("/") + 1);
			// The banner is set only when the thumbnail's last path segment is non-empty and its
			// file loads.
			if (checkThumbnailPath != null && !checkThumbnailPath.equals("")) {
				Bitmap bImage = FileStore.loadBitmap(checkThumbnailPath, this);
				if (bImage != null) {
					blendedBitmap = bImage.copy(Bitmap.Config.ARGB_8888, true);
					topImageView.setImageBitmap(blendedBitmap);
				}
			}

			//Now the rest of the ui
			zoomControl = (ZoomControls) findViewById(R.id.zoomControls1);

			// Zoom buttons are active only when the item lists "zoom"; otherwise they stay in the
			// layout but are hidden.
			if (blendingOptions.contains("zoom")) {
				zoomControl.setOnZoomInClickListener(new ZoomInClickListener(this));
				zoomControl.setOnZoomOutClickListener(new ZoomOutClickListener(this));
			} else {
				zoomControl.setVisibility(View.INVISIBLE);
			}
			LinearLayout middleLayout = (LinearLayout) findViewById(R.id.midlayout);
			LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.textureparrent);
			textureIconsLayout = (LinearLayout) findViewById(R.id.texturelayouts);
			LinearLayout rotationLayout = (LinearLayout) findViewById(R.id.imageView4);
			LinearLayout backgroundLayout = (LinearLayout) findViewById(R.id.imageView1);
			LinearLayout captureLayout = (LinearLayout) findViewById(R.id.imageView2);
			LinearLayout textureLayout = (LinearLayout) findViewById(R.id.imageView5);
			LinearLayout moveLayout = (LinearLayout) findViewById(R.id.imageView3);
			LinearLayout customLayout = (LinearLayout) findViewById(R.id.custom);
			bottomLayout = (LinearLayout) findViewById(R.id.controllayout);
			sliderLayout = (LinearLayout) findViewById(R.id.scroll);
			outerx = (LinearLayout) findViewById(R.id.midrenderseek);

			if (blendingOptions != null && blendingOptions.size() > 0) {
				int rotationIndex = 0;
				int freePositionIndex = 0;
				//Get the initial mode of the camera mode toggling.
				for (int i = 0; i < blendingOptions.size(); i++) {
					if (blendingOptions.elementAt(i).toLowerCase().equals("free-position")) {
						freePositionIndex = i;
					}
					if (blendingOptions.elementAt(0).toLowerCase().equals("rotate")) {
						rotationIndex = i;
					}
				}
				if (rotationIndex != 0 || freePositionIndex != 0) {
					if (rotationIndex > freePositionIndex) {
						rotationLayout.setBackgroundResource(R.drawable.renderhilite);
						rotationMode = true;
						translateMode = false;
					} else {
						moveLayout.setBackgroundResource(R.drawable.renderhilite);
						rotationMode = false;
						translateMode = true;
					}
				}
			}

			// Each control is wired only when its option is listed; otherwise its view is removed
			// from the slider so the remaining buttons close up.
			if (blendingOptions.contains("free-position"))
				moveLayout.setOnClickListener(new MoveModeClickListener(this, moveLayout, rotationLayout, backgroundLayout,
						captureLayout, textureLayout, customLayout));
			else
				sliderLayout.removeView(moveLayout);

			if (blendingOptions.contains("background-change"))
				backgroundLayout.setOnClickListener(new BackgroundMenuClickListener(this, scrollLayout, backgroundLayout,
						moveLayout, rotationLayout, captureLayout, textureLayout, customLayout));
			else
				sliderLayout.removeView(backgroundLayout);

			if (blendingOptions.contains("capture-screen"))
				captureLayout.setOnClickListener(new CaptureClickListener(this, captureLayout, moveLayout, rotationLayout,
						backgroundLayout, textureLayout, customLayout));
			else
				sliderLayout.removeView(captureLayout);

			if (blendingOptions.contains("rotate"))
				rotationLayout.setOnClickListener(new RotateClickListener(this, rotationLayout, moveLayout, backgroundLayout,
						captureLayout, textureLayout, customLayout));
			else
				sliderLayout.removeView(rotationLayout);

			if (blendingOptions.contains("texture-change"))
				textureLayout.setOnClickListener(new TextureListClickListener(this, textureLayout, scrollLayout, moveLayout,
						backgroundLayout, captureLayout, rotationLayout, customLayout));
			else
				sliderLayout.removeView(textureLayout);

			if (blendingOptions.contains("custom-menu")) {
				customLayout.setOnClickListener(new MenuToggleListener(this, customLayout, middleLayout, moveLayout,
						rotationLayout, backgroundLayout, captureLayout, textureLayout, f));
			} else {
				sliderLayout.removeView(customLayout);
			}
			// A single blank option means no controls at all, so the bottom bar's background is
			// removed as well.
			if (blendingOptions.size() == 1 && blendingOptions.elementAt(0).trim().length() == 0) {
				bottomLayout.setBackgroundDrawable(null);
			}

			LinearLayout backLayout = (LinearLayout) findViewById(R.id.backrender);
			closeView = (ImageView) findViewById(R.id.imageclose);
			backLayout.setOnClickListener(new CloseRenderListener(this));
			// A single background whose name contains ".pvr" is drawn by native code as a texture,
			// so the camera surface is not used and onResume skips opening the camera.
			if (mapPoints.size() == 1 && mapPoints.elementAt(0).toLowerCase().contains(".pvr")) {
				useSurfaceView = false;
				backTextureLoaded = true;
				loadBackTexture(PF + mapPoints.elementAt(0));
			}

			// The renderer is set last, after the engine and the views it draws into are ready.
			mainRenderer.setRenderer(new ScreenshotRenderer(this));
		} else {
			showToastMessage("Problem In downloading Required files Cant Continue With 3D View");
			finish();
		}

		// Runs on both branches, so the loading bar is hidden whether or not the view was built.
		hideProcessingBar();
	}

	@Override
	protected void onDestroy() {
		//clear bitmap Cache
		if (widgetsReady && bitmapCache != null && bitmapCache.size() > 0) {
			for (int i = 0; i < bitmapCache.size(); i++) {
				Bitmap textureBitmap = bitmapCache.elementAt(i);
				textureBitmap.recycle();
			}
			bitmapCache.removeAllElements();
			bitmapCache = null;
		}
		try {
			if (blendingOptions != null) {
				blendingOptions.removeAllElements();
				blendingOptions = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (modelNames != null) {
				modelNames.removeAllElements();
				modelNames = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (mapPointers != null) {
				mapPointers.removeAllElements();
				mapPointers = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (mapPoints != null) {
				mapPoints.removeAllElements();
				mapPoints = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (pointersNames != null) {
				pointersNames.removeAllElements();
				pointersNames = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (mapKeys != null) {
				mapKeys.removeAllElements();
				mapKeys = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Any failure while recycling the view tree is ignored so that super.onDestroy still
			// runs.
			ViewRecycler.recycle(frame);
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Usage is reported and finishing is set before navigateAway, so the onPause that follows
		// does not navigate again; the key is then still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			reportUsage();
			finishing = true;
			navigateAway();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLeftUp() {
		tooltip.setRotationAngle(180.0f);

		final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.webcontent);

		// The animation turns from 0 to 0 degrees with fillAfter, so the layout keeps its current
		// angle.
		RotateAnimation mTurn3D = new RotateAnimation(0.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mTurn3D.setFillAfter(true);
		frameLayout.setLayoutAnimation(new LayoutAnimationController(mTurn3D, 0.0f));
		// In this handler native code gets the third flag and the "R" icon set is used; onRightUp
		// sends the second flag with the "L" set.
		orientationChange(false, false, true);

		if (DrawableCache.backgroundChangeR == null)
			DrawableCache.backgroundChangeR = getResources().getDrawable(R.drawable.backgroundchanger);
		backgroundChangeButton.setBackgroundDrawable(DrawableCache.backgroundChangeR);
		if (DrawableCache.captureScreenR == null)
			DrawableCache.captureScreenR = getResources().getDrawable(R.drawable.capturescreenr);
		captureScreenButton.setBackgroundDrawable(DrawableCache.captureScreenR);
		if (DrawableCache.textureChangeR == null)
			DrawableCache.textureChangeR = getResources().getDrawable(R.drawable.texturechanger);
		textureChange.setBackgroundDrawable(DrawableCache.textureChangeR);
		if (DrawableCache.rotateR == null)
			DrawableCache.rotateR = getResources().getDrawable(R.drawable.rotater);
		rotateMode.setBackgroundDrawable(DrawableCache.rotateR);
		if (DrawableCache.moveR == null)
			DrawableCache.moveR = getResources().getDrawable(R.drawable.mover);
		moveMode.setBackgroundDrawable(DrawableCache.moveR);
		if (DrawableCache.threeDMoreR == null)
			DrawableCache.threeDMoreR = getResources().getDrawable(R.drawable.threedmorer);
		threeDmore.setBackgroundDrawable(DrawableCache.threeDMoreR);

		frameLayout.refreshDrawableState();
		bottomLayout.refreshDrawableState();

		// These flags record the current pose, and exactly one of the three is true after each of
		// the left, right and top handlers.
		verticalUp = false;
		verticalLeft = true;
		verticalRight = false;
	}

	@Override
	public void onOrientationChanged(float pitch, float roll, float azimuth) {}

	@Override
	protected void onPause() {
		super.onPause();
		// The lock is released on every pause, and onResume acquires a fresh one.
		if (wakeLock != null) {
			wakeLock.release();
		}

		if (widgetsReady)
			mainRenderer.onPause();

		// Any pause not started by the back key leaves this screen through navigateAway, so the
		// viewer does not survive going to the background.
		if (!finishing)
			navigateAway();
	}

	@Override
	protected void onResume() {
		super.onResume();

		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "cameraActivity");
		wakeLock.acquire();

		// Without a sensor, or once onStop has cleared orientationListener, native code is set to
		// the same pose that onRightUp sends.
		if (orientationListener != null) {
			if (orientationListener.hasOrientationSensor(this))
				orientationListener.startListening(this, this);
			else {
				orientationChange(false, true, false);
			}
		} else
			orientationChange(false, true, false);

		if (useSurfaceView) {
			SurfaceHolder holder = surfaceView.getHolder();
			// If the surface already exists, the camera opens now; otherwise surfaceCreated opens
			// it once the holder reports the surface. PUSH_BUFFERS is the surface type older
			// Android versions need for a camera preview.
			if (surfaceReady) {
				openCamera(holder);
			} else {
				holder.addCallback(this);
				holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
		}
		mainRenderer.onResume();
		resumed = true;
	}

	@Override
	public void onRightUp() {
		// Same steps as onLeftUp, but with a tooltip angle of 0, the second native flag and the
		// "L" icon set.
		tooltip.setRotationAngle(0.0f);

		final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.webcontent);

		RotateAnimation mTurn3D = new RotateAnimation(0.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mTurn3D.setFillAfter(true);
		frameLayout.setLayoutAnimation(new LayoutAnimationController(mTurn3D, 0.0f));
		orientationChange(false, true, false);

		if (DrawableCache.backgroundChangeL == null)
			DrawableCache.backgroundChangeL = getResources().getDrawable(R.drawable.backgroundchangel);
		backgroundChangeButton.setBackgroundDrawable(DrawableCache.backgroundChangeL);
		if (DrawableCache.captureScreenL == null)
			DrawableCache.captureScreenL = getResources().getDrawable(R.drawable.capturescreenl);
		captureScreenButton.setBackgroundDrawable(DrawableCache.captureScreenL);
		if (DrawableCache.textureChangeL == null)
			DrawableCache.textureChangeL = getResources().getDrawable(R.drawable.texturechangel);
		textureChange.setBackgroundDrawable(DrawableCache.textureChangeL);
		if (DrawableCache.rotateL == null)
			DrawableCache.rotateL = getResources().getDrawable(R.drawable.rotatel);
		rotateMode.setBackgroundDrawable(DrawableCache.rotateL);
		if (DrawableCache.moveL == null)
			DrawableCache.moveL = getResources().getDrawable(R.drawable.movel);
		moveMode.setBackgroundDrawable(DrawableCache.moveL);
		if (DrawableCache.threeDMoreL == null)
			DrawableCache.threeDMoreL = getResources().getDrawable(R.drawable.threedmorel);
		threeDmore.setBackgroundDrawable(DrawableCache.threeDMoreL);

		frameLayout.refreshDrawableState();
		bottomLayout.refreshDrawableState();

		verticalUp = false;
		verticalRight = true;
		verticalLeft = false;
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The listener is set to null once stopped, and only onCreate creates it, so later resumes
		// of this instance use the fixed default orientation.
		if (orientationListener != null) {
			if (orientationListener.isListening()) {
				orientationListener.stop();
			}
			orientationListener = null;
		}
	}

	@Override
	public void onTopUp() {
		// Restores the default icon set, the one onCreate applies, and tells native code the top
		// is up; unlike the side handlers, it checks the frame layout for null before setting its
		// animation.
		tooltip.setRotationAngle(-90f);

		final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.webcontent);

		RotateAnimation mTurn3D = new RotateAnimation(0.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mTurn3D.setFillAfter(true);
		LayoutAnimationController controller	= new LayoutAnimationController(mTurn3D, 0.0f);

		if (frameLayout != null)
			frameLayout.setLayoutAnimation(controller);
		orientationChange(true, false, false);

		if (DrawableCache.backgroundChange == null)
			DrawableCache.backgroundChange = getResources().getDrawable(R.drawable.backgroundchange);
		backgroundChangeButton.setBackgroundDrawable(DrawableCache.backgroundChange);
		if (DrawableCache.captureScreen == null)
			DrawableCache.captureScreen = getResources().getDrawable(R.drawable.capturescreen);
		captureScreenButton.setBackgroundDrawable(DrawableCache.captureScreen);
		if (DrawableCache.textureChange == null)
			DrawableCache.textureChange = getResources().getDrawable(R.drawable.texturechange);
		textureChange.setBackgroundDrawable(DrawableCache.textureChange);
		if (DrawableCache.rotate == null)
			DrawableCache.rotate = getResources().getDrawable(R.drawable.rotate);
		rotateMode.setBackgroundDrawable(DrawableCache.rotate);
		if (DrawableCache.move == null)
			DrawableCache.move = getResources().getDrawable(R.drawable.move);
		moveMode.setBackgroundDrawable(DrawableCache.move);
		if (DrawableCache.threeDMore == null)
			DrawableCache.threeDMore = getResources().getDrawable(R.drawable.threedmore);
		threeDmore.setBackgroundDrawable(DrawableCache.threeDMore);

		frameLayout.refreshDrawableState();
		bottomLayout.refreshDrawableState();

		verticalUp = true;
		verticalLeft = false;
		verticalRight = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float newPointDelta = 9999.0f;

		// The masked action is used below because the raw action can carry a pointer index.
		int index = event.getAction() & MotionEvent.ACTION_MASK;

		// Any touch hides the texture icon strip if it is showing.
		if (textureIconsLayout != null && textureIconsLayout.getVisibility() == View.VISIBLE) {
			textureIconsLayout.setVisibility(View.INVISIBLE);
		}
		switch (index) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				inMove = true;
				break;

			case MotionEvent.ACTION_UP:
				inMove = false;
				break;

			default:
				break;
		}

		// Deltas are measured against the last event, and the last position is updated each time,
		// so each call sends the step since the previous event rather than since ACTION_DOWN.
		if (rotationMode && inMove) {
			String verticalDirection = "";
			// The locks are handled through the starting deltas. verticalLock skips horizontal
			// measuring, and 0 against a vertical delta or 9999 makes vertical win. horizontalLock
			// starts the horizontal value at 9999 and the vertical at 0, so horizontal wins. With
			// both locks, 9999 against 9999 picks the empty horizontal direction.
			float oldPointDelta = horizontalLock ? 9999.0f : 0.0f;
			if (!verticalLock)
				newPointDelta = 0.0f;

			String horizontalDirection;
			if (!verticalLock) {
				if (event.getX() > lastTouchX) {
					oldPointDelta = event.getX() - lastTouchX;
					horizontalDirection = "right";
					lastTouchX = event.getX();
				} else if (event.getX() < lastTouchX) {
					oldPointDelta = lastTouchX - event.getX();
					horizontalDirection = "left";
					lastTouchX = event.getX();
				} else {
					horizontalDirection = "";
				}
			} else {
				horizontalDirection = "";
			}

			if (!horizontalLock) {
				if (event.getY() > lastTouchY) {
					newPointDelta = event.getY() - lastTouchY;
					verticalDirection = "down";
					lastTouchY = event.getY();
				} else if (event.getY() < lastTouchY) {
					newPointDelta = lastTouchY - event.getY();
					verticalDirection = "up";
					lastTouchY = event.getY();
				}
			}

			// use the direction with the larger movement
			String directionString = !(oldPointDelta < newPointDelta) ? horizontalDirection : verticalDirection;
			// The move flag is true only for ACTION_MOVE, so ACTION_DOWN reaches native code with
			// false; ACTION_UP clears inMove first and is not sent.
			HandleTouch(mWidth, mHeight, event.getX(), event.getY(), directionString, event.getAction() == MotionEvent.ACTION_MOVE);
		}
		if (translateMode && inMove) {
			HandleTouch(mWidth, mHeight, event.getX(), event.getY(), "translate", event.getAction() == MotionEvent.ACTION_MOVE);
		}

		// Returning true consumes every touch so that the gesture keeps arriving here.
		return true;
	}

	/**
	 * A null reply, "Network Error." or an HTML page is treated as a network failure. Any key
	 * not listed below leads to the no-result screen.
	 */
	@Override
	public void processResponse(String response, int key) {
		if (response != null && !response.trim().equalsIgnoreCase("Network Error.") && !response.trim().regionMatches(true, 0, "<html", 0, 5)) {

			switch (key) {

			// search query response
			case 15:

				// "NO RESULT FOUND" and replies containing "<err>" both lead to the no-result
				// screen; for "<err>" the reference_id tag is stored in AppConfig first.
				if (!response.trim().equalsIgnoreCase("NO RESULT FOUND")) {
					if (response.trim().indexOf("<err>") == -1) {
						// When the search was started from a widget, the current result is stamped
						// with the launch indices and pushed onto HbStackStore before
						// ResultActions takes the new reply.
						if (isWidgetAsResult) {
							isWidgetAsResult = false;
							widgetList.markShared();
							widgetList.setPageIndex(contentIdIndex);
							widgetList.setTotalPages(customIndex);
							widgetList.setRank(widgetToLaunch);
							//push old content in stack
							HbStackStore.getInstance(this).push(widgetList);
						}
						ResultActions.getInstance().handleResult(this, response);

					} else {
						XmlParser xml = new XmlParser();
						String referenceId = xml.getTagValue(response, "reference_id");
						AppConfig.getInstance().referenceId = referenceId;

						Intent nextIntent = new Intent(this, Noresultfound.class);
						nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// The camera is released before each switch to the no-result screen,
						// because finish alone does not close it here.
						releaseCamera();
						this.startActivity(nextIntent);
						finish();
					}
				} else {
					//send noresultfound
					Intent nextIntent = new Intent(this, Noresultfound.class);
					nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					releaseCamera();
					this.startActivity(nextIntent);
					finish();
				}
				break;

			// widget download response
			case 13:
				//pass control to app state executor
				AppState.getInstance((Context) this).handleResponse(response, key, this, keyword);
				break;

			// express web api response
			case 58:
				// The trimmed reply goes to WebapiWidget, and the loading bar is hidden since no
				// screen change follows here.
				new WebapiWidget(this).launchWidgetWebAPI(response.trim());
				hideProcessingBar();
				break;

			default: {
				Intent nextIntent = new Intent(this, Noresultfound.class);
				nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				releaseCamera();
				this.startActivity(nextIntent);
				finish();
			}
			}
		} else {
			showToastMessage("Network Error.");
			hideProcessingBar();
		}
	}

	@Override
	public void setActivityOrientation(int orientation) {}

	@Override
	public void showCustomToastMessage(String message) {}

	@Override
	public void showProcessingBar(String rsText) {
		// Posted to the UI thread so it can be called from any thread; UpdateProgressRunnable
		// receives the text to show.
		runOnUiThread(new UpdateProgressRunnable(this, rsText));
	}

	@Override
	public void showToastMessage(String message) {
		runOnUiThread(new ShowToastRunnable2(this, message));
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// surfaceReady keeps the camera from being opened twice for the same surface, since
		// onResume can also open it once the surface exists.
		if (!surfaceReady) {
			surfaceReady = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next surfaceCreated or onResume reopen the camera; stop and
		// close are each tried separately and failures ignored, as the surface is already going
		// away.
		surfaceReady = false;
		try {
			CameraManager.getInstance().stopPreview();
		} catch (Exception e) {}
		try {
			CameraManager.getInstance().close();
		} catch (Exception e) {}
	}
}
