/*
 * Bridges Java to native code: most members are native methods whose bodies are outside Java, and
 * the final and private methods pass their arguments unchanged to one of them. Callers reach all
 * of these methods through one shared instance obtained from getInstance.
 */
package com.pridevan.util.jni;

public class TrackingJNIHandler {

	private static TrackingJNIHandler trackingJNIHandler;

	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 * There is no locking, so the null check and assignment are not atomic.
	 */
	public static TrackingJNIHandler getInstance() {
		if (trackingJNIHandler == null) {
			trackingJNIHandler = new TrackingJNIHandler();
		}
		return trackingJNIHandler;
	}
	
	public native void passValuesToJNI(float a, float b, float d, float e, String x, int y);

	
	public native void getFrameData();
	
	public native void initRendering();

	/**
	 * Java passes arrays by reference, so the native side can write results into the project and
	 * r_translate arrays as well as returning the boolean.
	 */
	public native boolean getModelViewMatrix(float[] project, float[] r_translate, int mWidth);

	public native void updateRendering(int width, int height);

	public native void endCurrentFrame();
	
	public native void drawVideo();

	public native float[] getProjectionMatrix();

	public native boolean isImageDetected();

	public native String getTrackableId();

	/**
	 * Reached from Java through initTracking, which passes the same five arguments in the same
	 * order.
	 */
	public native void Init(String signatureFilePath, int extractSignatures,
			int createIndexFile, String matchingMode, int cpus);

	public native boolean drawSio2Video(boolean firstTime,int screenorientation, boolean cameraIsUsed, boolean useWiFi,
			String []usingCloudParams, String keyDir, String configPath, int equSize);
	
	public native void InitWithOutTracking(String imagePath, int wid, int hei, String method, int WarpSize, int BlurFactor, float shrinkRatio, float matchRatio, int extrancnt, int extranWarpSize, float max_descrDistScale);
	
	public native void CloseSio2WithOutTracking();
	
	public native boolean drawWithOutTrackingChangeTexture(String framePath, String frameName);
	
	public native boolean drawWithOutTracking(String framePath, String frameName, float sio2Version);

	/**
	 * Has the same name as the method above but takes different parameters and returns an int
	 * instead of a boolean, so the argument types decide which one is called.
	 */
	public native int drawWithOutTracking(String imageBuffer,String imageBufferSize,float scaleFactor,int frameWidth,int frameHeight,String[] versionData);

	public native void CloseSio2();
	
	public native void ParseXml(String imagePath, String imageName,String Datatype,String BarCode); 
	
	public native void changeSio2Background(String pre_path, String post_path);
	
	public native void changeSio2Texture(String pre_path, String post_path);
	
	public native void passDefaultViewArray(float[] defaultview);
	
	public final void initTracking(String signatureFilePath, int extractSignatures,
			int createIndexFile, String matchingMode, int cpus){		
		Init(signatureFilePath, extractSignatures, createIndexFile, matchingMode, cpus);
	}
	
	private void drawFrame(){		
		drawVideo();
	}

	/**
	 * Writes a fixed line to standard output before forwarding the array to passDefaultViewArray.
	 */
	public final void passDefaultView(float[] defaultview){
		System.out.println("aug19 calling passDefaultViewArray from java");
		passDefaultViewArray(defaultview);
	}
	
	/**
	 * Returns the boolean from drawSio2Video unchanged.
	 */
	public final boolean renderSio2Video(boolean firstTime, int screenorientation, boolean cameraIsUsed, boolean useWiFi,
			String []usingCloudParams, String keyDir, String configPath, int equSize){
		return drawSio2Video(firstTime, screenorientation, cameraIsUsed, useWiFi, usingCloudParams, keyDir, configPath, equSize);
	}
	
	private void finishFrame(){
		endCurrentFrame();
	}
	
	public final void startRendering(){
		initRendering();
	}
	
	public final String fetchTrackableId(){
		return getTrackableId();
	}
	
	private void loadFrameData(){
		getFrameData();
	}

	private void updateRenderingSize(int width, int height){
		updateRendering(width, height);
	}
	
	/**
	 * The boolean from getModelViewMatrix is dropped, so only what the native side writes into the
	 * two arrays reaches the caller.
	 */
	private void fetchModelViewMatrix(float[] modelviewmatrix, float []r_translatearray, int m_width){	
		getModelViewMatrix(modelviewmatrix, r_translatearray, m_width);
	}

}
