/*
 * Holds an Activity, a float size vector and a swap interval for GL setup. The activity reference
 * is dropped when the Lifecycle onDestroy callback runs, so getActivity returns null after that.
 */
package com.garvalix.core;

import android.app.Activity;

import com.garvalix.Lifecycle;
import com.garvalix.core.vector.MutableVec2f;

public final class GlActivityConfig implements Lifecycle {
	private MutableVec2f size;
	private int swapInterval;
	private Activity activity;

	/**
	 * Starts with a fresh zero size that belongs to this config alone.
	 */
	private GlActivityConfig(Activity activity) {
		this(activity, MutableVec2f.zero());
	}

	public GlActivityConfig(Activity activity, MutableVec2f size) {
		super();
		this.activity = activity;
		this.size = size;
		// Default interval of 1, which setSwapInterval can raise but never lower below.
		this.swapInterval = 1;
	}

	public int getSwapInterval() {
		return swapInterval;
	}

	public void setSwapInterval(int swapInterval) {
		// Zero and negative values are ignored, so the interval stays at 1 or more.
		if (swapInterval > 0) {
			this.swapInterval = swapInterval;
		}
	}

	@Override
	public void onDestroy() {
		activity = null;
	}

	public Activity getActivity() {
		return activity;
	}

	public MutableVec2f getSize() {
		return size;
	}
}
