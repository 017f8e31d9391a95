/*
 * Deserializes objects, resolving their classes through a supplied ClassLoader.
 */
package com.camera.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class LoaderObjectInputStream extends ObjectInputStream {
	private final ClassLoader loader;

	private LoaderObjectInputStream(InputStream is, ClassLoader l) throws IOException {
		super(is);
		loader = l;
	}

	@Override
	public final Class<?> resolveClass(ObjectStreamClass desc)
			throws IOException, ClassNotFoundException {
		// Loads the named class through loader without initializing it, so static initializers do
		// not run during resolution.
		Class<?> cl = Class.forName(desc.getName(), false, loader);
		if (cl == null) {
			return super.resolveClass(desc);
		}
		return cl;
	}
}
