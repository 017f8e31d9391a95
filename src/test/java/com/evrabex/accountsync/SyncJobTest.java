/*
 * Runs SyncAdapter.onPerformSync on its own thread, the way Android's sync thread does, and checks
 * what a sync leaves in the shared singletons AppConfig, AppState and AppPreferences. Each test
 * first sets AppConfig.uniqueId to a known value and clears AppState.updateInProgress. A changed
 * id then shows that a server fetch happened, and a false flag shows that the sync released it.
 * The preferences singleton is reset before every test so that it binds to that test's
 * application. One test runs the sync as SyncManager would: through the binder SyncService
 * returns, for the authority read from the service's sync-adapter metadata.
 */
package com.evrabex.accountsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Process;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.pridevan.newUI.QuickTutorialActivity;
import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.AppPreferences;

/** The background sync that Android runs through SyncService, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	/**
	 * Robolectric builds a new application for each test, so this context changes from one test to
	 * the next.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshPreferences() throws Exception {
		// The preferences keep the context of their first caller; each test has its own application.
		Field instance = AppPreferences.class.getDeclaredField("instance");
		// If AppPreferences renames this static field, getDeclaredField throws
		// NoSuchFieldException and every test fails in setup.
		instance.setAccessible(true);
		// Clearing the static field makes the next getInstance call build a new instance on this
		// test's context, instead of reusing one bound to an earlier test's application.
		instance.set(null, null);
	}

	/** Runs one sync as Android's sync thread would, and waits (bounded) for it to end. */
	private void sync(SyncAdapter adapter) throws InterruptedException {
		// The account's name and type come from the app's autosync resources, the same pair the
		// Skip test uses to look up the recorded request.
		Account account = new Account(app.getString(R.string.autosync_account), app.getString(R.string.autosync_pkg));
		Thread thread = new Thread(() -> adapter.onPerformSync(account, new Bundle(), app.getString(R.string.autosync_type), null,
				new SyncResult()));
		thread.start();
		// The join gives up after 20 seconds, so a sync that hangs fails the assertion below
		// instead of blocking the run.
		thread.join(20000);
		assertFalse("the sync ends", thread.isAlive());
	}

	@Test
	public void syncFetchesTheIdAndConfigOncePerDay() throws Exception {
		// Binding SyncService first also checks that onBind returns a binder for a plain intent.
		assertNotNull(Robolectric.buildService(SyncService.class).create().get().onBind(new Intent()));
		// The sync must replace "na" with a real id; "na" is also what the unreachable-server test
		// expects after a failure.
		AppConfig.getInstance().uniqueId = "na";
		AppState.getInstance(app).updateInProgress = false;
		SyncAdapter adapter = new SyncAdapter(app);

		sync(adapter);

		String id = AppConfig.getInstance().uniqueId;
		assertNotEquals("na", id);
		assertFalse(AppState.getInstance(app).updateInProgress);
		Calendar now = new GregorianCalendar();
		// Builds the unpadded day/month/year text compared with getSyncTime, adding 1 to
		// Calendar's zero-based month: day 5 of month index 2 gives "5/3/" followed by the year.
		String today = now.get(Calendar.DATE) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
		// Polls up to 100 times at 20 ms, about two seconds, in case the sync time is written
		// after the sync thread returns.
		for (int i = 0; i < 100 && !today.equals(AppPreferences.getInstance(app).getSyncTime()); i++) {
			Thread.sleep(20);
		}
		assertEquals(today, AppPreferences.getInstance(app).getSyncTime());

		// a second sync the same day asks nothing
		AppConfig.getInstance().uniqueId = "na";
		// Same adapter, same day: the saved sync time must make this sync skip the fetch, so the
		// value set above survives.
		sync(adapter);
		assertEquals("na", AppConfig.getInstance().uniqueId);
	}

	/**
	 * A sync the tutorial's Skip requests, run as Android's SyncManager runs it (Robolectric only
	 * records the request): as the system, on the adapter SyncService binds, for the authority of
	 * its res/xml/syncadapter.xml.
	 */
	@Test
	public void syncRequestedBySkipRunsThroughTheBoundAdapter() throws Exception {
		AppConfig.getInstance().uniqueId = "na";
		AppState.getInstance(app).updateInProgress = false;
		// Opening the tutorial at screen 0 and pressing Skip requests the sync, which Robolectric
		// only records in ShadowContentResolver.
		Robolectric.buildActivity(QuickTutorialActivity.class, new Intent().putExtra(QuickTutorialActivity.LAUNCHER_SCREEN_KEY, 0))
				.setup().get().findViewById(R.id.skip_button).performClick();
		// Without GET_META_DATA the ServiceInfo carries no metadata, and loadXmlMetaData has
		// nothing to read.
		ServiceInfo service = app.getPackageManager().getServiceInfo(new ComponentName(app, SyncService.class), PackageManager.GET_META_DATA);
		XmlResourceParser xml = service.loadXmlMetaData(app.getPackageManager(), "android.content.SyncAdapter");
		// next() does the advancing, so the loop needs no body; it stops at the first start tag,
		// whose attributes are read below.
		while (xml.next() != XmlResourceParser.START_TAG) {
		}
		// contentAuthority holds a string resource reference, so its id is read and then resolved;
		// if the attribute were absent the default 0 would make getString throw.
		String authority = app.getString(xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "contentAuthority", 0));
		Account account = new Account(app.getString(R.string.autosync_account), app.getString(R.string.autosync_pkg));
		ShadowContentResolver.Status request = ShadowContentResolver.getStatus(account, authority);
		// Exactly one recorded request: Skip asks once for this account and authority.
		assertEquals(1, request.syncRequests);

		ShadowBinder.setCallingUid(Process.SYSTEM_UID);
		// A one-slot array lets the anonymous ISyncContext hand the result back to the test
		// thread.
		SyncResult[] finished = new SyncResult[1];
		// The intent carries the SyncAdapter action, and asInterface wraps the returned binder as
		// the ISyncAdapter on which SyncManager calls startSync.
		ISyncAdapter.Stub.asInterface(Robolectric.buildService(SyncService.class).create().get().onBind(new Intent("android.content.SyncAdapter")))
				.startSync(new ISyncContext.Stub() {
					public void sendHeartbeat() {
					}

					public void onFinished(SyncResult result) {
						finished[0] = result;
					}
				}, authority, account, request.syncExtras);
		// Polls up to 1000 times at 20 ms, about 20 seconds; if onFinished never comes,
		// finished[0] stays null and the next line throws NullPointerException.
		for (int i = 0; i < 1000 && finished[0] == null; i++) {
			Thread.sleep(20);
		}
		assertFalse("the adapter had a provider for its authority", finished[0].databaseError);
		assertNotEquals("na", AppConfig.getInstance().uniqueId);
	}

	@Test
	public void syncEndsWhenTheServerCannotBeReached() throws Exception {
		// Binding port 0 takes a free port, and closing the socket at once leaves nothing
		// listening there, so every request to serverUrl is refused.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			AppState.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		// "kept" differs from the "na" asserted below, which shows that the failed sync reset the
		// id.
		AppConfig.getInstance().uniqueId = "kept";
		AppState.getInstance(app).updateInProgress = false;

		sync(new SyncAdapter(app));

		assertEquals("na", AppConfig.getInstance().uniqueId);
		// The flag must be cleared even though the fetch failed.
		assertFalse(AppState.getInstance(app).updateInProgress);
	}
}
