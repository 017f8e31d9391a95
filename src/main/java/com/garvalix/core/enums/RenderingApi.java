package com.garvalix.core.enums;

// EAGLContext rendering API
public enum RenderingApi {
	/**
	 * There are only two values, so code that switches on this should cover both.
	 */
	kEAGLRenderingAPIOpenGLES1, kEAGLRenderingAPIOpenGLES2
}
