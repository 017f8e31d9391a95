/*
 * Supplies a grid view with one LabeledImageButton per MenuData entry in the vector given to the
 * constructor. getView decodes the entry's icon and the two button backgrounds from files under
 * the Sio2Viewer scene path, labels the button with the trimmed title, sets the view id to the
 * grid position and sends clicks to handle3dSubMenuClick with that id. getItem and getItemId
 * return null and 0, so the position is the only key to an entry.
 */
package com.garritor.staticmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pridevan.newUI.LabeledImageButton;

import java.util.Vector;

/**
 * Creates the StaticModel GridView for various widget controls
 */
public class GridAdapterStatic extends BaseAdapter {

	private Context				mContext;

	/**
	 * The caller's vector is kept by reference, so later changes to it show up in getCount and
	 * getView; a null vector makes getCount throw.
	 */
	Vector<MenuData>			mSubMenuData	= null;

	public GridAdapterStatic(Context c, Vector<MenuData> mSubMenuData) {
		mContext = c;
		this.mSubMenuData = mSubMenuData;

	}

	public int getCount() {
		return mSubMenuData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		LabeledImageButton mLabeledImageButton;
		MenuData mMenuData = mSubMenuData.get(position);
		if (convertView == null || convertView.getId() != position) {
			// Images are decoded and the button built unless the recycled view was built for this
			// position; such a button is returned with the images and title it already has.
			Bitmap buttonBitmap = BitmapFactory.decodeFile(Sio2Viewer.getSio2Viewer().sio2ScenePath + "/" + mMenuData.getImageIcon());
			Bitmap unselectedBgBitMap = BitmapFactory.decodeFile(Sio2Viewer.getSio2Viewer().sio2ScenePath + "/" + Sio2Viewer.getSio2Viewer().metaDataController.getUnselectedBgImgForButton());
			Bitmap selectedBgBitMap = BitmapFactory.decodeFile(Sio2Viewer.getSio2Viewer().sio2ScenePath + "/" + Sio2Viewer.getSio2Viewer().metaDataController.getSelectedBgImgForButton());
			String menuFontColor = Sio2Viewer.getSio2Viewer().metaDataController.getMenuFontColor();
			mLabeledImageButton = new LabeledImageButton(Sio2Viewer.getSio2Viewer(), buttonBitmap, mMenuData.getTitle().trim(), selectedBgBitMap, unselectedBgBitMap, menuFontColor);
		} else {
			mLabeledImageButton = (LabeledImageButton) convertView;
		}

		// Set onClick listener
		mLabeledImageButton.setId(position);
		// The listener reads the id of the clicked view, which was set to the position just above,
		// so the button at position 3 calls handle3dSubMenuClick(3); reused views get a fresh
		// listener on each call.
		mLabeledImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Sio2Viewer.getSio2Viewer().handle3dSubMenuClick(v.getId());
			}
		});
		return mLabeledImageButton;
	}

}
