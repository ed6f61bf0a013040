/*
 * Exercises PartTimeListActivity under Robolectric against ApiStub's seeded job tables. A screen
 * is opened either straight from an Intent carrying a "Func" extra or through a tap on a
 * MainPartTimeActivity tile. Loading is asynchronous, so each step waits with Host.waitFor for a
 * row count before asserting names, toasts or prompt visibility. The helpers count rows without
 * the load-more footer, tap that footer, send raw touch events to the pull-down view and click
 * cells of the filter popup. setUp has to run before any screen opens, because it brings ApiStub
 * up and sets the city the requests read from AppContext.
 */
package com.zalmebex.job.jianzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.model.response.PartTimeInfo;
import com.zalmebex.job.pulldownlistview.PullDownRefreshView;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The job list of a hub tile: pages, pull to refresh, the filter popup. */
@RunWith(RobolectricTestRunner.class)
public class PartTimeListActivityTest {

	@Before
	public void setUp() {
		// Start comes before reset, and reset puts the tables back to their seed, so rows added or
		// changed by an earlier test cannot shift the page counts asserted here.
		ApiStub.start();
		ApiStub.reset();
		// what the home tab stores for the city shown
		AppContext.setxuanzhongCity("南宁市");
	}

	/**
	 * setup() takes the activity through create, start and resume, so the first page request has
	 * already been sent when this returns; callers still have to wait for its rows.
	 */
	static PartTimeListActivity open(String func) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartTimeListActivity.class);
		intent.putExtra("Func", func);
		return Robolectric.buildActivity(PartTimeListActivity.class, intent).setup().get();
	}

	static int rows(ListView list) {
		// The footer is an adapter position too: a first page of 10 jobs plus the footer gives
		// getCount() 11 and this returns 10. Once the last page removes the footer, the two counts
		// are equal.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static String name(ListView list, int i) {
		// Only positions below rows(list) are FireJob items; the footer position would fail the
		// cast.
		return ((FireJob) list.getAdapter().getItem(i)).getName();
	}

	/** Taps the load-more footer ("查看更多"). */
	static void loadMore(ListView list) {
		// The footer is always the last adapter position while it is attached. The text assertion
		// stops the test from clicking an ordinary row once the footer has gone.
		ViewGroup foot = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals("查看更多", ((TextView) foot.getChildAt(0)).getText().toString());
		foot.getChildAt(0).performClick();
	}

	static void drag(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now and x is fixed at 100, so only the y coordinate
		// and the action differ between calls.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	static void pick(PopupWindow pop, int grid, int i) {
		AdapterView<?> g = (AdapterView<?>) pop.getContentView().findViewById(grid);
		// The item view passed is null and the id equals the position, so this works only while
		// the popup's item listener reads the position and not the view.
		g.performItemClick(null, i, i);
	}

	@Test
	public void allJobsPageRefreshAndFilter() throws Exception {
		PartTimeListActivity activity = open("get_all_work");
		ListView list = (ListView) activity.findViewById(R.id.lv_part_time);
		assertEquals("所有工作", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		Host.waitFor(() -> rows(list) == 10);
		assertEquals("图书馆整理员", name(list, 0));
		loadMore(list);
		// The second page is appended after the first: 10 + 10 = 20.
		Host.waitFor(() -> rows(list) == 20);
		// 确定 with nothing picked shows the first page again.
		activity.findViewById(R.id.tv_filter).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_confirm).performClick();
		// 10 rather than 20 shows that the confirmed filter replaced the list instead of appending
		// to it.
		Host.waitFor(() -> rows(list) == 10);
		loadMore(list);
		Host.waitFor(() -> rows(list) == 20);
		loadMore(list);
		// The third page holds a single job (20 + 1 = 21). The short page brings the last-page
		// toast and removes the footer.
		Host.waitFor(() -> rows(list) == 21);
		assertEquals("已经是最后一页了!!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getFooterViewsCount());

		PullDownRefreshView pull = (PullDownRefreshView) activity.findViewById(R.id.lv_refresh_view);
		// The finger goes down at y=100, moves 60 px, then moves to y=500 and lifts there. The 400
		// px pull before release triggers the refresh, which reloads page one, so the count drops
		// back to 10.
		drag(pull, MotionEvent.ACTION_DOWN, 100);
		drag(pull, MotionEvent.ACTION_MOVE, 160);
		drag(pull, MotionEvent.ACTION_MOVE, 500);
		drag(pull, MotionEvent.ACTION_UP, 500);
		Host.waitFor(() -> rows(list) == 10);

		activity.findViewById(R.id.tv_filter).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> jobs = (AdapterView<?>) pop.getContentView().findViewById(R.id.gr_job);
		AdapterView<?> areas = (AdapterView<?>) pop.getContentView().findViewById(R.id.gr_area);
		// Both grids fill asynchronously after the popup opens. The job grid holds one cell more
		// than the positions table, and the area grid holds 7 cells for the stored city.
		Host.waitFor(() -> jobs.getAdapter().getCount() == ApiStub.table("positions").size() + 1
				&& areas.getAdapter().getCount() == 7);
		pick(pop, R.id.gr_work, 1); // 兼职
		pick(pop, R.id.gr_job, 3); // 服务员
		pick(pop, R.id.gr_area, 1); // 兴宁区
		pop.getContentView().findViewById(R.id.pop_confirm).performClick();
		// Confirming must close the popup before the filtered request is made.
		assertTrue(!pop.isShowing());
		// Only two seeded jobs match 兼职 + 服务员 + 兴宁区, so the list shrinks from 10 rows to 2.
		Host.waitFor(() -> rows(list) == 2);
		assertEquals("外卖打包员", name(list, 0));
		assertEquals("春节临时收银员", name(list, 1));
	}

	@Test
	public void anEmptyNextPageKeepsTheRowsShown() throws Exception {
		PartTimeListActivity activity = open("get_all_work");
		ListView list = (ListView) activity.findViewById(R.id.lv_part_time);
		Host.waitFor(() -> rows(list) == 10);
		// 服务员 in 兴宁区 picked and the popup closed without 确定: that choice has no second page
		activity.findViewById(R.id.tv_filter).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> areas = (AdapterView<?>) pop.getContentView().findViewById(R.id.gr_area);
		Host.waitFor(() -> areas.getAdapter().getCount() == 7);
		pick(pop, R.id.gr_job, 3);
		pick(pop, R.id.gr_area, 1);
		// view1 closes the popup without 确定. The picks stay in effect for the next request, so the
		// load-more below asks for page two of that filter.
		pop.getContentView().findViewById(R.id.view1).performClick();
		loadMore(list);
		// The loading dialog closes when the empty page arrives. After that, neither the empty
		// prompt nor a cleared list may have replaced the 10 rows already shown.
		Host.waitFor(() -> !activity.loading.isShowing());
		assertEquals(View.GONE, activity.findViewById(R.id.loading_empty_prompt_linear).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_refresh_view).getVisibility());
		assertEquals(10, rows(list));
	}

	/** Opens the list of the hub's tile as a tap on it does. */
	static PartTimeListActivity tile(int id) {
		// The list screen is built from the Intent the hub really started, so the tile's own Func
		// extra and title are what is tested.
		MainPartTimeActivity hub = Robolectric.buildActivity(MainPartTimeActivity.class).setup().get();
		hub.findViewById(id).performClick();
		return Robolectric.buildActivity(PartTimeListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
	}

	@Test
	public void recommendedAndCertifiedTilesListTheirJobs() throws Exception {
		PartTimeListActivity recommended = tile(R.id.rl_my_practice);
		ListView list = (ListView) recommended.findViewById(R.id.lv_part_time);
		assertEquals("平台推荐", ((TextView) recommended.findViewById(R.id.tv_title)).getText().toString());
		Host.waitFor(() -> rows(list) == 2);
		assertEquals("周末快餐店服务员", name(list, 0));
		assertEquals("车展礼仪接待", name(list, 1));
		// Tapping row 1 has to start PartTimeInfoActivity with a PartTimeInfo under "detail" whose
		// id (103) belongs to the second recommended job.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(recommended).getNextStartedActivity();
		assertEquals(PartTimeInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(103, ((PartTimeInfo) detail.getSerializableExtra("detail")).getId());

		PartTimeListActivity certified = tile(R.id.rl_business_certified);
		ListView auth = (ListView) certified.findViewById(R.id.lv_part_time);
		assertEquals("认证商家", ((TextView) certified.findViewById(R.id.tv_title)).getText().toString());
		Host.waitFor(() -> rows(auth) == 10);
		loadMore(auth);
		// The certified list has 12 jobs, 10 on the first page and 2 on the second.
		Host.waitFor(() -> rows(auth) == 12);
		for (int i = 0; i < 12; i++) {
			String company = ((FireJob) auth.getAdapter().getItem(i)).getCompany();
			assertTrue(company, company.equals("南宁青禾餐饮有限公司") || company.equals("绿城会展服务有限公司"));
		}
	}

	@Test
	public void nearbyAndBestValueTilesAndARetryAfterTheNetworkFails() throws Exception {
		PartTimeListActivity nearby = open("get_fujin_work");
		ListView near = (ListView) nearby.findViewById(R.id.lv_part_time);
		assertEquals("附近工作", ((TextView) nearby.findViewById(R.id.tv_title)).getText().toString());
		Host.waitFor(() -> rows(near) == 10);
		assertEquals("校园食堂帮厨员", name(near, 0));

		PartTimeListActivity worth = open("get_zuizhi_work");
		ListView best = (ListView) worth.findViewById(R.id.lv_part_time);
		Host.waitFor(() -> rows(best) == 10);
		assertEquals("初中数学家教", name(best, 0));

		// Both kinds of request: the hand-built one and 认证商家's.
		for (String func : new String[] {"get_all_work", "get_renzheng_work"}) {
			// With the server down, the first request fails and the screen shows the retry prompt
			// text.
			ApiStub.stop();
			PartTimeListActivity all;
			try {
				all = open(func);
				TextView prompt = (TextView) all.findViewById(R.id.no_datas_textview);
				Host.waitFor(() -> "网络连接中断,请触摸重新刷新!".equals(prompt.getText().toString()));
			} finally {
				// The server is restarted in finally, so a timed-out wait cannot leave it stopped
				// for the retry below or for later tests.
				ApiStub.start();
			}
			// Tapping the prompt retries the request. It must load page one and then hide the
			// prompt.
			all.findViewById(R.id.loading_empty_prompt_linear).performClick();
			ListView list = (ListView) all.findViewById(R.id.lv_part_time);
			Host.waitFor(() -> rows(list) == 10);
			assertEquals(View.GONE, all.findViewById(R.id.loading_empty_prompt_linear).getVisibility());
		}
	}
}
