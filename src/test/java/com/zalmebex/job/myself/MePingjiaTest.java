/*
 * Drives the review screens under Robolectric against the stub server's seeded data for user 1.
 * Each test starts from the to-review list built in setUp, which holds two jobs. The rate helper
 * opens the send-review screen from a row's button, fills it in and submits it; the tests then
 * read the toasts, the list rows and the stub's reviews table. The my-reviews and
 * companies'-reviews tabs share one list view, so after each tab switch the test waits for text
 * that only that tab shows before asserting on it.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.model.JianZhi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs to review, posting a review, my reviews and the companies' reviews of me. */
@RunWith(RobolectricTestRunner.class)
public class MePingjiaTest {

	/**
	 * Kept so tests can pause and resume the list screen, which makes it fetch its rows again.
	 */
	private ActivityController<MySelfpingjiaActivity> controller;
	private ListView toReview;

	@Before
	public void setUp() throws Exception {
		Me.start("13800000001");
		controller = Robolectric.buildActivity(MySelfpingjiaActivity.class).setup();
		toReview = (ListView) controller.get().findViewById(R.id.my_pingjia_listview);
		// Both seeded jobs must be listed before any test looks up a row by job name.
		Host.waitFor(() -> toReview.getAdapter() != null && toReview.getAdapter().getCount() == 2);
	}

	/** Taps 我要评价 on the job's row: the review screen it opens, rated and sent. */
	private MySelfsendpingjiaActivity rate(String job, int rating) throws Exception {
		Me.row(toReview, job).findViewById(R.id.pingjia_btn).performClick();
		Me.idle();
		Intent intent = Me.next(controller.get(), MySelfsendpingjiaActivity.class);
		assertEquals(job, ((JianZhi) intent.getSerializableExtra("datas")).getName());
		// Built with the intent the list row started, so the review screen receives the same job
		// in the datas extra checked just above.
		final MySelfsendpingjiaActivity send = Robolectric.buildActivity(MySelfsendpingjiaActivity.class, intent).setup().get();
		// A rating of 0 leaves every satisfaction box unticked, which the screen must refuse.
		if (rating != 0) {
			((CheckBox) send.findViewById(rating)).setChecked(true);
		}
		Me.type(send, R.id.pingjia_edit, "活动很热闹，就是站得有点累。");
		send.findViewById(R.id.send_pingjia_btn).performClick();
		// Waiting on the loading dialog rather than on a toast also covers a refused post, where
		// no toast appears.
		Host.waitFor(() -> !send.loading.isShowing());
		return send;
	}

	@Test
	public void aPostedReviewLeavesTheToReviewListAndShowsAmongMine() throws Exception {
		String rows = Me.rows(toReview);
		// Fails with the row text as its message; the first seeded job is listed before the
		// second, and rows still offer the review button.
		assertTrue(rows, rows.indexOf("车展礼仪接待") < rows.indexOf("周末快餐店服务员") && rows.contains("我要评价"));
		MySelfsendpingjiaActivity send = rate("车展礼仪接待", R.id.yiban_checkbox);
		assertEquals("2026-11-01~2035-12-31", Me.text(send, R.id.date_txt));
		assertTrue(send.isFinishing());
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());

		// Back on the list: the job has left it.
		controller.pause().resume();
		// After the pause and resume the posted job drops out, so the count goes from 2 to 1.
		Host.waitFor(() -> toReview.getAdapter().getCount() == 1);
		assertFalse(Me.rows(toReview).contains("车展礼仪接待"));

		final ListView reviews = (ListView) controller.get().findViewById(R.id.pingjia_listview);
		// The my-reviews tab must show the text typed in rate, together with the job and the
		// reviewer from the seed.
		controller.get().findViewById(R.id.wod_pingjia_view).performClick();
		Host.waitFor(() -> Me.rows(reviews).contains("活动很热闹，就是站得有点累。"));
		rows = Me.rows(reviews);
		assertTrue(rows, rows.contains("车展礼仪接待") && rows.contains("你给了商家一个") && rows.contains("小林"));
		// Same list view, other tab: waiting for the company's comment proves the earlier rows
		// were replaced.
		controller.get().findViewById(R.id.shangjia_pingwo_view).performClick();
		Host.waitFor(() -> Me.rows(reviews).contains("做事认真，准时到岗，欢迎再来。"));
		rows = Me.rows(reviews);
		assertTrue(rows, rows.contains("商家给了你一个") && rows.contains("南宁青禾餐饮有限公司"));
	}

	@Test
	public void aReviewNeedsARatingAndIsPostedOncePerJob() throws Exception {
		// With no box ticked, the refusal toast appears and the screen is not finished.
		rate("周末快餐店服务员", 0);
		assertEquals("请选择满意度！", ShadowToast.getTextOfLatestToast());
		assertTrue(rate("周末快餐店服务员", R.id.manyi_checkbox).isFinishing());
		ShadowToast.reset();
		// A third attempt on a job already reviewed keeps the screen open and shows no toast.
		assertFalse(rate("周末快餐店服务员", R.id.manyi_checkbox).isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
		// Finds the stored row by the text rate types; with manyi_checkbox ticked it reads job
		// 101, manyidu 0 and appid 1.
		JsonObject review = Me.row("reviews", "des", "活动很热闹，就是站得有点累。");
		assertEquals("101 0 1", review.get("jobid").getAsString() + " " + review.get("manyidu").getAsString() + " "
				+ review.get("appid").getAsString());
		// Only the second of the three attempts adds a row, so neither the unrated post nor the
		// repeated one was stored.
		assertEquals(3, com.zalmebex.job.stub.ApiStub.table("reviews").size());
	}

	@Test
	public void aTabWithoutReviewsShowsNoneOfTheLastTabsRows() throws Exception {
		final ListView reviews = (ListView) controller.get().findViewById(R.id.pingjia_listview);
		// User 1 has a company's review and has written none; user 3 the other way round.
		controller.get().findViewById(R.id.shangjia_pingwo_view).performClick();
		// A tab with rows is opened first, so that an empty tab opened next shows whether old rows
		// stay behind.
		Host.waitFor(() -> Me.rows(reviews).contains("做事认真，准时到岗，欢迎再来。"));
		controller.get().findViewById(R.id.wod_pingjia_view).performClick();
		Host.waitFor(() -> !controller.get().loading.isShowing());
		// The empty reply must clear the list rather than leave the company's review showing.
		assertEquals(0, reviews.getCount());
		Me.login("13800000003");
		controller.get().findViewById(R.id.wod_pingjia_view).performClick();
		Host.waitFor(() -> Me.rows(reviews).contains("活动安排有点乱，工资按时发了。"));
		// The mirror case for user 3: an empty tab opened after one that had rows.
		controller.get().findViewById(R.id.shangjia_pingwo_view).performClick();
		Host.waitFor(() -> !controller.get().loading.isShowing());
		assertEquals(0, reviews.getCount());
	}
}
