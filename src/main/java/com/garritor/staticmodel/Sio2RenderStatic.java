/*
 * Renders a 3D scene through native calls on a GLSurfaceView without camera tracking, and prepares
 * the scene files those calls read. A model archive's folder is found in app storage or downloaded
 * and unzipped, and its scene folder and XML folder are recorded. The XML text is then read into
 * string fields on the Sio2Viewer singleton. onSurfaceChanged initialises the native scene once,
 * and onDrawFrame draws each frame. When the background loader has set loadDifferentModel,
 * onDrawFrame first closes and reinitialises the native scene with the new paths. When the
 * viewer's captureScreen flag is set, a frame is read back, and a worker thread turns it into a
 * bitmap, layers it over a camera bitmap if there is one, saves it as a PNG and posts a
 * notification.
 */
package com.garritor.staticmodel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.camera.util.FileStore;
import com.pridevan.sandesh.R;
import com.pridevan.util.HttpManager;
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

/**
 * The renderer callbacks run on the GL thread, while the loader's onPostExecute writes
 * loadDifferentModel and _isModelDownloadCompleted from the UI thread, and the screenshot worker
 * writes captureInProgress from its own thread.
 */
public class Sio2RenderStatic implements GLSurfaceView.Renderer {

	private Context appContext;
	/**
	 * Folder holding Scene.sio2. download3dOverlayModelFormUrl stores it with a trailing "/". A
	 * null value is what makes that method download the archive.
	 */
	public String sio2Scenepath = null;
	public boolean mIsActive = false;
	/**
	 * rotationType and rotationSpeed are passed unchanged to InitWithOutTracking on both
	 * initialisation paths.
	 */
	public int rotationType = 2;
	public float rotationSpeed = (float) 4.0;
	public String apkFilePath;
	public String savedFilePath = null;
	/**
	 * Added to the time-based notification id in the screenshot worker.
	 */
	int prefAppName = 1;
	/**
	 * Set by DifferentModelLoader.onPostExecute and cleared by showDifferent3DModel. Together with
	 * loadDifferentModel it gates the reload in onDrawFrame.
	 */
	boolean _isModelDownloadCompleted = false;
	public boolean downloadFailed = false;
	/**
	 * Kept from onSurfaceChanged so that a reload inside onDrawFrame can pass the current surface
	 * size to InitWithOutTracking.
	 */
	private int height = 0, width = 0;
	/**
	 * Held by DifferentModelLoader.doInBackground while it resets and refills the shared path and
	 * XML fields.
	 */
	Object mShutdownLock = new Object();
	/**
	 * Stays 0 until the first onSurfaceChanged has run native initialisation. Later surface
	 * changes only refresh width and height.
	 */
	public char init_once = 0;
	boolean isProcessed = false;
	boolean mShouldCallZoom = false;
	Sio2Viewer sio2Viewer = null;
	public boolean loadDifferentModel = false;
	
	/**
	 * Set before takeScreenShot and cleared by the worker thread, so only one capture runs at a
	 * time.
	 */
	boolean captureInProgress = false;
	Bitmap catpuredImage = null;
	/**
	 * Wraps the tmp array so that glReadPixels writes straight into it.
	 */
	Buffer screenshotBuffer = null;

	public Sio2RenderStatic() {
		sio2Viewer = Sio2Viewer.getSio2Viewer();	
	}

