/*
 * Declares the operations a host exposes to web content. The overloaded callWebJavaScript methods
 * send an action name together with payloads of various shapes, and the other methods control
 * closing, orientation, toasts, zoom and scrolling.
 */
package com.pridevan.web.api;

/**
 * Interface to call JavaScript methods in HTML files 
 */
public interface JavaScriptCallBack {
	
	public void callWebJavaScript(String actionType, String jsonValue);
	public void callWebJavaScript(String actionType, int integerValue);
	public void callWebJavaScript(String actionType, int value, String json);
	public void callWebJavaScript(String actionType, int value, String json, String packageName);
	public void callWebJavaScript(String actionType, int id, String version, String buffer, int bufferLength, String projData, String purchasedTime);
	public void callWebJavaScript(String actionType, double longitude, double latitude, double altitude);
	
	public void closeView();
	public void setActivityOrientation(int orientation);
	public void showCustomToastMessage(String message);
	public void disableWebZoom();
	public void enableScrolling();
	public void disableScrolling();
}
