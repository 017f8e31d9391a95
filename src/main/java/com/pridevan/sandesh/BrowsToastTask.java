/*
 * Runnable that shows the stored message as a short toast over the activity and ignores any
 * exception the toast raises.
 */
package com.pridevan.sandesh;

import android.widget.Toast;

final class BrowsToastTask implements Runnable {
	private final String message;
	final Brows activity;
	BrowsToastTask(Brows act,String msg){
		activity=act;
		message=msg;
	}
	public final void run() {
		try{
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
		catch(Exception ex){
		}
	}
}
