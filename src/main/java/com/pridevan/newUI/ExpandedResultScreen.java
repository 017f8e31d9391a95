/*
 * Shows the expanded view of the current result held in AppState. The view has a header with a
 * banner or template image loaded on background threads, a pull-to-refresh list fed by
 * ResultListAdapter, and bookmark, share and camera controls, all stacked under a processing
 * overlay in one FrameLayout. Back presses go through handleBack and goBack, which first clear the
 * 3D flags or hide the overlay; only then does launchNextScreen pick the next screen, either from
 * the result stack in HbStackStore or from the bookmark or history origin. Network replies arrive
 * in processResponse, keyed by action code, and login results for sharing arrive in
 * onActivityResult. onDestroy cancels the background work and drops the view references and the
 * static instance.
 */
package com.pridevan.newUI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.FileStore;
import com.pridevan.pulltorefresh.PullToRefreshListView;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.sandesh.adapters.ResultListAdapter;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.ImagePreloader;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;
import com.pridevan.util.SocialAccounts;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;
import com.pridevan.web.api.WebapiWidget;

public class ExpandedResultScreen extends BaseActivity {
	
	 /**
	  * Set in onCreate and cleared in onDestroy, so finishActive reaches only the most recently
	  * created screen that is still alive.
	  */
	 private static ExpandedResultScreen instance=null; 
	 /**
	  * Share data (text, keyword, thumbnail, large image, link) is copied from AppState at the
	  * start of onActivityResult. After a successful login it is forwarded to
	  * MessageComposerActivity and then reset to null.
	  */
	 private  String pendingTwitterText;
	 private String pendingTwitterKeyword;
     private String pendingTwitterThumbnailUrl;
     private  String pendingTwitterLargeImageUrl;
     private  String pendingTwitterLinkUrl;


	
    LinearLayout processingbar=null;    
    private LinearLayout resultLayout=null;
    private LinearLayout bannerContainer=null;
    private LinearLayout templateContainer=null;
    private Typeface typeface=null;
    /**
     * Re-entry guard for openResult; launchNextScreen also resets it to false.
     */
    private boolean isLaunching=false;
    private ImageView cameraButton;
    public  String pendingText;
    PullToRefreshListView resultList;
    private ImagePreloader resultHelper; 
    private ImageView shareButton=null;
    ImageView addbookmark=null;
    public AlertDialog dialog;
    /**
     * Read from the FROM_BOOKMARK and FROM_HISTORY extras. When the result stack is empty they
     * decide whether back leads to the bookmark list or the history list, and both are passed on
     * to MainResultScreen.
     */
    private boolean fromBookmark=false;
    
    private boolean fromHistory=false;

	private RateAppPrompt backNavigator;
	private ImageButton backButton;
	LinearLayout overlayContainer;
	
	private ListView listview;
	private ResultData selectedResult;
	RelativeLayout processRotateLayout;
	ResponseListener hostHolder;
	 ImageView bannerImage = null;

	ResultListAdapter adapter;
	/**
	 * Page number handed to the adapter. It becomes 1 when the first adapter is created and is not
	 * bumped again while that adapter is kept.
	 */
	int requestCount;
	private BookmarkStatusTask loadTask;
	int selectedPosition;
	ResultData result;
	FileStore imageLoader;
	TextView processText;
	/**
	 * When true, a successful bookmark reply (action 13) is confirmed to the user and saved
	 * locally; when false, the reply is passed to AppState.handleResponse instead.
	 */
	boolean bookmarkRequested = false;
	/**
	 * Its pending callbacks and messages are removed in onDestroy before the field is nulled.
	 */
	public Handler handler = new ResultHandler(this);
	
