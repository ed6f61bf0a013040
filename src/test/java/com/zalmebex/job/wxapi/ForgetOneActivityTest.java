/*
 * Drives the forgot-password screen under Robolectric against ApiStub, which the tests query for
 * stored users and for the SMS code it issued. Every test begins in setUp, which starts and resets
 * ApiStub and logs out. The static helpers text, askCode, submit and confirm type into the screen,
 * tap it and wait through Host.waitFor for its reply. RegisterOneActivityTest reuses these helpers
 * on the register screen, so those two layouts must keep the same view ids. The Sms provider lets
 * a test put text messages where the screen reads them.
 */
package com.zalmebex.job.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, by the SMS code the stand-in sends. */
@RunWith(RobolectricTestRunner.class)
public class ForgetOneActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// Later asserts expect isLogin to turn true only through a test's own log-in, so every
		// test starts logged out.
		AppContext.setLogin(false);
	}

	/**
	 * Casts to TextView, so it also reads EditTexts and buttons, as the countdown check on
	 * getyanzhengma_btn does.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the phone number and taps 获取验证码; returns once the countdown runs. */
	static void askCode(Activity activity, String phone) throws Exception {
		((EditText) activity.findViewById(R.id.phone_no_edit)).setText(phone);
		// The button is disabled only once the countdown starts, so waiting on it means the number
		// was accepted and a code was sent. A refused number leaves the button enabled, so the
		// second test waits for the toast instead.
		activity.findViewById(R.id.getyanzhengma_btn).performClick();
		Host.waitFor(() -> !activity.findViewById(R.id.getyanzhengma_btn).isEnabled());
	}

	/** Types the code and the password twice, taps the button and returns the toast it shows. */
	static String submit(Activity activity, String code, String password, String again) throws Exception {
		((EditText) activity.findViewById(R.id.yanzhengma_edix)).setText(code);
		((EditText) activity.findViewById(R.id.new_pwd_txt)).setText(password);
		((EditText) activity.findViewById(R.id.rl_pwd_txt)).setText(again);
		// Cleared so that a toast from an earlier submit cannot end the wait below; the second
		// test submits twice and needs each reply's own toast.
		ShadowToast.reset();
		// In the wait, && binds tighter than ||. So the wait ends on any toast, or on a latest
		// dialog that has R.id.textview.
		activity.findViewById(R.id.chongshe_btn).performClick();
		// The loading dialog shows first; the reply brings a toast or a MyDialog.
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textview) != null);
		// This is null when the reply was a MyDialog; callers that expect success ignore it and
		// call confirm.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps 确定 on the shown MyDialog and returns its text. */
	static String confirm() {
		// Reads the most recent dialog, so it must run right after submit returned on a MyDialog,
		// before anything else opens a dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String content = ((TextView) dialog.findViewById(R.id.textview)).getText().toString();
		// The text is read before the tap, since the tap may dismiss the dialog.
		dialog.findViewById(R.id.queding_btn).performClick();
		return content;
	}

	@Test
	public void smsCodeResetsThePasswordAndTheNewOneLogsIn() throws Exception {
		// Entering through LoginActivity's forget button also checks which intent it starts; the
		// screen is then built from that intent.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_btn).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		ForgetOneActivity forget = Robolectric.buildActivity(ForgetOneActivity.class, next).setup().get();
		assertEquals("忘记密码", text(forget, R.id.title_txt));

		askCode(forget, "13800000002");
		// The countdown text starts at 60秒, and it is read right after the button turns disabled.
		assertTrue(text(forget, R.id.getyanzhengma_btn).startsWith("60秒"));
		// ApiStub hands back the code it sent to this number, as the user would read it from the
		// text message.
		submit(forget, ApiStub.smsCode("13800000002"), "new222", "new222");
		assertEquals("密码修改成功！", confirm());
		// Read from ApiStub's user record, so the server really stored the new password, not only
		// the screen showing success.
		assertEquals("new222", ApiStub.user("13800000002").get("password").getAsString());
		assertTrue(forget.isFinishing());
		// After the reset, auto log-in is off and the screen hands over to LoginActivity.
		assertFalse(AppContext.getAutoLogin());
		assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());

		// A fresh log-in with the new password proves the change end to end. logIn does not wait,
		// so the test waits for the screen to finish.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginActivityTest.logIn(again, "13800000002", "new222");
		Host.waitFor(again::isFinishing);
		assertTrue(AppContext.isLogin());

		// ForgetTwoActivity, built with no intent, shows the same title.
		ForgetTwoActivity two = Robolectric.buildActivity(ForgetTwoActivity.class).setup().get();
		assertEquals("忘记密码", text(two, R.id.title_txt));
	}

	@Test
	public void unknownPhoneWrongCodeAndSamePasswordAreRefused() throws Exception {
		ForgetOneActivity forget = Robolectric.buildActivity(ForgetOneActivity.class).setup().get();
		((EditText) forget.findViewById(R.id.phone_no_edit)).setText("13900000000");
		// 13900000000 is not registered. The click gives a toast and no countdown, so the test
		// waits on the toast rather than calling askCode.
		ShadowToast.reset();
		forget.findViewById(R.id.getyanzhengma_btn).performClick();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您的手机号码尚未注册！", ShadowToast.getTextOfLatestToast());

		askCode(forget, "13800000002");
		String code = ApiStub.smsCode("13800000002");
		// Picks a code that surely differs from the one sent: 000000, unless the sent code is
		// 000000, and then 111111.
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertEquals("验证码错误！", submit(forget, wrong, "new222", "new222"));
		// A wrong code empties the code field.
		assertEquals("", text(forget, R.id.yanzhengma_edix));
		// The sent code still works after a wrong try. 654321 is this user's current password, so
		// the server refuses it as unchanged.
		assertEquals("新密码不能与原密码相同！", submit(forget, code, "654321", "654321"));
		assertEquals("654321", ApiStub.user("13800000002").get("password").getAsString());
	}

	@Test
	public void theCountdownStopsWithTheScreen() throws Exception {
		// The controller is kept so the screen can be taken through pause, stop and destroy.
		ActivityController<ForgetOneActivity> screen = Robolectric.buildActivity(ForgetOneActivity.class).setup();
		screen.pause().stop().destroy();
		// Real waits around an idle of the main looper, so any message that is still posted after
		// destroy would still be queued for the check below.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1500);
		// Checks for messages whose what is 0. mHandler is read directly, so that field must stay
		// visible to this package.
		assertFalse(screen.get().mHandler.hasMessages(0));
	}

	/** The phone's text messages (content://sms/), as far as the screen reads them. */
	public static class Sms extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// create(null) makes a database in memory, so each registration of the provider starts
			// empty.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table sms (address text, date integer, body text)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
			// The uri is ignored, so every path under the authority reads the same table; grouping
			// and having are null.
			return db.query("sms", projection, where, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			db.insert("sms", null, values);
			// Returns the given uri rather than a row uri, and it calls no notifyChange.
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			// delete and update change nothing and report 0 rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Test
	public void theNewestTextedCodeIsFilledIn() throws Exception {
		Robolectric.setupContentProvider(Sms.class, "sms");
		ForgetOneActivity forget = Robolectric.buildActivity(ForgetOneActivity.class).setup().get();
		Uri sms = Uri.parse("content://sms/");
		// two codes, sent five minutes and one minute ago
		for (int minutes = 5; minutes > 0; minutes -= 4) {
			ContentValues text = new ContentValues();
			text.put("address", "106900000000");
			text.put("date", System.currentTimeMillis() - minutes * 60000);
			// minutes is 5, then 1, and then -3 ends the loop. So the bodies end in 555555 and
			// 111111, dated 300000 and 60000 ms back.
			text.put("body", "您的验证码是" + String.valueOf(minutes).repeat(6));
			forget.getContentResolver().insert(sms, text);
		}
		// The provider's insert notifies no observer, so the test notifies them itself.
		forget.getContentResolver().notifyChange(sms, null);
		Host.waitFor(() -> !text(forget, R.id.yanzhengma_edix).isEmpty());
		// The code from the newer message, 111111, wins over 555555.
		assertEquals("111111", text(forget, R.id.yanzhengma_edix));
	}
}
