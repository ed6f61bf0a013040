/*
 * Exercises the customer-service tab inside MainActivity, and the two older screens, against
 * ApiStub: message paging, marking a message read, deleting, the QQ agent list and starting a QQ
 * chat, plus the empty and offline cases. openCustomTab binds MsgService, builds MainActivity and
 * waits for the home tab before tapping rl_right. logIn sets the AppContext fields of a logged-in
 * user. rows leaves out footer rows, so the loading row is not counted. status reads a message's
 * status from the stub's service_messages table, so the tests check what the server recorded
 * rather than what the screen shows.
 */
package com.zalmebex.job.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.activity.MainActivity;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.duang.DuangMainActivity;
import com.zalmebex.job.kefu.QQkefuActivity;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer-service tab (704 messages, QQ agents) and the older screens that show it. */
@RunWith(RobolectricTestRunner.class)
public class CustomFragmentTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// Each test starts logged out; tests that need a user call logIn.
		AppContext.setLogin(false);
	}

	/** What LoginActivity stores for a user. */
	private static void logIn(int id, String phone, String password) {
		AppContext.setUserId(id);
		AppContext.setUserAccount(phone);
		AppContext.setUserPassword(password);
		AppContext.setLogin(true);
	}

	/** Starts the app and, once the home tab has its ads, taps 客服. */
	private static MainActivity openCustomTab() throws Exception {
		Host.bindMsgService();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// (A reply that came after the home tab is gone would leave MainFragment's static flag set
		// and the next start of the app without ads.)
		Host.waitFor(() -> MainFragment.isShowing);
		activity.findViewById(R.id.rl_right).performClick();
		return activity;
	}

	private static int rows(ListView list) {
		// A missing adapter counts as 0 rows, so waitFor can poll before the list is filled.
		// Example: 10 messages plus the loading footer give 11 minus 1, which is 10.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	private static String status(String id) {
		for (JsonElement m : ApiStub.table("service_messages")) {
			// Returns null when no entry has the id, as for message 1 after it is deleted.
			if (id.equals(m.getAsJsonObject().get("id").getAsString())) {
				return m.getAsJsonObject().get("status").getAsString();
			}
		}
		return null;
	}

	@Test
	public void messagesPageByTenShowMarkReadAndDelete() throws Exception {
		logIn(1, "13800000001", "123456");
		MainActivity activity = openCustomTab();
		final ListView list = (ListView) activity.findViewById(R.id.msg_listview);
		// Page 1 holds ten messages.
		Host.waitFor(() -> rows(list) == 10);
		assertEquals("活动通知", row(list, 0, R.id.msg_text));
		assertEquals("2026-11-12", row(list, 0, R.id.msg_time));

		// Scrolled to the end, the list asks for page 2, the last one.
		list.setSelection(list.getAdapter().getCount() - 2);
		Host.waitFor(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Page 2 adds two rows (10 + 2 = 12), and the toast says it is the last page.
		Host.waitFor(() -> rows(list) == 12);
		assertEquals("已经是最后一页了!!", ShadowToast.getTextOfLatestToast());
		assertEquals("欢迎使用704兼职", row(list, 11, R.id.msg_text));

		// A tap shows the message and marks it read on the server.
		shadowOf(list).performItemClick(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("消息详情", text(dialog.getWindow().getDecorView(), R.id.title));
		assertEquals("双十二促销员招募开始啦，报名截止到12月10日。", text(dialog.getWindow().getDecorView(), R.id.textview));
		// Row 0 is message 12. The tap makes the server set its status to 1, and the row's text
		// then turns gray.
		Host.waitFor(() -> "1".equals(status("12")));
		assertEquals(activity.getResources().getColor(R.color.text_color_gray),
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msg_text)).getCurrentTextColor());

		// A long press offers to delete it.
		list.setSelection(11);
		Host.waitFor(() -> list.getLastVisiblePosition() == 11);
		View last = list.getChildAt(11 - list.getFirstVisiblePosition());
		// The long press opens a popup window, and its delete button removes the message.
		list.getOnItemLongClickListener().onItemLongClick(list, last, 11, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.del_msg_del).performClick();
		Host.waitFor(() -> rows(list) == 11);
		// The server table lost message 1, not only the list.
		assertNull(status("1"));
		assertEquals(12, ApiStub.table("service_messages").size());
	}

	@Test
	public void theLoadingRowTakesNoTapAndTheTabTappedAgainShowsPageOneOnce() throws Exception {
		logIn(1, "13800000001", "123456");
		MainActivity activity = openCustomTab();
		final ListView list = (ListView) activity.findViewById(R.id.msg_listview);
		Host.waitFor(() -> rows(list) == 10);
		// A ListView passes no tap or long press to a row that is not enabled.
		assertFalse(list.getAdapter().isEnabled(10));
		// Tapped twice more, the messages tab shows page 1 each time, and pages on from there.
		for (int i = 0; i < 2; i++) {
			// A reload replaces the first item object or changes the count, so the wait ends once
			// the reply has arrived.
			final Object first = list.getAdapter().getItem(0);
			activity.findViewById(R.id.msg_view).performClick();
			Host.waitFor(() -> list.getAdapter().getItem(0) != first || rows(list) != 10);
		}
		// Still ten rows after two taps: page 1 replaced the list instead of being appended.
		assertEquals(10, rows(list));
		list.setSelection(9);
		// Index 10 is the loading footer, so the footer being visible means the list can page on.
		Host.waitFor(() -> list.getLastVisiblePosition() == 10);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.waitFor(() -> rows(list) == 12);
	}

	@Test
	public void qqTabListsTheCityAgentsAndOpensQqChat() throws Exception {
		// Logged out here: the agent list needs no user.
		MainActivity activity = openCustomTab();
		activity.findViewById(R.id.qqkf_view).performClick();
		final ListView list = (ListView) activity.findViewById(R.id.qq_kefu_listview);
		Host.waitFor(() -> rows(list) == 2);
		assertEquals("南宁客服小七", row(list, 0, R.id.tv_select_name));

		shadowOf(list).performItemClick(0);
		// With no QQ package installed, a tap only opens a dialog saying so.
		assertEquals("您的机子没有安装QQ,请先行安装!!",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textview));

		// Registering com.tencent.mobileqq with the shadow package manager makes the app see QQ as
		// installed. The next tap then starts a VIEW intent with the agent's uin.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		qq.applicationInfo = new ApplicationInfo();
		qq.applicationInfo.packageName = qq.packageName;
		shadowOf(activity.getPackageManager()).installPackage(qq);
		shadowOf(list).performItemClick(1);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000704", chat.getDataString());
	}

	@Test
	public void olderScreensShowTheSameAgentsAndMessages() throws Exception {
		// User 3 is used so that the older message screen shows a single message.
		logIn(3, "13800000003", "abcdef");
		QQkefuActivity kefu = Robolectric.buildActivity(QQkefuActivity.class).setup().get();
		final ListView agents = (ListView) kefu.findViewById(R.id.qq_kefu_listview);
		Host.waitFor(() -> rows(agents) == 2);
		assertEquals("客服", text(kefu.getWindow().getDecorView(), R.id.title_txt));
		assertEquals("南宁客服小四", row(agents, 1, R.id.tv_select_name));

		DuangMainActivity duang = Robolectric.buildActivity(DuangMainActivity.class).setup().get();
		final ListView messages = (ListView) duang.findViewById(R.id.msg_listview);
		Host.waitFor(() -> rows(messages) == 1);
		assertEquals("欢迎使用704兼职", row(messages, 0, R.id.msg_text));
	}

	@Test
	public void noMessagesNoAgentsAndNoNetwork() throws Exception {
		// Logged out, the tab asks for user 0, who has no messages.
		MainActivity activity = openCustomTab();
		final TextView none = (TextView) activity.findViewById(R.id.no_datas_textview);
		final View messages = activity.findViewById(R.id.msg_listview);
		Host.waitFor(() -> messages.getVisibility() == View.GONE);
		assertEquals("暂无信息", none.getText().toString());

		// A city without agents.
		AppContext.setCityId(220);
		activity.findViewById(R.id.qqkf_view).performClick();
		final View agents = activity.findViewById(R.id.qq_kefu_listview);
		Host.waitFor(() -> agents.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_datas_view).getVisibility());

		// The server can't be reached.
		none.setText("");
		// The stub is restarted in finally, so a timeout does not leave the server down for the
		// tests that follow.
		ApiStub.stop();
		try {
			activity.findViewById(R.id.msg_view).performClick();
			Host.waitFor(() -> "网络不通，请重试！！".equals(none.getText().toString()));
		} finally {
			ApiStub.start();
		}
	}
}
