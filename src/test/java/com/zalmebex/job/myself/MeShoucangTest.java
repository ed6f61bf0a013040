/*
 * Tests user 3's favourites screen, which has part-time, internship and goods tabs. The part-time
 * and internship tabs share one list view, while goods have their own; each tab is selected
 * through its header view and then awaited by its own row text. Opening an item is checked through
 * the extra passed to the detail screen, and deleting is checked in the stub's favourites and
 * product_collections tables. When a tab empties, the no-data view must show, and the tab must not
 * keep rows from another tab.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.huangou.BuyGoodsDetailActivity;
import com.zalmebex.job.jianzhi.PartTimeInfoActivity;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.model.response.PartTimeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favourite part-time jobs, internships and goods; a tap opens one, swipe-delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class MeShoucangTest {

	private static String job(MySelfshoucangActivity screen) {
		PartTimeInfo job = (PartTimeInfo) Me.next(screen, PartTimeInfoActivity.class).getSerializableExtra("detail");
		// Reads the PartTimeInfo passed in the detail extra and returns its table and id, such as
		// jianzhi 107.
		return job.getTable() + " " + job.getId();
	}

	@Test
	public void favouritesListedOpenedAndDeleted() throws Exception {
		Me.start("13800000003");
		final MySelfshoucangActivity screen = Robolectric.buildActivity(MySelfshoucangActivity.class).setup().get();
		final ListView jobs = (ListView) screen.findViewById(R.id.my_shoucang_listview);
		final ListView goods = (ListView) screen.findViewById(R.id.my_shoucang_shangp_listview);
		Host.waitFor(() -> jobs.getAdapter().getCount() == 2);
		String rows = Me.rows(jobs);
		assertTrue(rows, rows.indexOf("奶茶店店员") < rows.indexOf("电话客服（可在家）"));
		// Row 1 is the second job, 107; the apply entry in row 0's menu opens 110, so the first
		// row is job 110.
		shadowOf(jobs).performItemClick(1);
		assertEquals("jianzhi 107", job(screen));
		Me.menu(jobs, 0, "申请");
		assertEquals("jianzhi 110", job(screen));
		// Deleting row 0 removes 110 from the stub's favourites, while 107 stays.
		Me.menu(jobs, 0, "删除");
		Host.waitFor(() -> jobs.getAdapter().getCount() == 1);
		assertNull(Me.row("favourites", "jobid", "110"));
		assertNotNull(Me.row("favourites", "jobid", "107"));

		screen.findViewById(R.id.shixi_view).performClick();
		Host.waitFor(() -> Me.rows(jobs).contains("助教实习生"));
		shadowOf(jobs).performItemClick(0);
		assertEquals("shixi 117", job(screen));
		Me.menu(jobs, 0, "删除");
		// The only internship is deleted, so the list is empty and the no-data view is shown.
		Host.waitFor(() -> screen.findViewById(R.id.no_datas_view).getVisibility() == View.VISIBLE);
		assertNull(Me.row("favourites", "jobid", "117"));

		screen.findViewById(R.id.shangping_view).performClick();
		Host.waitFor(() -> Me.rows(goods).contains("星辰 X7 Pro 手机"));
		// Goods rows also show the instalment text next to the name.
		assertTrue(Me.rows(goods).contains("45小时/月x12期"));
		shadowOf(goods).performItemClick(0);
		// The goods detail receives the HuanGou in the buy extra; the seeded item has id 6.
		assertEquals("6", ((HuanGou) Me.next(screen, BuyGoodsDetailActivity.class).getSerializableExtra("buy")).getId());
		Me.menu(goods, 0, "删除");
		Host.waitFor(() -> screen.findViewById(R.id.no_datas_view).getVisibility() == View.VISIBLE);
		// User 3 has no product collection left after the one delete.
		assertNull(Me.row("product_collections", "uid", "3"));
	}

	@Test
	public void internshipsLeftEmptyShowNoPartTimeRows() throws Exception {
		Me.start("13800000003");
		final MySelfshoucangActivity screen = Robolectric.buildActivity(MySelfshoucangActivity.class).setup().get();
		final ListView jobs = (ListView) screen.findViewById(R.id.my_shoucang_listview);
		Host.waitFor(() -> jobs.getAdapter().getCount() == 2);
		screen.findViewById(R.id.shixi_view).performClick();
		Host.waitFor(() -> Me.rows(jobs).contains("助教实习生"));
		Me.menu(jobs, 0, "删除");
		Host.waitFor(() -> screen.findViewById(R.id.no_datas_view).getVisibility() == View.VISIBLE);
		// Switching to part-time rows and then back to the emptied internships: the empty reply
		// must clear the part-time rows from the shared list view.
		screen.findViewById(R.id.jianzhi_view).performClick();
		Host.waitFor(() -> Me.rows(jobs).contains("奶茶店店员"));
		screen.findViewById(R.id.shixi_view).performClick();
		Host.waitFor(() -> !screen.loading.isShowing());
		assertEquals(0, jobs.getCount());
	}
}
