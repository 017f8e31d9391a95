/*
 * Click handler for the rotate button: it switches the viewer's rotation mode on or off, turns
 * translation off, and sets both button icons and the GL view's translation_type to match.
 */
package com.garritor.staticmodel;

import android.view.View;

import com.pridevan.sandesh.R;

class RotateClickListener implements View.OnClickListener {
    final Sio2Viewer viewer;

    RotateClickListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Toggles rotation. Translation is always turned off and translation_type cleared to -1 first,
     * so only rotation can end up active.
     */
    public void onClick(View v) {
        this.viewer.mGlView.translation_type = -1;
        // Marks that a control button was used; the flag is set on every click, whichever way
        // rotation goes.
        this.viewer.isButtonClicked = true;
        this.viewer.mIsModelTranslate = false;
        // The translate icon is reset only while that button is shown, and buttonTranslate may be
        // null.
        if (this.viewer.buttonTranslate != null && this.viewer.buttonTranslate.getVisibility() == View.VISIBLE) {
            this.viewer.buttonTranslate.setImageResource(R.drawable.staticsio2_translate);
        }
        if (this.viewer.mIsModelRotate) {
            this.viewer.mIsModelRotate = false;
            this.viewer.buttonRotate.setImageResource(R.drawable.sio2static_rotate);
            this.viewer.mGlView.translation_type = -1;
            this.viewer.showToastMessage("Rotation is disabled");
        } else {
            this.viewer.mIsModelRotate = true;
            // 1 selects rotation in the GL view; the translate button uses 0.
            this.viewer.mGlView.translation_type = 1;
            this.viewer.buttonRotate.setImageResource(R.drawable.sio2static_rotate_sel);
            this.viewer.showToastMessage("Rotation is enabled");
        }
    }
}
