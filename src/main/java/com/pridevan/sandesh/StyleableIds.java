/*
 * Pairs four int arrays with index constants. Each prefixed constant is a position in the array of
 * the same prefix, so ProgressBar_android_max = 2 reads ProgressBar[2], which is 0x01010136, and
 * Theme_android_disabledAlpha = 0 reads the only element of Theme.
 */
package com.pridevan.sandesh;

public final class StyleableIds {
	public final static int[] ProgressBar={ 0x0101011f, 0x01010120, 0x01010136, 0x01010137, 0x01010138, 0x0101013c, 0x0101013f, 0x01010140 };
	/**
	 * The ProgressBar indices cover 0 to 7, each once, but are listed by name. Reordering or
	 * inserting array elements changes what every index reads, so the array and its indices must
	 * change together.
	 */
	public final static int ProgressBar_android_max=2;
	public final static int ProgressBar_android_maxHeight=1;
	public final static int ProgressBar_android_maxWidth=0;
	public final static int ProgressBar_android_minHeight=7;
	public final static int ProgressBar_android_minWidth=6;
	public final static int ProgressBar_android_progress=3;
	public final static int ProgressBar_android_progressDrawable=5;
	public final static int ProgressBar_android_secondaryProgress=4;
	public final static int[] PullToRefresh={ 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };
	public final static int PullToRefresh_adapterViewBackground=0;
	public final static int PullToRefresh_headerBackground=1;
	public final static int PullToRefresh_headerTextColor=2;
	public final static int PullToRefresh_mode=3;
	public final static int[] SeekBar={ 0x01010142, 0x01010143 };
	public final static int SeekBar_android_thumb=0;
	public final static int SeekBar_android_thumbOffset=1;
	public final static int[] Theme={ 0x01010033 };
	public final static int Theme_android_disabledAlpha=0;
}
