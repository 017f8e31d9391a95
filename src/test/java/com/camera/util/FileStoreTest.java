/*
 * Tests FileStore's archive helpers on files built in a temporary folder. extractTarGz takes the
 * target directory first and the archive second, and must recreate nested paths. unzipFile must
 * create folders that the zip never lists as entries. An entry whose name climbs out of the target
 * must make it throw IOException without writing anything.
 */
package com.camera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xeustechnologies.jtar.TarEntry;
import org.xeustechnologies.jtar.TarOutputStream;

/** The update archive (.tar.gz) that the sync job unpacks with FileStore.extractTarGz. */
public class FileStoreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Arguments alternate name, body. Each TarEntry is built from a temporary file that holds the
	 * body, so the header's size matches the bytes written after it. Only one archive can be made
	 * per test, because newFile fails on an existing name.
	 */
	private File archive(String... namesAndBodies) throws IOException {
		File f = tmp.newFile("update.tar.gz");
		try (TarOutputStream out = new TarOutputStream(new GZIPOutputStream(new FileOutputStream(f)))) {
			for (int i = 0; i < namesAndBodies.length; i += 2) {
				byte[] body = namesAndBodies[i + 1].getBytes(StandardCharsets.UTF_8);
				File src = tmp.newFile();
				Files.write(src.toPath(), body);
				out.putNextEntry(new TarEntry(src, namesAndBodies[i]));
				out.write(body);
			}
		}
		return f;
	}

	@Test
	public void extractsNestedEntries() throws Exception {
		File out = tmp.newFolder("out");
		File f = archive("config.xml", "<c/>", "models/a/model.bin", "0123456789");

		FileStore.extractTarGz(out.getPath(), f.getPath());

		assertEquals("<c/>", new String(Files.readAllBytes(new File(out, "config.xml").toPath()), StandardCharsets.UTF_8));
		assertEquals(10, new File(out, "models/a/model.bin").length());
	}

	@Test
	public void unzipsEntriesInFoldersThatHaveNoEntryOfTheirOwn() throws Exception {
		File out = tmp.newFolder("zipped");
		File f = tmp.newFile("panorama.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			zip.putNextEntry(new ZipEntry("pano/pano.xml"));
			zip.write("<panorama/>".getBytes(StandardCharsets.UTF_8));
		}

		FileStore.unzipFile(f.getPath(), out.getPath());

		assertEquals("<panorama/>", new String(Files.readAllBytes(new File(out, "pano/pano.xml").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void refusesEntriesOutsideTheTarget() throws Exception {
		File out = tmp.newFolder("out");
		// The entry name climbs one level out of out, which would land in the temporary root; the
		// last check proves no such file was written.
		File f = archive("../escaped.txt", "x");
		try {
			FileStore.extractTarGz(out.getPath(), f.getPath());
			fail("an entry outside the target directory must be refused");
		} catch (IOException expected) {
		}
		assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
	}
}
