/*
 * Feeds each MotionEvent into a TouchSnapshot, then starts, re-anchors, continues or ends a drag
 * of the object that hitTest picked. A gesture keeps a start transform and the finger centre, size
 * and angle taken by anchor. move applies the change since then to that start, not to the last
 * step, so small errors do not add up.
 */
package com.pridevan.util;

import android.view.MotionEvent;

/**
 * Turns a view's touch events into transforms of the object being touched. One finger moves the
 * object; two fingers also scale it by the change of their distance and rotate it by the change of
 * their angle. The object is picked through TransformTarget.hitTest when a touch starts.
 */
final class TouchTracker<T> {
	/**
	 * Fingers beyond the first 20 are left out of the snapshot.
	 */
	private static final int MAX_TOUCHES = 20;

	private final TransformTarget target;
	private final TouchSnapshot snapshot = new TouchSnapshot();
	private final ImageTransform start = new ImageTransform();
	private final ImageTransform next = new ImageTransform();
	private final float[] xs = new float[MAX_TOUCHES];
	private final float[] ys = new float[MAX_TOUCHES];
	private final float[] pressures = new float[MAX_TOUCHES];
	private final int[] ids = new int[MAX_TOUCHES];

	private T dragged;
	private int anchorCount;
	private float offsetX, offsetY, startSize, startAngle;

	TouchTracker(TransformTarget target) {
		this.target = target;
	}

	@SuppressWarnings("unchecked")
	public final boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// A lifted finger is still in its ACTION_POINTER_UP event, so it is left out here.
		int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		int count = 0;
		for (int i = 0; i < event.getPointerCount() && count < MAX_TOUCHES; i++) {
			if (i != skip) {
				xs[count] = event.getX(i);
				ys[count] = event.getY(i);
				pressures[count] = event.getPressure(i);
				ids[count] = event.getPointerId(i);
				count++;
			}
		}
		boolean ended = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || count == 0;
		// The snapshot always gets at least one point; when no finger is left, the arrays still
		// hold the previous event's values.
		snapshot.setData(Math.max(count, 1), xs, ys, pressures, ids, action, ended, event.getEventTime());

		if (ended) {
			dragged = null;
		} else if (dragged == null) {
			dragged = (T) target.hitTest(snapshot);
			if (dragged != null) {
				anchor();
			}
		} else if (snapshot.getCount() != anchorCount) {
			anchor();
		} else {
			move();
		}
		target.onTouchUpdate(snapshot);
		// True while an object is held and on the ending event; a touch that starts on nothing
		// gives false.
		return dragged != null || ended;
	}

	// Takes the object's transform and the fingers' positions as the start of the gesture.
	private void anchor() {
		target.fillTransform(dragged, start);
		anchorCount = snapshot.getCount();
		// The offset keeps the grab point under the fingers: an object at (100,100) with the
		// centre at (120,90) gives (-20,10), so a centre of (150,90) puts it at (130,100).
		offsetX = start.x - snapshot.getCenterX();
		offsetY = start.y - snapshot.getCenterY();
		startSize = snapshot.getSize();
		startAngle = snapshot.getAngle();
	}

	private void move() {
		float scale = 1f;
		float turn = 0f;
		// Fingers 100 px apart at anchor and 150 px now give a scale of 1.5, so a scaleX of 2
		// becomes 3; the size check avoids dividing by a start size of 0.
		if (snapshot.isMultiTouch() && startSize > 0) {
			scale = snapshot.getSize() / startSize;
			turn = snapshot.getAngle() - startAngle;
		}
		next.setTransform(snapshot.getCenterX() + offsetX, snapshot.getCenterY() + offsetY, start.hasScaleX,
				start.scaleX * scale, start.hasScaleY, start.scaleY * scale, start.scaleRatio * scale,
				start.hasRotation, start.rotation + turn);
		target.updateWith(dragged, next, snapshot);
	}
}
