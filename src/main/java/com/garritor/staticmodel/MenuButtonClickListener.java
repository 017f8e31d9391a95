/*
 * Click handler for the 3D viewer's main menu buttons. It looks up the clicked button's entry in
 * the main controller menu by view id and branches on the entry's content type: change-texture
 * sets the material and texture names, camera switches to the camera object type, sub-control
 * opens or swaps a grid or a sub-menu, and any other type is passed to the GL view. The viewer's
 * clickable flag gates the whole handler, and positionOfPrevClickedButton keeps the labeled button
 * that was selected last.
 */
package com.garritor.staticmodel;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.newUI.LabeledImageButton;
import com.pridevan.sandesh.R;

class MenuButtonClickListener implements View.OnClickListener {
    final Sio2Viewer viewer;

    MenuButtonClickListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    public void onClick(View v) {
        // This handler sets clickable to false and never sets it back, so later clicks are ignored
        // until it is reset.
        if (this.viewer.clickable) {
            this.viewer.clickable = false;
            // Only LabeledImageButton views take part in the selection highlight; plain views skip
            // it.
            if (v instanceof LabeledImageButton) {
                // -1 means no button was selected before; otherwise the previous button is
                // deselected by its id.
                if (this.viewer.positionOfPrevClickedButton != -1) {
                    ((LabeledImageButton) this.viewer.findViewById(this.viewer.positionOfPrevClickedButton)).setSelectedState(false);
                    ((LabeledImageButton) this.viewer.findViewById(this.viewer.positionOfPrevClickedButton)).invalidate();
                }
                // The id is stored before the content type is read, so even a direct action leaves
                // this button as the one to deselect on the next click.
                this.viewer.positionOfPrevClickedButton = v.getId();
            }
            // Button ids double as indexes into getMainControlerMenu(), so each id must match its
            // menu position.
            String contentType = this.viewer.metaDataController.getMainControlerMenu().get(v.getId()).getContentType();
            // Any type other than "sub-control" (trimmed, case-insensitive) is handled as a direct
            // action.
            if (contentType == null || contentType.trim().length() == 0 || !contentType.trim().equalsIgnoreCase("sub-control")) {
                // One holder for the link string, shared by all three direct-action branches.
                String contentLinkCheck;
                // The comparisons trim and ignore case, so " Change-Texture " matches too.
                if (contentType != null && contentType.trim().equalsIgnoreCase("change-texture")) {
                    contentLinkCheck = this.viewer.metaDataController.getMainControlerMenu().get(v.getId()).getContentLink();
                    // The link needs at least three comma fields: "world,Mat,tex.png" sets
                    // material Mat, texture tex.png and object type 1. Any other first field keeps
                    // the current type.
                    String[] splitedcontentLinkCheck = contentLinkCheck.split(",");
                    // The material and texture names are set whatever the first field says.
                    this.viewer.mSio2MaterialName = splitedcontentLinkCheck[1].trim();
                    this.viewer.mSio2TextureName = splitedcontentLinkCheck[2].trim();
                    if (!(splitedcontentLinkCheck[0] == null || !splitedcontentLinkCheck[0].trim().equalsIgnoreCase("world"))) {
                        this.viewer.mSio2ObjectType = 1;
                        // Switching to the world object stops the camera and clears showcamera, so
                        // a later camera action adds the surface again.
                        if (this.viewer.showcamera) {
                            this.viewer.stopCamera();
                            this.viewer.showcamera = false;
                        }
                    }
                } else if (contentType != null && contentType.trim().equalsIgnoreCase("camera")) {
                    contentLinkCheck = this.viewer.metaDataController.getMainControlerMenu().get(v.getId()).getContentLink();
                    if (!(contentLinkCheck == null || contentLinkCheck.trim().length() == 0)) {
                        // The link is a comma list of object names; an empty link keeps the
                        // previous mSio2Objects.
                        this.viewer.mSio2Objects = contentLinkCheck.split(",");
                    }
                    // Type 0 is set whether or not a new object list was given.
                    this.viewer.mSio2ObjectType = 0;
                    if (!this.viewer.showcamera) {
                        // The camera surface is added only when it is not already showing.
                        this.viewer.addCameraSurface();
                    }
                } else {
                    System.out.println("sep2 Sio2Viewer.design3dMenuButton().new OnClickListener() {...}.onClick() ");
                    contentLinkCheck = this.viewer.metaDataController.getMainControlerMenu().get(v.getId()).getContentLink();
                    // Every other content type goes to the GL view with an empty third argument.
                    this.viewer.mGlView.performActionOnbuttonClick(contentType, contentLinkCheck, "");
                }
            } else if (v instanceof LabeledImageButton) {
                // Sub-control on a labeled button toggles the grid: a second click on the same
                // button while it is open closes it, and any other case opens it.
                System.out.println("sep27f Sio2Viewer.design3dMenuButton().new OnClickListener() {...}.onClick() " + v.getId());
                if (!this.viewer.menuVisible) {
                    ((LabeledImageButton) v).setSelectedState(true);
                    ((LabeledImageButton) v).invalidate();
                    // The button id selects the grid to open, the same id used above as the menu
                    // index.
                    this.viewer.openGridViewNew(v.getId());
                } else if (this.viewer.previousClickViewId != v.getId()) {
                    ((LabeledImageButton) v).setSelectedState(true);
                    ((LabeledImageButton) v).invalidate();
                    this.viewer.openGridViewNew(v.getId());
                } else {
                    ((LabeledImageButton) v).setSelectedState(false);
                    ((LabeledImageButton) v).invalidate();
                    // Closing the grid deselects the button, so its highlight matches the closed
                    // grid.
                    this.viewer.closeGridVIewNew();
                }
                v.invalidate();
            } else {
                // Sub-control on a plain view rebuilds the sub-menu and slides it in.
                this.viewer.destroy3dSubMenuButton();
                // The old sub-menu is torn down first, so the layout is rebuilt for this id alone.
                this.viewer.design3dSubMenuButton(v.getId());
                // Until the slide ends, the main menu and the sub-menu are both visible.
                Animation an = AnimationUtils.loadAnimation(this.viewer, R.anim.slide_left_in);
                // This listener hides the main menu when the slide-in finishes.
                an.setAnimationListener(new MainMenuHideListener(this));
                // The animation is attached before the layout becomes visible, so the slide plays
                // from the first frame shown.
                this.viewer.m3dSubMenuLayout.setAnimation(an);
                this.viewer.m3dSubMenuLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
