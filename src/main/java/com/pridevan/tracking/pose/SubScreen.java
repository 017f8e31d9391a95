/*
 * Parses an "@"-separated descriptor into a content type, a content link, and an optional
 * trackable name and instruction text. It also keeps instances on a static list used as a stack.
 * push appends and increments a separate counter, and pop uses that counter to remove the top
 * entry. Entries added to subScreenStack directly bypass the counter, so push and pop must be used
 * together.
 */
package com.pridevan.tracking.pose;

import java.util.ArrayList;

public class SubScreen {
	private static int size = 0;
	private String contentType = null;
	private String contentLink = null;
	private String trackableName = null;
	private String instructionText = null;
	
	public static ArrayList<SubScreen> subScreenStack = new ArrayList<SubScreen>();
	
	/**
	 * At least two fields are required, or reading strArray[1] throws; for example "video@clip"
	 * leaves trackableName and instructionText null.
	 */
	public SubScreen(String str){
		String strArray[] = str.split("@");
		this.contentType = strArray[0];
		this.contentLink = strArray[1];
		if(strArray.length>2)
		this.trackableName = strArray[2];
		if(strArray.length>3)
		this.instructionText = strArray[3];
	}
	public static int getSize(){
		return size;
	}
	/**
	 * Returns the entry now on top rather than the one removed: for [A, B] it drops B and returns
	 * A, and for [A] or an empty stack it returns null.
	 */
	public static SubScreen pop(){
		SubScreen subScreen = null;
		 
		try{
			if(size > 0){
				size--;
				subScreenStack.remove(size);
				if(size == 0){
					subScreen = null;
				}else if(size > 0){
					subScreen = subScreenStack.get(size-1);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return subScreen;
	}

	public static void push(SubScreen subScreenObj){
		subScreenStack.add(subScreenObj);
		size++;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentLink() {
		return contentLink;
	}

	public void setContentLink(String contentLink) {
		this.contentLink = contentLink;
	}

	public String getTrackableName() {
		return trackableName;
	}

	public void setTrackableName(String trackableName) {
		this.trackableName = trackableName;
	}

	public String getTooltipText() {
		return instructionText;
	}

	public void setTooltipText(String tooltipText) {
		this.instructionText = tooltipText;
	}
}
