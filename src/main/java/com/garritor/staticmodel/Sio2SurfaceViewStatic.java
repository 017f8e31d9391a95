/*
 * Provides the GL surface that shows a static 3D model. It forwards single-finger touches to
 * native code and carries out the actions bound to content buttons. init() prepares a translucent
 * surface, an OpenGL ES 1.x context factory and an exact RGBA8888 config chooser. Touches go
 * through passTouchEvent2Sio2, which counts quick repeated taps before calling the native touch
 * methods. performActionOnbuttonClick reads a content string to choose one action: vibrate, exit,
 * keyword search, API call, open a widget, cycle textures, open web, video or audio, or switch the
 * tracked model. It shares texture-cycling fields with processTextuteChange, and only the web and
 * media branches end by logging on a background thread and starting an activity.
 */
package com.garritor.staticmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.camera.util.AppState;
import com.pridevan.newUI.ContentItem;
import com.pridevan.newUI.MediaHandler;
import com.pridevan.newUI.YouTubePlayerActivity;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.tracking.pose.SubScreen;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * <p>
 * OpenGL SurfaceView for static models.<br>
 * Forwards touches to the native renderer and handles content button actions.
 * </p>
 */
public class Sio2SurfaceViewStatic extends GLSurfaceView implements GLSurfaceView.EGLConfigChooser, SurfaceHolder.Callback  {
	
	
	/**
	 * Filled by initVibrateService from the Sio2Viewer singleton and used when a button's content
	 * asks for vibration.
	 */
	public Vibrator vibrator;
    /**
     * Assigned at the start of performActionOnbuttonClick, so logWidget only works after at least
     * one button action has run.
     */
    Sio2Viewer sio2Viewer = null;
	
	private boolean isTouched = false;
	/**
	 * Last link opened by the web, media or model branches, sent URL-encoded by logWidget.
	 */
	String contentLink=null;
	
	/**
	 * Event time in ms of the last ACTION_DOWN; downs at 1000, 1200 and 1500 give tap counts 1, 2
	 * and 3, and a down at 2000 resets the count to 1.
	 */
	private long last_tap = 0;
	private int tap_count = 1;
	

	public Sio2SurfaceViewStatic(Context context ) {
		super( context );
	}

	public native void ActivateTouchBegin();

	/**
	 * GLSurfaceView requires these setters to be called before a renderer is set, so init must run
	 * first.
	 */
	public void init(  ) {

		/*
		 * By default, GLSurfaceView() creates a RGB_565 opaque surface. If you
		 * would like a translucent surface, you should change the surface's
		 * format here, using PixelFormat.TRANSLUCENT for GL Surfaces this is a
		 * no-op for non-GL SurfaceViews.
		 */
		getHolder().setFormat( PixelFormat.TRANSLUCENT );
		
        setEGLContextFactory(new ContextFactory( this ));
	
		// Accepts only configs with exactly 8 bits per colour channel and alpha, at least 16 depth
		// bits and any stencil size.
		setEGLConfigChooser( new ConfigChooser( 8, 8, 8, 8, 16, 0 ) );
		
		// Depends on Sio2Viewer.getSio2Viewer() already returning the running viewer.
		initVibrateService();

	}
    
    /**
     * <p>
     * EGLConfigChooser interface method.
     * </p>
     */
    @Override
    public EGLConfig chooseConfig( final EGL10 egl, final EGLDisplay display ) {
           // EGL treats these sizes as minimums, so any config at least RGB565 with 8 alpha and 16
           // depth bits can match.
           final int[] attribs = new int[] {
                 EGL10.EGL_RED_SIZE, 5,
                 EGL10.EGL_GREEN_SIZE, 6,
                 EGL10.EGL_BLUE_SIZE, 5, 
                 EGL10.EGL_ALPHA_SIZE, 8,
                 EGL10.EGL_DEPTH_SIZE, 16,
                 EGL10.EGL_NONE
           };
           
           // Up to 64 matches are requested and the first is returned; when nothing matches,
           // result[0] stays null and null is returned.
           final EGLConfig[] result = new EGLConfig[64];
           final int[] outnum = new int[64];
           egl.eglChooseConfig( display, attribs, result, 64, outnum );
           
           // Assume that the first config is the best.
           return result[0];
    }
    
