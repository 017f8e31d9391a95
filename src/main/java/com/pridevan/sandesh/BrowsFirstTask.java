/*
 * Runnable that holds two strings and, when run, passes them in the same order to the activity's
 * showUpdateDialog.
 */
package com.pridevan.sandesh;

final class BrowsFirstTask implements Runnable {
	private final String secondValue;
	private final String firstValue;
	final Brows activity;
	BrowsFirstTask(Brows act,String s1,String s2){
		activity=act;
		firstValue=s1;
		secondValue=s2;
	}
	public final void run() {
		activity.showUpdateDialog(firstValue, secondValue);
	}
}