	/**
	 * Derives the archive and folder names from the URL. For example, ".../ship.v2.zip" gives
	 * "ship.v2.zip" and the folder "ship", cut at the first dot, so the last path segment must
	 * contain a dot. Returns true if a scene path is already set or the unzip completes. Returns
	 * false for a null URL, a size mismatch or an unzip exception.
	 */
	public boolean download3dOverlayModelFormUrl(String modelURL) {
		boolean check = false;
		if(sio2Viewer == null)
			sio2Viewer = Sio2Viewer.getSio2Viewer();
		if (modelURL != null) {
			String zipfilenameReceived = modelURL.substring(modelURL
					.lastIndexOf('/') + 1);
			String folderName = zipfilenameReceived.substring(0,
					zipfilenameReceived.indexOf('.'));
			String folderPath = sio2Viewer.getFilesDir().getAbsolutePath();
			new FileStore();
			File f = new File(folderPath + "/" + folderName);
			// A folder left by an earlier extraction is reused. Each match stores the folder path,
			// not the file path, so callers append the file names themselves.
			if (f.exists() && f.isDirectory()) {
				File[] files = f.listFiles();
				for (int i1 = 0; i1 < files.length; i1++)
					if (files[i1].getAbsolutePath().contains("Scene.sio2"))
						sio2Scenepath = f.getAbsolutePath() + "/";
					else if (files[i1].getAbsolutePath().contains(".xml"))
						sio2Viewer.sio2AnimateXmlPath = f.getAbsolutePath()
								+ "/";
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// A scene path that is still set from an earlier call also skips the download.
			if (sio2Scenepath == null) {
				// The returned size is compared below with the length of the file written to
				// internal storage.
				int zipFileSize = HttpManager.getInstance()
						.downloadToInternal(modelURL, zipfilenameReceived, sio2Viewer, 79);
				System.gc();
				File zipFile = new File(folderPath + "/" + zipfilenameReceived);
				// only extract when the whole archive has been downloaded
				if (zipFile.length() == zipFileSize) {
					try {
						// Extracts into the files directory. The archive is expected to contain a
						// folder named folderName, which is scanned again the same way.
						FileStore.unzipFile(folderPath + "/"
								+ zipfilenameReceived, folderPath);
						f = new File(folderPath + "/" + folderName);
						if (f.exists() && f.isDirectory()) {
							File[] files = f.listFiles();
							for (int i1 = 0; i1 < files.length; i1++)
								if (files[i1].getAbsolutePath().contains(
										"Scene.sio2")) {
									sio2Scenepath = f.getAbsolutePath() + "/";
								} else if (files[i1].getAbsolutePath().contains(
										".xml")) {
									sio2Viewer.sio2AnimateXmlPath = f
											.getAbsolutePath() + "/";
								}
						}
						if (sio2Scenepath == null
								|| sio2Scenepath.trim().length() == 0)
							check = true;
						else
							check = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				check = true;
			}
		}
		return check;
	}

	/**
	 * Reads four fixed-name files from sio2AnimateXmlPath into the viewer's strings. A missing
	 * file yields "" rather than null, so ParseXml later receives empty strings.
	 */
	public void getInfoFromXml() {
		try {
			sio2Viewer.md5XmlString = getStringFromXml(sio2Viewer.sio2AnimateXmlPath
					+ "md5info.xml");
			sio2Viewer.videoXmlString = getStringFromXml(sio2Viewer.sio2AnimateXmlPath
					+ "sio2_video_info.xml");
			sio2Viewer.objectXmlString = getStringFromXml(sio2Viewer.sio2AnimateXmlPath
					+ "sio2_objects_info.xml");
			sio2Viewer.physicsXmlString = getStringFromXml(sio2Viewer.sio2AnimateXmlPath
					+ "physics_picking.xml");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the lines without separators, so line breaks are dropped. Returns "" when the file
	 * does not exist or reading fails.
	 */
	public String getStringFromXml(String fileNamePath) {
		StringBuilder returnString = new StringBuilder();
		try {
			File f = new File(fileNamePath);
			if (f.exists()) {
				FileInputStream is = new FileInputStream(f);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = new String();
				while ((line = reader.readLine()) != null) {
					returnString.append(line);
				}
			} else
				return "";

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return "";
		} catch (IOException ioException) {
			ioException.printStackTrace();
			return "";
		}
		return returnString.toString();
	}

	/**
	 * Clears both paths and all four XML strings so that values from a previous model cannot reach
	 * ParseXml or the sio2Scenepath check in download3dOverlayModelFormUrl.
	 */
	public void initializeAllDatatoNull() {
		sio2Viewer.md5XmlString = null;
		sio2Viewer.videoXmlString = null;
		sio2Viewer.objectXmlString = null;
		sio2Viewer.physicsXmlString = null;
		sio2Viewer.sio2AnimateXmlPath = null;
		sio2Scenepath = null;
	}

	/**
	 * Does nothing unless mIsActive is set. A pending model swap is handled before the draw call,
	 * so the first frame after the swap already uses the new scene.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		// View RenderObject
		if (mIsActive) {
			try {
			    // Both flags are needed. showDifferent3DModel clears the completion flag, and
			    // onPostExecute sets both only after the loader succeeds.
			    if (loadDifferentModel && _isModelDownloadCompleted) {
			    	TrackingJNIHandler.getInstance().CloseSio2WithOutTracking();
			    	if(sio2Viewer != null) {
			    		if (sio2Viewer.sio2AnimateXmlPath != null
			    				&& sio2Viewer.sio2AnimateXmlPath.trim()
			    						.length() != 0) {
		
			    			TrackingJNIHandler.getInstance().ParseXml(sio2Viewer.md5XmlString,
			    					sio2Viewer.videoXmlString, sio2Viewer.objectXmlString,
			    					sio2Viewer.physicsXmlString);
			    			// The XML strings are cleared after parsing, so a later reload without
			    			// a fresh getInfoFromXml passes nulls.
			    			sio2Viewer.md5XmlString = null;
			    			sio2Viewer.videoXmlString = null;
			    			sio2Viewer.objectXmlString = null;
			    			sio2Viewer.physicsXmlString = null;
			    			
			    		}
			    		
			    		// Camera limits are passed before InitWithOutTracking, in the same order
			    		// as in onSurfaceChanged.
			    		MetaDataControler metaDataControler = Sio2Viewer.getSio2Viewer().metaDataController;
			    		TrackingJNIHandler.getInstance().passValuesToJNI(
			    				 metaDataControler.getCameraRotationLimitHorizontalMin(),
			    				 metaDataControler.getCameraRotationLimitHorizontalMax(),
			    				 metaDataControler.getCameraRotationLimitVerticalMin(),
			    				 metaDataControler.getCameraRotationLimitVerticalMax(),
			    				 metaDataControler.getObjectToLookAt(),metaDataControler.getCameraRoationType());

			    		TrackingJNIHandler
			    				.getInstance()
			    				.InitWithOutTracking(
			    						apkFilePath,
			    						width,
			    						height,
			    						sio2Scenepath,
			    						1,
			    						rotationType,
			    						rotationSpeed,
			    						Sio2Viewer.getSio2Viewer().metaDataController.getTranslationScale(),
			    						Sio2Viewer.getSio2Viewer().metaDataController.getCameraRoationEnabled(),
			    						Sio2Viewer.getSio2Viewer().metaDataController.getCameraRotationLimit(),
			    						Sio2Viewer.getSio2Viewer().metaDataController.getCameraRoationSpeed() );
			    	}
			    	
			    	// Cleared only after initialisation succeeds. If anything above throws, the
			    	// flag stays set and the swap is retried on the next frame.
			    	loadDifferentModel = false;
			    	sio2Viewer.hideProcessingBar();
			    	
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The native draw returns a state code. Code 3 moves object type 0 or 1 to 2 for the
			// following frames.
			int sio2State = TrackingJNIHandler.getInstance().drawWithOutTracking(
					Sio2Viewer.getSio2Viewer().mSio2TextureName,
					Sio2Viewer.getSio2Viewer().mSio2MaterialName,
					Sio2Viewer.getSio2Viewer().currentZoom,
					Sio2Viewer.getSio2Viewer().scaleType,
					Sio2Viewer.getSio2Viewer().mSio2ObjectType,
					Sio2Viewer.getSio2Viewer().mSio2Objects);
			if (sio2State == 3) {
				if (Sio2Viewer.getSio2Viewer().mSio2ObjectType == 0
						|| Sio2Viewer.getSio2Viewer().mSio2ObjectType == 1)
					Sio2Viewer.getSio2Viewer().mSio2ObjectType = 2;
			}
			// The pixels are read right after this frame's draw call, while the GL context is
			// current on this thread.
			if (Sio2Viewer.getSio2Viewer().captureScreen && !captureInProgress) {
				captureInProgress = true;
				takeScreenShot(gl);
			}
		}
	}

	/**
	 * Stores the size on every call, but the native XML parse, camera limits and initialisation
	 * happen only while init_once is 0. The progress bar is hidden and the buttons are shown on
	 * every call, even when initialisation throws.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {

		this.width = w;
		this.height = h;

		try {
			if (init_once == 0) {
				if (Sio2Viewer.getSio2Viewer().sio2AnimateXmlPath != null
						&& Sio2Viewer.getSio2Viewer().sio2AnimateXmlPath
								.trim().length() != 0)

					TrackingJNIHandler.getInstance().ParseXml(
							Sio2Viewer.getSio2Viewer().md5XmlString,
							Sio2Viewer.getSio2Viewer().videoXmlString,
							Sio2Viewer.getSio2Viewer().objectXmlString,
							Sio2Viewer.getSio2Viewer().physicsXmlString);
				
				MetaDataControler metaDataControler = Sio2Viewer.getSio2Viewer().metaDataController;
				TrackingJNIHandler.getInstance().passValuesToJNI(
						 metaDataControler.getCameraRotationLimitHorizontalMin(),
						 metaDataControler.getCameraRotationLimitHorizontalMax(),
						 metaDataControler.getCameraRotationLimitVerticalMin(),
						 metaDataControler.getCameraRotationLimitVerticalMax(),
						 metaDataControler.getObjectToLookAt(),metaDataControler.getCameraRoationType());

				TrackingJNIHandler
						.getInstance()
						.InitWithOutTracking(
								apkFilePath,
								w,
								h,
								sio2Scenepath,1,
								rotationType,
								rotationSpeed,
								Sio2Viewer.getSio2Viewer().metaDataController.getTranslationScale(),
								Sio2Viewer.getSio2Viewer().metaDataController.getCameraRoationEnabled(),
								Sio2Viewer.getSio2Viewer().metaDataController.getCameraRotationLimit(),
								Sio2Viewer.getSio2Viewer().metaDataController.getCameraRoationSpeed()
								);

				init_once = 1;
			}

		}

		catch (Exception e) {

			e.printStackTrace();
		}
		Sio2Viewer.getSio2Viewer().hideIndefnetProgressbar();
		
		Sio2Viewer.getSio2Viewer().showButtons();

	}

	/**
	 * Left empty because native setup needs the surface size, which first arrives in
	 * onSurfaceChanged.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	/**
	 * Returns a same-size, same-config copy of bmp1. Returns null on any exception or when memory
	 * runs out.
	 */
	public Bitmap overlay(Bitmap bmp1) {
		Bitmap bmOverlay = null;
		try {
			bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(),
					bmp1.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmp1, new Matrix(), null);
			canvas.save();
			canvas = null;
		} catch (Exception e) {
			bmOverlay = null;
		} catch (OutOfMemoryError e) {
			bmOverlay = null;
		}
		return bmOverlay;
	}

	/**
	 * The result takes bmp1's size and config. bmp2 is drawn on top at the top-left corner, and
	 * any part beyond bmp1's bounds is clipped. Any Error, not only running out of memory, yields
	 * null.
	 */
	public Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		Bitmap bmOverlay = null;
		try {
			bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(),
					bmp1.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmp1, new Matrix(), null);
			canvas.drawBitmap(bmp2, 0, 0, null);
			canvas = null;
		} catch (Exception e) {
			bmOverlay = null;
		} catch (Error e) {
			bmOverlay = null;
		}
		return bmOverlay;
	}

	/**
	 * Points the scene at a fixed "cube" folder on external storage and loads its XML in the
	 * background. onPostExecute, on the UI thread, then raises the flags that onDrawFrame acts on.
	 */
	class DifferentModelLoader extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean check = false;
			synchronized (mShutdownLock) {
			try {

				if (sio2Viewer == null)
					sio2Viewer = Sio2Viewer.getSio2Viewer();
				initializeAllDatatoNull();
				
				// For a storage root of "/sdcard" this gives the scene path "/sdcard/cube" with no
				// trailing slash and the XML path "/sdcard/cube/".
				sio2Scenepath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/cube";
				sio2Viewer.sio2AnimateXmlPath = sio2Scenepath + "/";
				
				// Set before the XML is read. getInfoFromXml catches its own errors, so missing
				// XML files still give a true result.
				check = true;
				System.out
						.println("sep2 Sio2RenderStatic.DifferentModelLoader.doInBackground()");
				if (sio2Viewer.sio2AnimateXmlPath != null
						&& sio2Viewer.sio2AnimateXmlPath.trim().length() != 0)
					getInfoFromXml();
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			return check;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On failure, downloadFailed is set and the bar hidden only when HttpManager reports
			// no cancellation, so a cancelled load raises no failure flag.
			if (result) {
				_isModelDownloadCompleted = true;
				loadDifferentModel = true;
			} else {
				if (!HttpManager.getInstance()
						.getCancelled()) {
					downloadFailed = true;
					sio2Viewer.hideProcessingBar();
				}
			}
		}

	}

	/**
	 * Clears the completion flag first so that onDrawFrame cannot reload until the new loader
	 * finishes. AsyncTask.execute must be called on the UI thread.
	 */
	public void showDifferent3DModel() {
		_isModelDownloadCompleted = false;
		DifferentModelLoader modelLoader = new DifferentModelLoader();
		modelLoader.execute();
	}

	/**
	 * Raw frame pixels, filled on the GL thread and read, then nulled, by the worker thread.
	 */
	int[] tmp = new int[0];
	/**
	 * Only glReadPixels runs on the GL thread. Conversion, compositing, saving and notifying run
	 * on a new thread so that drawing is not blocked. The size comes from the viewer's
	 * mScreenWidth and mScreenHeight, not from the surface size stored here.
	 */
	public void takeScreenShot(GL10 gl) {
		try {
			if (Sio2Viewer.getSio2Viewer().captureScreen) {
				try {
					tmp = new int[Sio2Viewer.getSio2Viewer().mScreenHeight
							* Sio2Viewer.getSio2Viewer().mScreenWidth];
					screenshotBuffer = IntBuffer.wrap(tmp);
					screenshotBuffer.position(0);
					// GL returns rows starting from the bottom, as RGBA bytes.
					gl.glReadPixels(0, 0, 
							Sio2Viewer.getSio2Viewer().mScreenWidth, Sio2Viewer.getSio2Viewer().mScreenHeight, 
							GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, screenshotBuffer);
					
					new Thread() {
						@Override
						public void run() {
							try {
								Looper.prepare();
								int pixels[] = null;
								boolean pixelsConverted = false;
								try {
									// Cleared first so that later frames do not start another
									// capture of the same request.
									Sio2Viewer.getSio2Viewer().captureScreen = false;
									pixels = new int[Sio2Viewer.getSio2Viewer().mScreenHeight
											* Sio2Viewer.getSio2Viewer().mScreenWidth];
									int offset1, offset2;
									// flip the GL rows vertically and swap the red and blue channels
									for (int i = 0; i < Sio2Viewer.getSio2Viewer().mScreenHeight; i++) {
										offset1 = i * Sio2Viewer.getSio2Viewer().mScreenWidth;
										for (int j = 0; j < Sio2Viewer.getSio2Viewer().mScreenWidth; j++) {
											offset2 = (Sio2Viewer.getSio2Viewer().mScreenHeight - i - 1)
													* Sio2Viewer.getSio2Viewer().mScreenWidth;
											// Example with a height of 4: row 0 lands at row 3 and
											// row 3 at row 0. The pixel 0xFF112233 becomes
											// 0xFF332211, since bits 16–23 and bits 0–7 trade
											// places.
											int texturePixel = tmp[offset1 + j];
											int blue = (texturePixel >> 16) & 0xff;
											int red = (texturePixel << 16) & 0x00ff0000;
											int pixel = (texturePixel & 0xff00ff00) | red | blue;
											pixels[offset2 + j] = pixel;
										}
									}
									pixelsConverted = true;
								} catch (Exception e) {
								} catch (Error e) {
								}
								if (pixelsConverted) {
									try {
										// The readback buffer is dropped before the bitmap is
										// allocated, which lowers peak memory use.
										if (screenshotBuffer != null) {
											screenshotBuffer.clear();
											screenshotBuffer = null;
										}
										if (tmp != null) {
											tmp = null;
										}
									} catch (Exception e) {
									} catch (Error e) {
									}
									try {
										catpuredImage = Bitmap.createBitmap(
												pixels,
												Sio2Viewer.getSio2Viewer().mScreenWidth,
												Sio2Viewer.getSio2Viewer().mScreenHeight,
												Bitmap.Config.ARGB_8888);
									} catch (Exception e) {
										catpuredImage = null;
									} catch (OutOfMemoryError e) {
										catpuredImage = null;
									}
								}
								
								pixels = null;
								Bitmap screenShot = null;
								// When a camera bitmap exists, the render is layered over it. Both
								// source bitmaps are then recycled, and mCamera is nulled so a
								// later capture cannot reuse the recycled bitmap.
								if (catpuredImage != null) {
									if (Sio2Viewer.getSio2Viewer().mCamera != null)
										screenShot = overlay(Sio2Viewer.getSio2Viewer().mCamera, catpuredImage);
									else 
										screenShot = overlay(catpuredImage);
									try {
										if (catpuredImage != null) {
											catpuredImage.recycle();
											catpuredImage = null;
										}
									} catch (Exception e) {
									}

									try {
										if (Sio2Viewer.getSio2Viewer().mCamera != null) {
											Sio2Viewer.getSio2Viewer().mCamera.recycle();
											Sio2Viewer.getSio2Viewer().mCamera = null;
										}
									} catch (Exception e) {
									}
								}
								if(screenShot != null) {
									long currentTimeMillis = System.currentTimeMillis();
									String filePath = "";
									// Falls back from Pictures to Downloads, then to DCIM, which
									// is used without checking that it exists. The file is named
									// with the current epoch milliseconds plus ".png".
									filePath += Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
									try {
										File file = new File(filePath);
										if (!file.exists())
											filePath = "" + Environment
													.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
										file = new File(filePath);
										if (!file.exists())
											filePath = "" + Environment
													.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
										file = null;
									} catch (Exception e) {
									}
									savedFilePath = filePath + "/" + currentTimeMillis + ".png";
									FileOutputStream fos = null;
									boolean fileSaved = false;
									try {
										fos = new FileOutputStream(savedFilePath);
										// PNG is lossless, so the quality value of 100 does not
										// change the output.
										screenShot.compress(Bitmap.CompressFormat.PNG, 100, fos);
										fos.flush();
										fos.close();
										fileSaved = true;
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} finally {
										// Runs whether or not the write succeeded, so the
										// composite bitmap is released on every path.
										if (screenShot != null) {
											try {
												screenShot.recycle();
												screenShot = null;
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										System.gc();
									}
									// now scan that picture file to open it
									// without SD card remount
									if (fileSaved) {
									// Reached only after a successful write. A failed write gives
									// no broadcast, notification or toast.
									Sio2Viewer.getSio2Viewer()
										.sendBroadcast(
											new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
													Uri.fromFile(new File(savedFilePath))));
									
									NotificationManager notificationManager = (NotificationManager) Sio2Viewer
											.getSio2Viewer().getSystemService(
													Context.NOTIFICATION_SERVICE);
									String tickerText = Sio2Viewer.getSio2Viewer().getString(
											R.string.tickerText);
									String contentTitle = Sio2Viewer.getSio2Viewer().getString(
											R.string.contentTitle);
									String contentText = Sio2Viewer.getSio2Viewer().getString(
											R.string.contentText);
									Notification notification = new Notification(
											R.drawable.applogo, tickerText,
											System.currentTimeMillis());
									notification.defaults = Notification.DEFAULT_SOUND
											| Notification.DEFAULT_VIBRATE
											| Notification.DEFAULT_LIGHTS;
									notification.flags |= Notification.FLAG_AUTO_CANCEL;
									Context ctxt = Sio2Viewer.getSio2Viewer()
											.getApplicationContext();
									Intent notificationIntent = new Intent();
									notificationIntent
											.setAction(android.content.Intent.ACTION_VIEW);
									notificationIntent.setDataAndType(
											Uri.fromFile(new File(
													savedFilePath)),
											"image/*");
									PendingIntent contentIntent = PendingIntent
											.getActivity(ctxt, 0,
													notificationIntent, 0);
									notification.setLatestEventInfo(ctxt,
											contentTitle, contentText,
											contentIntent);
									// The cast keeps the low 32 bits of the time. Adding
									// prefAppName gives each capture its own id, so an earlier
									// notification is not replaced.
									int m = (int) currentTimeMillis;
									notificationManager.notify(prefAppName + m,
											notification);
									Sio2Viewer.getSio2Viewer().showToastMessage(
											"IMAGE SAVED TO GALLERY");
									}
								} else {
									// Reached when the conversion, the bitmap allocation or the
									// compositing yielded no image.
									Sio2Viewer.getSio2Viewer().showToastMessage(
											"Low Memory\nTry Reloading");
								}
								// The looper is told to quit first, so Looper.loop() returns and the thread ends
								captureInProgress = false;
								Looper.myLooper().quit();
								Looper.loop();
								} catch (Exception e) {
									e.printStackTrace();
									// Reset on failure as well, so an exception in the worker does
									// not block every later capture.
									captureInProgress = false;
								}
							}
						}.start();
				} catch (Exception e) {
					// Failure to allocate or read the pixel array on the GL thread shows the
					// low-memory toast, and no worker thread starts.
					e.printStackTrace();
					Sio2Viewer.getSio2Viewer()
							.showToastMessage("Low Memory\nTry Reloading");
				} catch (OutOfMemoryError e) {
					Sio2Viewer.getSio2Viewer()
							.showToastMessage("Low Memory\nTry Reloading");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
