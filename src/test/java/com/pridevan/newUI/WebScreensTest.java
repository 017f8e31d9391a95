package com.pridevan.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.camera.util.AppState;
import com.pridevan.newUI.webview.WebViewActivity;
import com.pridevan.testsupport.AppServerRule;
import com.pridevan.util.ResultActions;

/** The in-app web screens opened from a result, and the custom-menu path through IntermediateScreen. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	@Rule
	public AppServerRule server = new AppServerRule();

	@Test
	public void webWidgetLoadsItsPageUnderTheWidgetBar() throws Exception {
		Intent intent = ScreensTestSupport.openWidget("gallery");
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// the widget bar names the result's widget
		assertNotNull(ScreensTestSupport.findText(web.getWindow().getDecorView(), "City Museum"));
		WebView page = findWebView(web.getWindow().getDecorView());
		assertEquals(intent.getStringExtra(WebViewActivity.BROWSER_URL_EXTRA), shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void customMenuModelWaitsInIntermediateScreenThenPvrWait() throws Exception {
		// a result whose web widget has a 3D model in its custom menu, read by the app's own parser
		String reply = "<xml><scan><keyword>kit</keyword><title>Kit</title><widget><wid>1</wid><title>Kit</title>"
				+ "<content><type>web</type><path>http://127.0.0.1/</path></content><child><wid>2</wid><title>Robot</title>"
				+ "<content><type>3d-model</type><path>robot.pod</path></content></child></widget></scan>"
				+ "<reference_id>r9</reference_id></xml>";
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ResultActions.getInstance().handleResult(host, reply);
		AppState state = AppState.getInstance(RuntimeEnvironment.getApplication());
		ContentItem child = state.currentResult.getItems().elementAt(0).getChildren().elementAt(0);
		state.openWidget(host, child, 0, true, host.getIntent());
		Intent intent = shadowOf(host).getNextStartedActivity();
		while (!IntermediateScreen.class.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(host).getNextStartedActivity();
		}
		IntermediateScreen wait = Robolectric.buildActivity(IntermediateScreen.class, intent).setup().get();
		Intent next = shadowOf(wait).getNextStartedActivity();
		assertEquals(PVRWait.class.getName(), next.getComponent().getClassName());
		assertEquals(true, next.getBooleanExtra("fromCustomMenu", false));
	}

	private static WebView findWebView(android.view.View root) {
		if (root instanceof WebView) {
			return (WebView) root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = findWebView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
