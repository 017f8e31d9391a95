package com.pridevan.sandesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.app.config.AppConfig;
import com.google.analytics.tracking.android.EasyTracker;
import com.pridevan.newUI.HelpAndFAQActivity;

/** Job 23: every screen of the app reports its view and the time spent on it. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {

	@Test
	public void leavingAScreenSendsTheTimeSpentOnIt() {
		AppConfig.getInstance().uniqueId = "u42";
		ActivityController<HelpAndFAQActivity> screen = Robolectric.buildActivity(HelpAndFAQActivity.class).setup();
		int before = EasyTracker.getInstance(screen.get()).getSentHits().size();

		screen.pause().stop();

		List<Map<String, String>> hits = EasyTracker.getInstance(screen.get()).getSentHits();
		Map<String, String> spent = hits.get(hits.size() - 1);
		assertEquals(before + 1, hits.size());
		assertEquals("Sandesh log", spent.get("category"));
		assertEquals("Log time spent", spent.get("action"));
		String[] label = spent.get("label").split(",");
		assertEquals("u42", label[0]);
		assertEquals(HelpAndFAQActivity.class.getName(), label[1]);
		long ms = Long.parseLong(label[2]);
		assertTrue(ms >= 0 && ms < 60000);
		assertEquals(HelpAndFAQActivity.class.getName(), hits.get(before - 1).get("screenName"));
	}
}