	/**
	 * Picks a config in two steps: EGL narrows the candidates, then the exact colour sizes given
	 * to the constructor are checked by hand.
	 */
	static class ConfigChooser implements EGLConfigChooser {
		public ConfigChooser( int r, int g, int b, int a, int depth, int stencil ) {
			mRedSize = r;
			mGreenSize = g;
			mBlueSize = b;
			mAlphaSize = a;
			mDepthSize = depth;
			mStencilSize = stencil;
		}

		/**
		 * Asks EGL for configs that are at least RGB565 and can render OpenGL ES 1.x, then filters
		 * them against the requested sizes.
		 */
		@Override
		public EGLConfig chooseConfig( EGL10 egl, EGLDisplay display ) {

			// Minimum RGB565 with OpenGL ES 1.x rendering; exact matching
			// is done in chooseConfig() below.
			final int[] s_configAttribs2 = new int [] {
		             EGL10.EGL_RED_SIZE, 5, 
		             EGL10.EGL_GREEN_SIZE, 6, 
		             EGL10.EGL_BLUE_SIZE, 5,
		             EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES_BIT,
		             EGL10.EGL_NONE 
		       };
		    return getMatchingConfig( egl, display, s_configAttribs2 );
		}

		/**
		 * The first eglChooseConfig call passes a null array only to learn the count. The second
		 * fills an array of exactly that size. Zero matches throw IllegalArgumentException.
		 */
		private EGLConfig getMatchingConfig( EGL10 egl, EGLDisplay display, int[] configAttribs ) {
			int[] num_config = new int[1];
			egl.eglChooseConfig( display, configAttribs, null, 0, num_config );
			int numConfigs = num_config[0];

			if( numConfigs <= 0 )
			{
				throw new IllegalArgumentException( "No matching EGL configs" );
			}

			EGLConfig[] configs = new EGLConfig[numConfigs];
			egl.eglChooseConfig( display, configAttribs, configs, numConfigs, num_config );
			EGLConfig config = chooseConfig( egl, display, configs );

			return config;
		}

		/**
		 * Returns the first config in EGL's order with depth and stencil at least the requested
		 * sizes and exactly equal colour sizes. With (8,8,8,8,16,0), an R5 G6 B5 A0 D24 config
		 * fails on colour and R8 G8 B8 A8 D16 is returned. When none qualifies, it returns null.
		 */
		public EGLConfig chooseConfig( EGL10 egl, EGLDisplay display, EGLConfig[] configs ) {
			for( EGLConfig config : configs )
			{
				int d = findConfigAttrib( egl, display, config, EGL10.EGL_DEPTH_SIZE, 0 );
				int s = findConfigAttrib( egl, display, config, EGL10.EGL_STENCIL_SIZE, 0 );
				if( ( d >= mDepthSize ) && ( s >= mStencilSize ) )
				{
					int r = findConfigAttrib( egl, display, config, EGL10.EGL_RED_SIZE, 0 );
					int g = findConfigAttrib( egl, display, config, EGL10.EGL_GREEN_SIZE, 0 );
					int b = findConfigAttrib( egl, display, config, EGL10.EGL_BLUE_SIZE, 0 );
					int a = findConfigAttrib( egl, display, config, EGL10.EGL_ALPHA_SIZE, 0 );
					if( ( r == mRedSize ) && ( g == mGreenSize ) && ( b == mBlueSize ) && ( a == mAlphaSize ) )
					{
						return config;
					}
				}
			}
			return null;
		}

		/**
		 * A failed attribute query returns defaultValue, so with 0 it counts as a size of zero.
		 */
		private int findConfigAttrib( EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue ) {
			if( egl.eglGetConfigAttrib( display, config, attribute, mValue ) )
			{
				return mValue[0];
			}
			return defaultValue;
		}

		/**
		 * One scratch slot is reused by every findConfigAttrib call.
		 */
		private int[] mValue = new int[1];

		// Subclasses can adjust these values:
		protected int mRedSize;
		protected int mGreenSize;
		protected int mBlueSize;
		protected int mAlphaSize;
		protected int mDepthSize;
		protected int mStencilSize;
	}
	
