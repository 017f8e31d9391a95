/*
 * Checks that the hand-kept id tables such as ViewIds and StyleableIds hold the same values as the
 * matching nested classes of the generated R, and that a layout, a string and a drawable resolve
 * through R under Robolectric.
 */
package com.pridevan.sandesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** The generated R against the app's id tables, and resources reached through it. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/**
	 * Walks only the table's static fields. Each one must exist as a public field of the same name
	 * in R, or getField throws and the test fails. Styleable int[] arrays are compared element by
	 * element and everything else as an int; fields that only R has are not checked.
	 */
	private static void assertSameIds(Class<?> table, Class<?> r) throws Exception {
		for (Field f : table.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			Field g = r.getField(f.getName());
			if (f.getType() == int[].class) {
				assertArrayEquals(f.getName(), (int[]) f.get(null), (int[]) g.get(null));
			} else {
				assertEquals(f.getName(), f.getInt(null), g.getInt(null));
			}
		}
	}

	@Test
	public void generatedIdsEqualTheTables() throws Exception {
		assertSameIds(ViewIds.class, R.id.class);
		assertSameIds(DrawableIds.class, R.drawable.class);
		assertSameIds(LayoutIds.class, R.layout.class);
		assertSameIds(StringIds.class, R.string.class);
		assertSameIds(StyleIds.class, R.style.class);
		assertSameIds(StyleableIds.class, R.styleable.class);
		assertSameIds(IntegerIds.class, R.integer.class);
		assertSameIds(XmlIds.class, R.xml.class);
	}

	@Test
	public void inflatesALayoutAndReadsValuesThroughR() {
		Context context = RuntimeEnvironment.getApplication();
		View main = LayoutInflater.from(context).inflate(R.layout.main, null);
		assertNotNull(main);
		// The string resource must equal the application package name used by the app's sources.
		assertEquals("com.pridevan.sandesh", context.getString(R.string.app_pkg_name));
		assertNotNull(context.getResources().getDrawable(R.drawable.icon, null));
	}
}
