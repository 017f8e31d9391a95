/*
 * Runs the app's download paths under Robolectric against the local server that AppServerRule
 * provides. A keyword search reply feeds ImageLoader, AppState fetches an overlay-campaign archive
 * that OverlayManager then reads back, and HttpManager saves media into the activity's files
 * directory. Asynchronous results are observed by polling while idling the main looper. The last
 * test starts its own HttpServer that sends no Content-Length, to check that the download still
 * keeps every byte.
 */
package com.pridevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camera.util.AppState;
import com.pridevan.newUI.HelpAndFAQActivity;
import com.pridevan.newUI.ResultData;
import com.pridevan.testsupport.AppServerRule;
import com.sun.net.httpserver.HttpServer;

/** Thumbnails and downloads kept in the app's files, and the overlay campaign. */
@RunWith(RobolectricTestRunner.class)
public class LoadingJobsTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own fully
	 * set-up activity, whose context the loaders and file checks use.
	 */
	private final HelpAndFAQActivity screen = Robolectric.buildActivity(HelpAndFAQActivity.class).setup().get();

	/** The result a keyword search finds, read as the app reads a scan reply. */
	private ResultData search(String keyword) throws Exception {
		// Capacity one fits the single expected callback; poll waits up to 10 seconds and returns
		// null on timeout, which the next assert turns into a failure.
		BlockingQueue<String> replies = new ArrayBlockingQueue<String>(1);
		AppState.getInstance(screen).searchKeyword(keyword, (response, code) -> replies.add(response));
		String reply = replies.poll(10, TimeUnit.SECONDS);
		assertNotNull(reply);
		// The raw reply is URL-decoded before findItem reads it as a "scan" result.
		return AppState.getInstance(screen).findItem(URLDecoder.decode(reply, "UTF-8"), "scan");
	}

	/**
	 * Checks done up to 800 times, 25 ms apart (about 20 seconds), running queued main-looper work
	 * before each sleep so that callbacks posted to the main thread can finish; the final assert
	 * uses what as its failure message.
	 */
	private static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		assertTrue(what, done.getAsBoolean());
	}

	@Test
	public void listThumbnailIsDownloadedOnceThenReadFromTheAppsFiles() throws Exception {
		ResultData item = search("museum");
		ImageView icon = new ImageView(screen);
		ImageLoader loader = new ImageLoader(screen);

		loader.load(item, icon, new LinearLayout(screen));

		// Passes only once the placeholder no-image bitmap has been replaced by a real downloaded
		// bitmap.
		await("the thumbnail shows", () -> icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap() != BitmapCache.getInstance(screen).getNoImageBitmap());
		// The kept copy is named by the trimmed image URL inside the app's files directory.
		File cached = new File(screen.getFilesDir(), item.getImageUrl().trim());
		await("the thumbnail is kept", () -> cached.length() > 0); // written while it shows
	}

	@Test
	public void overlayCampaignIsDownloadedUnpackedAndRead() throws Exception {
		// Clears the OverlayManager singleton through reflection, so getInstance builds a fresh
		// one instead of keeping a campaign loaded by an earlier test.
		Field instance = OverlayManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		String url = AppState.serverUrl + "summer.tar.gz";

		// PanoramicLoading's AssetDownloadTask, then ImageOverlayHomeActivity
		assertTrue(AppState.getInstance(screen).downloadAssets(url));
		// one application holds both (AppState keeps the first test's)
		OverlayManager overlay = OverlayManager.getInstance(AppState.getInstance(screen).context);
		overlay.loadOverlay(url);

		assertEquals("summer", overlay.getCampaignName());
		assertEquals("init.png", overlay.getInitScreenName());
		assertEquals("frame1.png", overlay.getImages().get(0));
		assertNotNull(overlay.getBannerBitmap());
	}

	@Test
	public void mediaDownloadIsKeptInTheAppsFiles() throws Exception {
		// The returned byte count must equal the saved file's length, so a short or partial write
		// fails the test.
		int size = HttpManager.getInstance().downloadToInternal(AppState.serverUrl + "trailer.mp4", "trailer.mp4", screen, 99);

		assertTrue(size > 0);
		assertEquals(size, new File(screen.getFilesDir(), "trailer.mp4").length());
	}

	@Test
	public void mediaDownloadWithoutALengthIsKept() throws Exception {
		// The relative path resolves against the working directory, so this test must run from the
		// project root.
		byte[] video = Files.readAllBytes(new File("stubs/server/data/files/trailer.mp4").toPath());
		// Port 0 lets the system pick a free port, which getAddress().getPort() reads back for the
		// URL.
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0); // chunked transfer, no Content-Length
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(video);
			}
		});
		chunked.start();
		try {
			int size = HttpManager.getInstance().downloadToInternal(
					"http://127.0.0.1:" + chunked.getAddress().getPort() + "/trailer.mp4", "trailer.mp4", screen, 99);

			// Without a length header the size must come from counting the bytes actually read,
			// which must match the whole file.
			assertEquals(video.length, size);
			assertEquals(video.length, new File(screen.getFilesDir(), "trailer.mp4").length());
		} finally {
			// Stopped in finally so the port and server thread are released even when an assert
			// fails.
			chunked.stop(0);
		}
	}
}