	/**
	 * Looked up through the viewer activity rather than this view's own context.
	 */
	public void initVibrateService(){
		vibrator = ( Vibrator )Sio2Viewer.getSio2Viewer().getSystemService(Context.VIBRATOR_SERVICE);
		
	}
	/**
	 * Only the first pointer's coordinates are sent. getAction() is not masked, so pointer-down
	 * and pointer-up actions of a second finger match no case and are ignored.
	 */
	public void passTouchEvent2Sio2( MotionEvent event ) {
		
		if( event == null )
			return;
		
		switch( event.getAction() ) {
			case MotionEvent.ACTION_DOWN:
				// Downs less than 333 ms apart count as one multi-tap sequence.
				if( ( event.getEventTime() - last_tap ) < 333 )
					tap_count++;
				else
					tap_count = 1;
				
				last_tap = event.getEventTime();
				// The begin and move calls carry translation_type; the end call does not.
				ToucheBeganWithOutTracking( event.getX( 0 ), event.getY( 0 ), tap_count, translation_type );
				break;
	
			case MotionEvent.ACTION_UP:
				ToucheEndedWithOutTracking( event.getX( 0 ), event.getY( 0 ), tap_count );
				break;
	
			case MotionEvent.ACTION_MOVE:
				ToucheMovedWithOutTracking( event.getX( 0 ), event.getY( 0 ), tap_count, translation_type );
				break;
		}
	}

	public int translation_type = -1;
   
    public native void ToucheBeganWithOutTracking( float x, float y, int tapCount, int translation_type );

    public native void ToucheMovedWithOutTracking( float x, float y, int tapCount, int translation_type );

    public native  void ToucheEndedWithOutTracking( float x, float y, int tapCount );
    
   
    /**
     * Reads the text between the first and second '#' as '@'-separated numbers:
     * "vibrate#0@200@100@300" gives [0,200,100,300], which waits 0 ms, vibrates 200 ms, pauses 100
     * ms and vibrates 300 ms. Input without '#', a non-number, null content, or "vibrate#" (split
     * drops the trailing empty part, so index 1 throws) all give the default [0,500], a single 500
     * ms buzz.
     */
    private long[] getVibrationPattern(String content) {
    	long[] pattern ;
		try {
			
			if(content.contains("#")){
				 String[] array = (content.split("#"))[1].split("@");
				 
				 pattern = new long[array.length];
				 for(int i=0;i<array.length;i++){
					 pattern[i] = Long.parseLong(array[i]);
					}
					
			}
			else{
				pattern = new long[2];
				pattern[1] = 500;
			}
			
		} catch (Exception e) {
			pattern = new long[2];
			pattern[1] = 500;
			e.printStackTrace();
		}
		return pattern;
	}
	
