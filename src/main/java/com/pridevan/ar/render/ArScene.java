/*
 * Wraps the frame's canvas with one shared Paint. Callers set colour, style, stroke and text size,
 * then draw. These settings persist across calls and objects, so each painter must set what it
 * needs. setCanvas must be called for the frame before any paint method, since they all draw
 * through the stored canvas.
 */
package com.pridevan.ar.render;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The canvas the AR view draws on, with the current paint (colour, fill or outline, stroke width,
 * text size). Screen objects are placed with paintObject and paintChild.
 */
public final class ArScene {
	private Canvas canvas;
	private int width;
	private int height;
	/**
	 * Anti-aliased; text size starts at 16 until setFontSize changes it.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ArScene() {
		paint.setTextSize(16);
	}

	/** The canvas of the frame being drawn, and its size. */
	public final void setCanvas(Canvas canvas, int width, int height) {
		this.canvas = canvas;
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setFill(boolean fill) {
		paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
	}

	public final void setStrokeWidth(float width) {
		paint.setStrokeWidth(width);
	}

	public final void setColor(int color) {
		paint.setColor(color);
	}

	public final void setFontSize(float size) {
		paint.setTextSize(size);
	}

	public final float getTextWidth(String text) {
		return paint.measureText(text);
	}

	public final void paintRect(float x, float y, float width, float height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public final void paintCircle(float x, float y, float radius) {
		canvas.drawCircle(x, y, radius, paint);
	}

	/** Text with its baseline at y. */
	public final void paintText(float x, float y, String text) {
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * Paints obj with its top left corner at (x, y), turned by rotation degrees (clockwise) about
	 * the middle of its top edge.
	 */
	public final void paintObject(ScreenObject obj, float x, float y, float rotation) {
		// save and restore keep this object's translation and rotation from leaking into later
		// draws. For example, a 100-pixel-wide object at (20, 50) turned 90 degrees pivots on (70,
		// 50).
		canvas.save();
		canvas.translate(x + obj.getWidth() / 2, y);
		canvas.rotate(rotation);
		canvas.translate(-obj.getWidth() / 2, 0);
		obj.paint(this);
		canvas.restore();
	}

	/** Paints a part of an object, placed in the object's own frame as paintObject places objects. */
	public final void paintChild(ScreenObject obj, float x, float y, float rotation) {
		// Called from inside an object's paint, the parent's transform is still on the canvas. So
		// x and y are relative to the parent, and rotations add up.
		paintObject(obj, x, y, rotation);
	}
}