	/**
	 * Opens PVRWait with the widget index, the page index of selectedResult and a source marker of
	 * 1. selectedResult must be non-null; launchNextScreen calls this only after a pop that
	 * returned a result.
	 */
	private void launchWidget(int indexOfWidget2Launch) {
		Intent intenttest = new Intent(this, PVRWait.class);
		intenttest.putExtra("indexOfWidget2Launch", indexOfWidget2Launch);
		intenttest.putExtra("indexOfContentIdInWidget", selectedResult.getPageIndex());
		intenttest.putExtra("FROMWHICHSCREEN", 1);
		startActivity(intenttest);
		
	}
	/**
	 * Builds the whole screen in this order: result and helpers from AppState, window feature,
	 * header, banner or template, list, buttons, and finally the frame as content view. Any
	 * Exception or Error along the way sends the user to the camera screen and finishes the
	 * activity. For example, with no current result in AppState, the first call on result throws
	 * and the outer catch takes over.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenRegistry.getInstance().setContext((Context)this);
		try
		{
			
		 isShowPopUpPresent=false;
		 ScreenRegistry.getInstance().setContext((Context)this);
		 requestCount=0;
	     // Overwrites result only when AppState has one; on a fresh instance the field otherwise
	     // stays null.
	     if(AppState.getInstance(getApplicationContext()).currentResult!=null)
	        result=AppState.getInstance(getApplicationContext()).currentResult;
		 resultHelper= new ImagePreloader(this);
		 hostHolder=this;
		
		
		 imageLoader=new FileStore();
		
		 /*APP Analytics  SET Expanded Result Screen*/
			ScreenRegistry.getInstance().setExpandedResultScreen(this);
		// Must run before setContentView at the end of this method, because the platform rejects
		// window features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		instance=this;
		isLaunching=false;
		is3Dclicked=false;
		typeface=Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");
		Intent myintent=getIntent();
		fromBookmark=myintent.getBooleanExtra("FROM_BOOKMARK", false);
		fromHistory=myintent.getBooleanExtra("FROM_HISTORY", false);
		
