/*
 * Tests the older job detail screen as it is reached from the job list. list and open build the
 * list, switch it to internships when asked, find a job by name, and build the detail from the
 * intent the row tap started. The detail therefore always gets the same JianZhi extra the list
 * sends. The tests check apply and favourite before and after log-in, the company screen's review
 * counts, the hired-count label with a blank headcount, and an incomplete profile. Log-in, dialog,
 * toast and row-count helpers are imported from PartTimeInfoActivityTest.
 */
package com.zalmebex.job.jianzhi;

import static com.zalmebex.job.jianzhi.PartTimeInfoActivityTest.dialog;
import static com.zalmebex.job.jianzhi.PartTimeInfoActivityTest.logIn;
import static com.zalmebex.job.jianzhi.PartTimeInfoActivityTest.rows;
import static com.zalmebex.job.jianzhi.PartTimeInfoActivityTest.text;
import static com.zalmebex.job.jianzhi.PartTimeInfoActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.myself.MySelfziliaoiActivity;
import com.zalmebex.job.stub.ApiStub;
import com.zalmebex.job.wxapi.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older job detail (apply, favourite behind log-in) and its company. */
@RunWith(RobolectricTestRunner.class)
public class JianZhiweizhiActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// Log-in is kept in AppContext, so each test starts logged out to avoid carrying it over
		// from another test.
		AppContext.setLogin(false);
		AppContext.setxuanzhongCity("南宁市");
	}

	/** Opens the job list of every style and waits for its first jobs. */
	static JianZhiliebiaoActivity list() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JianZhiliebiaoActivity.class);
		intent.putExtra("style", "全部");
		intent.putExtra("keywords", "");
		JianZhiliebiaoActivity list = Robolectric.buildActivity(JianZhiliebiaoActivity.class, intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.zhiwei_liebiao_listview);
		// Only rows already loaded are needed, so the wait ends as soon as the adapter holds any.
		Host.waitFor(() -> rows.getAdapter().getCount() > 0);
		return list;
	}

	/** Opens the job list (part-time or, after its 实习 button, internships) and taps the job named name. */
	static JianZhiweizhiActivity open(boolean internships, String name) throws Exception {
		JianZhiliebiaoActivity list = list();
		ListView rows = (ListView) list.findViewById(R.id.zhiwei_liebiao_listview);
		if (internships) {
			list.findViewById(R.id.shixi_btn).performClick();
			// Switching to internships reloads the list later. Waiting until row 0 has type 2
			// makes sure the part-time rows are gone before the name is searched.
			Host.waitFor(() -> rows.getAdapter().getCount() > 0 && "2".equals(((JianZhi) rows.getAdapter().getItem(0)).getType()));
		}
		// Only rows already loaded are searched. A job not among them ends in the AssertionError
		// below.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (name.equals(((JianZhi) rows.getAdapter().getItem(i)).getName())) {
				shadowOf(rows).performItemClick(i);
				return Robolectric.buildActivity(JianZhiweizhiActivity.class, shadowOf(list).getNextStartedActivity())
						.setup().get();
			}
		}
		throw new AssertionError("no " + name);
	}

	@Test
	public void applyFavouriteAndCompany() throws Exception {
		JianZhiweizhiActivity job = open(false, "数码店促销导购");
		assertEquals("100元/天", text(job, R.id.price_txt));
		assertEquals("已申请1人", text(job, R.id.shenqing_count));
		assertEquals("报名中", text(job, R.id.baoming_type));

		job.findViewById(R.id.shenqing_btn).performClick();
		// dialog(null) accepts the first MyDialog shown, here the log-in prompt, whose confirm
		// button starts LoginActivity.
		assertEquals("您还没有登录，请先登录！", dialog(null));
		ShadowDialog.getLatestDialog().findViewById(R.id.queding_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(job).getNextStartedActivity().getComponent().getClassName());

		// logIn only writes AppContext, so the same detail screen sees the user on its next click
		// without being rebuilt.
		logIn("13800000001", "123456");
		// The last dialog is remembered so that dialog waits for a new one instead of reading the
		// old text. The second apply is refused and leaves exactly one row for user 1 and job 104.
		Dialog before = ShadowDialog.getLatestDialog();
		job.findViewById(R.id.shenqing_btn).performClick();
		assertEquals("亲爱的小盆友，您已申请此兼职，商家看到后就会与您确认啦！", dialog(before));
		before = ShadowDialog.getLatestDialog();
		job.findViewById(R.id.shenqing_btn).performClick();
		assertEquals("亲爱的小盆友，您已申请此兼职，请勿重复报名！", dialog(before));
		assertEquals(1, rows("applications", "1", "104"));

		// Favourite replies with toasts. toast resets the record after reading, so the second
		// toast(null) sees only the new text.
		job.findViewById(R.id.in_shoucang_btn).performClick();
		assertEquals("成功加入收藏！", toast(null));
		job.findViewById(R.id.in_shoucang_btn).performClick();
		assertEquals("已添加到收藏！请勿重复收藏！", toast(null));
		assertEquals(1, rows("favourites", "1", "104"));

		job.findViewById(R.id.gongsi_xiangqing_view).performClick();
		Intent intent = shadowOf(job).getNextStartedActivity();
		// The company link passes company id 4 as a string extra named id.
		assertEquals("4", intent.getStringExtra("id"));
		JianZhigongsiActivity company = Robolectric.buildActivity(JianZhigongsiActivity.class, intent).setup().get();
		// Company details arrive later, so an empty name means they have not loaded yet.
		Host.waitFor(() -> !text(company, R.id.nameview).isEmpty());
		assertEquals("八桂数码科技有限公司", text(company, R.id.nameview));
		assertEquals("数码产品零售与售后服务。", text(company, R.id.gongsijianjie_txt));
		// the one student review of company 4 is "一般"
		assertEquals("0", text(company, R.id.manyi_txt));
		assertEquals("1", text(company, R.id.yiban_txt));
		assertEquals("0", text(company, R.id.chaping_txt));
		assertEquals("0%", text(company, R.id.dengji1_txt));
	}

	@Test
	public void aJobWithoutItsHeadcountOpens() throws Exception {
		Intent intent = open(false, "数码店促销导购").getIntent();
		// Both an empty string and the text null must show 已录用0人. The same intent is reused with
		// its datas extra replaced on each pass.
		for (String total : new String[] {"", "null"}) {
			JianZhi job = (JianZhi) intent.getSerializableExtra("datas");
			job.setTotalpeople(total);
			intent.putExtra("datas", job);
			JianZhiweizhiActivity a = Robolectric.buildActivity(JianZhiweizhiActivity.class, intent).setup().get();
			assertEquals("已录用0人", text(a, R.id.luyong_count));
		}
		// Its row in the list shows too.
		ListView rows = (ListView) list().findViewById(R.id.zhiwei_liebiao_listview);
		JianZhi first = (JianZhi) rows.getAdapter().getItem(0);
		// The item inside the adapter is changed and a fresh row view is requested. Reading the
		// name back confirms the row was built with an empty headcount.
		first.setTotalpeople("");
		assertEquals(first.getName(), ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.nameview)).getText().toString());
	}

	@Test
	public void incompleteProfileAndInternshipFavourite() throws Exception {
		// User 3 is logged in before any screen opens. Applying is refused for this user, and the
		// dialog lists the profile parts that are missing.
		logIn("13800000003", "abcdef");
		JianZhiweizhiActivity job = open(false, "初中数学家教");
		job.findViewById(R.id.shenqing_btn).performClick();
		assertEquals("亲爱的小盆友，您尚未达到申请此兼职的条件，需要完善您的基本资料、空闲时间、求职意向、工作经验才行哦！", dialog(null));
		// The refused apply writes no application row for user 3 and job 102.
		assertEquals(0, rows("applications", "3", "102"));
		ShadowDialog.getLatestDialog().findViewById(R.id.queding_btn).performClick();
		Intent fill = shadowOf(job).getNextStartedActivity();
		assertEquals(MySelfziliaoiActivity.class.getName(), fill.getComponent().getClassName());
		// The dialog's confirm opens the profile screen with the zhuangtai extra set to 1.
		assertEquals("1", fill.getStringExtra("zhuangtai"));

		// A second detail, built from a fresh list switched to internships. Favourite works there
		// too and stores job 113 for user 3.
		JianZhiweizhiActivity shixi = open(true, "活动策划实习生");
		shixi.findViewById(R.id.in_shoucang_btn).performClick();
		assertEquals("成功加入收藏！", toast(null));
		assertEquals(1, rows("favourites", "3", "113"));
	}
}
