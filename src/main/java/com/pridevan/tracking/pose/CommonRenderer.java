/*
 * Renders the AR view on the GL thread. Each frame either draws a 3D scene through the native
 * TrackingJNIHandler or, for video and web content, asks the native side whether the target image
 * is detected and shows, hides, plays or pauses Android views on the PoseDetection activity. Two
 * background tasks download a model archive or cached web assets and then set flags
 * (loadDifferentModel, _isModelDownloadCompleted, isCachedWebDownloadComplete) that the next
 * onDrawFrame acts on. GLSurfaceView calls onSurfaceCreated first, which reads the track and
 * default-view settings, then onSurfaceChanged, which records the size and starts 3D tracking
 * once, and then onDrawFrame for each frame. Screenshots read pixels on the GL thread and are
 * converted, saved and announced on a worker thread.
 */
package com.pridevan.tracking.pose;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.camera.util.FileStore;
import com.qualcomm.QCAR.QCAR;
import com.pridevan.sandesh.R;
import com.pridevan.util.HttpManager;
import com.pridevan.util.XmlParser;
import com.pridevan.util.jni.TrackingJNIHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CommonRenderer implements GLSurfaceView.Renderer {

	Context appContext;
	public Square square;
	/**
	 * Overwritten with the native fetchTrackableId result on every getShowModelFlag call.
	 */
	public static String trackerId = "";
	public String sio2Scenepath = null;

	/**
	 * When false, onDrawFrame's 3D branch still finishes a pending model load but returns before
	 * rendering.
	 */
	public boolean mIsActive = false;

	PoseDetection poseActivity = null;

	/**
	 * Becomes true on the first frame the target is detected. A model load and
	 * CloseSubScreenMinimized clear it, so the next content starts as not yet seen. It decides
	 * whether the default view and tooltip show after the target is lost.
	 */
	private boolean alreadyDetected = false;

	/**
	 * Recomputed by getShowModelFlag before it is used in each frame.
	 */
	private boolean showModelFlag = false;

	/**
	 * Parsed from defaultNodeVal in onSurfaceCreated and passed to native initTracking and
	 * renderSio2Video when track is 1.
	 */
	private int showDefaultView = 0;

	/**
	 * True unless trackNodeVal is "0"; it decides whether the tooltip may show when the target is
	 * lost.
	 */
	private boolean track = false;

	public String apkFilePath;

	String savedFileDir = "";
	public String preveiousTackerId = "";
	/**
	 * An empty value lets any detected trackable show the model. After a model load it holds the
	 * objects XML's trackable_name.
	 */
	public static String _trackableForCurrentModel = "";
	/**
	 * Set together with _isModelDownloadCompleted by DifferentModelLoader.onPostExecute.
	 * onDrawFrame clears it once the new scene is set up.
	 */
	public boolean loadDifferentModel = false;
	public String sio2AnimateXmlPath = null;

	/**
	 * Filled on the loader's background thread by getInfoFromXml. onDrawFrame passes the four
	 * strings to ParseXml once and then clears them.
	 */
	public String md5XmlString = null;
	public String videoXmlString = null;
	public String objectXmlString = null;
	public String physicsXmlString = null;

	private int height = 0;
	private int width = 0;

	boolean _isModelDownloadCompleted = false;

	/**
	 * Set only when a model download fails without having been cancelled.
	 */
	public boolean downloadFailed = false;

	/**
	 * The background work of both AsyncTasks holds this lock, so a web download and a model
	 * download wait for each other.
	 */
	Object mShutdownLock = new Object();
	/**
	 * '\0' until initTracking has run. onSurfaceChanged checks it so that another surface change
	 * does not start tracking a second time.
	 */
	public char init_once = '\0';

	boolean isFrameDetected = true;
	
	/**
	 * False while ChangeCachedWeb runs. In non-3D mode, frames for "web_cached" content return
	 * early until it is true again.
	 */
	public boolean isCachedWebDownloadComplete = true;

	/**
	 * glReadPixels writes into tmp through this wrapper, and the screenshot thread then reads tmp.
	 */
	Buffer screenshotBuffer = null;
	int tmp[] = new int[0];
	/**
	 * Capture of the activity's view frame, overlaid on the GL pixels for non-3D screenshots.
	 */
	Bitmap videoScreenshot = null;

	/**
	 * The bookmark bitmap is only attached here. It becomes a GL texture in onSurfaceCreated, once
	 * a GL context exists.
	 */
	public CommonRenderer(Context context) {
		appContext = context;
		square = new Square(false);
		square.bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.addbookmark);
	}

	/**
	 * Returns true when a usable model directory exists or an archive was downloaded and
	 * extracted. It also sets sio2Scenepath and sio2AnimateXmlPath as directory paths ending in
	 * "/".
	 */
	public boolean download3dOverlayModelFormUrl(String threeDUrl) {
		boolean isExtracted = false;
		if (poseActivity == null) {
			poseActivity = PoseDetection.getDetectActivity();
		}
		if (threeDUrl != null) {
			int fileSizeFromUrl = 0;
			// For a URL ending in "/robot.tar.gz", fileName is "robot.tar.gz" and the directory is
			// "robot", the text before the first dot.
			String fileName = threeDUrl.substring(threeDUrl.lastIndexOf('/') + 1);
			String extractedDirectoryName = fileName.substring(0, fileName.indexOf('.'));
			String appDirectoryPath = poseActivity.getFilesDir().getAbsolutePath();
			String modelFileDirectory;
			new FileStore();
			modelFileDirectory = appDirectoryPath + "/" + extractedDirectoryName;
			File file = new File(modelFileDirectory);
			// An earlier extraction is reused. A file named Scene.sio2 marks the scene directory,
			// and any .xml file marks the XML directory (the same folder).
			if (file.exists() && file.isDirectory()) {
				File[] files = file.listFiles();
				for (int j = 0; j < files.length; j++) {
					if (files[j].getAbsolutePath().contains("Scene.sio2")) {
						sio2Scenepath = file.getAbsolutePath() + "/";
					} else if (files[j].getAbsolutePath().contains(".xml")) {
						sio2AnimateXmlPath = file.getAbsolutePath() + "/";
					}
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// A download happens only when no scene was found. initializeAllDatatoNull, run first
			// by DifferentModelLoader, makes sure an older model's path does not skip it.
			if (sio2Scenepath == null) {
				fileSizeFromUrl = HttpManager.getInstance().downloadToInternal(threeDUrl, fileName, poseActivity, 79);
				System.gc();
				File tmpFile = new File(appDirectoryPath + "/" + fileName);
				// The archive is extracted only if the saved file's length equals the size
				// downloadToInternal returned. Otherwise the download is deleted and the result
				// stays false.
				if (tmpFile.length() == fileSizeFromUrl) {
					try {
						FileStore.extractTarGz(appDirectoryPath, appDirectoryPath + "/" + fileName);
						// The extracted folder is scanned again with the same rules as the
						// cached-folder case above.
						File f1 = new File(appDirectoryPath + "/" + extractedDirectoryName);
						if (f1.exists() && f1.isDirectory()) {
							File[] fileList1 = f1.listFiles();
							for (int j = 0; j < fileList1.length; j++) {
								if (fileList1[j].getAbsolutePath().contains("Scene.sio2")) {
									sio2Scenepath = f1.getAbsolutePath() + "/";
								} else if (fileList1[j].getAbsolutePath().contains(".xml")) {
									sio2AnimateXmlPath = f1.getAbsolutePath() + "/";
								}
							}
						}
						if (sio2Scenepath != null && sio2Scenepath.trim().length() != 0) {
							isExtracted = true;
						} else {
							isExtracted = true;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						poseActivity.deleteDownloadZip();
					}
				} else {
					poseActivity.deleteDownloadZip();
				}
			} else {
				// The scene was already on disk, so the model is ready without any network access.
				isExtracted = true;
			}
		}
		return isExtracted;
	}

	/**
	 * Reads four fixed file names from the XML directory, so sio2AnimateXmlPath must be set first.
	 * A missing file yields "" for that string.
	 */
	public void getInfoFromXml() {
		try {
			md5XmlString = getStringFromXml(sio2AnimateXmlPath + "md5info.xml");
			videoXmlString = getStringFromXml(sio2AnimateXmlPath + "sio2_video_info.xml");
			objectXmlString = getStringFromXml(sio2AnimateXmlPath + "sio2_objects_info.xml");
			physicsXmlString = getStringFromXml(sio2AnimateXmlPath + "physics_picking.xml");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the model when no trackable is expected. If one is expected, it shows only when the
	 * detected id equals it, ignoring case: expected "Poster" with detected "poster" gives true,
	 * with detected "Flyer" false, and with nothing detected false.
	 */
	public void getShowModelFlag() {
		showModelFlag = false;
		trackerId = TrackingJNIHandler.getInstance().fetchTrackableId();
		if (_trackableForCurrentModel != null && _trackableForCurrentModel.length() != 0) { // trackable
																							// name
																							// from
																							// xml
			if (trackerId != null && trackerId.length() > 0) {
				if (_trackableForCurrentModel != null && _trackableForCurrentModel.length() > 0
						&& !_trackableForCurrentModel.equalsIgnoreCase(trackerId)) { // comparing
																						// with
																						// trackable
																						// name
																						// and
																						// detected
																						// trackable
																						// name
					showModelFlag = false;
				} else {
					showModelFlag = true;
				}
			} else {
				showModelFlag = false;
			}
		} else {
			showModelFlag = true;
		}
	}

	/**
	 * Joins the lines without separators, so the result is a single line. A missing file or a read
	 * error returns "".
	 */
	public String getStringFromXml(String path) {
		StringBuilder stringbuilder = new StringBuilder();
		try {
			File file = new File(path);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
				String str = new String();
				while ((str = reader.readLine()) != null) {
					stringbuilder.append(str);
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
		return stringbuilder.toString();
	}

	/** Plays or stops audio. */
	public void handleAudio() {
		// Called only from the non-3D path, and only when the activity's playAudio is set.
		if (isFrameDetected) {
			poseActivity.playAudio();
		} else {
			poseActivity.stopAudio();
		}
	}

	/** Shows or Hides Default View Attached With a Node. */
	public void handleDefaultView() {
		// When the target is lost, the default view appears only if the target was seen before or
		// defaultNodeVal is "1". Otherwise it is left as it is.
		if (isFrameDetected) {
			poseActivity.hideDefaultView();
		} else if (alreadyDetected || poseActivity.defaultNodeVal.equalsIgnoreCase("1")) {
			poseActivity.showDefaultView();
		}
	}

	/**
	 * Clearing sio2Scenepath makes the next download3dOverlayModelFormUrl look for the new model
	 * instead of reusing the previous one's paths.
	 */
	public void initializeAllDatatoNull() {
		md5XmlString = null;
		videoXmlString = null;
		objectXmlString = null;
		physicsXmlString = null;
		sio2AnimateXmlPath = null;
		sio2Scenepath = null;
	}

	/**
	 * Called on the GL thread for every frame. The 3D branch renders natively; the other branch
	 * only draws the camera video and then changes Android views based on detection.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		if (PoseDetection.is3D) { // for different 3d model
			try {
				// The swap to a new model happens here, on the GL thread, only after
				// DifferentModelLoader has set both flags.
				if (loadDifferentModel) {
					if (_isModelDownloadCompleted) {
						// isPreviousScreen3d comes from CloseSubScreenMinimized; the old native
						// scene is closed only if one was showing.
						if (poseActivity.isPreviousScreen3d) {
							TrackingJNIHandler.getInstance().CloseSio2();
						}
						if (poseActivity == null) {
							poseActivity = PoseDetection.getDetectActivity();
						}
						if (poseActivity != null) {
							// XML is parsed only when the model came with an XML directory.
							// Clearing the strings afterwards keeps a later load from passing them
							// again.
							if (sio2AnimateXmlPath != null && sio2AnimateXmlPath.trim().length() != 0) {
								TrackingJNIHandler.getInstance().ParseXml(md5XmlString, videoXmlString, objectXmlString,
										physicsXmlString);
								md5XmlString = null;
								videoXmlString = null;
								objectXmlString = null;
								physicsXmlString = null;
							}
							// When tracking is off (track not 1), the default view flag is forced
							// to 1.
							if (poseActivity.track == 1) {
								TrackingJNIHandler.getInstance().initTracking(apkFilePath, width, height, sio2Scenepath,
										showDefaultView);
							} else {
								TrackingJNIHandler.getInstance().initTracking(apkFilePath, width, height, sio2Scenepath,
										1);
							}
							init_once = '\1';
						}
						// After the load, the new model starts as undetected and the processing
						// bar and other AR views are hidden.
						preveiousTackerId = trackerId;
						poseActivity.hideProcessingBar();
						loadDifferentModel = false;
						alreadyDetected = false;
						poseActivity.hideARViews();
					}
				}
				// Runs on every 3D frame, whether or not a model was just loaded.
				getShowModelFlag();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The activity may still be missing at this point, so it is fetched again before the
			// render call.
			if (!mIsActive)
				return;
			if (poseActivity == null) {
				poseActivity = PoseDetection.getDetectActivity();
			}

			// renderSio2Video returns whether the target is in view this frame. Untracked mode
			// passes default view 1 and alreadyDetected true, so content shows without detection.
			if (poseActivity.track == 1) {
				isFrameDetected = TrackingJNIHandler.getInstance().renderSio2Video(track, showDefaultView,
						alreadyDetected, showModelFlag, poseActivity.mSio2Objects, poseActivity.mSio2TextureName,
						poseActivity.mSio2MaterialName, poseActivity.mSio2ObjectType);
			} else {
				isFrameDetected = TrackingJNIHandler.getInstance().renderSio2Video(track, 1, true, showModelFlag,
						poseActivity.mSio2Objects, poseActivity.mSio2TextureName, poseActivity.mSio2MaterialName,
						poseActivity.mSio2ObjectType);
			}

			// Remember that the target has been seen at least once
			if (isFrameDetected && !alreadyDetected) {
				alreadyDetected = true;
			}

			// A lost target brings back the tooltip only when tracking is enabled.
			if (isFrameDetected) {
				PoseDetection.getDetectActivity().hideToolTipView();
			} else {
				if (track) {
					PoseDetection.getDetectActivity().showToolTipView();
				}
			}

			// A Java default view is handled only when the default content is not a 3D model. A 3D
			// default is drawn natively through showDefaultView.
			if (!poseActivity.defaultNodeVal.equalsIgnoreCase("0") && !poseActivity.defaultContentType.contains("3d-model")) {
				handleDefaultView();
			}

			// The capture comes after rendering in the same frame, so glReadPixels reads the
			// finished frame.
			if (PoseDetection.captureScreen) {
				takeScreenShot(gl);
			}

		} else {
			// A sub screen's content type overrides the activity's own.
			String currentContentType;
			if (poseActivity.currentSubScreen == null) {
				currentContentType = poseActivity.contentType;
			} else {
				currentContentType = poseActivity.currentSubScreen.getContentType();
			}
			// While the content type is changing, the frame does nothing at all, not even drawing
			// the camera video.
			if (poseActivity.changingContentType) {
				/* Waiting for Screen Content Type to set. */
			} else {
				// Cached web content draws nothing until ChangeCachedWeb reports success.
				if (currentContentType.equalsIgnoreCase("web_cached") && !isCachedWebDownloadComplete) {
					return;
				}
				getShowModelFlag();
				// Detection counts only when the detected trackable also matches the model's
				// expected trackable.
				isFrameDetected = showModelFlag && TrackingJNIHandler.getInstance().isImageDetected();

				// && binds tighter than ||, so this reads (detected and not yet seen) or
				// startVideoDirectly or showWebViewDirectly.
				if (isFrameDetected && !alreadyDetected || poseActivity.startVideoDirectly || poseActivity.showWebViewDirectly) {

					alreadyDetected = true;
				}

				// The camera video is drawn and the frame ended on every frame, before any view
				// changes.
				TrackingJNIHandler.getInstance().drawVideo();
				TrackingJNIHandler.getInstance().endCurrentFrame();

				// With tracking off, video or web content is shown regardless of detection.
				if (poseActivity.track == 0) {
					poseActivity.hideToolTipView();
					if (currentContentType.contains("video")) {
						poseActivity.hideView(poseActivity.mWebView);
						poseActivity.playVideo();
					} else if (currentContentType.contains("web")) {
						poseActivity.hideView(poseActivity.mVideoView);
						poseActivity.displayView(poseActivity.mWebView);
						poseActivity.displayingWebView = true;
					}
				} else {
					// The direct-start flags take precedence over detection.
					if (poseActivity.startVideoDirectly && currentContentType.contains("video")) {
						PoseDetection.getDetectActivity().hideToolTipView();
						if (poseActivity.mWebView != null) {
							poseActivity.hideView(poseActivity.mWebView);
						}
						poseActivity.playVideo();
					} else if (poseActivity.showWebViewDirectly && currentContentType.contains("web")) {
						poseActivity.hideView(poseActivity.mVideoView);
						poseActivity.displayView(poseActivity.mWebView);
						PoseDetection.getDetectActivity().hideToolTipView();
						poseActivity.displayingWebView = true;
					} else {
						if (isFrameDetected) {
							PoseDetection.getDetectActivity().hideToolTipView();
							if (currentContentType.contains("video")) {
								poseActivity.playVideo();
							} else if (currentContentType.contains("web")) {
								poseActivity.displayView(poseActivity.mWebView);
								poseActivity.displayingWebView = true;
							}
						} else {
							// The tooltip returns if trackNodeVal is "1" or the target was never
							// seen. Only trackNodeVal "1" pauses the video or hides the web view;
							// otherwise web content stays up once it has been seen.
							if (poseActivity.trackNodeVal.equalsIgnoreCase("1") || !alreadyDetected) {
								PoseDetection.getDetectActivity().showToolTipView();
							}
							if (currentContentType.contains("video")) {
								if (poseActivity.trackNodeVal.equalsIgnoreCase("1")) {
									poseActivity.pauseVideo();
								}
							} else if (currentContentType.contains("web")) {
								poseActivity.hideProcessingBar();
								if (poseActivity.trackNodeVal.equalsIgnoreCase("1")) {
									poseActivity.hideView(poseActivity.mWebView);
									poseActivity.displayingWebView = false;
								} else if (alreadyDetected) {
									if (!poseActivity.displayingWebView) {
										poseActivity.displayingWebView = true;
									}
								}
							}
						}

						// Default view and audio are updated only in the detection-driven branch,
						// not when content was started directly.
						if (!poseActivity.defaultNodeVal.equalsIgnoreCase("0")) {
							handleDefaultView();
						}

						if (poseActivity.playAudio) {
							handleAudio();
						}
					}
				}
				if (PoseDetection.captureScreen) {
					takeScreenShot(gl);
				}
			}
		}

	}

	/**
	 * Stores the size for later initTracking calls in onDrawFrame. On the first surface in 3D mode
	 * it hands the activity's XML strings and default view to native code and starts tracking.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		TrackingJNIHandler.getInstance().updateRendering(width, height);
		QCAR.onSurfaceChanged(width, height);
		try {
			if (poseActivity == null) {
				poseActivity = PoseDetection.getDetectActivity();
			}
			// init_once prevents a second initTracking when the surface changes again.
			if (PoseDetection.is3D && init_once == '\0' && poseActivity != null) {
				if (poseActivity.sio2AnimateXmlPath != null && poseActivity.sio2AnimateXmlPath.trim().length() != 0) {
					TrackingJNIHandler.getInstance().ParseXml(poseActivity.md5XmlString, poseActivity.videoXmlString, poseActivity.objectXmlString,
							poseActivity.physicsXmlString);
				}
				// The default view array is passed only when it has exactly 16 values.
				if (poseActivity.defaultViewArray != null && poseActivity.defaultViewArray.length == 16) {
					TrackingJNIHandler.getInstance().passDefaultView(poseActivity.defaultViewArray);
				}

				if (poseActivity.track == 1) {
					TrackingJNIHandler.getInstance().initTracking(apkFilePath, width, height, sio2Scenepath, showDefaultView);
				} else {
					TrackingJNIHandler.getInstance().initTracking(apkFilePath, width, height, sio2Scenepath, 1);
				}
				init_once = '\1';
			}

			// The progress bar is hidden after every surface change, 3D or not.
			PoseDetection.getDetectActivity().hideIndefnetProgressbar();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs before onSurfaceChanged, so track and showDefaultView are ready when tracking starts
	 * there.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		poseActivity = PoseDetection.getDetectActivity();
		if (poseActivity != null) {
			try {
				// Any trackNodeVal other than "0" turns tracking on.
				track = poseActivity.trackNodeVal.equalsIgnoreCase("0") ? false : true;
				// A native default view applies only to 3D-model content: defaultNodeVal "1" with
				// type "video" becomes 0, and with "3d-model" or a null type it stays 1. A
				// non-numeric value is caught and leaves the previous value.
				showDefaultView = Integer.parseInt(poseActivity.defaultNodeVal);
				if (showDefaultView != 0 && poseActivity.defaultContentType != null
						&& !poseActivity.defaultContentType.equalsIgnoreCase("3d-model")) {
					showDefaultView = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Native rendering starts first, then the square's texture is uploaded and QCAR is told
		// about the new surface.
		TrackingJNIHandler.getInstance().startRendering();
		square.loadGLTexture(gl, appContext);
		QCAR.onSurfaceCreated();
	}

	/* Copies a Bitmap. */
	public Bitmap overlay(Bitmap bmp2) {
		// Copies into a new bitmap of the same size and config. It returns null on
		// OutOfMemoryError or any exception, and takeScreenShot checks for that.
		Bitmap bmOverlay = null;
		try {
			bmOverlay = Bitmap.createBitmap(bmp2.getWidth(), bmp2.getHeight(), bmp2.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmp2, new Matrix(), null);
			canvas.save();
		} catch (OutOfMemoryError e) {
			bmOverlay = null;
		} catch (Exception e) {
			bmOverlay = null;
		}
		return bmOverlay;
	}

	/* Overlay Two Bitmaps. */
	public Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		// The result takes bmp1's size and config, with bmp2 drawn at the top-left corner. It
		// returns null on failure.
		Bitmap bmOverlay = null;
		try {
			bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmp1, new Matrix(), null);
			canvas.drawBitmap(bmp2, 0, 0, null);
			canvas.save();
		} catch (OutOfMemoryError e) {
			bmOverlay = null;
		} catch (Exception e) {
			bmOverlay = null;
		}
		return bmOverlay;
	}
	
	/**
	 * Clearing the flag before the task starts pauses cached-web frames. If the download fails,
	 * the flag stays false until CloseSubScreenMinimized resets it.
	 */
	public void showCachedWeb(String url) {
		isCachedWebDownloadComplete = false;
		new ChangeCachedWeb(this).execute(new String[] { url });
	}

	/**
	 * Ends a camera move to the objects of a "camera" menu item: the next frames pass no objects
	 * and the default object type (2) again.
	 */
	public void endZoomAnimation() {
		// Does nothing while no activity is attached.
		if (poseActivity != null) {
			poseActivity.mSio2Objects = new String[0];
			poseActivity.mSio2ObjectType = 2;
		}
	}

	/**
	 * Leaves the content of the sub screen being closed: its views hide, and what shows next starts
	 * as not yet detected. Whether a 3D scene was showing is kept for the next model load.
	 */
	public void CloseSubScreenMinimized() {
		// Resetting isCachedWebDownloadComplete keeps a failed cached download from blocking the
		// next screen's frames.
		if (poseActivity == null) {
			poseActivity = PoseDetection.getDetectActivity();
		}
		alreadyDetected = false;
		isCachedWebDownloadComplete = true;
		poseActivity.isPreviousScreen3d = PoseDetection.is3D;
		poseActivity.hideARViews();
	}

	/**
	 * Hands a call of the web API (a function of the page's intARact object, and its argument) to
	 * the page shown on the target.
	 */
	public void handleWebApi(String functionName, String content, PoseDetection pose) {
		// Uses the activity passed in, not the poseActivity field.
		pose.callWebJavaScript(functionName, content);
	}

	/**
	 * The completion flag is cleared before the loader starts, so onDrawFrame cannot begin a swap
	 * until the new data is ready.
	 */
	public void showDifferent3DModel() {
		_isModelDownloadCompleted = false;
		new DifferentModelLoader(this).execute();
	}

	/* Will take Screen Shot and will store it. */
	public void takeScreenShot(final GL10 gl) {
		// glReadPixels must run on the GL thread, so only the pixel read happens here. Conversion,
		// saving and notification run on a new thread.
		if (PoseDetection.captureScreen) {
			try {
				// One int per pixel: a 720 by 1280 display needs 921600 ints.
				tmp = new int[PoseDetection.dispHeight * PoseDetection.dispWidth];
				screenshotBuffer = IntBuffer.wrap(tmp);
				screenshotBuffer.position(0);

				gl.glReadPixels(0, 0, PoseDetection.dispWidth, PoseDetection.dispHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, screenshotBuffer);

				// The thread clears captureScreen so that a following frame does not capture
				// again.
				new Thread() {
					@Override
					public void run() {
						Looper.prepare();
						long imageTime = 0;
						int[] tmpArray = null;
						try {
							PoseDetection.captureScreen = false;

							final int[] buf = new int[PoseDetection.dispHeight * PoseDetection.dispWidth];

							// Swap red and blue and flip the rows vertically
							for (int i = 0; i < PoseDetection.dispHeight; i++) {
								for (int j = 0; j < PoseDetection.dispWidth; j++) {
									// For pix 0xFF0000FF: pb = 0x00, pr = 0xFF0000, and pix &
									// 0xff00ff00 = 0xFF000000, which gives 0xFFFF0000. GL rows
									// start at the bottom, so with a height of 1280, row 0 is
									// stored as row 1279.
									int pix = tmp[i * PoseDetection.dispWidth + j];
									int pb = (pix >> 16) & 0xff;
									int pr = (pix << 16) & 0xff0000;
									int pix1 = (pix & 0xff00ff00) | pr | pb;
									buf[(PoseDetection.dispHeight - i - 1) * PoseDetection.dispWidth + j] = pix1;
								}
							}
							tmpArray = buf;

						} catch (Exception e) {

						} catch (Error error) {

						}
						// The GL-side buffers are dropped once the pixels are copied into
						// tmpArray.
						if (tmpArray != null) {
							try {
								if (screenshotBuffer != null) {
									screenshotBuffer.clear();
									screenshotBuffer = null;
								}
								if (tmp != null) {
									tmp = null;
								}
							} catch (Exception e) {

							} catch (Error error) {

							}
							try {
								// For video and web content, the Android views are not in the GL
								// pixels, so the activity's frame view is captured from its
								// drawing cache and later laid over them.
								PoseDetection.catpuredImage = Bitmap.createBitmap(tmpArray, PoseDetection.dispWidth, PoseDetection.dispHeight, Bitmap.Config.ARGB_8888);
								if (!PoseDetection.is3D) {
									poseActivity.frame.setDrawingCacheEnabled(true);

									Bitmap map = Bitmap.createBitmap(poseActivity.frame.getDrawingCache());
									videoScreenshot = Bitmap.createBitmap(map);

									poseActivity.frame.setDrawingCacheEnabled(false);
								}
							} catch (OutOfMemoryError e) {
								PoseDetection.catpuredImage = null;
							} catch (Exception e) {
								PoseDetection.catpuredImage = null;
							} catch (Error error) {

							}
						}
						// Continues only if the GL bitmap exists and, outside 3D, the view capture
						// exists too.
						if (PoseDetection.catpuredImage != null && (videoScreenshot != null || PoseDetection.is3D)) {
							final Bitmap bm1;
							if (PoseDetection.is3D) {
								bm1 = overlay(PoseDetection.catpuredImage);
							} else {
								bm1 = overlay(PoseDetection.catpuredImage, videoScreenshot);
							}
							try {
								// The GL bitmap is recycled once it has been copied into bm1.
								if (PoseDetection.catpuredImage != null) {
									PoseDetection.catpuredImage.recycle();
									PoseDetection.catpuredImage = null;
								}
							} catch (Exception e) {
							}
							if (bm1 != null) {
								String location = "";
								imageTime = System.currentTimeMillis();
								// Uses the public Pictures directory, falling back to Downloads
								// and then DCIM when the previous one does not exist. The file is
								// named by the current milliseconds, for example
								// "1700000000000.png".
								location = location + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

								try {
									if (!new File(location).exists()) {
										location = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
									}
									if (!new File(location).exists()) {
										location = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
									}
								} catch (Exception e) {
								}

								PoseDetection.savedFilePath = location + "/" + imageTime + ".png";
								FileOutputStream fos = null;
								boolean fileSaved = false;
								try {
									fos = new FileOutputStream(PoseDetection.savedFilePath);
									bm1.compress(Bitmap.CompressFormat.PNG, 100, fos);
									fos.flush();
									fos.close();
									fileSaved = true;
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} finally {
									// bm1 is recycled whether or not the save succeeded, so
									// nothing uses it after this point.
									if (bm1 != null) {
										try {
											bm1.recycle();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									System.gc();
								}

								// Broadcasts on the saved file so the new image is picked up
								// for the gallery.
								if (fileSaved) {
								Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(PoseDetection.savedFilePath)));
								poseActivity.sendBroadcast(mediaScanIntent);

								NotificationManager mNM = (NotificationManager) poseActivity.getSystemService(Context.NOTIFICATION_SERVICE);

								CharSequence tickerText = poseActivity.getString(R.string.tickerText);
								CharSequence contentTitle = poseActivity.getString(R.string.contentTitle);
								CharSequence contentText = poseActivity.getString(R.string.contentText);
								long when = System.currentTimeMillis();

								// Set the icon, scrolling text and timestamp
								Notification notification = new Notification(R.drawable.applogo, tickerText, when);
								// The notification auto-cancels when tapped and opens the saved
								// PNG in an image viewer. Its id is imageTime cast to int, which
								// keeps only the low 32 bits.
								notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
								notification.flags |= Notification.FLAG_AUTO_CANCEL;

								// Opens the saved image when the notification is selected
								Intent intent = new Intent();
								intent.setAction(android.content.Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(new File(PoseDetection.savedFilePath)), "image/*");
								PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, intent, 0);

								// Set the info for the views that show in the notification panel.
								notification.setLatestEventInfo(appContext, contentTitle, contentText, contentIntent);

								// Send the notification.
								mNM.notify((int) imageTime + 0, notification);
								PoseDetection.getDetectActivity().showToastMessage("IMAGE SAVED TO GALLERY");
								}
								PoseDetection.captureInProgress = false;
							} else {
								PoseDetection.getDetectActivity().showToastMessage("Low Memory\nTry Reloading");
								PoseDetection.captureInProgress = false;
							}
						}
						// The looper is told to quit first, so Looper.loop() returns and the thread ends
						Looper.myLooper().quit();
						Looper.loop();
					}
				}.start();
			} catch (Exception e) {
				// Failures before the thread starts, such as running out of memory for the pixel
				// array, reset captureInProgress and show the low-memory toast.
				e.printStackTrace();
				PoseDetection.getDetectActivity().showToastMessage("Low Memory\nTry Reloading");
				PoseDetection.captureInProgress = false;
			} catch (OutOfMemoryError e) {
				PoseDetection.getDetectActivity().showToastMessage("Low Memory\nTry Reloading");
				PoseDetection.captureInProgress = false;
			}
		}
	}

	/**
	 * Downloads cached web assets through the activity in the background. On success, the UI
	 * thread loads the local copy and lets onDrawFrame resume.
	 */
	static class ChangeCachedWeb extends AsyncTask<String, Void, Boolean> {
		final CommonRenderer renderer;

		ChangeCachedWeb(final CommonRenderer renderer) {
			super();
			this.renderer = renderer;
		}

		@Override
		protected Boolean doInBackground(final String... array) {
			// Any exception from downloadWeb is reported as false.
			synchronized (this.renderer.mShutdownLock) {
				boolean downloadWeb = false;
				try {
					downloadWeb = this.renderer.poseActivity.downloadWeb(array[0]);
					return (Boolean) downloadWeb;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		}

		@Override
		protected void onPostExecute(final Boolean b) {
			super.onPostExecute(b);
			if (b) {
				this.renderer.poseActivity.mWebView.loadUrl("file://" + this.renderer.poseActivity.webUrlToLoad);
				this.renderer.isCachedWebDownloadComplete = true;
			} else {
				this.renderer.poseActivity.showExitToastMessage("Failed to download the assets, Please try again.");
			}
		}
	}

	/**
	 * In the background it clears the old model data, downloads or reuses the model, and reads its
	 * XML. The UI thread then sets the flags that make onDrawFrame swap in the model.
	 */
	static class DifferentModelLoader extends AsyncTask<Void, Void, Boolean> {
		final CommonRenderer renderer;

		DifferentModelLoader(final CommonRenderer renderer) {
			super();
			this.renderer = renderer;
		}

		@Override
		protected Boolean doInBackground(final Void... params) {
			// The XML files are read only when the model folder had XML, so the strings stay null
			// otherwise.
			synchronized (this.renderer.mShutdownLock) {
				boolean isModelReady = false;
				try {
					if (this.renderer.poseActivity == null) {
						this.renderer.poseActivity = PoseDetection.getDetectActivity();
					}
					this.renderer.initializeAllDatatoNull();
					isModelReady = this.renderer.download3dOverlayModelFormUrl(this.renderer.poseActivity.urlForDifferentModel);
					if (this.renderer.sio2AnimateXmlPath != null && this.renderer.sio2AnimateXmlPath.trim().length() != 0) {
						this.renderer.getInfoFromXml();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return isModelReady;
			}
		}

		@Override
		protected void onPostExecute(final Boolean b) {
			super.onPostExecute(b);
			if (b) {
				new XmlParser();
				// An empty or missing trackable_name leaves the previous _trackableForCurrentModel
				// in place.
				final String trackableName = XmlParser.getTagValue(this.renderer.objectXmlString, "trackable_name");
				if (trackableName != null && trackableName.length() > 0) {
					CommonRenderer._trackableForCurrentModel = XmlParser.getTagValue(this.renderer.objectXmlString, "trackable_name");
				}
				// Both flags, together with is3D, must be set for onDrawFrame's 3D branch to run
				// the model swap.
				this.renderer._isModelDownloadCompleted = true;
				this.renderer.loadDifferentModel = true;
				PoseDetection.is3D = true;
			} else if (!HttpManager.getInstance().getCancelled()) {
				this.renderer.downloadFailed = true;
				this.renderer.poseActivity.hideProcessingBar();
				this.renderer.poseActivity.showExitToastMessage("Failed to download the assets, Please try again.");
			}
		}
	}
}
