/*
 * All state is static and every method synchronizes on the class, so handles can be made, bound
 * and released from any thread. Ids start at 1 and rise by one for each newHandle.
 */
package com.garvalix.opengl;

/**
 * Keeps the GL handles of the components: newHandle() makes a new one, register(handle) registers
 * it, bind(handle) binds a registered one as the current one, and release() releases the current
 * one. The GL objects themselves are made by the drawing code on Android's GL API.
 */
public final class GLUES {
	private static int nextId = 1;
	private static GlHandle current;

	private GLUES() {
	}

	public static synchronized GlHandle newHandle() {
		return new GlHandle(nextId++);
	}

	public static synchronized void register(GlHandle handle) {
		handle.registered = true;
	}

	public static synchronized void bind(GlHandle handle) {
		// An unregistered handle is ignored, and current stays as it was.
		if (handle.registered) {
			current = handle;
		}
	}

	/**
	 * release also unregisters the handle, so binding it again needs a new register call.
	 */
	public static synchronized void release() {
		if (current != null) {
			current.registered = false;
			current = null;
		}
	}
}