  /**
   * Builds the log query from the current result's source id, the tag of the item at
   * currentWidgetId and contentLink, and sends it on a new thread. Any exception, such as a
   * missing result or widget, is printed and nothing is sent.
   */
  private void logWidget() {
  	
  	Thread loggingThread = new Thread() {
       public void run() {
           try {
             		   
                 String logRequest = "methodname=log" + "&keyword="
       						+ URLEncoder.encode(AppState.getInstance(sio2Viewer.getApplicationContext()).currentResult.getSourceId())
       						+ "&logwidgetdata=" +
       						(AppState.getInstance(sio2Viewer).currentResult.getItems()).elementAt(sio2Viewer.currentWidgetId).getTag() +
       						"&timespent=0&contentlink=" +  URLEncoder.encode(contentLink) 
       						+ AppState.getInstance(sio2Viewer).getCommonParams();
       				
           AppState.getInstance(sio2Viewer.getApplicationContext()).sendLog(logRequest);
   
       } catch (Exception e) {
           e.printStackTrace();
       }
   		
           }
      };
           loggingThread.start();
   	
   }
	/**
	 * Does nothing unless content is non-null and contentUrl is non-empty. The key is matched by
	 * substring in a fixed order and the first match wins, so a key such as "webwidget" runs the
	 * "wid" branch, not "web".
	 */
	public void performActionOnbuttonClick(String content,String contentUrl,String keyword) {
		
		sio2Viewer = Sio2Viewer.getSio2Viewer();
		
		if(content != null && contentUrl != null && contentUrl.length() > 0){
			// Cleared so that only branches which build an intent reach the launch at the end.
			sio2Viewer.launchIntent = null;
			 String key = content;
			 // Content may be one word, "vibrate#pattern&action" or "action&vibrate". The key
			 // becomes the non-vibrate half. "a&vibrate" gives key "a" and the default pattern.
			 if(content.toLowerCase().contains("vibrate")){
				 // Part of the content that carries the vibration pattern
				 String vibrateContent = null;
				 try{
					 if(!content.contains("&")){
						 vibrateContent = content;
					 } else {
						 String[] array = content.split("&");
						 if(array[0].toLowerCase().contains("vibrate")){
							 key = array[1].trim();
							 vibrateContent = array[0].trim();
						 }
						 else if(array[1].toLowerCase().equalsIgnoreCase("vibrate")){
							 key = array[0].trim();
							 vibrateContent = array[1].trim();
						 }
					 }
				 }
				 catch(Exception ex){
					 ex.printStackTrace();
				 }
				 long[] pattern = getVibrationPattern(vibrateContent);
					// A repeat index of -1 plays the pattern once.
					vibrator.vibrate(pattern, -1);
			 }
			 		if(key.toLowerCase().contains("exitapp")){
		 				sio2Viewer.showProcessingBar("Loading...");
		 				sio2Viewer.closeActivity();
		 				
		 			}else if(key.toLowerCase().contains("intaractkeyword")){
		 				
		 				try{
		 					sio2Viewer.showProcessingBar("Loading...");
		 					
		 					// contentUrl is used as the search keyword here, and the widget is
		 					// logged afterwards.
		 					AppState.getInstance(sio2Viewer).searchKeyword(contentUrl, sio2Viewer); 
		 					logWidget();
		 				} catch(Exception e){
		 					e.printStackTrace();
		 				}
		 			}   else if(key.toLowerCase().contains("intaractapi")){
		 				
		 				try{
		 					sio2Viewer.showProcessingBar("Loading...");
		 					
		 					AppState.getInstance(sio2Viewer).callInteractApi(contentUrl, sio2Viewer); 
		 					logWidget();
		 				} catch(Exception e){
		 					
		 				}
		 			}
			 		else if(key.toLowerCase().contains("wid")){
			 			sio2Viewer.showProcessingBar("Loading...");
			 			if(contentUrl != null && contentUrl.trim().length() > 0){
			 			// contentUrl must be a widget id. A non-numeric value throws
			 			// NumberFormatException out of this method, and -1 means the id was not
			 			// found.
			 			int widgetIndex = AppState.getInstance(sio2Viewer.getApplicationContext()).findWidgetIndex(Integer.parseInt(contentUrl.trim()));
			 			
			 			if(widgetIndex != -1){
			 				Vector CON=AppState.getInstance(sio2Viewer.getApplicationContext()).currentResult.getItems();
			 				ContentItem item = (ContentItem)CON.elementAt(widgetIndex);
			 				AppState.getInstance(sio2Viewer.getApplicationContext()).openWidget(sio2Viewer,item,widgetIndex, false, sio2Viewer.getIntent());
			 				
			 			}
			 			}
			 		}else if(key.trim().toLowerCase().contains("change-object-textures")){
						
			 			// A new or different keyword reloads the texture list. Repeating the same
			 			// keyword advances through it. For "mat@t1&t2&t3", presses give t1, t2,
			 			// t3, then index 3 overflows in the catch below, which goes back to t1
			 			// with count 0.
			 			if(mContentKeyword == null || mContentKeyword.trim().length() == 0){
			 				processTextuteChange(contentUrl,keyword);
			 				
			 			} else if(mContentKeyword.trim().equalsIgnoreCase(keyword)){
			 					if(maxTextureCount==mTextureCount)
			 					mTextureCount = 0;
			 					
			 					mTextureCount++;
			 					Sio2Viewer.getSio2Viewer().mSio2MaterialName = materialname;
			 					try{
			 						
			 					Sio2Viewer.getSio2Viewer().mSio2TextureName = mTextureArray[mTextureCount];
			 					} catch(Exception e){
			 						Sio2Viewer.getSio2Viewer().mSio2TextureName = mTextureArray[0];
			 						mTextureCount = 0;
			 						
			 					}
			 			}else{
			 				processTextuteChange(contentUrl,keyword);
			 			}
			 			// The texture branch never launches an activity.
			 			sio2Viewer.launchIntent = null;
			 		}
			 		else if(key.toLowerCase().contains("web")){
			 			sio2Viewer.showProcessingBar("Loading...");
			 			// Stored so logWidget reports the link actually opened.
			 			contentLink = contentUrl;
			 			String actualLink = "";
			 			// Placeholder resolution runs only for links containing both '?' and '$'.
			 			// An empty or null result keeps the original link.
			 			if(contentLink.contains("?") &&  contentLink.contains("$"))
			 				actualLink = AppState.getInstance(sio2Viewer).resolveUrlParams(contentLink, sio2Viewer.widget.getSourceId(), sio2Viewer.widget.getItems().elementAt(sio2Viewer.currentWidgetId).getTag());
			 	        
			 	    	  if(actualLink!=null && !actualLink.equals(""))
			 	    		  contentLink = actualLink;
			 				
			 				sio2Viewer.launchIntent = new Intent(sio2Viewer, WebViewActivity.class);
			 				sio2Viewer.launchIntent.putExtra("INLINEWEB", true);
			 				sio2Viewer.launchIntent.putExtra("BROWSER_URL",contentLink);
			 				
			 			}
			 			else if(key.toLowerCase().contains("video") || key.toLowerCase().contains("audio")){
			 			sio2Viewer.showProcessingBar("Loading...");
			 			contentLink = contentUrl;
			 			 //For youtube video URL
			 			   if(contentLink.trim().toLowerCase(Locale.getDefault()).contains("youtube") || contentLink.trim().toLowerCase(Locale.getDefault()).contains("youtu.be"))
			 			   {
			 			    sio2Viewer.launchIntent = new Intent(sio2Viewer, YouTubePlayerActivity.class);
			 			    String videoId = YouTubePlayerActivity.extractVideoId(contentLink);
			 			    sio2Viewer.launchIntent.putExtra("video_id", videoId);
			 			   }
			 			   else
			 			   {
			 			    String actualLink = "";
			 			    sio2Viewer.launchIntent = new Intent(sio2Viewer, MediaHandler.class);
			 			    if(contentLink.contains("?") &&  contentLink.contains("$"))
			 			     actualLink = AppState.getInstance(sio2Viewer).resolveUrlParams(contentLink, sio2Viewer.widget.getSourceId(), sio2Viewer.widget.getItems().elementAt(sio2Viewer.currentWidgetId).getTag());
			 			    
			 			      if(actualLink!=null && !actualLink.equals(""))
			 			       contentLink = actualLink;
			 			    MediaHandler.mediaUrl = contentLink;
			 			   }
			 			   
			 			   sio2Viewer.launchIntent.putExtra("CustomVideo_audio", true);
			 			   sio2Viewer.launchIntent.putExtra("content", key.toLowerCase());
			 			   // Both players get the same extras, and FLAG_ACTIVITY_CLEAR_TOP reuses
			 			   // an existing instance on the task stack.
			 			   sio2Viewer.launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 			
			 			} 
			 			else if(key.toLowerCase().contains("change_current_tracking_model")){
			 				
			 				System.out.println("sep2 Sio2SurfaceViewStatic.performActionOnbuttonClick() contentUrl "+contentUrl);
			 				// Resolves the link like the web branch, then records the model as a
			 				// new sub screen and loads it in place of the current model.
			 				if(contentUrl!=null&&contentUrl.trim().length()>0){
				 				sio2Viewer.launchIntent = null;
				 				contentLink = contentUrl;
				 				 if(contentLink.contains("?") &&  contentLink.contains("$"))
				 					contentUrl = AppState.getInstance(sio2Viewer).resolveUrlParams(contentLink, sio2Viewer.widget.getSourceId(), sio2Viewer.widget.getItems().elementAt(sio2Viewer.currentWidgetId).getTag());
				         
					    	  if(contentUrl!=null && !contentUrl.equals(""))
					    		  contentLink = contentUrl;
				 				 
				 				sio2Viewer.isSubScreenBackPressed = false;
				 				if (sio2Viewer.isSubScreenBackPressed) {
				 					sio2Viewer.currentSubScreen = SubScreen.pop();

				 				} else {
				 					sio2Viewer.currentSubScreen = new SubScreen(contentLink.trim());
				 					SubScreen.push(sio2Viewer.currentSubScreen);
				 					sio2Viewer.hideView(sio2Viewer.buttonClose);
				 				}
				 				// With no current sub screen, the close button is shown again, the
				 				// stack is emptied and the base model link is reloaded.
				 				if (sio2Viewer.currentSubScreen == null) {
				 					sio2Viewer.displayView(sio2Viewer.buttonClose);
				 					SubScreen.subScreenStack.clear();

				 					sio2Viewer.setUrlForAnotherModel(sio2Viewer.sio2GZLink);

				 				} else {
				 					sio2Viewer.setUrlForAnotherModel(sio2Viewer.currentSubScreen.getContentLink());
				 				}
			 				}
			 			}
			 			// Only the web and media branches leave an intent here. It gets SCREEN_ID
			 			// 2, is logged and is started.
			 			if(sio2Viewer.launchIntent!= null){
			 				sio2Viewer.launchIntent.putExtra("SCREEN_ID", 2);
			 				logWidget();
			 				sio2Viewer.startActivity(sio2Viewer.launchIntent);
			 			}
		 	}
	}
	
