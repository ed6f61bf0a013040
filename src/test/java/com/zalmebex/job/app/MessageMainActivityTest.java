/*
 * Drives the message hub, its curated push list and the database-backed system messages against
 * the API stub. openFromHub opens the hub, taps one of its rows and builds the screen named by the
 * captured intent. tap clicks a list row and polls until a screen is started. store writes
 * XiTongMessage rows directly through DataBaseUtils so MessageCenter has something to list. Each
 * test starts logged out; a test that needs a user sets the login itself.
 */
package com.zalmebex.job.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.huangou.HuanGouliebiaoDetailActivity;
import com.zalmebex.job.jianzhi.JianZhiweizhiActivity;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.model.XiTongMessage;
import com.zalmebex.job.stub.ApiStub;
import com.zalmebex.job.utils.DataBaseUtils;
import com.zalmebex.job.wxapi.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message hub, its curated pushes and the local system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageMainActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// Login is reset here so it does not carry over between tests; the system-message test
		// logs in again itself.
		AppContext.setLogin(false);
	}

	/** Opens the hub and taps one of its two rows; returns the screen that opens. */
	private static <T extends Activity> T openFromHub(int row, Class<T> screen) {
		MessageMainActivity hub = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
		assertEquals("消息", ((TextView) hub.findViewById(R.id.title_txt)).getText().toString());
		hub.findViewById(row).performClick();
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Building the screen from the captured intent passes along its extras, as a real start
		// would.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static String row(ListView list, int position) {
		// getView with a null convertView inflates a fresh row each time. The text therefore comes
		// from the adapter's data and also works for rows that are not laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.msg_title)).getText().toString();
	}

	/** Taps a row and returns the screen it starts. */
	private static Intent tap(Activity activity, ListView list, int position) throws Exception {
		shadowOf(list).performItemClick(position);
		// The array lets the lambda store the intent, since a lambda can only capture effectively
		// final locals.
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the loop keeps that value
		// instead of asking again afterwards.
		Host.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void store(String title, String content) {
		XiTongMessage msg = new XiTongMessage();
		msg.setTitle(title);
		msg.setContent(content);
		// Writes straight to the local database; no request is involved.
		new DataBaseUtils(AppContext.mContext).insertMessage(msg);
	}

	@Test
	public void curatedPushesOpenTheJobInternshipOrGoodsTheyPointAt() throws Exception {
		MessageJingxinActivity pushes = openFromHub(R.id.message_jingxin_view, MessageJingxinActivity.class);
		final ListView list = (ListView) pushes.findViewById(R.id.message_liebiao_listview);
		// The pushes arrive asynchronously, so the test polls until all three rows are in.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("【名企实习推荐】", row(list, 0));

		Intent internship = tap(pushes, list, 0);
		assertEquals(JianZhiweizhiActivity.class.getName(), internship.getComponent().getClassName());
		// The datas extra carries the model the row points at: an internship for row 0, goods with
		// id 1 for row 1, and a job with id 101 for row 2.
		assertEquals("软件测试实习生", ((JianZhi) internship.getSerializableExtra("datas")).getName());
		Intent goods = tap(pushes, list, 1);
		assertEquals(HuanGouliebiaoDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1", ((HuanGou) goods.getSerializableExtra("datas")).getId());
		Intent job = tap(pushes, list, 2);
		assertEquals(JianZhiweizhiActivity.class.getName(), job.getComponent().getClassName());
		assertEquals("101", ((JianZhi) job.getSerializableExtra("datas")).getId());
	}

	@Test
	public void systemMessagesListFromTheDatabaseAndLongPressDeletes() throws Exception {
		// Logs in before storing anything, so MessageCenter lists the stored rows instead of
		// showing its login panel.
		AppContext.setLogin(true);
		store("系统消息", "您的报名已提交。");
		store("工资通知", "工资已发放。");
		MessageCenter center = openFromHub(R.id.message_xitong_view, MessageCenter.class);
		assertEquals("704校花消息", ((TextView) center.findViewById(R.id.title_txt)).getText().toString());
		final ListView list = (ListView) center.findViewById(R.id.message_liebiao_listview);
		// Two stored rows give two list entries. Titles appear inside 【】 brackets, in insertion
		// order.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("【工资通知】", row(list, 1));

		// The long-press listener is called directly on row 0. It deletes at once, with no
		// confirmation, and the database drops to one row.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("【工资通知】", row(list, 0));
		assertEquals(1, new DataBaseUtils(AppContext.mContext).getMessageList().size());
	}

	@Test
	public void loggedOutShowsTheLoginPanelAndAnEmptyDatabaseSaysSo() throws Exception {
		// Still logged out from setUp, so only the login panel shows.
		MessageCenter center = Robolectric.buildActivity(MessageCenter.class).setup().get();
		assertEquals(View.VISIBLE, center.findViewById(R.id.no_login_view).getVisibility());
		assertEquals(View.GONE, center.findViewById(R.id.message_liebiao_listview).getVisibility());
		center.findViewById(R.id.to_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());

		AppContext.setLogin(true);
		// A second instance, now logged in. Nothing has been stored in this test, so the
		// empty-state text appears.
		MessageCenter empty = Robolectric.buildActivity(MessageCenter.class).setup().get();
		final TextView text = (TextView) empty.findViewById(R.id.txt1);
		Host.waitFor(() -> text.getText().toString().contains("暂无任何消息"));
		assertEquals(View.GONE, empty.findViewById(R.id.to_login).getVisibility());
	}
}
