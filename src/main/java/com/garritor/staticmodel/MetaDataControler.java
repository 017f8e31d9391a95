/*
 * Holds a scene's view settings: translation, rotation and scaling switches with their speed,
 * scale and type values, camera rotation settings and angle limits, orientation, a screenshot
 * flag, the look-at object name, button background image names, a menu font color and the
 * top-level menu entries. Setters store values as given and getters return them unchanged, except
 * the translation, rotation and scale switches, which are kept as ints and read back as booleans
 * that are true for any nonzero value. No setter checks ranges or that a minimum stays below its
 * maximum.
 */
package com.garritor.staticmodel;

import java.util.Vector;

/**
 * Holds the scene menu settings
 */
public class MetaDataControler {

	/**
	 * Until a setter runs, translation, rotation and scaling are off, translationScale is 1,
	 * rotationSpeed 4, rotationType 2, screenshotEnabled 1 and defaultEnable -1; every other
	 * number starts at 0 and every string at null.
	 */
	private int translation = 0;
	private float translationScale = 1;
	private int rotation = 0;
	private float rotationSpeed = 4;
	private int rotationType = 2;
	private int scale = 0;
	private int scaleType = 0;
	private float maxScale = 0;
	private float minScale = 0;

	private int orientation = 0;
	/**
	 * Unlike the rotation switch, the camera rotation switch is returned as the raw int.
	 */
	private int cameraRoationEnabled = 0;
	private float cameraRoationSpeed = 0;
	private int screenshotEnabled = 1;
	private int cameraRoationType = 0;
	private int cameraRotationLimit = 0;
	private int minusScale = 0;
	private int defaultEnable = -1;

	private float cameraRotationLimitHorizontalMin = 0;
	private float cameraRotationLimitHorizontalMax = 0;
	private float cameraRotationLimitVerticalMin = 0;
	private float cameraRotationLimitVerticalMax = 0;

	private String objectToLookAt = null;
	private String unselectedBgImgForBtn = null;
	private String selectedBgImgForBtn = null;
	private String menuFontColor = null;

	/**
	 * Top-level menu entries in insertion order; setMainControlerMenu appends, so duplicates and
	 * null entries are kept.
	 */
	private Vector<MenuData> mControlerMenu = new Vector<MenuData>();

	/**
	 * Clears each entry's own data first, skipping null entries and ignoring any exception, then
	 * empties and nulls the list; afterwards getMainControlerMenu returns null and
	 * setMainControlerMenu throws NullPointerException, while every other setting keeps its value.
	 */
	public void clearData() {
		if (mControlerMenu != null) {
			for (int i = 0; i < mControlerMenu.size(); i++) {
				try {
					if (mControlerMenu.get(i) != null) {
						mControlerMenu.get(i).clearData();
					}
				} catch (Exception e) {
				}
			}

			try {
				mControlerMenu.clear();

				mControlerMenu = null;
			} catch (Exception e) {
			}
		}

	}

	public int getCameraRoationEnabled() {
		return cameraRoationEnabled;
	}

	public float getCameraRoationSpeed() {
		return cameraRoationSpeed;
	}

	public int getCameraRoationType() {
		return cameraRoationType;
	}

	public int getCameraRotationLimit() {
		return cameraRotationLimit;
	}

	public float getCameraRotationLimitHorizontalMax() {
		return cameraRotationLimitHorizontalMax;
	}

	public float getCameraRotationLimitHorizontalMin() {
		return cameraRotationLimitHorizontalMin;
	}

	public float getCameraRotationLimitVerticalMax() {
		return cameraRotationLimitVerticalMax;
	}

	public float getCameraRotationLimitVerticalMin() {
		return cameraRotationLimitVerticalMin;
	}

	public int getDefaultEnable() {
		return defaultEnable;
	}

	public Vector<MenuData> getMainControlerMenu() {
		return mControlerMenu;
	}

	public float getMaxScale() {
		return maxScale;
	}

	public String getMenuFontColor() {
		return menuFontColor;
	}

	public float getMinScale() {
		return minScale;
	}

