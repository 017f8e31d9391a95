package com.pridevan.tracking.pose;

import android.content.Intent;

import com.pridevan.util.XmlParser;

class BuildLaunchIntentTask implements Runnable
{
	final PoseDetection poseDetection;

	BuildLaunchIntentTask( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void run() {
		this.poseDetection.launchIntent = new Intent(this.poseDetection,PVRLoading.class);		
        // The result of putPoseIntentExtras replaces launchIntent, so every extra added below goes
        // onto the returned Intent.
        this.poseDetection.launchIntent = this.poseDetection.putPoseIntentExtras(this.poseDetection.launchIntent);
        
        this.poseDetection.launchIntent.putExtra("indexOfWidget2Launch", this.poseDetection.currentWidgetId);        
        this.poseDetection.launchIntent.putExtra("indexOfContentIdInWidget", 0);
        this.poseDetection.launchIntent.putExtra("indexOfCustomWidget2Launch", this.poseDetection.subwidget_id);
        //** Adding from Custom Menu **//
        this.poseDetection.launchIntent.putExtra("fromCustomMenu", true);
        // The "wid" tag is looked up by subwidget_id, as are the camera and next-widget tests
        // below in the same container.
        this.poseDetection.launchIntent.putExtra("wid", this.poseDetection.customMenuItemWidgetContainer.elementAt(this.poseDetection.subwidget_id).getTag());
        this.poseDetection.launchIntent.putExtra("FROM_BOOKMARK", this.poseDetection.isFromBookMark);
        this.poseDetection.launchIntent.putExtra("FROM_HISTORY", this.poseDetection.isFromHostory);
        this.poseDetection.launchIntent.putExtra("SCREEN_ID", 2);
        this.poseDetection.launchIntent.putExtra("FROM_WHICH_SCREEN", 2);
        
        //** camera Launch **//
        if (this.poseDetection.customMenuItemWidgetContainer.elementAt(this.poseDetection.subwidget_id).getFlags().elementAt(0).toLowerCase().contains("/camera"))
        {
        	this.poseDetection.launchIntent.putExtra("showCameraConfig", true);
        }
        //** Next Widget Launch **//
        else if (this.poseDetection.customMenuItemWidgetContainer.elementAt(this.poseDetection.subwidget_id).getFlags().elementAt(0).toLowerCase().contains("/"))
        {      
        	// XmlParser.parseWidgetId turns the lowercased flag into the target widget id, which
        	// is sent as nextWidgetId.
        	int widgetId = XmlParser.parseWidgetId((this.poseDetection.customMenuItemWidgetContainer.elementAt(this.poseDetection.subwidget_id).getFlags().elementAt(0).toLowerCase()));
        	this.poseDetection.launchIntent.putExtra("showNextWidget", true);
        	this.poseDetection.launchIntent.putExtra("nextWidgetId", widgetId);
        } 
        //** Adding from Custom Menu Completed **//
        this.poseDetection.launchIntent.putExtra("currentwidgetid", this.poseDetection.currentWidgetId);
        // With CLEAR_TOP, Android closes the activities above an existing PVRLoading in the task
        // instead of stacking another one.
        this.poseDetection.launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
	}
}
