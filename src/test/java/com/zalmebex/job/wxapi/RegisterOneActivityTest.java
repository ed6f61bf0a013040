/*
 * Tests the register screen with the same steps as the forgot-password screen, reusing
 * ForgetOneActivityTest's helpers over the view ids both layouts share. A new number gets a code,
 * registers and then logs in through LoginActivityTest.logIn. The refusals checked are a malformed
 * number, a number already taken, unequal passwords and a wrong code. setUp starts and resets
 * ApiStub and logs out before each test.
 */
package com.zalmebex.job.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register with the SMS code the stand-in sends; the new user logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterOneActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		AppContext.setLogin(false);
	}

	@Test
	public void newPhoneRegistersAndLogsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Opened from LoginActivity's register link, and built from the intent that link started.
		login.findViewById(R.id.go_to_register).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		RegisterOneActivity register = Robolectric.buildActivity(RegisterOneActivity.class, next).setup().get();
		assertEquals("注册", ForgetOneActivityTest.text(register, R.id.title_txt));

		ForgetOneActivityTest.askCode(register, "13800000009");
		// submit returns null here because the reply is a MyDialog; confirm reads that dialog and
		// taps it.
		ForgetOneActivityTest.submit(register, ApiStub.smsCode("13800000009"), "pass99", "pass99");
		assertEquals("注册成功！", ForgetOneActivityTest.confirm());
		assertTrue(register.isFinishing());

		// Logging in with the new account proves the server stored it.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginActivityTest.logIn(again, "13800000009", "pass99");
		Host.waitFor(again::isFinishing);
		assertTrue(AppContext.isLogin());
		assertEquals("13800000009", AppContext.getUserAccount());
	}

	@Test
	public void badPhoneTakenPhoneWrongCodeAndUnequalPasswordsAreRefused() throws Exception {
		RegisterOneActivity register = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
		((EditText) register.findViewById(R.id.phone_no_edit)).setText("2380000000");
		// The malformed number is refused during the click itself, so the toast is read without
		// waiting.
		register.findViewById(R.id.getyanzhengma_btn).performClick();
		assertEquals("手机号码输入有误！请重新输入", ShadowToast.getTextOfLatestToast());

		((EditText) register.findViewById(R.id.phone_no_edit)).setText("13800000001");
		ShadowToast.reset();
		// 13800000001 is already registered. The server refuses it, so this toast is waited for.
		register.findViewById(R.id.getyanzhengma_btn).performClick();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您的手机号码已注册！", ShadowToast.getTextOfLatestToast());

		ForgetOneActivityTest.askCode(register, "13800000009");
		String code = ApiStub.smsCode("13800000009");
		// The right code with unequal passwords is still refused.
		assertEquals("两次输入的密码不一致,请重新输入!!",
				ForgetOneActivityTest.submit(register, code, "pass99", "pass98"));
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertEquals("验证码错误！", ForgetOneActivityTest.submit(register, wrong, "pass99", "pass99"));
		// After all four refusals, no user exists for the number.
		assertNull(ApiStub.user("13800000009"));
	}
}
