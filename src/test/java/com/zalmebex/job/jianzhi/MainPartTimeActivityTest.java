/*
 * Exercises the part-time hub with the city whose published jobs are counted under 218. It waits
 * for the first 10 newest jobs, opens a detail, and checks that the loading footer is not a job.
 * It then cycles the activity through stop and restart, and scrolls to the end twice, loading 20
 * rows and then the rest. Totals come from counting published jobs in the seeded jobs table. It
 * finishes with each tile's Func extra and the search box with and without text, and a second test
 * covers a city with fewer than ten jobs.
 */
package com.zalmebex.job.jianzhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.model.response.PartTimeInfo;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The part-time hub: the city's newest jobs, 10 more per scroll to the end, tiles and search. */
@RunWith(RobolectricTestRunner.class)
public class MainPartTimeActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
	}

	/** Published jobs of the city in the seed. */
	static int published(String city) {
		// Counts jobs whose city matches and whose status is 1. Every seeded job must carry both
		// fields.
		int n = 0;
		for (JsonElement e : ApiStub.table("jobs")) {
			JsonObject job = e.getAsJsonObject();
			if (city.equals(job.get("city").getAsString()) && "1".equals(job.get("status").getAsString())) {
				n++;
			}
		}
		return n;
	}

	static int rows(ListView list) {
		// The adapter count includes footer views, so the footers are subtracted to get job rows.
		// For example, 10 jobs plus the loading footer give 11 - 1 = 10.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Drags the scroll view to its end, as a finger does. */
	static void scrollToEnd(ScrollView sv) throws Exception {
		Host.waitFor(() -> true);
		// The largest scroll offset is the content height less the view height. For example,
		// content 3000 high in a view 1000 high gives 2000.
		sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getHeight());
		long now = SystemClock.uptimeMillis();
		// scrollTo by itself sends no touch, so a move event follows to stand for the finger's
		// drag.
		sv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
	}

	@Test
	public void newestJobsPageByScrollAndTilesOpenTheirLists() throws Exception {
		ActivityController<MainPartTimeActivity> hub = Robolectric.buildActivity(MainPartTimeActivity.class).setup();
		MainPartTimeActivity activity = hub.get();
		ListView list = (ListView) activity.findViewById(R.id.lv_part_time_newest);
		ScrollView sv = (ScrollView) activity.findViewById(R.id.sv_buy);
		int all = published("218");
		// Ten rows, not counting the footer, make the first page.
		Host.waitFor(() -> rows(list) == 10);
		assertEquals("图书馆整理员", ((FireJob) list.getAdapter().getItem(0)).getName());

		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(PartTimeInfoActivity.class.getName(), detail.getComponent().getClassName());
		PartTimeInfo info = (PartTimeInfo) detail.getSerializableExtra("detail");
		assertEquals("jianzhi", info.getTable());
		// PartTimeInfo holds the id as a number and FireJob holds it as a string, so the number is
		// turned into text before comparing.
		assertEquals(((FireJob) list.getAdapter().getItem(1)).getId(), info.getId() + "");
		// the loading footer below the tenth row is no job
		PartTimeSearchActivityTest.tap(list, 10);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		// Back from the job, paging goes on where it was.
		hub.pause().stop().restart().start().resume();

		scrollToEnd(sv);
		// The second page brings the list to 20 rows, and the footer stays because the seed holds
		// more jobs.
		Host.waitFor(() -> rows(list) == 20);
		assertEquals(1, list.getFooterViewsCount()); // more to come
		scrollToEnd(sv);
		Host.waitFor(() -> rows(list) == all);
		// Once every published job is shown, the footer is removed.
		assertEquals(0, list.getFooterViewsCount());

		int[] tiles = {R.id.rl_part_time_all, R.id.rl_part_time_nearby, R.id.rl_my_worth, R.id.rl_my_practice,
				R.id.rl_business_certified};
		String[] funcs = {"get_all_work", "get_fujin_work", "get_zuizhi_work", "get_platform_tujian_work",
				"get_renzheng_work"};
		// tiles and funcs are parallel arrays. Tile i opens the list activity with Func i.
		for (int i = 0; i < tiles.length; i++) {
			activity.findViewById(tiles[i]).performClick();
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(PartTimeListActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(funcs[i], open.getStringExtra("Func"));
		}

		activity.findViewById(R.id.btn_search).performClick();
		// An empty box only shows a toast and starts no activity.
		assertEquals("请输入要搜索的内容!!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		((EditText) activity.findViewById(R.id.et_search)).setText("家教");
		activity.findViewById(R.id.btn_search).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(PartTimeSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("家教", search.getStringExtra("search_keyword"));
	}

	@Test
	public void aCityWithFewerThanTenJobsShowsThemAll() throws Exception {
		AppContext.setCityId(219);
		MainPartTimeActivity activity = Robolectric.buildActivity(MainPartTimeActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_part_time_newest);
		// City 219 has fewer than ten published jobs, so the first page holds all of them and the
		// wait compares against their count.
		Host.waitFor(() -> rows(list) == published("219"));
	}
}
