/*
 * Robolectric tests that drive the bank e-pay flow through the real activities against ApiStub,
 * whose tables are reset before each test. Each test logs in through the UI, taps the tile on the
 * "me" tab, and builds every next screen from the intent the previous one started. After each
 * server call it checks the stub's epay table. Clicks that reach the server are followed by
 * Host.waitFor, while local field checks are asserted right after the click.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.activity.MainActivity;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.stub.ApiStub;
import com.zalmebex.job.wxapi.LoginActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bank e-pay from the "me" tab's tile: register, log in, real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class WalletBankEpayTest {

	@Before
	public void setUp() {
		ApiStub.start();
		// Each test starts from the seed tables: user 1 has no epay row and user 3 has one, and
		// the tests rely on both.
		ApiStub.reset();
		Host.bindMsgService();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The next screen starts only after the server's reply. So this polls with peek, which leaves
	 * the intent queued, then takes it with getNextStartedActivity, which removes it so a later
	 * call sees only a later start.
	 */
	private static Intent waitForStart(Activity from) throws Exception {
		Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * Logs in through LoginActivity, which opens MainActivity, and turns to its "me" tab. The
	 * avatar and cover the "me" page saves are on the card already: Robolectric's BitmapFactory
	 * throws on the null stream of a missing picture, where Android returns null.
	 */
	private static MainActivity loginAndOpenMe(String phone, String password, String name) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "704/myHead");
		dir.mkdirs();
		// A 4x4 RGB image is enough for a decodable PNG; each name gets the phone as prefix, as in
		// phone + "_head.png".
		for (String picture : new String[] {"_head.png", "_background.png"}) {
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, phone + picture));
		}
		// The flag is cleared before the log-in screen is built, so a flag left by another test
		// does not carry over.
		AppContext.setLogin(false);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.zhanghao_edix, phone);
		type(login, R.id.pwd_edix, password);
		login.findViewById(R.id.login_btn_view).performClick();
		MainActivity main = open(MainActivity.class, waitForStart(login));
		main.findViewById(R.id.rl_middle).performClick();
		// The shown name proves the "me" page holds the account of the phone used.
		assertEquals(name, ((TextView) main.findViewById(R.id.name_txt)).getText().toString());
		return main;
	}

	/** Taps the bank tile and returns the screen it starts. */
	private static Intent tapBank(MainActivity me) throws Exception {
		me.findViewById(R.id.my_bankapprove_view).performClick();
		return waitForStart(me);
	}

	/**
	 * Asserts the intent targets the expected class, then builds the activity from it through
	 * setup, so it is created, started and resumed before its views are touched. A wrong target
	 * fails here and not as a missing view later.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Scans the epay rows in order and returns the first whose uid string matches, or null when
	 * the user has no account. The null case proves that a refused submission stored nothing.
	 */
	private static JsonObject epayOf(String uid) {
		for (int i = 0; i < ApiStub.table("epay").size(); i++) {
			JsonObject row = ApiStub.table("epay").get(i).getAsJsonObject();
			if (uid.equals(row.get("uid").getAsString())) {
				return row;
			}
		}
		return null;
	}

	private static void fillApprove(Activity a, String card, String id, String name) {
		type(a, R.id.bankcarnumber_et, card);
		type(a, R.id.customerID_txt, id);
		type(a, R.id.username_et, name);
		a.findViewById(R.id.send_btn).performClick();
	}

	@Test
	public void newUserRegistersThenVerifies() throws Exception {
		MainActivity me = loginAndOpenMe("13800000001", "123456", "小林");
		// User 1 has no e-pay row, so the tile leads to registration, with the account's phone
		// filled in.
		MySelfBindBankCar register = open(MySelfBindBankCar.class, tapBank(me));
		assertEquals("13800000001", ((TextView) register.findViewById(R.id.telephoe_tv)).getText().toString());
		type(register, R.id.email_txt, "xiaolin@example.com");
		type(register, R.id.epassword_et, "lz2024");
		type(register, R.id.epassword_rl, "lz2024");
		register.findViewById(R.id.send_btn).performClick();
		// Registration goes through the server, so the test waits for the next screen before
		// checking the toast and the closed screen.
		Intent next = waitForStart(register);
		assertEquals("恭喜成功注册龙行E付", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());
		JsonObject account = epayOf("1");
		assertEquals("xiaolin@example.com", account.get("email").getAsString());
		assertEquals("0", account.get("is_renzheng").getAsString());
		// A new account starts unverified, and its number reaches verification as the
		// BindBankCar_epay extra.
		assertEquals(account.get("customerEpay").getAsString(), next.getStringExtra("BindBankCar_epay"));

		MySelfBankApprove approve = open(MySelfBankApprove.class, next);
		fillApprove(approve, "6222020000001234", "450103200405120011", "林晓");
		// Both conditions are needed, because the latest dialog can lack that text view until the
		// reply's dialog appears.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textview) != null);
		assertEquals("恭喜实名认证成功！！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview))
				.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.queding_btn).performClick();
		assertTrue(approve.isFinishing());
		assertEquals("1", epayOf("1").get("is_renzheng").getAsString());
		assertEquals("林晓", epayOf("1").get("name").getAsString());

		// Verified now: the tile only says so.
		me.findViewById(R.id.my_bankapprove_view).performClick();
		Host.waitFor(() -> "您已获得柳行实名认证".equals(ShadowToast.getTextOfLatestToast()));
		// Waiting for the toast first means the click was handled, so null here shows that no
		// screen was started.
		assertEquals(null, shadowOf(me).getNextStartedActivity());
	}

	@Test
	public void registeredUserGoesToVerificationAndLogsInWithEitherCase() throws Exception {
		MainActivity me = loginAndOpenMe("13800000003", "abcdef", "阿梅");
		Intent next = tapBank(me);
		// User 3 already has an account, so the tile skips registration and passes that number to
		// verification as Me_epay.
		assertEquals("880000000001", next.getStringExtra("Me_epay"));
		open(MySelfBankApprove.class, next);

		// Registering again is refused and leads to the log-in screen.
		MySelfBindBankCar register = open(MySelfBindBankCar.class, new Intent(me, MySelfBindBankCar.class));
		type(register, R.id.email_txt, "amei@example.com");
		type(register, R.id.epassword_et, "lz8866");
		type(register, R.id.epassword_rl, "lz8866");
		register.findViewById(R.id.send_btn).performClick();
		MySelfLoginBank login = open(MySelfLoginBank.class, waitForStart(register));
		assertEquals("您已注册龙行E付，请直接登录", ShadowToast.getTextOfLatestToast());
		// The table still holds its two seed rows, so the refused registration added none.
		assertEquals(2, ApiStub.table("epay").size());

		// The account was registered with an upper-case hash; log-in sends it in lower case.
		type(login, R.id.email_txt, "liangmei@example.com");
		type(login, R.id.epassword_et, "lz8867");
		login.findViewById(R.id.send_btn).performClick();
		Host.waitFor(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.epassword_et, "lz8866");
		login.findViewById(R.id.send_btn).performClick();
		next = waitForStart(login);
		assertEquals("恭喜登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("880000000001", next.getStringExtra("LoginBank_epay"));
		assertEquals(MySelfBankApprove.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void eachScreenChecksItsFields() throws Exception {
		MainActivity me = loginAndOpenMe("13800000001", "123456", "小林");
		MySelfBindBankCar register = open(MySelfBindBankCar.class, tapBank(me));
		// Each row is email, password, confirmation and expected toast. lz202 has 5 characters,
		// and the first row's empty email still gets the length message. So length is checked
		// before matching, and both are checked before the email.
		String[][] bind = {{"", "lz202", "lz202", "密码长度不能少于6位!"},
				{"", "lz2024", "lz2025", "两次输入的密码不一致,请重新输入!!"},
				{"", "lz2024", "lz2024", "邮箱不能为空"},
				{"xiaolin@", "lz2024", "lz2024", "邮箱格式不正确"}};
		for (String[] c : bind) {
			type(register, R.id.email_txt, c[0]);
			type(register, R.id.epassword_et, c[1]);
			type(register, R.id.epassword_rl, c[2]);
			register.findViewById(R.id.send_btn).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		register.findViewById(R.id.go_to_login).performClick();
		// The log-in link starts its screen without a server call, so no wait is needed.
		MySelfLoginBank login = open(MySelfLoginBank.class, shadowOf(register).getNextStartedActivity());
		login.findViewById(R.id.send_btn).performClick();
		assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.email_txt, "xiaolin@example.com");
		login.findViewById(R.id.send_btn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// No refused submission on either screen reached the server.
		assertEquals(null, epayOf("1"));

		// The approval screen gets user 3's account number while user 1 is logged in.
		Intent someoneElses = new Intent(me, MySelfBankApprove.class).putExtra("Me_epay", "880000000001");
		MySelfBankApprove approve = open(MySelfBankApprove.class, someoneElses);
		// The card, ID and name fields are checked in that order, and each row fills one more
		// field.
		String[][] checks = {{"", "", "", "银行卡号不能为空！"}, {"6222020000001234", "", "", "身份证号码不能为空！"},
				{"6222020000001234", "450103200405120011", "", "真实姓名不能为空！"}};
		for (String[] c : checks) {
			fillApprove(approve, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// The account is user 3's: the server's refusal is shown.
		fillApprove(approve, "6222020000001234", "450103200405120011", "林晓");
		Host.waitFor(() -> "龙行E付账户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", epayOf("3").get("is_renzheng").getAsString());
	}
}
