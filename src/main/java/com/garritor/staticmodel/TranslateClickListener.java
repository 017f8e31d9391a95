/*
 * Click handler for the translate button. It turns translation on or off and keeps the viewer's
 * flags, mGlView.translation_type, the button icon and a toast in step with each other.
 */
package com.garritor.staticmodel;

import android.view.View;

import com.pridevan.sandesh.R;

class TranslateClickListener implements View.OnClickListener {
    final Sio2Viewer viewer;

    TranslateClickListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Toggles translation mode. Rotation is always switched off first; the rotate icon is reset
     * only while that button is VISIBLE.
     */
    public void onClick(View v) {
        this.viewer.isButtonClicked = true;
        // Rotation is switched off on both branches, so translate and rotate are never both on
        // after this click.
        this.viewer.mIsModelRotate = false;
        if (this.viewer.buttonRotate != null && this.viewer.buttonRotate.getVisibility() == View.VISIBLE) {
            this.viewer.buttonRotate.setImageResource(R.drawable.sio2static_rotate);
        }
        // mIsModelTranslate holds the toggle state: when it is true, this click turns translation
        // off.
        if (this.viewer.mIsModelTranslate) {
            this.viewer.mIsModelTranslate = false;
            this.viewer.mIsModelRotate = false;
            // translation_type is -1 when nothing is active, 0 for translate, and 1 for rotate
            // (set by the rotate button).
            this.viewer.mGlView.translation_type = -1;
            this.viewer.buttonTranslate.setImageResource(R.drawable.staticsio2_translate);
            this.viewer.showToastMessage("Translation is disabled");
            return;
        }
        this.viewer.mIsModelTranslate = true;
        this.viewer.mGlView.translation_type = 0;
        this.viewer.buttonTranslate.setImageResource(R.drawable.staticsio2_translate_sel);
        this.viewer.showToastMessage("Translation is enabled");
    }
}
