/*
 * Reads sample realtime cache feeds with Simple XML into RealtimeDataDescription and checks what
 * each section maps to. The first test reads a complete feed; the second checks that whole
 * sections may be absent but a section lacking a required field fails.
 */
package com.pridevan.realtime.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/** The realtime cache feed, read as RemoteConfigLoader reads it (non-strict simple-xml). */
public class RealtimeDataDescriptionTest {

	private static RealtimeDataDescription read(String xml) throws Exception {
		// The third argument false turns strict mode off: unknown elements such as <extra> are
		// skipped, while required fields are still enforced.
		return new Persister().read(RealtimeDataDescription.class, new StringReader(xml), false);
	}

	@Test
	public void readsTreeMappingAndImages() throws Exception {
		RealtimeDataDescription d = read("<data><cache_tree><cache_update_time>1700</cache_update_time>"
				+ "<centroids>c1,c2</centroids><img_desc id=\"7\">poster</img_desc><img_desc id=\"8\">can</img_desc>"
				+ "<del_img>3</del_img></cache_tree>"
				+ "<mapping><mapping_update_time>1800</mapping_update_time>"
				+ "<key><keyword>poster</keyword><keyid>41</keyid><metadata>m</metadata></key>"
				+ "<del_keyid>5</del_keyid></mapping>"
				+ "<images><img><imgid>7</imgid><keyid>41</keyid></img><img><imgid>8</imgid></img></images>"
				+ "<extra>ignored</extra></data>");

		RealTimeCacheTree tree = d.getCacheTree();
		// Update times come back as text, exactly as written.
		assertEquals("1700", tree.getCacheUpdateTime());
		assertEquals(2, tree.getImageDescriptors().size());
		// img_desc entries are kept in document order; the second one has id 8 and text "can".
		assertEquals("8", tree.getImageDescriptors().get(1).getImageId());
		assertEquals("can", tree.getImageDescriptors().get(1).getDescription());
		assertEquals("3", tree.getDelImg());

		KeyDetail key = d.getMapping().getKeys().get(0);
		// keyid inside a mapping key is read as an int, 41, while keyid inside an image stays the
		// text "41".
		assertEquals(41, key.getKeyId());
		assertEquals("poster", key.getKeyword());
		assertEquals("5", d.getMapping().getDeleteKeyIds());

		assertEquals("41", d.getImages().getImages().get(0).getKeyId());
		// An img without keyid reads it as null rather than failing.
		assertNull(d.getImages().getImages().get(1).getKeyId());
	}

	@Test
	public void sectionsAreOptionalButTheirRequiredFieldsAreNot() throws Exception {
		RealtimeDataDescription d = read("<data><images><img><imgid>1</imgid></img></images></data>");
		// A missing section is left null.
		assertNull(d.getCacheTree());
		assertNull(d.getMapping());
		assertEquals("1", d.getImages().getImages().get(0).getImageId());

		try {
			// A mapping section without del_keyid must fail even in non-strict mode.
			read("<data><mapping><mapping_update_time>1</mapping_update_time></mapping></data>");
			fail("a mapping without del_keyid must not be read");
		} catch (Exception expected) {
		}
		try {
			// The img_desc has no id attribute, which the read must reject.
			read("<data><cache_tree><cache_update_time>1</cache_update_time><centroids>c</centroids>"
					+ "<img_desc>no id</img_desc><del_img>0</del_img></cache_tree></data>");
			fail("an img_desc without its id must not be read");
		} catch (Exception expected) {
		}
	}
}
