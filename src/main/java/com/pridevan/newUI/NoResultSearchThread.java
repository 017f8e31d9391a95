package com.pridevan.newUI;

import android.content.Context;

import com.camera.util.AppState;

/**
 * Runs the text search off the calling thread and reports to the activity's responseListener.
 */
final class NoResultSearchThread extends Thread {
	private final String text;
	final NoResultSearchClickListener owner;
	
	NoResultSearchThread(NoResultSearchClickListener osclick,
			String str) {
		owner = osclick;
		text = str;
	}

	@Override
	public final void run() {
		AppState.getInstance((Context) owner.activity).searchKeyword(text, owner.activity.responseListener);
	}

}