	public int getMinusScale() {
		return minusScale;
	}

	public String getObjectToLookAt() {
		return objectToLookAt;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * setRotation(2) or setRotation(-1) makes this true; only 0 makes it false.
	 */
	public boolean getRotationEnabled() {
		return (rotation != 0) ? true : false;
	}

	public float getRotationSpeed() {
		return rotationSpeed;
	}

	public int getRotationType() {
		return rotationType;
	}

	public int getScaleType() {
		return scaleType;
	}

	public boolean getScalingEnabled() {
		return (scale != 0) ? true : false;
	}

	public int getScreenshotEnabled() {
		return screenshotEnabled;
	}

	public String getSelectedBgImgForButton() {
		return selectedBgImgForBtn;
	}

	public boolean getTranslationEnabled() {
		return (translation != 0) ? true : false;
	}

	public float getTranslationScale() {
		return translationScale;
	}

	public String getUnselectedBgImgForButton() {
		return unselectedBgImgForBtn;
	}

	public void setCameraRoationEnabled(int cameraRoationEnabled) {
		this.cameraRoationEnabled = cameraRoationEnabled;
	}

	public void setCameraRoationSpeed(float cameraRoationSpeed) {
		this.cameraRoationSpeed = cameraRoationSpeed;
	}

	public void setCameraRoationType(int cameraRoationType) {
		this.cameraRoationType = cameraRoationType;
	}

	public void setCameraRotationLimit(int cameraRotationLimit) {
		this.cameraRotationLimit = cameraRotationLimit;
	}

	public void setCameraRotationLimitHorizontalMax(float cameraRotationLimitHorizontalMax) {
		this.cameraRotationLimitHorizontalMax = cameraRotationLimitHorizontalMax;
	}

	public void setCameraRotationLimitHorizontalMin(float cameraRotationLimitHorizontalMin) {
		this.cameraRotationLimitHorizontalMin = cameraRotationLimitHorizontalMin;
	}

	public void setCameraRotationLimitVerticalMax(float cameraRotationLimitVerticalMax) {
		this.cameraRotationLimitVerticalMax = cameraRotationLimitVerticalMax;
	}

	public void setCameraRotationLimitVerticalMin(float cameraRotationLimitVerticalMin) {
		this.cameraRotationLimitVerticalMin = cameraRotationLimitVerticalMin;
	}

	public void setDefaultEnable(int defaultEnable) {
		this.defaultEnable = defaultEnable;
	}

	/**
	 * Appends one entry despite the set name; it never replaces the list.
	 */
	public void setMainControlerMenu(MenuData mMainControlerMenu) {
		this.mControlerMenu.add(mMainControlerMenu);
	}

	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	public void setMenuFontColor(String menuFontColor) {
		this.menuFontColor = menuFontColor;
	}

	public void setMinScale(float minScale) {
		this.minScale = minScale;
	}

	public void setMinusScale(int minusScale) {
		this.minusScale = minusScale;
	}

	public void setObjectToLookAt(String objectToLookAt) {
		this.objectToLookAt = objectToLookAt;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Stored as given; getRotationEnabled only tests it against zero.
	 */
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setRotationSpeed(float rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
	}

	public void setRotationType(int rotationType) {
		this.rotationType = rotationType;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	/**
	 * Paired with getScalingEnabled, which reports true for any nonzero value.
	 */
	public void setScaling(int scale) {
		this.scale = scale;
	}

	public void setScreenshotEnabled(int screenshotEnabled) {
		this.screenshotEnabled = screenshotEnabled;
	}

	public void setSelectedBgImgForButton(String selectedImg) {
		this.selectedBgImgForBtn = selectedImg;
	}

	/**
	 * Paired with getTranslationEnabled; only zero counts as off.
	 */
	public void setTranslation(int translation) {
		this.translation = translation;
	}

	public void setTranslationScale(float translationScale) {
		this.translationScale = translationScale;
	}

	public void setUnselectedBgImgForButton(String unselectedImg) {
		this.unselectedBgImgForBtn = unselectedImg;
	}

}
