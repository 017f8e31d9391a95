package com.garvalix.opengl;

/**
 * Keeps the GL handles of the components: a() makes a new one, a(handle) registers it, b(handle)
 * binds a registered one as the current one, and b() releases the current one. The GL objects
 * themselves are made by the drawing code on Android's GL API.
 */
public final class GLUES {
	private static int nextId = 1;
	private static GlHandle current;

	private GLUES() {
	}

	public static synchronized GlHandle a() {
		return new GlHandle(nextId++);
	}

	public static synchronized void a(GlHandle handle) {
		handle.registered = true;
	}

	public static synchronized void b(GlHandle handle) {
		if (handle.registered) {
			current = handle;
		}
	}

	public static synchronized void b() {
		if (current != null) {
			current.registered = false;
			current = null;
		}
	}
}
