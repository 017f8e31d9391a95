/*
 * Applies the mSubMenuData entry at the clicked view's id. change-texture sets the material and
 * texture names, and camera sets the object list; other types are ignored.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class SubMenuItemClickListener implements View.OnClickListener 
{
	final PoseDetection poseDetection;

	SubMenuItemClickListener( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void onClick(View view)
	{
		if(this.poseDetection.mSubMenuData.elementAt(view.getId()).getContentType().trim().equalsIgnoreCase("change-texture"))
		{					
			String link = this.poseDetection.mSubMenuData.elementAt(view.getId()).getContentLink();
			// The link needs at least three comma-separated parts; unlike the main menu, a world
			// target here also stops the camera.
			String[] materialData = link.split(",");
			this.poseDetection.mSio2MaterialName  =   materialData[1].trim();
			this.poseDetection.mSio2TextureName = materialData[2].trim();
			if(materialData[0]!= null && materialData[0].trim().equalsIgnoreCase("world"))
			{
				this.poseDetection.mSio2ObjectType = 1;
				this.poseDetection.stopCamera();
			}
		}
		else if(this.poseDetection.mSubMenuData.elementAt(view.getId()).getContentType().trim().equalsIgnoreCase("camera"))
		{
			String link = this.poseDetection.mSubMenuData.elementAt(view.getId()).getContentLink();
			// A null or blank link keeps the previous object list, but the type still becomes 0.
			if(link != null && link.trim().length() != 0)
			{
				this.poseDetection.mSio2Objects = link.split(",");							
			}
			this.poseDetection.mSio2ObjectType = 0;
		}
	}
}
