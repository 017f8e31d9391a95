/*
 * Closes the shared camera and ends the preview activity with RESULT_OK. The result intent carries
 * the absolute path and rotation angle of each rear or front picture that exists as a regular file
 * in the app's files directory.
 */
package com.pridevan.upload;

import android.app.Activity;
import android.content.Intent;

import com.camera.CameraManager;

import java.io.File;

final class FinishWithResultTask implements Runnable {
	final CaptureBackFrontPreview preview;

    FinishWithResultTask(CaptureBackFrontPreview preview) {
    	this.preview = preview;
    }

    @Override
    public final void run() {
    	
    	CameraManager.getInstance().close();
		
		Intent i = new Intent();
		String path = preview.getFilesDir().getAbsolutePath();
		
		File rearFile = new File(path + "/" + preview.rearPicName);
		// A picture that is missing leaves out both of its extras, so the caller may receive only
		// one set of extras or none.
		if (rearFile.exists() && rearFile.isFile()) {
			i.putExtra("file1_rotation_Angle", preview.rearRotation);
			i.putExtra("rearCameraImagePath", rearFile.getAbsolutePath());
		}
		
		File frontFile = new File(path + "/" + preview.frontPicName);
		if (frontFile.exists() && frontFile.isFile()) {
			i.putExtra("file2_rotation_Angle", preview.frontRotation);
			i.putExtra("frontCameraImagePath", frontFile.getAbsolutePath());
		}
		
		// The result has to be set before finish() so that it is delivered to the caller.
		preview.setResult(Activity.RESULT_OK, i);
		preview.finish();
    }
}
