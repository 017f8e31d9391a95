/*
 * Advances a looping image sequence one picture per timer tick, reading the folder, the file list,
 * the play flag and the renderer from the PoseDetection screen it was built with. The renderer's
 * square is the hand-off point: a tick posts a picture and raises its write flag, and does nothing
 * while that flag is still up.
 */
package com.pridevan.tracking.pose;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.TimerTask;

/**
 * Plays an image sequence on the target: each tick hands the next picture of the sequence's
 * folder to the image renderer's square, which uploads it with the next frame it draws.
 */
class TaskTimer extends TimerTask {
	private int frame = 0;
	final PoseDetection poseDetection;

	TaskTimer(PoseDetection poseDetection) {
		this.poseDetection = poseDetection;
	}

	@Override
	public void run() {
		try {
			ImageRenderer renderer = poseDetection.mImageRenderer;
			if (renderer == null || !poseDetection.playSequence || poseDetection.imageFileNames == null
					|| poseDetection.imageFileNames.isEmpty() || renderer.square.write) {
				// nothing to play, or the last picture is not drawn yet
				return;
			}
			// With 3 names, frame runs 1, 2, 0, 1 and so on; it moves on even when the file fails
			// to decode, so an unreadable picture is passed over.
			frame = (frame + 1) % poseDetection.imageFileNames.size();
			Bitmap next = BitmapFactory.decodeFile(poseDetection.imageFolderName + "/"
					+ poseDetection.imageFileNames.get(frame));
			if (next != null) {
				if (next.getWidth() != 256 || next.getHeight() != 256) {
					next = poseDetection.resizeBitmap(next);
				}
				renderer.square.bitmapData = next;
				// bitmapData is set before write is raised, so the flag never goes up over the old
				// picture.
				renderer.square.write = true;
			}
		} catch (Exception e) {
			// Catching here keeps one failed tick from ending the java.util.Timer, whose thread
			// stops for good on an uncaught exception.
			e.printStackTrace();
		}
	}
}
