/*
 * Robolectric tests of withdrawals against ApiStub, logged in as user 1 through AppContext.
 * setPassword drives the withdrawal-password screen with the SMS code the stub recorded, and
 * withdraw picks the first card and submits an amount. Each outcome is read from the dialog the
 * screen shows. dialogOk confirms that dialog and clears the dialog record, so the next dialogText
 * waits for a new one. balance opens a fresh wallet to read the stored balance.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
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

/** Withdrawing after setting the withdrawal password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WalletTixianTest {

	/**
	 * User 1's account: the name shown on the password screen and the key to the stub's SMS code
	 * and user row.
	 */
	private static final String PHONE = "13800000001";

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// What LoginActivity keeps of a login of 13800000001.
		AppContext.setUserAccount(PHONE);
		AppContext.setUserPassword("123456");
		AppContext.setUserId(1);
		AppContext.setLogin(true);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The text of the MyDialog the screen shows once the reply is in. */
	private static String dialogText() throws Exception {
		// The loading dialog may be the latest until the reply is in.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textview) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview)).getText().toString();
	}

	private static void dialogOk() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.queding_btn).performClick();
		// Clearing the shadow's dialogs keeps this dialog from satisfying the next dialogText.
		ShadowDialog.reset();
	}

	/** Sets the withdrawal password on TixianMimaChangeActivity with the code sent or another; returns the screen. */
	private static TixianMimaChangeActivity setPassword(boolean rightCode, String pwd) throws Exception {
		TixianMimaChangeActivity a = Robolectric.buildActivity(TixianMimaChangeActivity.class).setup().get();
		assertEquals(PHONE, ((TextView) a.findViewById(R.id.yonghuming_txt)).getText().toString());
		a.findViewById(R.id.getyanzhengma_btn).performClick();
		// The button is disabled once the code is requested, and the test waits for that before
		// reading the stub's code.
		Host.waitFor(() -> !a.findViewById(R.id.getyanzhengma_btn).isEnabled());
		String code = ApiStub.smsCode(PHONE);
		// A wrong code keeps the first five characters and moves the sixth digit up by one,
		// wrapping 9 to 0, so 123459 becomes 123450. The code needs a digit at index 5.
		type(a, R.id.yanzhengma_edit, rightCode ? code : code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
		type(a, R.id.new_pwd_edit, pwd);
		type(a, R.id.new_pwd_edit1, pwd);
		a.findViewById(R.id.send_btn).performClick();
		return a;
	}

	/** Opens TixianMainActivity, picks the first card, asks for money with the password. */
	private static TixianMainActivity withdraw(String money, String pwd) throws Exception {
		TixianMainActivity a = Robolectric.buildActivity(TixianMainActivity.class).setup().get();
		ListView cards = (ListView) a.findViewById(R.id.yinhangka_listview);
		// The card list fills after the reply, so the chooser opens only once it has an adapter.
		Host.waitFor(() -> cards.getAdapter() != null);
		a.findViewById(R.id.choose_yinhangka).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.choose_view).getVisibility());
		shadowOf(cards).performItemClick(0);
		assertEquals("中国工商银行", ((TextView) a.findViewById(R.id.name_txt)).getText().toString());
		assertEquals("6222020000001234", ((TextView) a.findViewById(R.id.no_txt)).getText().toString());
		type(a, R.id.tixian_jine_edit, money);
		type(a, R.id.tixian_pwd_edit, pwd);
		// Returns without waiting; callers read the outcome through dialogText.
		a.findViewById(R.id.send_btn).performClick();
		return a;
	}

	private static String balance() throws Exception {
		MySelfqianbaoActivity wallet = Robolectric.buildActivity(MySelfqianbaoActivity.class).setup().get();
		TextView yue = (TextView) wallet.findViewById(R.id.yue_txt);
		Host.waitFor(() -> yue.getText().toString().endsWith("元"));
		return yue.getText().toString();
	}

	@Test
	public void setPasswordThenWithdrawLowersTheBalance() throws Exception {
		TixianMimaChangeActivity change = setPassword(true, "868686");
		assertEquals("设置密码成功！", dialogText());
		dialogOk();
		assertTrue(change.isFinishing());
		// The password is stored as txmm on the stub's user row.
		assertEquals("868686", ApiStub.user(PHONE).get("txmm").getAsString());

		TixianMainActivity tixian = withdraw("80.5", "868686");
		assertEquals("提现申请成功，等待审核", dialogText());
		dialogOk();
		assertTrue(tixian.isFinishing());
		JsonArray wallet = ApiStub.table("wallet");
		// 80.5 is stored as -80.50 on the newest wallet row, and 380.00 − 80.50 leaves 299.50.
		assertEquals("-80.50", wallet.get(wallet.size() - 1).getAsJsonObject().get("money").getAsString());
		assertEquals("299.50元", balance());
	}

	@Test
	public void aClosedPasswordScreenStopsItsCountdown() throws Exception {
		ActivityController<TixianMimaChangeActivity> screen = Robolectric.buildActivity(TixianMimaChangeActivity.class)
				.setup();
		// The screen is torn down right after setup, with no code requested.
		screen.pause().stop().destroy();
		Me.idle();
		Thread.sleep(1500);
		assertFalse(screen.get().mHandler.hasMessages(0));
	}

	@Test
	public void wrongCodeWrongPasswordAndTooMuchAreRefused() throws Exception {
		// No withdrawal password yet: any password is wrong.
		withdraw("10", "868686");
		assertEquals("密码不正确，请重新输入！", dialogText());
		dialogOk();

		TixianMimaChangeActivity change = setPassword(false, "868686");
		Host.waitFor(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code clears the code field and stores no password.
		assertEquals("", ((TextView) change.findViewById(R.id.yanzhengma_edit)).getText().toString());
		assertFalse(ApiStub.user(PHONE).has("txmm"));
		// The two new passwords must match.
		type(change, R.id.yanzhengma_edit, ApiStub.smsCode(PHONE));
		// Only the confirmation changes; the first field still holds 868686 from setPassword.
		type(change, R.id.new_pwd_edit1, "868687");
		change.findViewById(R.id.send_btn).performClick();
		assertEquals("两次输入密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(change, R.id.new_pwd_edit1, "868686");
		change.findViewById(R.id.send_btn).performClick();
		assertEquals("设置密码成功！", dialogText());
		dialogOk();

		// The account password is not the withdrawal password, so it is refused.
		withdraw("10", "123456");
		assertEquals("密码不正确，请重新输入！", dialogText());
		dialogOk();
		// 380.01 is one cent over the 380.00 balance, and the refusal leaves the balance
		// unchanged.
		withdraw("380.01", "868686");
		assertEquals("抱歉，您的余额不足", dialogText());
		dialogOk();
		assertEquals("380.00元", balance());
	}
}
