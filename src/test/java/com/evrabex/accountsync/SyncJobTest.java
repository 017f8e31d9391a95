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

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.pridevan.sandesh.R;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.AppPreferences;

/** Job 14: the background sync that Android runs through SyncService, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshPreferences() throws Exception {
		// The preferences keep the context of their first caller; each test has its own application.
		Field instance = AppPreferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs one sync as Android's sync thread would, and waits (bounded) for it to end. */
	private void sync(SyncAdapter adapter) throws InterruptedException {
		Account account = new Account(app.getString(R.string.autosync_account), app.getString(R.string.autosync_pkg));
		Thread thread = new Thread(() -> adapter.onPerformSync(account, new Bundle(), app.getString(R.string.autosync_type), null,
				new SyncResult()));
		thread.start();
		thread.join(20000);
		assertFalse("the sync ends", thread.isAlive());
	}

	@Test
	public void syncFetchesTheIdAndConfigOncePerDay() throws Exception {
		assertNotNull(Robolectric.buildService(SyncService.class).create().get().onBind(new Intent()));
		AppConfig.getInstance().uniqueId = "na";
		AppState.getInstance(app).updateInProgress = false;
		SyncAdapter adapter = new SyncAdapter(app);

		sync(adapter);

		String id = AppConfig.getInstance().uniqueId;
		assertNotEquals("na", id);
		assertFalse(AppState.getInstance(app).updateInProgress);
		Calendar now = new GregorianCalendar();
		String today = now.get(Calendar.DATE) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
		for (int i = 0; i < 100 && !today.equals(AppPreferences.getInstance(app).getSyncTime()); i++) {
			Thread.sleep(20);
		}
		assertEquals(today, AppPreferences.getInstance(app).getSyncTime());

		// a second sync the same day asks nothing
		AppConfig.getInstance().uniqueId = "na";
		sync(adapter);
		assertEquals("na", AppConfig.getInstance().uniqueId);
	}

	@Test
	public void syncEndsWhenTheServerCannotBeReached() throws Exception {
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			AppState.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		AppConfig.getInstance().uniqueId = "kept";
		AppState.getInstance(app).updateInProgress = false;

		sync(new SyncAdapter(app));

		assertEquals("na", AppConfig.getInstance().uniqueId);
		assertFalse(AppState.getInstance(app).updateInProgress);
	}
}
