/*
 * Click handler for the 3D viewer's sub-menu buttons. It finds the clicked entry in mSubMenuData
 * by view id and, depending on the entry's content type, either changes the viewer's texture
 * settings or switches to the camera with a new object list.
 */
package com.garritor.staticmodel;

import android.view.View;

class SubMenuClickListener implements View.OnClickListener {
    final Sio2Viewer viewer;

    SubMenuClickListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Sub-menu click, where the view id indexes mSubMenuData. The link formats match the main
     * menu, but a "world" texture stops the camera unconditionally, camera items call startCamera,
     * and other types do nothing.
     */
    public void onClick(View v) {
        String contentLinkCheck;
        String[] splitedcontentLinkCheck;
        // The view id is used as an index, so button ids must run from 0 to the vector's size
        // minus one.
        if (this.viewer.mSubMenuData.elementAt(v.getId()).getContentType() == null) {
            return;
        }
        if (this.viewer.mSubMenuData.elementAt(v.getId()).getContentType().trim().equalsIgnoreCase("change-texture")) {
            contentLinkCheck = this.viewer.mSubMenuData.elementAt(v.getId()).getContentLink();
            // Needs at least three comma fields: target, material, texture.
            splitedcontentLinkCheck = contentLinkCheck.split(",");
            // Example: the link "world, wood, oak.png" sets material "wood", texture "oak.png" and
            // object type 1, and stops the camera; any other target sets only the two names.
            this.viewer.mSio2MaterialName = splitedcontentLinkCheck[1].trim();
            this.viewer.mSio2TextureName = splitedcontentLinkCheck[2].trim();
            if (splitedcontentLinkCheck[0] != null && splitedcontentLinkCheck[0].trim().equalsIgnoreCase("world")) {
                this.viewer.mSio2ObjectType = 1;
                this.viewer.stopCamera();
            }
        } else if (this.viewer.mSubMenuData.elementAt(v.getId()).getContentType().trim().equalsIgnoreCase("camera")) {
            contentLinkCheck = this.viewer.mSubMenuData.elementAt(v.getId()).getContentLink();
            // The items are not trimmed, so the link "a, b" gives the objects "a" and " b".
            if (contentLinkCheck != null && contentLinkCheck.trim().length() != 0) {
                // An empty link keeps the previous object list.
                this.viewer.mSio2Objects = contentLinkCheck.split(",");
            }
            this.viewer.mSio2ObjectType = 0;
            // The camera is started only when showcamera says it is not already showing.
            if (!this.viewer.showcamera) {
                this.viewer.startCamera();
            }
        }
    }
}