	/**
	 * Texture-cycling state kept between button presses; mContentKeyword is the keyword whose list
	 * is loaded.
	 */
	String mContentLink = "";
	String mContentKeyword = "";
	 String mTextureName = "";
	String[] mTextureArray = new String[0];
	String materialname="";
	/**
	 * Index of the texture now shown; maxTextureCount is the list length.
	 */
	int mTextureCount = 0;
	int maxTextureCount = 1;
	
	/**
	 * Expects "material@tex1&tex2...". A blank material part keeps the previous material name. A
	 * link without '@' throws at linkArray[1] back to the caller.
	 */
	private void processTextuteChange(String contentLink, String keyword) {
		 mTextureCount = 0;
		 maxTextureCount = 1;
		String[] linkArray = contentLink.split("@");
		
		if(linkArray[0]!=null&&linkArray[0].trim().length()!=0)
		materialname = linkArray[0];
		
		
		
		mTextureArray = null;
		mTextureArray = linkArray[1].trim().split("&");
		maxTextureCount = mTextureArray.length;
		mTextureCount = 0;
		
		Sio2Viewer.getSio2Viewer().mSio2MaterialName = materialname;
		try{
		Sio2Viewer.getSio2Viewer().mSio2TextureName = mTextureArray[mTextureCount];
		}catch(Exception e){
			Sio2Viewer.getSio2Viewer().mSio2TextureName = mTextureArray[0];
				mTextureCount = 0;
				maxTextureCount = 1;
		}
		
		// Remembered so the next press with the same keyword cycles this list instead of reloading
		// it.
		mContentKeyword = keyword;
	}
	
