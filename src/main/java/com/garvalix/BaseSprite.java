package com.garvalix;

import com.garvalix.math.Point3f;
import com.garvalix.math.Vector3f;

/**
 * Position, rotation (in degrees about x, y and z) and alpha of a sprite, and how they apply: by
 * default on every axis, positive angles, Y up (not swapped with Z) and opaque. Subclasses change
 * the position and rotation in place and override the flags they need.
 */
public abstract class BaseSprite extends BaseComponent {
	// Made in initialize, which BaseComponent's constructor calls before field initializers run,
	// so that a subclass's initialize can already place and turn the sprite.
	private Vector3f position;
	private Point3f rotation;

	@Override
	protected void initialize() {
		super.initialize();
		position = new Vector3f();
		rotation = Point3f.zero();
	}

	public Vector3f getPosition() {
		return position;
	}

	public Point3f getRotation() {
		return rotation;
	}

	public float getAlpha() {
		return 1.0f;
	}

	public boolean isYZSwapped() {
		return false;
	}

	public boolean isRotationPositive() {
		return true;
	}

	public boolean usesRotationX() {
		return true;
	}

	public boolean usesRotationY() {
		return true;
	}

	public boolean usesRotationZ() {
		return true;
	}

	public boolean translatesX() {
		return true;
	}

	public boolean translatesY() {
		return true;
	}

	public boolean translatesZ() {
		return true;
	}
}