		// On a fresh activity backNavigator is null, so the prompt and a centered vertical overlay
		// container for it are created here; handleBack uses both.
		if(backNavigator == null){
			backNavigator = new RateAppPrompt(ExpandedResultScreen.this);
			overlayContainer = new LinearLayout(ExpandedResultScreen.this);
			overlayContainer.setGravity(Gravity.CENTER);
			overlayContainer.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.FILL_PARENT);
			lParams.gravity = Gravity.CENTER;
			overlayContainer.setLayoutParams(lParams);
		}
		
		// The frame stacks resultLayout at index 0 under processingbar at index 1;
		// buildResultLayout relies on that order when it swaps index 0.
		frame=new FrameLayout(ExpandedResultScreen.this);
		processingbar=(LinearLayout) inflator.inflate(R.layout.showprocessing, null);
		processText = (TextView )processingbar.findViewById(R.id.process_text);
		processRotateLayout = (RelativeLayout) processingbar.findViewById(R.id.process_rotate);
		// Starts hidden; goBack treats a visible bar as something to hide before it navigates.
		processingbar.setVisibility(View.INVISIBLE);
		
		if(imageLoader==null)
			imageLoader = new FileStore();
		resultLayout=(LinearLayout) inflator.inflate(R.layout.result_layout, null);  
		// One manufacturer string gets the plain white background and every other device the
		// patterned one. Lower-casing first makes no difference to equalsIgnoreCase.
		if(Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("Sony Ericsson"))
			resultLayout.setBackgroundResource(R.drawable.white_bg);
		else
			resultLayout.setBackgroundResource(R.drawable.bg_pattern);
		
		TextView header=(TextView) resultLayout.findViewById(R.id.result_header);
		Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-LtEx.otf");
		header.setTypeface(tf);
		backButton=(ImageButton) resultLayout.findViewById(R.id.backbutton);
		backButton.setOnClickListener(new RefreshClickListener(this));
		
		bannerContainer=(LinearLayout) resultLayout.findViewById(R.id.banner_container);
		
		boolean shouldDisplayBanner = true;
		
		String banner= result.getShortUrl();
		
		int templateNum = result.getItemCount();
		
		// With a short URL and at most 4 items (e.g. 3), the template container shows a thumbnail
		// loaded on a new thread, and the banner block below is still built. With 5 items or no
		// short URL, a loaded result gets a banner image from LoadImageRunnable and skips the
		// title block.
		if(banner!=null&&templateNum<=4)
		{
			templateContainer = (LinearLayout) resultLayout.findViewById(R.id.template_container);
			templateContainer.setVisibility(View.VISIBLE);
			ImageView templateImage = new ImageView(this);
			templateImage.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			templateContainer.addView(templateImage);

			new Thread(new LoadThumbnailRunnable(this, templateImage)).start();

		}
		else if(result.isLoaded())
		{
				shouldDisplayBanner=false;
			bannerImage=new ImageView(this);
			bannerImage.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			bannerContainer.addView(bannerImage);
			new Thread(new LoadImageRunnable(this)).start();
			
		}
		
		// Reached unless the loaded-result branch ran. It adds a banner image filled by
		// ImageLoader on its own thread and a centered title from the category. A second line with
		// the URL is added only when the category is non-empty.
		if(shouldDisplayBanner){
		String type=result.getCategory();
		String url=result.getUrl();
        bannerImage = new ImageView(this);  // For Loading Banner Image
        bannerContainer.addView(bannerImage);
        new Thread(new ImageLoader(this)).start();
	      if(type!=null&&type.length()!=0)
	       {LinearLayout titleContainer = new LinearLayout(this);
	        titleContainer.setOrientation(LinearLayout.VERTICAL);
	         
	           TextView title = new TextView(this);
	           title.setTextSize(15);
	           title.setTextColor(Color.BLACK);
	          title.setTypeface(typeface);
	          title.setText(type.trim());
	          title.setGravity(Gravity.CENTER);
	          title.setPadding(2, 2, 2, 2);
	   
	         titleContainer.addView(title);
	         
	           if(url!=null&&url.length()!=0)
	           {
	           TextView urlView= new TextView(this);
	           urlView.setTextSize(15);
	           urlView.setTextColor(Color.BLACK);
	           urlView.setTypeface(typeface);
	           urlView.setText(url.trim());
	           urlView.setGravity(Gravity.CENTER);
	           urlView.setPadding(2, 2, 2, 2);
	           titleContainer.addView(urlView);
	           }	
	        
	         bannerContainer.addView(titleContainer);
	         
	        }
		}
		// Inserted as child index 3 of center_layout with weight 1, so the list takes the height
		// its siblings leave over. The same drawable serves as both its divider and its selector.
		resultList =new PullToRefreshListView(this, (byte) 0);
		resultList.setId(101);
		LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		para.weight=1;
		resultList.setLayoutParams(para);  
    	Drawable draw=getResources().getDrawable(R.drawable.transparentselection);
    	 LinearLayout center_layout=(LinearLayout) resultLayout.findViewById(R.id.center_layout);
    	 center_layout.addView(resultList,3);
        resultList.setOnRefreshListener(new ResultsRefreshListener(this)); // for refresh
        listview=resultList.getListView();  
        listview.setDivider(draw);
        listview.setSelector(draw);
        listview.setOnItemClickListener(new ItemClickListener(this));
       try
       {
    	   if(processingbar!=null)
    		   hideProcessingBar();
    	  // On first creation requestCount goes from 0 to 1, and that page number is given to the
    	  // adapter.
    	  if(adapter==null)
    	  {	
    		    adapter = new ResultListAdapter(this);
                requestCount++;
    		    adapter.setPage(requestCount);
    		    listview.setAdapter(adapter);
    	  }
       }
       catch(Exception e1)
       {
    	   e1.printStackTrace();
    	   pushWaitScreen();
    	  
    	   finish();
       }
       
	   addbookmark=(ImageView) resultLayout.findViewById(R.id.addbookmark);
	   // The bookmark button starts disabled while a BookmarkStatusTask runs; onDestroy cancels
	   // that task if it is still running.
	   addbookmark.setEnabled(false);
	   loadTask =new BookmarkStatusTask(this, (byte) 0);
	   loadTask.execute();
	  
	   cameraButton=(ImageView) resultLayout.findViewById(R.id.camera_btn);
	   cameraButton.setOnClickListener(new FinishClickListener(this));
	   shareButton=(ImageView) resultLayout.findViewById(R.id.share);
      
       // The share button gets ActionClickListener2 only when the result is not enabled and is
       // inline. In both other cases it is made INVISIBLE, so it still keeps its space.
       if(!result.isEnabled())
       {
	       if(result.inline)
	    	shareButton.setOnClickListener(new ActionClickListener2(this)); 
	       else
	    	   shareButton.setVisibility(View.INVISIBLE);
       }
       else
    	   shareButton.setVisibility(View.INVISIBLE);
		// Order matters: processingbar is added after resultLayout, so it draws on top of it.
		frame.addView(resultLayout);
		frame.addView(processingbar);
		setContentView(frame);
	    // Registered with gcmReceiver in onResume and unregistered in onPause.
	    gcmFilter = new IntentFilter();  
		gcmFilter.addAction("GCM_RECEIVED_ACTION");
		// Hands the current result to the preloader, which onDestroy shuts down.
		resultHelper.submitLoad(result);
		}
		catch(Exception e2)
		{
			e2.printStackTrace();
			pushWaitScreen();

			finish();
		}
		catch(Error e3)
		{
			 pushWaitScreen();
	    	  
	    	  finish();
		}
		
		}

	/**
	 * Builds the same result layout as onCreate and puts it on screen in place of the shown one.
	 * An existing adapter is kept and the page count is not bumped.
	 */
	void buildResultLayout() {
		if(imageLoader==null)
			imageLoader = new FileStore();
		resultLayout=(LinearLayout) inflator.inflate(R.layout.result_layout, null);
		if(Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("Sony Ericsson"))
			resultLayout.setBackgroundResource(R.drawable.white_bg);
		else
			resultLayout.setBackgroundResource(R.drawable.bg_pattern);

		TextView header=(TextView) resultLayout.findViewById(R.id.result_header);
		Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-LtEx.otf");
		header.setTypeface(tf);
		backButton=(ImageButton) resultLayout.findViewById(R.id.backbutton);
		backButton.setOnClickListener(new RefreshClickListener(this));

		bannerContainer=(LinearLayout) resultLayout.findViewById(R.id.banner_container);

		boolean shouldDisplayBanner = true;

		String banner= result.getShortUrl();

		int templateNum = result.getItemCount();

		if(banner!=null&&templateNum<=4)
		{
			templateContainer = (LinearLayout) resultLayout.findViewById(R.id.template_container);
			templateContainer.setVisibility(View.VISIBLE);
			ImageView templateImage = new ImageView(this);
			templateImage.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			templateContainer.addView(templateImage);

			new Thread(new LoadThumbnailRunnable(this, templateImage)).start();
		}
		else if(result.isLoaded())
		{
			shouldDisplayBanner=false;
			bannerImage=new ImageView(this);
			bannerImage.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			bannerContainer.addView(bannerImage);
			new Thread(new LoadImageRunnable(this)).start();
		}

		if(shouldDisplayBanner){
			String type=result.getCategory();
			String url=result.getUrl();
			bannerImage = new ImageView(this);  // For Loading Banner Image
			bannerContainer.addView(bannerImage);
			new Thread(new ImageLoader(this)).start();
			if(type!=null&&type.length()!=0)
			{
				LinearLayout titleContainer = new LinearLayout(this);
				titleContainer.setOrientation(LinearLayout.VERTICAL);

				TextView title = new TextView(this);
				title.setTextSize(15);
				title.setTextColor(Color.BLACK);
				title.setTypeface(typeface);
				title.setText(type.trim());
				title.setGravity(Gravity.CENTER);
				title.setPadding(2, 2, 2, 2);

				titleContainer.addView(title);

				if(url!=null&&url.length()!=0)
				{
					TextView urlView= new TextView(this);
					urlView.setTextSize(15);
					urlView.setTextColor(Color.BLACK);
					urlView.setTypeface(typeface);
					urlView.setText(url.trim());
					urlView.setGravity(Gravity.CENTER);
					urlView.setPadding(2, 2, 2, 2);
					titleContainer.addView(urlView);
				}

				bannerContainer.addView(titleContainer);
			}
		}
		resultList =new PullToRefreshListView(this, (byte) 0);
		resultList.setId(101);
		LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		para.weight=1;
		resultList.setLayoutParams(para);
		Drawable draw=getResources().getDrawable(R.drawable.transparentselection);
		LinearLayout center_layout=(LinearLayout) resultLayout.findViewById(R.id.center_layout);
		center_layout.addView(resultList,3);
		resultList.setOnRefreshListener(new ResultsRefreshListener(this)); // for refresh
		listview=resultList.getListView();
		listview.setDivider(draw);
		listview.setSelector(draw);
		listview.setOnItemClickListener(new ItemClickListener(this));
		try
		{
			if(processingbar!=null)
				hideProcessingBar();
			if(adapter==null)
			{
				adapter = new ResultListAdapter(this);
				requestCount++;
				adapter.setPage(requestCount);
			}
			// Set outside the null check so the newly built list view also receives an adapter
			// that already existed.
			listview.setAdapter(adapter);
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
			pushWaitScreen();

			finish();
		}

		addbookmark=(ImageView) resultLayout.findViewById(R.id.addbookmark);
		addbookmark.setEnabled(false);
		loadTask =new BookmarkStatusTask(this, (byte) 0);
		loadTask.execute();

		cameraButton=(ImageView) resultLayout.findViewById(R.id.camera_btn);
		cameraButton.setOnClickListener(new FinishClickListener(this));
		shareButton=(ImageView) resultLayout.findViewById(R.id.share);

		if(!result.isEnabled())
		{
			if(result.inline)
				shareButton.setOnClickListener(new ActionClickListener2(this));
			else
				shareButton.setVisibility(View.INVISIBLE);
		}
		else
			shareButton.setVisibility(View.INVISIBLE);
		// Expects onCreate to have put the previous layout at index 0; the processing bar stays on
		// top at index 1.
		frame.removeViewAt(0);
		frame.addView(resultLayout, 0);
	}

	@Override
	public void showToastMessage(String message)
	{
		// Posted to the UI thread so worker threads and response callbacks can call it.
		runOnUiThread(new ToastRunnable2(this,message));
	}
	
	@Override
	public void hideProcessingBar()
	{
		runOnUiThread(new HideStatusRunnable(this));
	}
	
   /**
    * Creates the dialog on first use only and shows the same instance afterwards; onDestroy
    * dismisses and drops it.
    */
   void showDialog()
   {
	   if(dialog == null){
		   // builds the dialog for this screen and assigns it to the dialog field
		   dialog = AppState.getInstance((Context)this).createDialog(ExpandedResultScreen.this,result);
	   }
	   dialog.show();
	 
   }
	
	
	
	
	/**
	 * Shows the loading bar even when a launch is already running. Otherwise it takes the content
	 * item at index from AppState and opens its widget at the item's selected index. isLaunching
	 * is set and cleared around that synchronous call, so it blocks re-entry only during it. An
	 * index outside the vector makes elementAt throw.
	 */
	protected final void openResult(int index)
	{
		is3Dclicked=false;
		showProcessingBar("Loading...");
		if(!isLaunching)
		{
			ContentItem res=AppState.getInstance(getApplicationContext()).getContentItems().elementAt(index);
			selectedPosition=res.getSelectedIndex();
			isLaunching=true;
			/*APP Analytics  SET Expanded Result Screen*/
			ScreenRegistry.getInstance().setExpandedResultScreen(this);
		    AppState.getInstance((Context)this).openWidget(this,res,res.getSelectedIndex(),false,getIntent());
			isLaunching=false;
		}
	}
    
	 /**
	  * Does nothing when no screen is alive, since onDestroy clears instance.
	  */
	 public static void finishActive()
	    {
	    	if(instance!=null)
	        	instance.finish();
	    	
	    }
	 
	/**
	 * Does nothing until bannerImage exists. The URL is the image URL for a loaded result and
	 * otherwise its title. The bitmap is fetched through FileStore on the calling thread and set
	 * on the UI thread by SetBitmapRunnable. If the result field was cleared, the AppState result
	 * is used.
	 */
	private void loadBanner() {
			if (imageLoader == null)
				imageLoader = new FileStore();
		if (bannerImage != null) {
			Bitmap b = null;
			if (result == null)
				result = AppState.getInstance((Context) this).currentResult;
			
			String url = result.isLoaded() ? result.getImageUrl() : result
					.getTitle();
			b = imageLoader.loadBitmap(url, getApplicationContext());

			runOnUiThread(new SetBitmapRunnable(this, b));
	}
	}
	/**
	 * Closes a CameraLoading screen that is still open, if any; onResume calls this each time the
	 * screen comes back.
	 */
	private static void dismissLoading() {
		if (CameraLoading.instance != null)
			CameraLoading.instance.finish();

	}
	
	/**
	 * An open back prompt is dismissed first. Otherwise the prompt is shown when RateAppPrompt
	 * asks for it, else the screen navigates back.
	 */
	final void handleBack() {
		// A non-null container is taken to mean the prompt is open.
		if (backNavigator != null && backNavigator.container != null) {
			backNavigator.dismissPrompt();
		} else if (backNavigator != null && overlayContainer != null) {
			if (backNavigator.shouldShowPrompt()) {
				backNavigator.showIn(overlayContainer);
			} else {
				goBack();
			}
		} else {
			goBack();
		}

	}
	/**
	 * Picks where back leads. A selected result returns to MainResultScreen with the origin flags.
	 * Otherwise the top of the HbStackStore stack becomes the current result and reopens in the
	 * matching screen, followed by its details or widget. With an empty stack, the screen only
	 * finishes if the app is finishing; otherwise it goes to bookmarks, history or the camera
	 * screen, in that order of precedence. A null result goes straight to the camera screen. Each
	 * path finishes this activity.
	 */
	private void launchNextScreen() {
		
		if(result!=null)
		{
			is3Dclicked=false;
			is3dTrackingClicked=false;		
			isLaunching=false;
			showProcessingBar("Loading...");
			if(result.isSelected())
			{
				Intent myintent =new Intent(this,MainResultScreen.class);
				myintent.putExtra("FROM_BOOKMARK",fromBookmark);
				myintent.putExtra("FROM_HISTORY", fromHistory);
				myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myintent);
				finish();
			}
			else{
		        selectedResult=HbStackStore.getInstance(this).pop();
		        boolean validResult= selectedResult!=null;
		        if(validResult)
		        {
		        	// The popped result becomes AppState's current one before the next screen
		        	// starts, because that screen reads it from there.
		        	AppState.getInstance(this.getApplicationContext()).currentResult=selectedResult;
		        	AppState.getInstance(this.getApplicationContext()).currentResult.clearPending();
		        	AppState.getInstance(this.getApplicationContext()).currentResult.dirty=true;
		        	AppState.getInstance(this.getApplicationContext()).currentResult.hidden=false;
		            Intent res1=null;
		        	if(AppState.getInstance(this.getApplicationContext()).currentResult.isSelected())
			        	 res1=new Intent(this,MainResultScreen.class);
		            else
			            	 res1=new Intent(this,ExpandedResultScreen.class);
		            res1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            startActivity(res1);
		            if(selectedResult.isDetailsLoaded())
		            {
		           	         AppState.getInstance((Context)this).openFromIntent(this,getIntent(),selectedResult.getPosition(),false);
		            }
		            else if(selectedResult.isShared())
		            {
		            	
		            	
		            	// A value of -1 falls back to the rank. For example, 2 launches widget 2,
		            	// while -1 with rank 5 launches widget 5.
		            	int shortUrl =selectedResult.getTotalPages();
		            	if(shortUrl != -1){
		            		launchWidget(shortUrl);
		            	}
		            	else{
		            		launchWidget(selectedResult.getRank());
		            	}
		            }
		            
		            finish();
		        }
		        else
		        {
		        	// if Backpressed when application closing  then finish.
		        	if(AppState.finishing){
		        		finish();
		        	}
		        	else{
		        		// A bookmark origin or a pending current result takes precedence over the
		        		// history checks.
		        		if(fromBookmark || AppState.getInstance(getApplicationContext()).currentResult.isPending())
		        		{
		        				Intent viewbookmark=new Intent(this,Viewbookmark.class);
		    	                viewbookmark.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	                startActivity(viewbookmark);
		    	                finish();
		        			
		        			
		        		}
		        		else if(fromHistory||AppState.getInstance(getApplicationContext()).currentResult.locked)
	                	{
		        				Intent viewhistory=new Intent(this,ViewHistory.class);
	    	                	viewhistory.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	                startActivity(viewhistory);
	    	                finish();
	              
	                	}
		        		else
		        		{
		        			pushWaitScreen();
			                
			                finish();
		        		}
		        	}
	                
	               
		        }
			}
		}
		else
		{
			pushWaitScreen();
            
            finish();
		}
		
	}
	
	/**
	 * Popping consumes the top entry, so each call removes one result from the stack even when
	 * only the yes or no answer is used.
	 */
	private boolean hasSelectedResult() {
		selectedResult = HbStackStore.getInstance(this).pop();
		return selectedResult != null;
	}

	/**
	 * Shows the loading bar and brings up CameraActivity with CLEAR_TOP. It does not finish this
	 * screen, so callers call finish themselves.
	 */
	@Override
	public void pushWaitScreen() {

		showProcessingBar("Loading...");
		Intent camActivity = new Intent(ExpandedResultScreen.this,
				CameraActivity.class);
		camActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(camActivity);
	}
	/**
	 * First undoes an active 3D tracking or 3D state, or hides a visible processing bar; only when
	 * none of these applies does it call launchNextScreen. A back press during loading therefore
	 * hides the bar, and a second one navigates.
	 */
	public final void goBack(){

		if(is3dTrackingClicked)
		{
					is3dTrackingClicked=false;
					isLaunching=false;		
					hideProcessingBar();
			
		}
		else if(is3Dclicked)
		{
					is3Dclicked=false;
					hideProcessingBar();
					
			
		}
		else if(processingbar!=null){
	        	
               if(processingbar.getVisibility()==View.VISIBLE)
               {
           		processingbar.setVisibility(View.INVISIBLE);
               }
               else
               {
            	   
       				launchNextScreen();
            		
               }
	        }
			
			
		else
		{
			launchNextScreen();
			
		}
		
	}

	/**
	 * This and the following interface callbacks have empty bodies on this screen.
	 */
	@Override
	public void callWebJavaScript(String name, double first, double second, double third) {
	}

	@Override
	public void callWebJavaScript(String name, int value) {
	}

	@Override
	public void callWebJavaScript(String name, int value, String text) {
	}

	@Override
	public void callWebJavaScript(String name, int value, String text, String extra) {
	}

	@Override
	public void callWebJavaScript(String name, int value, String text, String extra, int secondValue, String thirdText, String fourthText) {
	}

	@Override
	public void callWebJavaScript(String name, String value) {
	}

	@Override
	public void cancelTimer() {
	}

	@Override
	public void closeView() {
	}

	@Override
	public void disableScrolling() {
	}

	@Override
	public void disableWebZoom() {
	}

	@Override
	public void enableScrolling() {
	}

	/**
	 * The share data is copied from AppState on every result, before the request code is checked.
	 * Request 2 handles the Twitter login and the browser request code the Facebook one. On
	 * success with non-blank credentials, they are saved, read back from SocialAccounts and sent
	 * with the share to MessageComposerActivity. On any other result code the stored account is
	 * cleared.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share picked before the login was kept by the share chooser (ShareDialogListener).
		AppState shareState=AppState.getInstance((Context)this);
		pendingTwitterText=shareState.shareBody;
		pendingTwitterKeyword=shareState.shareKeyword;
		pendingTwitterThumbnailUrl=shareState.shareThumbnail;
		pendingTwitterLargeImageUrl=shareState.shareImage;
		pendingTwitterLinkUrl=shareState.shareLink;
		if(requestCode==2)
		{
			// Twitter login
			if(resultCode==RESULT_OK)
			{
				String token=data.getStringExtra("twitter_ot");
				String tokenSecret=data.getStringExtra("twitter_ots");
				// A blank token or secret after a successful login saves nothing and starts no
				// composer; the pending share fields keep their values.
				if(token!=null&&token.trim().length()!=0&&tokenSecret!=null&&tokenSecret.trim().length()!=0)
				{
					SocialAccounts.getInstance(this).saveTwitterTokens(token, tokenSecret);
					String savedToken=SocialAccounts.getInstance(this).getTwitterToken();
					String savedSecret=SocialAccounts.getInstance(this).getTwitterTokenSecret();
					Intent composer=new Intent(this,MessageComposerActivity.class);
					composer.putExtra("share_message", pendingTwitterText);
					// The composer also gets the trimmed unique id from AppConfig and a fixed app
					// type.
					composer.putExtra("uid", AppConfig.getInstance().uniqueId.trim());
					composer.putExtra("apptype", "intaract");
					composer.putExtra("twitter_ot", savedToken);
					composer.putExtra("twitter_ots", savedSecret);
					composer.putExtra("intraactkeyword", pendingTwitterKeyword);
					composer.putExtra("share_thumnail", pendingTwitterThumbnailUrl);
					composer.putExtra("share_image", pendingTwitterLargeImageUrl);
					composer.putExtra("share_link", pendingTwitterLinkUrl);
					startActivity(composer);
					pendingTwitterText=null;
					pendingTwitterKeyword=null;
					pendingTwitterThumbnailUrl=null;
					pendingTwitterLargeImageUrl=null;
					pendingTwitterLinkUrl=null;
				}
			}
			else
				SocialAccounts.getInstance(this).clearTwitter();
		}
		else if(requestCode==SocialBrowserActivity.REQUEST_CODE_BROWSER)
		{
			if(resultCode==RESULT_OK)
			{
				String facebookId=data.getStringExtra("fid");
				if(facebookId!=null&&facebookId.trim().length()!=0)
				{
					SocialAccounts.getInstance(this).saveFacebookId(facebookId);
					String savedId=SocialAccounts.getInstance(this).getFacebookId();
					Intent composer=new Intent(this,MessageComposerActivity.class);
					composer.putExtra("share_message", pendingTwitterText);
					composer.putExtra("uid", AppConfig.getInstance().uniqueId.trim());
					composer.putExtra("apptype", "intaract");
					composer.putExtra("facebookid", savedId);
					composer.putExtra("intraactkeyword", pendingTwitterKeyword);
					composer.putExtra("share_thumnail", pendingTwitterThumbnailUrl);
					composer.putExtra("share_image", pendingTwitterLargeImageUrl);
					composer.putExtra("share_link", pendingTwitterLinkUrl);
					startActivity(composer);
					pendingTwitterText=null;
					pendingTwitterKeyword=null;
					pendingTwitterThumbnailUrl=null;
					pendingTwitterLargeImageUrl=null;
					pendingTwitterLinkUrl=null;
				}
			}
			else
				SocialAccounts.getInstance(this).clearFacebook();
		}
	}

	/**
	 * Stops background work first (task, handler, preloader), then detaches the adapter, releases
	 * the views, dismisses the dialog and clears the result cache before dropping references.
	 * Exceptions while clearing the cache, releasing views or nulling fields are swallowed, so the
	 * final clearExpandedResultScreen call still runs.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadTask!=null&&!loadTask.isCancelled())
			loadTask.cancel(true);
		loadTask=null;
		if(handler!=null)
			handler.removeCallbacksAndMessages(null);
		handler=null;
		if(resultHelper!=null)
			resultHelper.shutdown();
		resultHelper=null;
		if(listview!=null)
			listview.setAdapter(null);
		if(adapter!=null)
			adapter.release();
		adapter=null;
		ViewRecycler.release(resultList);
		resultList=null;
		ViewRecycler.release(listview);
		// onResume sets portrait on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		if(dialog!=null)
			dialog.dismiss();
		dialog=null;
		try
		{
			if (ResultCache.instance != null)
				ResultCache.instance.clear();
			ResultCache.instance = null;
		}
		catch(Exception e)
		{
		}
		try
		{
			ViewRecycler.release(resultLayout);
			ViewRecycler.release(frame);
		}
		catch(Exception e)
		{
		}
		try
		{
			bannerContainer=null;
			templateContainer=null;
			result=null;
			typeface=null;
			// Clearing the static reference makes finishActive do nothing from here on.
			instance=null;
			hostHolder=null;
			processRotateLayout=null;
			shareButton=null;
			addbookmark=null;
			backNavigator=null;
			overlayContainer=null;
			backButton=null;
			processText=null;
			pendingText=null;
			bannerImage=null;
			cameraButton=null;
			pendingTwitterText=null;
			pendingTwitterKeyword=null;
			pendingTwitterThumbnailUrl=null;
			pendingTwitterLargeImageUrl=null;
			pendingTwitterLinkUrl=null;
			listview=null;
			selectedResult=null;
			resultLayout=null;
			processingbar=null;
			frame=null;
			inflator=null;
			imageLoader=null;
		}
		catch(Exception e)
		{
		}
		ScreenRegistry.getInstance().clearExpandedResultScreen();
	}

	/**
	 * Only the first back event is handled here. Auto-repeat events from a held key (repeat count
	 * above 0) and all other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0)
		{
			handleBack();
			handled=true;
		}
		else
			handled=super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with registerReceiver in onResume.
		unregisterReceiver(gcmReceiver);
	}

	@Override
	protected void onResume() {
		try
		{
			super.onResume();
			dismissLoading();
			// Each resume forces portrait and registers the receiver with the filter built in
			// onCreate; any exception is printed and otherwise ignored.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			registerReceiver(gcmReceiver, gcmFilter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void showProcessingBar(String text)
	{
		runOnUiThread(new ShowStatusRunnable(this,text));
		
	}
	/**
	 * A common check runs first: the literal "Network Error." or a reply containing an HTML title
	 * tag is treated as a network error and shown as a toast. After that, 13 is the bookmark
	 * reply, 15 the content reply and 58 the widget web API reply; other codes are ignored.
	 */
	@Override
	public void processResponse(String response, int action) {
		if(response.trim().equalsIgnoreCase("Network Error.")||response.trim().contains("<html><head><title>"))
		{
			hideProcessingBar();
			showToastMessage("Network Error.");
			
		}
		else if(action==13)
		{
			// bookmark request
			if(response.trim().equalsIgnoreCase("success"))
			{
				if(bookmarkRequested){
					showToastMessage("Bookmarked the results. You can access your bookmarks from bookmarks menu in the home screen.");
					hideProcessingBar();
					// Refreshes result from AppState before saving the bookmark, and the button is
					// disabled on the UI thread.
					result = AppState.getInstance(getApplicationContext()).currentResult;
					ResultActions.getInstance().saveBookmarkAsync(result, this);
					runOnUiThread(new DisableBookmarkRunnable(this));					
				}else{
					AppState.getInstance((Context)this).handleResponse(response, action, this,keyword);
				}
			}
			else
			{
			  showToastMessage("Unable To Add Bookmarks.");	
			  hideProcessingBar();
			}
		}
		
		else if(action==15)
		{
			// content request
		     if(response.trim().equalsIgnoreCase("NO RESULT FOUND")){
				Intent nextscreen=new Intent(ExpandedResultScreen.this,Noresultfound.class);
	            nextscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(nextscreen);
	      		finish();
		 }
		 else {
			 // A reply with an <err> tag stores its reference_id in AppConfig and leads to
			 // Noresultfound, as "NO RESULT FOUND" does.
			 int index=response.trim().indexOf("<err>");
			 if(index!=-1){
				 XmlParser xmlParser=new XmlParser();
				 String err = xmlParser.getTagValue(response,"reference_id");
				 AppConfig.getInstance().referenceId=err;
				 Intent intent3Dot0 = new Intent(this,Noresultfound.class);
				       intent3Dot0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				       startActivity(intent3Dot0);
				       finish();
			 }
			 else
			 {
			    	// Pushing the current result lets launchNextScreen pop it back when the user
			    	// navigates back.
			    	if(isWidgetAsResult) // Video From Widget Search
			    		HbStackStore.getInstance(this).push(result);
		 
					ResultActions.getInstance().handleResult(this,response);
		      }
		
		  
		 }    
		}else if(action!=53 && action==58){
 		   
			// widget web API response
			new WebapiWidget(this).launchWidgetWebAPI(response.trim());
			hideProcessingBar();
 	   }
		
	}

	/**
	 * Orientation is set in onResume and onDestroy instead.
	 */
	@Override
	public void setActivityOrientation(int orientation) {
	}

	@Override
	public void showCustomToastMessage(String message) {
	}
	
}
