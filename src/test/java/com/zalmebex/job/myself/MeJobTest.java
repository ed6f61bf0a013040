/*
 * Exercises the "my jobs" screens as user 13800000003, whose applications come from ApiStub's
 * tables. On MySelfjobActivity, tab views switch between three lists: applied, on duty and
 * history. Taps must open PartTimeInfoActivity with the right table and id, the internship tab
 * must fall back to the empty view, and a swipe-menu delete must remove only that application.
 * MySelfjobActivityClone is checked against the same records, but its history taps open
 * JianZhiweizhiActivity.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.jianzhi.JianZhiweizhiActivity;
import com.zalmebex.job.jianzhi.PartTimeInfoActivity;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.model.response.PartTimeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My part-time jobs and internships, applied / on duty / history; withdrawing; the older copy. */
@RunWith(RobolectricTestRunner.class)
public class MeJobTest {

	@Before
	public void setUp() {
		Me.start("13800000003");
	}

	private static String opened(Activity screen) {
		PartTimeInfo job = (PartTimeInfo) Me.next(screen, PartTimeInfoActivity.class).getSerializableExtra("detail");
		// This yields "table id", e.g. "jianzhi 104", so a job from the wrong table fails even
		// when the id matches.
		return job.getTable() + " " + job.getId();
	}

	@Test
	public void myJobsByStateOpenTheJobAndAnApplicationCanBeWithdrawn() throws Exception {
		final MySelfjobActivity screen = Robolectric.buildActivity(MySelfjobActivity.class).setup().get();
		final ListView applied = (ListView) screen.findViewById(R.id.my_job_listview);
		final ListView onDuty = (ListView) screen.findViewById(R.id.my_job_listview3);
		final ListView history = (ListView) screen.findViewById(R.id.my_job_listview2);
		Host.waitFor(() -> Me.rows(applied).contains("数码店促销导购"));
		// User 3 has exactly one pending part-time application.
		assertEquals(1, applied.getAdapter().getCount());
		shadowOf(applied).performItemClick(0);
		assertEquals("jianzhi 104", opened(screen));

		screen.findViewById(R.id.jianzhiing_view).performClick();
		Host.waitFor(() -> Me.rows(onDuty).contains("周末快餐店服务员"));
		assertEquals(1, onDuty.getAdapter().getCount());
		screen.findViewById(R.id.jianzhilishi_view).performClick();
		Host.waitFor(() -> Me.rows(history).contains("双十二促销员"));
		shadowOf(history).performItemClick(0);
		assertEquals("jianzhi 114", opened(screen));

		// Internships: user 3 has none.
		screen.findViewById(R.id.wod_shixi_view).performClick();
		assertEquals("实习申请", Me.text(screen, R.id.jianzhishenq_txt));
		// Switching to internships changes the heading right away, but the empty view appears only
		// after the empty result arrives.
		Host.waitFor(() -> screen.findViewById(R.id.no_datas_view).getVisibility() == View.VISIBLE);

		screen.findViewById(R.id.wod_jianzhi_view).performClick();
		Host.waitFor(() -> Me.rows(applied).contains("数码店促销导购"));
		// Deleting application 4 removes its row outright, so the list is empty and application 3
		// on another state is untouched.
		Me.menu(applied, 0, "删除");
		Host.waitFor(() -> screen.findViewById(R.id.no_datas_view).getVisibility() == View.VISIBLE);
		assertNull(Me.row("applications", "id", "4"));
		assertNotNull(Me.row("applications", "id", "3"));
	}

	@Test
	public void olderCopyShowsTheSameRecords() throws Exception {
		final MySelfjobActivityClone screen = Robolectric.buildActivity(MySelfjobActivityClone.class).setup().get();
		final ListView applied = (ListView) screen.findViewById(R.id.my_job_listview);
		final ListView history = (ListView) screen.findViewById(R.id.my_job_listview1);
		Host.waitFor(() -> Me.rows(applied).contains("数码店促销导购"));
		screen.findViewById(R.id.jianzhiing_view).performClick();
		// On this screen the on-duty rows load into the same list as the applications, not into a
		// list of their own.
		Host.waitFor(() -> Me.rows(applied).contains("周末快餐店服务员"));
		screen.findViewById(R.id.jianzhilishi_view).performClick();
		Host.waitFor(() -> Me.rows(history).contains("双十二促销员"));
		shadowOf(history).performItemClick(0);
		// History rows open JianZhiweizhiActivity with a JianZhi under "datas" instead of the
		// PartTimeInfo detail.
		assertEquals("114", ((JianZhi) Me.next(screen, JianZhiweizhiActivity.class).getSerializableExtra("datas")).getId());
		// A type tapped on the history shows its applications again.
		screen.findViewById(R.id.wod_jianzhi_view).performClick();
		Host.waitFor(() -> Me.rows(applied).contains("数码店促销导购"));
		// Tapping the type tab while on history hides the history list and shows the applications
		// list again.
		assertEquals(View.GONE, history.getVisibility());
		assertEquals(View.VISIBLE, applied.getVisibility());
	}
}
