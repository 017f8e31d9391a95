/*
 * Handles a click on a main 3D menu button, using the view id as index into getMainControlerMenu
 * and acting on that entry's content type. A sub-control opens or closes a grid for labeled
 * buttons, or slides in a sub menu for other views. change-texture and camera set the material,
 * texture, object list and object type. Any other non-null type hides the grid and builds an
 * Intent for a web view, YouTube player or media player, then logs and launches it.
 */
package com.pridevan.tracking.pose;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.camera.util.AppState;
import com.pridevan.newUI.LabeledImageButton;
import com.pridevan.newUI.MediaHandler;
import com.pridevan.newUI.YouTubePlayerActivity;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.sandesh.R;

import java.util.Locale;

class MenuItemClickListener implements View.OnClickListener 
{
	final PoseDetection poseDetection;

	MenuItemClickListener( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void onClick(View view)
	{
		System.out.println("aug23 PoseDetection.design3dMenuButton().new OnClickListener() {...}.onClick()");

		// clickable is set false on entry and is not reset in this method, so later clicks do
		// nothing while it stays false.
		if(this.poseDetection.clickable) 
		{   	            	
			this.poseDetection.clickable = false;
			
			if(view instanceof LabeledImageButton)
			{   	                
				// -1 means no button was clicked before; otherwise the previous button loses its
				// selected look before this one's id is stored.
				if(this.poseDetection.positionOfPrevClickedButton!=-1)
				{
					 ((LabeledImageButton)this.poseDetection.findViewById(this.poseDetection.positionOfPrevClickedButton)).setSelectedState(false);
					 ((LabeledImageButton)this.poseDetection.findViewById(this.poseDetection.positionOfPrevClickedButton)).invalidate();
				}			
				this.poseDetection.positionOfPrevClickedButton = view.getId();
			}            		
			 							
			String contentType = this.poseDetection.metaDataController.getMainControlerMenu().get(view.getId()).getContentType();
			
			// Matching trims and ignores case, so " Sub-Control " counts; a null or blank type
			// fails this test.
			if(	contentType != null && contentType.trim().length() != 0 && contentType.trim().equalsIgnoreCase("sub-control") )
			{		
				if (view instanceof LabeledImageButton) 
				{
					if (!this.poseDetection.menuVisible) 
					{
						((LabeledImageButton)view).setSelectedState(true);
						((LabeledImageButton)view).invalidate();
						this.poseDetection.openGridViewNew(view.getId());							
					}
					else 
					{
						// A second click on the same button closes the open grid; a click on
						// another button opens that button's grid instead.
						if(this.poseDetection.previousClickViewId != view.getId())
						{
							((LabeledImageButton)view).setSelectedState(true);
							((LabeledImageButton)view).invalidate();
							this.poseDetection.openGridViewNew(view.getId());
						}
						else {
							((LabeledImageButton)view).setSelectedState(false);
							((LabeledImageButton)view).invalidate();
							this.poseDetection.closeGridVIewNew();
						}
					}
					view.invalidate();					
				}
				else 
				{				        					 
					// Design the layout --> 
					this.poseDetection.destroy3dSubMenuButton();
					this.poseDetection.design3dSubMenuButton(view.getId());
											
					Animation slideLeftIn = AnimationUtils.loadAnimation(this.poseDetection, R.anim.slide_left_in);
					// SubMenuShowListener hides the main menu once this slide-in ends.
					slideLeftIn.setAnimationListener(new SubMenuShowListener(this));		
					
					// ** Now apply the animation on the sub menu layout 
					this.poseDetection.m3dSubMenuLayout.setAnimation(slideLeftIn);	
					this.poseDetection.m3dSubMenuLayout.setVisibility(View.VISIBLE);
				}
			}
			else if(contentType == null)
			{
				// No content type: nothing to open or change.
			}
			else if(contentType.trim().equalsIgnoreCase("change-texture"))
			{
				String link = this.poseDetection.metaDataController.getMainControlerMenu().get(view.getId()).getContentLink();
				// The link must hold at least three comma-separated parts: " world, Mat, Tex"
				// gives material Mat, texture Tex and object type 1; any first part other than
				// world leaves the object type unchanged.
				String[] materialData = link.split(",");
				this.poseDetection.mSio2MaterialName  =   materialData[1].trim();
				this.poseDetection.mSio2TextureName = materialData[2].trim();
				if(materialData[0]!= null && materialData[0].trim().equalsIgnoreCase("world"))
				{
					this.poseDetection.mSio2ObjectType = 1; 
				}
			}
			else if(contentType.trim().equalsIgnoreCase("camera"))
			{
				String link = this.poseDetection.metaDataController.getMainControlerMenu().get(view.getId()).getContentLink();
				// A null or blank link keeps the previous mSio2Objects; the object type is set to
				// 0 either way.
				if(link != null && link.trim().length() != 0)
				{
					this.poseDetection.mSio2Objects = link.split(",");				
				}
				this.poseDetection.mSio2ObjectType = 0;
			}
			else
			{
				//Start a new activity from here on 
				if(this.poseDetection.btnToShow!= null)
				{
					this.poseDetection.btnToShow.clearAnimation();
					this.poseDetection.btnToShow.setVisibility(View.GONE);
				}
				
				if(this.poseDetection.gridView!= null)
				{
					for(int i = 0; i < this.poseDetection.gridView.getChildCount(); i++)
					{
						View v = this.poseDetection.gridView.getChildAt(i);
						v.clearAnimation();
						v.setVisibility(View.INVISIBLE);
					}
				}
				
				String mValue = this.poseDetection.metaDataController.getMainControlerMenu().get(view.getId()).getContentLink();
			
				if(this.poseDetection.gridView!= null)
					this.poseDetection.gridView.setVisibility(View.INVISIBLE);
				this.poseDetection.menuVisible = false;	
														
				// The web test is case-sensitive on the trimmed type, while video and audio are
				// matched after lowercasing.
				if ( contentType.trim().contains("web") )
		    	{
					String url = "";
					// Only links with both ? and $ go through resolveUrlParams, with the widget's
					// source id and current item tag; a null or empty result falls back to the raw
					// link.
					if(mValue.contains("?") && mValue.contains("$"))
					{
						url = AppState.getInstance(this.poseDetection).resolveUrlParams(mValue, this.poseDetection.widget.getSourceId(), this.poseDetection.widget.getItems().elementAt(this.poseDetection.currentWidgetId).getTag());
						
						if(url == null || url.equals(""))
							url = mValue;
					}
					else
						url = mValue;
					
					this.poseDetection.launchIntent = new Intent(this.poseDetection, WebViewActivity.class);
					this.poseDetection.launchIntent.putExtra("INLINEWEB", true);
					this.poseDetection.launchIntent.putExtra("BROWSER_URL", url);
		    	}
		    	else if (contentType.toLowerCase().contains("video") || contentType.toLowerCase().contains("audio") ) 
		    	{
		    		String url = "";
		    		
		    		// A link containing youtube or youtu.be goes to the YouTube player with the id
		    		// from extractVideoId; any other media link goes to MediaHandler through its
		    		// static mediaUrl field.
		    		if(mValue.trim().toLowerCase(Locale.getDefault()).contains("youtube") || mValue.trim().toLowerCase(Locale.getDefault()).contains("youtu.be"))
		    		{
		    			this.poseDetection.launchIntent = new Intent(this.poseDetection, YouTubePlayerActivity.class);	    			
		    			this.poseDetection.launchIntent.putExtra("video_id", YouTubePlayerActivity.extractVideoId(mValue));	    			
		    		}
		    		else
		    		{
		    			if(mValue.contains("?") && mValue.contains("$"))
						{
							url = AppState.getInstance(this.poseDetection).resolveUrlParams(mValue, this.poseDetection.widget.getSourceId(), this.poseDetection.widget.getItems().elementAt(this.poseDetection.currentWidgetId).getTag());
							
							if(url == null || url.equals(""))
								url = mValue;
						}
						else
							url = mValue;
					
			    		MediaHandler.mediaUrl = url;			    			    	
			    	    this.poseDetection.launchIntent = new Intent(this.poseDetection, MediaHandler.class);
		    		}
		    		
		    		this.poseDetection.launchIntent.putExtra("CustomVideo_audio", true);
		    		// This extra uses the activity's contentType field, not the local contentType
		    		// read from the menu entry.
		    		this.poseDetection.launchIntent.putExtra("content", this.poseDetection.contentType.toLowerCase());
		    		this.poseDetection.launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} 
								   
				this.poseDetection.launchIntent.putExtra("SCREEN_ID", 2);
				this.poseDetection.putPoseIntentExtras(this.poseDetection.launchIntent);		
				
				this.poseDetection.logWidget();
		    	this.poseDetection.launchPoseWait();
			}
		}
	}
}
