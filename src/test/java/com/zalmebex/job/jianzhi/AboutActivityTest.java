/*
 * Drives the settings screen into the about screen and checks three things in one run. It checks
 * the version label, then the update check before and after a newer version code is set as a
 * system property, then the feedback popup's validation and the guestbook row it writes through
 * ApiStub. The steps share one activity and must run in the order written, since each click acts
 * on the screen the last one left. tearDown clears the property so later tests again find no newer
 * version.
 */
package com.zalmebex.job.jianzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.myself.MySelfshezhiActivity;
import com.zalmebex.job.stub.ApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** About, from settings: the version, the update check and the feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Before
	public void setUp() {
		// ApiStub is started and then reset before each test, so every test begins from the same
		// seeded tables. This is why the guestbook size of 1 asserted at the end counts only this
		// test's submission.
		ApiStub.start();
		ApiStub.reset();
	}

	@After
	public void tearDown() {
		// The property set midway through the test would otherwise stay in the JVM, and a later
		// update check would find a newer version.
		System.clearProperty("umeng.update.versionCode");
	}

	@Test
	public void versionUpdateCheckAndFeedback() throws Exception {
		// The account set here is the value the stored feedback row's uid must equal at the end.
		AppContext.setUserAccount("13800000001");
		MySelfshezhiActivity settings = Robolectric.buildActivity(MySelfshezhiActivity.class).setup().get();
		settings.findViewById(R.id.about_view).performClick();
		// The about screen is built from the intent the settings click started, not from a new
		// intent, so whatever extras settings passes reach it.
		Intent intent = shadowOf(settings).getNextStartedActivity();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		assertEquals("ver1.0", ((TextView) about.findViewById(R.id.update_version)).getText().toString());

		about.findViewById(R.id.update_view).performClick();
		assertEquals("当前版本为最新版本,不需要更新!", ShadowToast.getTextOfLatestToast());
		// Without the property, the check reports the current version as newest. With version code
		// 2 set, the same click shows the update dialog instead.
		System.setProperty("umeng.update.versionCode", "2");
		about.findViewById(R.id.update_view).performClick();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		assertEquals("发现新版本", shadowOf(update).getTitle().toString());

		about.findViewById(R.id.rl_feedback).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		EditText title = (EditText) pop.getContentView().findViewById(R.id.title);
		EditText content = (EditText) pop.getContentView().findViewById(R.id.content);
		TextView send = (TextView) pop.getContentView().findViewById(R.id.send_btn);
		// Send is pressed three times: with both fields empty, with only the title, then with
		// both. Each press gives its own toast, and only the last one submits.
		send.performClick();
		assertEquals("标题和反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		title.setText("希望增加夜班岗位");
		send.performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		content.setText("晚上有空的同学很多。");
		send.performClick();
		// The submit completes later, so the popup closing is the sign the request finished. The
		// toast and the table are read only after that.
		com.zalmebex.job.Host.waitFor(() -> !pop.isShowing());
		assertEquals("感谢您的建议与意见，704校花与您一同成长", ShadowToast.getTextOfLatestToast());
		JsonArray book = ApiStub.table("guestbook");
		assertEquals(1, book.size());
		JsonObject row = book.get(0).getAsJsonObject();
		assertEquals("13800000001", row.get("uid").getAsString());
		assertEquals("希望增加夜班岗位", row.get("title").getAsString());
		assertEquals("晚上有空的同学很多。", row.get("content").getAsString());
	}
}
