/*
 * Robolectric tests of the wallet screens against ApiStub, logged in as user 1 by setting
 * AppContext directly instead of through the log-in screen. The first test goes from the wallet to
 * the receiving accounts and adds a card through the bank chooser. It checks the stub's bankcards
 * table and the reloaded list, then reads the statement and the notes screen. The second test
 * covers the add-card screen's refusals. Each screen is built from the intent the previous click
 * started, and server replies are awaited with Host.waitFor.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

/** The wallet: balance and cards, receiving accounts with a card added, statement, notes. */
@RunWith(RobolectricTestRunner.class)
public class WalletQianbaoTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// What LoginActivity keeps of a login of 13800000001.
		AppContext.setUserAccount("13800000001");
		AppContext.setUserPassword("123456");
		// Uid 1 is what the stub's rows are matched against, as the new card row shows.
		AppContext.setUserId(1);
		AppContext.setLogin(true);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen the last click started, built from that intent. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call sees only the start
		// from the click just before it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void walletShowsCardsBalanceStatementAndAddsACard() throws Exception {
		final MySelfqianbaoActivity wallet = Robolectric.buildActivity(MySelfqianbaoActivity.class).setup().get();
		// The balance appears only after the reply, so the test waits on the exact text before
		// reading the card count.
		Host.waitFor(() -> text(wallet, R.id.yue_txt).equals("380.00元"));
		assertEquals("1张", text(wallet, R.id.yinghangka_count_txt));

		// Receiving accounts: the bound card, then one more through the bank chooser.
		wallet.findViewById(R.id.shoukuan_view).performClick();
		Intent open = shadowOf(wallet).getNextStartedActivity();
		// The controller is kept so the screen can be paused and resumed later, which makes it
		// reload.
		ActivityController<QianbaoShoukuanActivity> accountsScreen =
				Robolectric.buildActivity(QianbaoShoukuanActivity.class, open).setup();
		final QianbaoShoukuanActivity accounts = accountsScreen.get();
		final ListView cards = (ListView) accounts.findViewById(R.id.yinhangka_listview);
		Host.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, accounts.findViewById(R.id.bangding_has).getVisibility());

		accounts.findViewById(R.id.add_yinhangka1).performClick();
		QianbaoAddyinhangkaActivity add = next(accounts, QianbaoAddyinhangkaActivity.class);
		add.findViewById(R.id.yinhang_txt).performClick();
		// The chooser is started for a result, so its intent comes from the pending for-result
		// start.
		Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
		ChooseYinghangActivity banks = Robolectric.buildActivity(ChooseYinghangActivity.class, choose).setup().get();
		ListView bankList = (ListView) banks.findViewById(R.id.yinhang_listview);
		assertEquals(13, bankList.getAdapter().getCount());
		shadowOf(bankList).performItemClick(5);
		assertTrue(banks.isFinishing());
		// The chooser and the add screen were built separately, so the result code and intent are
		// handed back by hand, which sets the bank label.
		shadowOf(add).receiveResult(choose, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		assertEquals("招商银行", text(add, R.id.yinhang_txt));
		((EditText) add.findViewById(R.id.yinhangka_edit)).setText("6225880000005678");
		((EditText) add.findViewById(R.id.phone_edit)).setText("13800000001");
		add.findViewById(R.id.send_btn).performClick();
		Host.waitFor(() -> add.isFinishing());
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		// The new card is the table's second row, after the seeded one, with user 1's uid and the
		// chosen bank in blank.
		JsonObject card = ApiStub.table("bankcards").get(1).getAsJsonObject();
		assertEquals("1", card.get("uid").getAsString());
		assertEquals("招商银行", card.get("blank").getAsString());
		// Back on the accounts screen, which reloads as it resumes.
		accountsScreen.pause().resume();
		Host.waitFor(() -> cards.getAdapter().getCount() == 2);

		// Statement: balance, income, expense and the lines, newest first.
		wallet.findViewById(R.id.mingxi_view).performClick();
		final QianbaoShouzhimingxiActivity statement = next(wallet, QianbaoShouzhimingxiActivity.class);
		final ListView lines = (ListView) statement.findViewById(R.id.mingxi_listview);
		// The totals are filled after the reply; the expense text ending in 元 means they are set.
		Host.waitFor(() -> lines.getAdapter() != null && text(statement, R.id.zhichu_txt).endsWith("元"));
		assertEquals("380.00元", text(statement, R.id.yue_txt));
		// Income 480.00 less expense 100.00 gives the 380.00 balance.
		assertEquals("480.00元", text(statement, R.id.shouru_txt));
		assertEquals("100.00元", text(statement, R.id.zhichu_txt));
		assertEquals(3, lines.getAdapter().getCount());
		// Row 0 is the newest line, a withdrawal with a minus sign. Row 2 is the oldest, an income
		// with a plus sign.
		View first = lines.getAdapter().getView(0, null, lines);
		assertEquals("提现到中国工商银行(尾号1234)", ((TextView) first.findViewById(R.id.title_txt)).getText().toString());
		assertEquals("-100.00", ((TextView) first.findViewById(R.id.money_txt)).getText().toString());
		View last = lines.getAdapter().getView(2, null, lines);
		assertEquals("周末快餐店服务员", ((TextView) last.findViewById(R.id.title_txt)).getText().toString());
		assertEquals("+180.00", ((TextView) last.findViewById(R.id.money_txt)).getText().toString());

		wallet.findViewById(R.id.tixianshuoming_view).performClick();
		assertEquals("提现说明", text(next(wallet, TiXianshuomingActivity.class), R.id.title_txt));
	}

	@Test
	public void addingACardNeedsAllFieldsAndANewCard() throws Exception {
		QianbaoAddyinhangkaActivity add = Robolectric.buildActivity(QianbaoAddyinhangkaActivity.class).setup().get();
		((EditText) add.findViewById(R.id.yinhangka_edit)).setText("6222020000001234");
		((EditText) add.findViewById(R.id.phone_edit)).setText("13800000001");
		add.findViewById(R.id.send_btn).performClick();
		// With no bank chosen, the screen refuses locally, so the toast is already there.
		assertEquals("填写资料不能为空哦！", ShadowToast.getTextOfLatestToast());

		// The card bound already, with its bank chosen: the server refuses it.
		add.findViewById(R.id.yinhang_txt).performClick();
		Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
		ChooseYinghangActivity banks = Robolectric.buildActivity(ChooseYinghangActivity.class, choose).setup().get();
		// Choosing row 0 fills every field, so the request reaches the server.
		shadowOf((ListView) banks.findViewById(R.id.yinhang_listview)).performItemClick(0);
		shadowOf(add).receiveResult(choose, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		add.findViewById(R.id.send_btn).performClick();
		// The number is user 1's bound card, so the server refuses it. The screen stays open and
		// the table keeps one row.
		Host.waitFor(() -> "添加失败了...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		assertEquals(1, ApiStub.table("bankcards").size());
	}
}
