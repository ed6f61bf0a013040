/*
 * Starts MainActivity with MsgService bound and waits for the home tab. It taps the sign-up entry
 * and checks that the started intent names EventRegistration. It then builds that screen from the
 * intent and calls its WebViewClient by hand, because the shadow WebView only records URLs. This
 * checks that the loading dialog follows the page events and that links stay in the same WebView.
 */
package com.zalmebex.job.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.fragment.MainFragment;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Event sign-up from the home tab, in its WebView. */
@RunWith(RobolectricTestRunner.class)
public class EventRegistrationTest {

	static final String PAGE = "http://www.jobportal.example/index.php/Home/Guestbook/baoming/";

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
	}

	@Test
	public void homeTabOpensTheSignUpPageWithLoadingUntilItFinishes() throws Exception {
		Host.bindMsgService();
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = app.get();
		// Waiting until the home tab shows lets its first reply arrive before the test leaves it,
		// so MainFragment's static flag is not left set for later tests.
		Host.waitFor(() -> MainFragment.isShowing);
		main.findViewById(R.id.rl_mid_public).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// Pauses the main screen, as Android does when another activity starts in front of it.
		app.pause();
		assertEquals(EventRegistration.class.getName(), next.getComponent().getClassName());

		EventRegistration event = Robolectric.buildActivity(EventRegistration.class, next).setup().get();
		assertEquals("活动报名", ((TextView) event.findViewById(R.id.title_txt)).getText().toString());
		WebView web = (WebView) event.findViewById(R.id.event_registration);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		// What the WebView reports as the page loads.
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The page never really loads, so the callbacks the WebView would make are invoked
		// directly.
		client.onPageStarted(web, PAGE, null);
		assertTrue(event.loading.isShowing());
		client.onPageFinished(web, PAGE);
		assertFalse(event.loading.isShowing());

		// A link on the page opens in the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(web, PAGE + "id/2"));
		assertEquals(PAGE + "id/2", shadowOf(web).getLastLoadedUrl());
	}
}
