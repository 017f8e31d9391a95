/*
 * Checks the settings screen and the screens it opens, each built on its own with Robolectric and
 * driven by clicks on its views. Starts are read from each screen's shadow. The tutorial must act
 * on the extra it was launched with: from settings it only finishes, while with
 * LAUNCHER_SCREEN_KEY it goes on to the camera.
 */
package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;

import com.camera.util.CameraActivity;
import com.pridevan.sandesh.R;

/** Settings and the screens it opens: help and FAQ, the quick tutorial. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@Test
	public void settingsOpensHelpAndTheTutorial() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.help_and_faq).performClick();
		assertEquals(HelpAndFAQActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.tutorial).performClick();
		Intent tutorial = shadowOf(settings).getNextStartedActivity();
		assertEquals(QuickTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
		// launched from settings, skip only closes the tutorial
		QuickTutorialActivity screen = Robolectric.buildActivity(QuickTutorialActivity.class, tutorial).setup().get();
		screen.findViewById(R.id.skip_button).performClick();
		// Skip from settings starts no screen and only finishes the tutorial.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		assertEquals(true, screen.isFinishing());
	}

	@Test
	public void tutorialSkipFromLaunchGoesToCamera() {
		// With LAUNCHER_SCREEN_KEY present as 0, skip starts CameraActivity rather than only
		// finishing.
		Intent intent = new Intent().putExtra(QuickTutorialActivity.LAUNCHER_SCREEN_KEY, 0);
		QuickTutorialActivity screen = Robolectric.buildActivity(QuickTutorialActivity.class, intent).setup().get();
		screen.findViewById(R.id.skip_button).performClick();
		assertEquals(CameraActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpTabsSwitchAndVideoLinkOpensYouTube() {
		HelpAndFAQActivity help = Robolectric.buildActivity(HelpAndFAQActivity.class).setup().get();
		// The FAQ tab shows the FAQ content and hides the help content.
		help.findViewById(R.id.faq_button).performClick();
		assertEquals(View.VISIBLE, help.findViewById(R.id.faq_content).getVisibility());
		assertEquals(View.GONE, help.findViewById(R.id.help_content).getVisibility());
		help.findViewById(R.id.video_link).performClick();
		Intent view = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Only the host of the link is checked, not its path.
		assertEquals("www.youtube.com", view.getData().getHost());
	}
}
