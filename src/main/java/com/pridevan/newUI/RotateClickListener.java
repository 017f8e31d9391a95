/*
 * Click handler that puts the shell into rotate mode: it highlights the first of six layouts,
 * clears the backgrounds of the others, hides an open texture picker, shows a toast and sets the
 * rotate and translate flags on the shared shell.
 */
package com.pridevan.newUI;

import android.view.View;
import android.widget.LinearLayout;

import com.pridevan.sandesh.R;

final class RotateClickListener implements View.OnClickListener 
{
	final PVRShell shell;
	private final LinearLayout firstLayout,secondLayout,thirdLayout,fourthLayout,fifthLayout,sixthLayout;
	RotateClickListener(PVRShell shell, LinearLayout first, LinearLayout second, LinearLayout third, LinearLayout fourth, LinearLayout fifth, LinearLayout sixth)
    {
        this.shell = shell;
        
        firstLayout = first;
        secondLayout=second;
        thirdLayout = third;
        fourthLayout = fourth;
        fifthLayout = fifth;
        sixthLayout = sixth;
    }
	@Override
	public final void onClick(View view) 
	{
		this.firstLayout.setBackgroundResource(R.drawable.renderhilite);
		// Resource id 0 removes any background, so only the first layout shows the highlight.
		this.secondLayout.setBackgroundResource(0);
		this.thirdLayout.setBackgroundResource(0);
		this.fourthLayout.setBackgroundResource(0);
		this.fifthLayout.setBackgroundResource(0);
		this.sixthLayout.setBackgroundResource(0);

		// System.gc only requests a collection; the mode switch does not depend on it.
		System.gc();
		// An open texture picker is hidden when rotate mode starts.
		if ((this.shell.textureIconsLayout != null) && ((this.shell.textureIconsLayout.getVisibility() == View.VISIBLE)))
		{
			this.shell.textureIconsLayout.setVisibility(View.INVISIBLE);
		}

		this.shell.showToastMessage("rotate");
		// rotationMode and translateMode are set as a pair so that only one of them is on.
		this.shell.rotationMode =true;
		this.shell.translateMode =false;
	}
}
