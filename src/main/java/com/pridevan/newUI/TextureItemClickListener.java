/*
 * Handles a click on one texture icon: while the picker is visible it records the choice, counts
 * it per widget and model, applies the texture and shows the matching mapModels entry as a toast.
 * The picker is hidden afterwards either way.
 */
package com.pridevan.newUI;

import android.view.View;

final class TextureItemClickListener implements View.OnClickListener
{
	final TextureListClickListener parent;
	private final int index;
	TextureItemClickListener(TextureListClickListener textureListClickListener, int i)
    {
            this.parent = textureListClickListener;
            this.index = i;
    }
	@Override
	public final void onClick(View view)
	{
		if(this.parent.shell.textureIconsLayout.getVisibility() == View.VISIBLE)
		{
			int intValue;
			 this.parent.shell.modelName= this.parent.shell.modelPointers.elementAt(this.index);
			 this.parent.shell.usageKey= this.parent.shell.widgetName+","+ this.parent.shell.modelName;
			intValue=0;
            // A key seen for the first time counts from 0, so its first click stores 1 and the
            // next stores 2.
            if ( this.parent.shell.usageCounts.containsKey(this.parent.shell.usageKey))
            	intValue =  this.parent.shell.usageCounts.get( this.parent.shell.usageKey).intValue();
            
             this.parent.shell.usageCounts.put( this.parent.shell.usageKey, Integer.valueOf(intValue + 1));
			
			// modelPointers, modelNames and mapModels are read at the same index and must stay
			// aligned.
			PVRShell.changeTexture( this.parent.shell.PF + this.parent.shell.modelNames.elementAt(this.index));
            
            this.parent.shell.showToastMessage( this.parent.shell.mapModels.elementAt(this.index));
		}
		// Runs even when the picker was already hidden.
		this.parent.shell.textureIconsLayout.setVisibility(View.INVISIBLE);
	}
}
