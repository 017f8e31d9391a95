/*
 * Adapter that gives a grid one LabeledImageButton per MenuData entry, built from an icon and
 * shared selected and unselected background images decoded from the detect activity's scene
 * folder. Each button's view id is set to its position, and both the recycling test and the click
 * handler rely on that: a click passes the id to handle3dSubMenuClick. getItem and getItemId
 * return placeholders, so callers learn positions only through view ids.
 */
package com.pridevan.tracking.pose;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garritor.staticmodel.MenuData;
import com.pridevan.newUI.LabeledImageButton;

import java.util.Vector;

class GridAdapter extends BaseAdapter {
	private Context mContext;
	Vector<MenuData> mSubMenuData = null;

	public GridAdapter(Context context, Vector<MenuData> subMenuData) {
		this.mContext = context;
		this.mSubMenuData = subMenuData;
	}

	/**
	 * The vector must be non-null; its size is the number of grid cells.
	 */
	public int getCount() {
		return mSubMenuData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// create a new View for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		Bitmap icon;
		Bitmap icon2;
		Bitmap icon3;
		String buttonFontColor = null;
		MenuData menuData = mSubMenuData.get(position);
		LabeledImageButton imageButton = null;
		// Bitmaps are decoded from the scene folder only when a new button is built. A recycled
		// convertView is reused only when it was built for the same position.
		if (convertView == null || convertView.getId() != position) {
			icon = BitmapFactory.decodeFile(PoseDetection.getDetectActivity().sio2ScenePath
					+ "/"
					+ menuData.getImageIcon());
			icon2 = BitmapFactory.decodeFile(PoseDetection.getDetectActivity().sio2ScenePath
					+ "/"
					+ PoseDetection.getDetectActivity().metaDataController
							.getUnselectedBgImgForButton());
			icon3 = BitmapFactory.decodeFile(PoseDetection.getDetectActivity().sio2ScenePath
					+ "/"
					+ PoseDetection.getDetectActivity().metaDataController
							.getSelectedBgImgForButton());
			buttonFontColor = PoseDetection.getDetectActivity().metaDataController
					.getMenuFontColor();
			// The title is trimmed before labeling, and the selected background is passed before
			// the unselected one.
			imageButton = new LabeledImageButton(PoseDetection.getDetectActivity(),icon,
					menuData.getTitle().trim(), icon3, icon2, buttonFontColor);
		} else {
			imageButton = (LabeledImageButton) convertView;
		}
		// Set on both new and recycled buttons, so a click on cell 4 reports 4.
		imageButton.setId(position);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PoseDetection.getDetectActivity().handle3dSubMenuClick(view.getId());
			}
		});
		return imageButton;
	}
}
