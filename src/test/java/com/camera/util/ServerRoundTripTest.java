/*
 * Sends requests through AppState to the server run by AppServerRule and feeds the replies back
 * into the app as its listeners would. Keyword search and image upload resolve to items, an
 * unknown picture yields an error reply, and cache and realtime feeds fill CacheLookup, CacheStore
 * and ConfigStore. Replies arrive on worker threads, so each test blocks on a queue or joins the
 * worker threads kept in AppConfig.
 */
package com.camera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.app.config.AppConfig;
import com.pridevan.newUI.CacheStore;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;

/**
 * Round trips between the app's request code and the server stand-in: a keyword search
 * and the camera's image upload come back as the matching item, an unknown picture as no result,
 * and the cache feeds a cache check names are read into the app's stores.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRoundTripTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	private Application context;
	private AppState app;

	/** Keeps the replies the HttpManager and uploader threads hand to the app's listener. */
	private static final class Replies implements ResponseListener {
		/**
		 * Holds up to four replies; add throws if a fifth arrives before any is taken. code keeps
		 * only the most recent reply's code.
		 */
		final BlockingQueue<String> queue = new ArrayBlockingQueue<String>(4);
		int code = -1;

		@Override
		public void processResponse(String reply, int code) {
			this.code = code;
			queue.add(reply);
		}

		String await() throws InterruptedException {
			// Waits up to 20 seconds for the next reply and fails the test if none arrives.
			String reply = queue.poll(20, TimeUnit.SECONDS);
			assertNotNull("no reply", reply);
			return reply;
		}
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		app = AppState.getInstance(context);
		app.initialize(context);
	}

	/**
	 * A plain resumed activity for the result handlers to start screens from.
	 */
	private static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void keywordSearchComesBackAsTheItem() throws Exception {
		Replies replies = new Replies();
		app.searchKeyword("Gallery", replies);
		String reply = replies.await();

		// as the camera hands on a code 15 reply
		app.handleResponse(reply, replies.code, host(), "");
		assertEquals("museum", app.currentResult.getSourceId());
		assertEquals("City Museum", app.currentResult.getTitle());
	}

	/** The camera's capture path: the picture is scaled into PreviewImageHolder and uploaded. */
	private String scan(Bitmap picture) throws Exception {
		// The bitmap is scaled into the PreviewImageHolder singleton first, because the request
		// uploads whatever that holder contains.
		PreviewImageHolder.getInstance().scaleBitmap(picture);
		Replies replies = new Replies();
		app.makeRequestForLocation(replies);
		String reply = replies.await();
		assertEquals(AppState.CODE_IMAGE_SCAN, replies.code);
		return reply;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageScanOfAReferencePictureComesBackAsTheItem() throws Exception {
		// The reference picture is read relative to the working directory the tests run in.
		byte[] jpeg = Files.readAllBytes(Paths.get("stubs/server/data/ref/robot.jpg"));
		String reply = scan(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
		// as the camera hands on a code 3 reply that holds no <err>
		ResultActions.getInstance().handleResult(host(), reply);
		assertEquals("robot", app.currentResult.getSourceId());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageScanOfAnUnknownPictureComesBackAsNoResult() throws Exception {
		Bitmap black = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		black.eraseColor(Color.BLACK);
		// the camera opens Noresultfound for a reply holding <err>
		assertTrue(scan(black).contains("<err>"));
	}

	/** What the camera finds for an on-device recognition of image 1 (CameraActivity.loadScanResult). */
	private void assertCachedItemOne() {
		// Image id 1 maps to a key id, and that key id gives both the keyword and the stored
		// metadata. The metadata is wrapped as a scan reply and decoded once here and again when
		// passed to findItem.
		String keyId = CacheLookup.getImageId("1", context);
		assertEquals("museum", CacheLookup.getKeyword(keyId, context));
		String xml = URLDecoder.decode("<xml><scan>" + CacheLookup.getMetadata(keyId, context) + "</scan></xml>");
		assertEquals("museum", app.findItem(URLDecoder.decode(xml), "scan").getSourceId());
		assertTrue(new CacheStore(context).getTreeData("centroids").length() > 0);
	}

	@Test
	public void cacheUpdateFeedIsStoredAndThenUpToDate() throws Exception {
		Replies replies = new Replies();
		app.requestCacheUpdate(replies);
		// The reply to a cache check is the feed url, which must end in cache.xml.gz.
		String url = replies.await().trim();
		assertTrue(url, url.endsWith("/cache.xml.gz"));

		// what the listeners of a code 21 reply do (CameraActivity, Brows, SyncAdapter)
		app.storeUpdateData(url);
		// storeUpdateData works on AppConfig's primaryWorker; the join waits at most 20 seconds
		// for the stores to be filled.
		AppConfig.getInstance().primaryWorker.join(20000);
		assertCachedItemOne();
		assertEquals("5", new ConfigStore(context).getConfig(ConfigStore.RANK_KEY));

		// the update times it stored are the ones the next check sends
		app.requestCacheUpdate(replies);
		assertEquals("NO UPDATE", replies.await().trim());
	}

	@Test
	public void realtimeFeedIsStored() throws Exception {
		// Nulling the worker lets the polling loop tell when this check has started reading a
		// feed.
		AppConfig.getInstance().secondaryWorker = null;
		app.cacheUpdateEnabled = true;
		app.runScheduledCheck(app);
		long deadline = System.currentTimeMillis() + 20000;
		while (AppConfig.getInstance().secondaryWorker == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		assertNotNull("no feed read", AppConfig.getInstance().secondaryWorker);
		AppConfig.getInstance().secondaryWorker.join(20000);
		assertCachedItemOne();
	}

	@Test
	public void scheduledCheckAsksNothingWhileCacheUpdatesAreOff() throws Exception {
		// a server that takes any request the check sends
		java.net.ServerSocket requests = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
		AppState.serverUrl = "http://127.0.0.1:" + requests.getLocalPort() + "/";
		requests.setSoTimeout(1000); // a request comes within about 120 ms when it is sent
		app.cacheUpdateEnabled = false; // as Brows leaves it while its update prompt is up
		app.runScheduledCheck(app);
		try {
			requests.accept().close();
			fail("the check asked for a realtime feed");
		} catch (java.net.SocketTimeoutException expected) {
		}
		requests.close();
	}

	/** A missing panorama, opened twice, leaves the pool's two connections free for the next scan. */
	@Test
	public void failedDownloadsDoNotStallTheNextRequest() throws Exception {
		// The url names a file that the server does not have. Both downloads must return false,
		// and the search after them must still get a reply within 5 seconds.
		String missing = AppState.serverUrl + "files/no-such-tour.zip";
		assertFalse(app.downloadAssets(missing));
		assertFalse(app.downloadAssets(missing));
		Replies replies = new Replies();
		app.searchKeyword("museum", replies);
		String reply = replies.queue.poll(5, TimeUnit.SECONDS);
		assertTrue("search stalled: " + reply, reply != null && reply.contains("museum"));
	}
}