	/**
	 * Creates OpenGL ES 1.x contexts that share no objects with other contexts.
	 */
	static class ContextFactory implements EGLContextFactory {
		private int EGL_CONTEXT_CLIENT_VERSION = EGL14.EGL_CONTEXT_CLIENT_VERSION;
		final Sio2SurfaceViewStatic surfaceView;
		ContextFactory( final Sio2SurfaceViewStatic surfaceView_ ) {
			surfaceView = surfaceView_;
			EGL_CONTEXT_CLIENT_VERSION = EGL14.EGL_CONTEXT_CLIENT_VERSION;
			
		}

		@Override
		public EGLContext createContext( final EGL10 egl, final EGLDisplay display, final EGLConfig eglConfig )  {
			// The client version attribute is set to 1, matching the ES 1.x bit the config chooser
			// requires.
			final int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE };
			return egl.eglCreateContext( display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list );
		}

		@Override
		public void destroyContext( EGL10 egl, EGLDisplay display, EGLContext context )  {
			egl.eglDestroyContext( display, context );
		}
	}
	
		public void resetTouchBegin(String name) {
		isProceesTouchBegin = false;
	}
	boolean isProceesTouchBegin = false;
	
	/**
	 * Distance between the first two pointers and needs at least two of them; pointers at (0,0)
	 * and (3,4) give 5.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
		}
	
		
}
