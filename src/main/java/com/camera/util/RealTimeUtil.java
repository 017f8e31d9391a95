package com.camera.util;

import android.os.Environment;

import java.io.File;

/**
 * Lazily created process-wide holder for the native detection state and its file paths.
 */
public class RealTimeUtil 
{
	/**
	 * The base directory ends in a separator, so file names can be appended to it directly.
	 */
	String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Bulletin" + "/"; 
	public String fullPath = null;
	String clusterPath = null;
	/** The ratio threshold of the cache feed (ConfigStore), as stored. */
	String ratioThreshold = null;
	/**
	 * A boxed Boolean that isReady() unboxes, so it must never hold null.
	 */
	Boolean ready = false;
	boolean fileExists = false;
	
	private String pendingName = null;
	
	// Lazily created singleton instance
    private static RealTimeUtil instance = null;
    
	/**
	   * A native method that is implemented by the 'realtime' native library,
	   * which is packaged with this application.
	   */
	  public native void setConfig(float videoWidth, float videoHeight, float resWidth, int num_levels, float threshold_EigenTraces);

	  public native void init(String path);

	  public native void setFeature(int id, String name);

	  public native void buildCluster();

	  public native void setCluster(String path);

	  public native void setratioThreshold(float threshold);

	  public native void closeRealTime();

	  /**
	   * Loads the 'realtime' library, and 'yuv420sp2rgb' library on application startup.
	   */
	  static 
	  {
		  // Both native libraries load once, when this class is first initialized. DecodeHandler's
		  // native methods resolve only after that load; failure throws UnsatisfiedLinkError.
		  System.loadLibrary("realtime");
		  System.loadLibrary("yuv420sp2rgb");
	  }

	  private RealTimeUtil()
	  {
	  }
	  
	  /**
	   * Not synchronized: concurrent first calls can each create an instance.
	   */
	  public static RealTimeUtil getInstance()
	  {
		  if(instance == null)
		  {
			  instance = new RealTimeUtil();
		  }
		  
		  return instance;
	  }
	  
	  public final void setReady(boolean ready)
	  {
		  this.ready = ready;
	  }
	  
	  public final boolean isReady()
	  {
		  return ready.booleanValue();
	  }
	  
	  void setFullPath(String filename)
	  {
		  this.fullPath = new StringBuilder(String.valueOf(this.storageDir)).append(filename).toString();
	  }
	  
	  public final boolean isFileExists()
	  {
		  return fileExists;
	  }
	  
	  private void setFileExists(boolean fileExists)
	  {
		  this.fileExists = fileExists;
	  }

	  void setClusterPath(String clusterName)
	  {
		  this.clusterPath = clusterName;
	  }
	  
	  private void setPendingName(String pendingName)
	  {
		  this.pendingName = pendingName;
	  }
	  
	  /**
	   * fileExists changes only when external storage is "mounted" and fullPath is set. Otherwise
	   * the previous value stays.
	   */
	  final void refreshFileExists()
	  {
		  if(Environment.getExternalStorageState().equals("mounted") && fullPath != null)
		  {
			  if(new File(this.fullPath).exists())
			  {
				  fileExists = true;
			  }

			  else
			  {
				  fileExists = false;
			  }
		  }
	  }
	  
	  /**
	   * Hands the recogniser its storage folder, the cluster file and the ratio threshold; it is
	   * marked ready after this. A threshold that is not a number is not handed.
	   */
	  final void performActionsAfterFileCreation()
	  {
		  refreshFileExists();
		  init(storageDir);
		  setCluster(fullPath);
		  try
		  {
			  setratioThreshold(Float.parseFloat(ratioThreshold));
		  }
		  catch (Exception e)
		  {
		  }
	  }
	  
	  private static String checkClusterExists()
	  {

		  return null;
	  }
	  
	  void startFileCheck()
	  {
		  new DownloadThread(this).start();
	  }
}
