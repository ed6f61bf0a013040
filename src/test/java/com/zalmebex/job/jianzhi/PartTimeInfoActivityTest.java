/*
 * Covers the job detail screen that is fed a PartTimeInfo extra, and holds the helpers the older
 * detail tests import. open builds the extra as a list would and waits for the agency text as the
 * sign the detail has loaded. dialog and toast wait for new text, and rows counts one user's rows
 * for one job in a seeded table. The tests cover related jobs, favourite and apply before and
 * after log-in, the agent popup, the share chooser, and the spinner while the network is down.
 * They also cover an incomplete profile, an internship, an expired job and the company screen.
 */
package com.zalmebex.job.jianzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.response.PartTimeInfo;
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
import org.robolectric.shadows.ShadowToast;

/** A job's detail: others of its position, favourite and apply behind log-in, QQ, share. */
@RunWith(RobolectricTestRunner.class)
public class PartTimeInfoActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// Every test starts logged out, and logIn switches this on for a given account.
		AppContext.setLogin(false);
	}

	/** What LoginActivity stores for a user. */
	static void logIn(String phone, String password) {
		// Only AppContext is written. Open screens read it on their next action, so they need not
		// be rebuilt.
		AppContext.setUserAccount(phone);
		AppContext.setUserPassword(password);
		AppContext.setLogin(true);
	}

	/** The screen as a list opens it: the list item's PartTimeInfo (FireJob.getPartTimeInfo). */
	static PartTimeInfoActivity open(String table, int id, String zhiweiid, String expired) throws Exception {
		// Only the four fields the tests vary are set on the extra.
		PartTimeInfo item = new PartTimeInfo();
		item.setTable(table);
		item.setId(id);
		item.setZhiweiid(zhiweiid);
		item.setExpired(expired);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartTimeInfoActivity.class);
		intent.putExtra("detail", item);
		PartTimeInfoActivity activity = Robolectric.buildActivity(PartTimeInfoActivity.class, intent).setup().get();
		// The agency label is filled from the loaded detail, so a non-empty value means loading
		// has finished.
		Host.waitFor(() -> !text(activity, R.id.tv_agency).isEmpty());
		return activity;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the MyDialog shown after before (the loading dialog is no MyDialog). */
	static String dialog(Dialog before) throws Exception {
		// The textview child is what separates a MyDialog from the loading dialog. A null before
		// accepts the first such dialog that is showing.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textview) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview)).getText().toString();
	}

	static String toast(String before) throws Exception {
		// Waits for toast text that differs from before, and a null before accepts any text.
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(before));
		String t = ShadowToast.getTextOfLatestToast();
		// Resetting after reading clears the latest toast, so the next call with null waits for a
		// fresh toast instead of returning this text again.
		ShadowToast.reset();
		return t;
	}

	static int rows(String table, String uid, String jobid) {
		int n = 0;
		for (JsonElement e : ApiStub.table(table)) {
			JsonObject r = e.getAsJsonObject();
			// Every row must carry uid and jobid. Matching is by string, so the ids are passed in
			// as strings.
			if (uid.equals(r.get("uid").getAsString()) && jobid.equals(r.get("jobid").getAsString())) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void detailOthersFavouriteApplyQqAndShare() throws Exception {
		// Job 102 with zhiweiid 4 and expired -1, which keeps the bottom buttons. The expired case
		// in the third test passes 1 and loses the bottom bar.
		PartTimeInfoActivity activity = open("jianzhi", 102, "4", "-1");
		assertEquals("初中数学家教", text(activity, R.id.tv_part_time_s_name));
		assertEquals("邕城启明教育培训中心", text(activity, R.id.tv_agency));
		// Related jobs of the same position load after the detail. The middle slot becoming
		// visible means both names checked below are in place.
		Host.waitFor(() -> activity.findViewById(R.id.ll_check_middle).getVisibility() == View.VISIBLE);
		assertEquals("小学英语家教", text(activity, R.id.tv_left_name));
		assertEquals("线上答疑辅导员", text(activity, R.id.tv_middle_name));
		activity.findViewById(R.id.ll_check_left).performClick();
		// The left slot opens job 109, the job named in its label.
		assertEquals(109, ((PartTimeInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("detail")).getId());

		activity.findViewById(R.id.btn_collection).performClick();
		assertEquals("您还没有登录，请先登录！", dialog(null));
		ShadowDialog.getLatestDialog().findViewById(R.id.queding_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		logIn("13800000001", "123456");
		activity.findViewById(R.id.btn_collection).performClick();
		assertEquals("成功加入收藏！", toast(null));
		activity.findViewById(R.id.btn_collection).performClick();
		assertEquals("亲，请勿重复收藏！", toast(null));
		assertEquals(1, rows("favourites", "1", "102"));

		// Apply replies with a MyDialog. Passing the last dialog as before keeps dialog from
		// returning the previous text.
		Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.btn_apply).performClick();
		assertEquals("恭喜您，您已成功申请该工作，商家看到后便会马不停蹄和您确认啦！", dialog(before));
		before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.btn_apply).performClick();
		assertEquals("您已申请此工作，请勿重复报名！", dialog(before));
		// The repeated apply writes nothing, leaving one application row.
		assertEquals(1, rows("applications", "1", "102"));

		activity.findViewById(R.id.btn_inquiry).performClick();
		// The agent popup appears later and its list fills after that, so both are waited on.
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView agents = (ListView) pop.getContentView().findViewById(R.id.qq_listview);
		Host.waitFor(() -> agents.getAdapter().getCount() == 2);
		assertEquals("南宁客服小七", ((TextView) agents.getAdapter().getView(0, null, agents).findViewById(R.id.tv_select_name)).getText().toString());

		activity.findViewById(R.id.share_img).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT. Its text is the job name followed by
		// the page address built from id 102.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("分享一下工作的感想!!", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("初中数学家教 http://www.parttime.example/index.php/Home/Jianzhi/jz_app/id/102.html",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void qqAgentsWhileTheNetworkIsDownCloseTheSpinner() throws Exception {
		PartTimeInfoActivity activity = open("jianzhi", 102, "4", "-1");
		Host.waitFor(() -> activity.findViewById(R.id.ll_check_middle).getVisibility() == View.VISIBLE);
		// With ApiStub stopped the agent request fails. The loading dialog must show at once and
		// close after the failure.
		ApiStub.stop();
		try {
			activity.findViewById(R.id.btn_inquiry).performClick();
			assertTrue(activity.loading.isShowing());
			Host.waitFor(() -> !activity.loading.isShowing());
		} finally {
			// Restarting in finally keeps a failed assert from leaving the server down for the
			// following tests.
			ApiStub.start();
		}
	}

	@Test
	public void incompleteProfileInternshipAndExpiredJob() throws Exception {
		// User 2's profile is incomplete. Apply shows a dialog whose button reads 去完善, writes no
		// application, and its confirm opens the profile screen.
		logIn("13800000002", "654321");
		PartTimeInfoActivity job = open("jianzhi", 101, "3", "-1");
		job.findViewById(R.id.btn_apply).performClick();
		assertEquals("请先完善个人资料！", dialog(null));
		assertEquals("去完善", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_queding)).getText().toString());
		assertEquals(0, rows("applications", "2", "101"));
		ShadowDialog.getLatestDialog().findViewById(R.id.queding_btn).performClick();
		assertEquals(MySelfziliaoiActivity.class.getName(), shadowOf(job).getNextStartedActivity().getComponent().getClassName());

		logIn("13800000001", "123456");
		// An internship, table shixi and id 112, shows 实习 as its type. User 1's first apply
		// already gets the repeat message, so the seed holds an application of theirs for it.
		PartTimeInfoActivity shixi = open("shixi", 112, "7", "-1");
		assertEquals("实习", text(shixi, R.id.tv_type));
		shixi.findViewById(R.id.btn_collection).performClick();
		assertEquals("成功加入收藏！", toast(null));
		assertEquals(1, rows("favourites", "1", "112"));
		Dialog before = ShadowDialog.getLatestDialog();
		shixi.findViewById(R.id.btn_apply).performClick();
		assertEquals("您已申请此工作，请勿重复报名！", dialog(before));

		PartTimeInfoActivity expired = open("jianzhi", 114, "2", "1");
		assertEquals("双十二促销员", text(expired, R.id.tv_part_time_s_name));
		// Expired 1 hides the whole bottom bar, while the name still loads.
		assertEquals(View.GONE, expired.findViewById(R.id.ll_bottom).getVisibility());
	}

	@Test
	public void companyShowsItsJobsAndATapOpensOne() throws Exception {
		PartTimeInfoActivity activity = open("jianzhi", 103, "5", "-1");
		activity.findViewById(R.id.ll_company).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CompanyDetailActivity.class.getName(), intent.getComponent().getClassName());
		CompanyDetailActivity company = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
		assertEquals("绿城会展服务有限公司", text(company, R.id.tv_title));
		ListView jobs = (ListView) company.findViewById(R.id.lv_fire_parttime);
		// Company 5's list holds 7 jobs. Its first row opens job 118 with table jianzhi and an
		// expired value that starts with a minus sign.
		Host.waitFor(() -> jobs.getAdapter().getCount() == 7);
		assertEquals("绿城会展服务有限公司", text(company, R.id.tv_company_name));
		assertEquals("承办展会、路演与校园活动。", text(company, R.id.tv_introduc_detail));
		shadowOf(jobs).performItemClick(0);
		PartTimeInfo first = (PartTimeInfo) shadowOf(company).getNextStartedActivity().getSerializableExtra("detail");
		assertEquals(118, first.getId());
		assertEquals("jianzhi", first.getTable());
		assertTrue(first.getExpired().startsWith("-"));
	}
}
