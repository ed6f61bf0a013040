/*
 * Tests the log-in screen against ApiStub. A good log-in stores the user in AppContext and opens
 * MainActivity. A refusal shows the server's toast and stores nothing, and MsgService logs in the
 * stored account as the app starts. setUp starts and resets ApiStub and logs out before each test.
 * logIn only types and taps, so each caller waits for its own sign of the outcome; the forget and
 * register tests use it to prove that a new password works.
 */
package com.zalmebex.job.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.activity.MainActivity;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in, its refusals, and the auto log-in of MsgService when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		AppContext.setLogin(false);
	}

	/** Types the account and password and taps 登录. */
	static void logIn(LoginActivity activity, String phone, String password) {
		((EditText) activity.findViewById(R.id.zhanghao_edix)).setText(phone);
		((EditText) activity.findViewById(R.id.pwd_edix)).setText(password);
		// Returns right after the tap, before any reply.
		activity.findViewById(R.id.login_btn_view).performClick();
	}

	/** Logs in on a new LoginActivity and returns the toast it shows. */
	private static String refused(String phone, String password) throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Cleared so the wait ends on this log-in's toast and not on one left by an earlier
		// refusal.
		ShadowToast.reset();
		logIn(activity, phone, password);
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Checked only after the toast, once the reply has been handled.
		assertFalse(activity.isFinishing());
		assertFalse(AppContext.isLogin());
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Counts the rows of an ApiStub table whose key, read as a string, equals value. Every row
	 * needs that key, because get returns null for a missing one and getAsString then throws.
	 */
	private static int count(String table, String key, String value) {
		int n = 0;
		for (JsonElement row : ApiStub.table(table)) {
			n += value.equals(row.getAsJsonObject().get(key).getAsString()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void rightPasswordStoresTheUserAndOpensMain() throws Exception {
		final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("登录", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
		logIn(activity, "13800000001", "123456");
		// Finishing shows that the reply was handled, and the asserts below read the state it set.
		Host.waitFor(activity::isFinishing);

		assertTrue(AppContext.isLogin());
		assertEquals("13800000001", AppContext.getUserAccount());
		assertEquals("123456", AppContext.getUserPassword());
		assertEquals(1, AppContext.getUserID());
		assertEquals("1", AppContext.getIsgrzl());
		assertEquals("1", AppContext.getIsJL());
		assertTrue(AppContext.getAutoLogin());
		assertTrue(AppContext.getUserInfo().contains("\"nickname\":\"小林\""));
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The home counters: published jobs | hired applications | exchanges.
		final String posted = count("jobs", "status", "1") + "|" + count("applications", "status", "1") + "|";
		// The counters arrive after the screen finishes, so they are waited for.
		Host.waitFor(() -> AppContext.getMainMsg().startsWith(posted));
	}

	@Test
	public void wrongPasswordUnknownPhoneAndEmptyFieldsAreRefused() throws Exception {
		assertEquals("帐号或密码错误，请重新输入", refused("13800000001", "654321"));
		// The failed log-in left no account stored.
		assertEquals("", AppContext.getUserAccount());
		assertEquals("您输入的手机号码尚未注册，请注册后再登录！", refused("13900000000", "123456"));
		// The screen checks no field itself: an empty account is an account nobody registered.
		assertEquals("您输入的手机号码尚未注册，请注册后再登录！", refused("", ""));
	}

	@Test
	public void msgServiceLogsTheStoredUserInAsTheAppStarts() throws Exception {
		// Stores the account, the password and auto log-in the way an earlier log-in would,
		// without any screen.
		AppContext.setUserAccount("13800000003");
		AppContext.setUserPassword("abcdef");
		AppContext.setAutoLogin(true);
		// MainFragment binds MsgService as the app starts; the service logs in as it is created.
		Host.bindMsgService();
		Host.waitFor(AppContext::isLogin);
		assertTrue(AppContext.getUserInfo().contains("\"nickname\":\"阿梅\""));
	}

	@Test
	public void autoLoginDropsAStalePassword() throws Exception {
		AppContext.setUserAccount("13800000003");
		AppContext.setUserPassword("oldpwd");
		AppContext.setAutoLogin(true);
		ShadowToast.reset();
		Host.bindMsgService();
		// The same refusal toast as the screen's. Afterwards auto log-in is off and the stored
		// password is empty, so a later start has no password to try.
		Host.waitFor(() -> "帐号或密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AppContext.isLogin());
		assertFalse(AppContext.getAutoLogin());
		assertEquals("", AppContext.getUserPassword());
	}
}
