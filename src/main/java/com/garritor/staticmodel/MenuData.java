/*
 * Holds one scene menu entry: title, content link and type, icon file names, an integer control
 * type and a list of child entries. setControlerMenu appends a child rather than replacing the
 * list, and clearData empties and then nulls that list, so once clearData has run,
 * getControlerMenu returns null and setControlerMenu throws NullPointerException.
 */
package com.garritor.staticmodel;

import java.util.Vector;

/**
 * Holds the menu data of a Scene
 */
public class MenuData {

	private String mTitle = null;

	private String mContentLink = null;

	private String mContentType = null;

	private String mIconFile = null;

	private String mControlIconFile = null;

	private int mControlType = 0;

	private Vector<MenuData> mControlerMenu = new Vector<MenuData>();

	/**
	 * Leaves mControlIconFile and mControlType untouched, and clears only the list of child
	 * entries, not the entries themselves.
	 */
	public void clearData() {
		mTitle = null;
		mContentLink = null;
		mContentType = null;
		mIconFile = null;

		try {
			if (mControlerMenu != null) {
				mControlerMenu.clear();
			}

			mControlerMenu = null;
		}

		catch (Exception e) {
		}

	}

	public String getContentLink() {
		return mContentLink;
	}

	public String getContentType() {
		return mContentType;
	}

	public int getControlType() {
		return mControlType;
	}

	public Vector<MenuData> getControlerMenu() {
		return mControlerMenu;
	}

	public String getImageIcon() {
		return mIconFile;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getmControlIconFile() {
		return mControlIconFile;
	}

	public void setContentLink(String mContentLink) {
		this.mContentLink = mContentLink;
	}

	public void setContentType(String mContentType) {
		this.mContentType = mContentType;
	}

	public void setControlType(int mControlType) {
		this.mControlType = mControlType;
	}

	public void setControlerMenu(MenuData mMainControlerMenu) {
		this.mControlerMenu.add(mMainControlerMenu);
	}

	public void setImageIcon(String iconFile) {
		this.mIconFile = iconFile;
	}

	public void setTitile(String Title) {
		this.mTitle = Title;
	}

	public void setmControlIconFile(String mControlIconFile) {
		this.mControlIconFile = mControlIconFile;
	}

}
