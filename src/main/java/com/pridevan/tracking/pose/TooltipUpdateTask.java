/*
 * Sets the tooltip text to the given instruction and redraws it, skipping null or whitespace-only
 * text and a missing tooltip; any exception is printed, not thrown.
 */
package com.pridevan.tracking.pose;

class TooltipUpdateTask implements Runnable
{
	final PoseDetection poseDetection;

	private final String instructionText;

	TooltipUpdateTask( PoseDetection poseDetection_, String instructionText_ )
	{
		poseDetection = poseDetection_;
		instructionText = instructionText_;
	}

	@Override
	public void run()
	{
		try
		{
			if(this.instructionText!=null)
			{
				if(this.instructionText.trim().length()!=0)
				{
					if(this.poseDetection.mTooltip!=null)
					{
						this.poseDetection.mTooltip.setText(this.instructionText);
						this.poseDetection.mTooltip.invalidate();
					}
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
